/*
 * Stand-in for Baidu's OCR SDK (not served; its token comes from Baidu's licence server, which always refuses here): an ID-card recognition's answer.
 */
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private Word idNumber;
    private Word name;
    private Word gender;
    private Word birthday;
    private Word ethnic;
    private Word address;
    private Word signDate;
    private Word expiryDate;
    private Word issueAuthority;

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getName() {
        return name;
    }

    public Word getGender() {
        return gender;
    }

    public Word getBirthday() {
        return birthday;
    }

    public Word getEthnic() {
        return ethnic;
    }

    public Word getAddress() {
        return address;
    }

    public Word getSignDate() {
        return signDate;
    }

    public Word getExpiryDate() {
        return expiryDate;
    }

    public Word getIssueAuthority() {
        return issueAuthority;
    }
}
