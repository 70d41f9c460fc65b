/*
 * Carries three string values, APDUDATA, APDUSW and RETDATA, through plain getters and setters.
 * Unlike APDU, it is not Serializable.
 */
package com.prirovan.nfcSdk.card;

public class RETAPDU {
    /**
     * Fields stay null until set, and setters store values without checks.
     */
    private String APDUDATA;
    private String APDUSW;
    private String RETDATA;

    public String getAPDUDATA() {
        return this.APDUDATA;
    }

    public void setAPDUDATA(String APDUDATA) {
        this.APDUDATA = APDUDATA;
    }

    public String getAPDUSW() {
        return this.APDUSW;
    }

    public void setAPDUSW(String APDUSW) {
        this.APDUSW = APDUSW;
    }

    public String getRETDATA() {
        return this.RETDATA;
    }

    public void setRETDATA(String RETDATA) {
        this.RETDATA = RETDATA;
    }
}
