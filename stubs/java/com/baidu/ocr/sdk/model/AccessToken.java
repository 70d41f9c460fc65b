/*
 * Stand-in for Baidu's OCR SDK (not served; its token comes from Baidu's licence server, which always refuses here): the token the licence server gives.
 */
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private String accessToken;
    private long expiresAt;

    public String getAccessToken() {
        return accessToken;
    }

    public boolean hasExpired() {
        return System.currentTimeMillis() > expiresAt;
    }
}
