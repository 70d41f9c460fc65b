/*
 * Carries four string values, APDUDATA, DATAFLAG, ENCFLAG and RETSW, through plain getters and
 * setters. It is Serializable, so instances can pass through Java serialization.
 */
package com.prirovan.nfcSdk.card;

import java.io.Serializable;

/**
 * APDU 类
 */
public class APDU implements Serializable {

    /**
     * Each field starts null until its setter runs. Setters store the given string unchanged, with
     * no format or length check.
     */
    private String APDUDATA;
    private String DATAFLAG;
    private String ENCFLAG;
    private String RETSW;

    public String getAPDUDATA() {
        return this.APDUDATA;
    }

    public void setAPDUDATA(String APDUDATA) {
        this.APDUDATA = APDUDATA;
    }

    public String getDATAFLAG() {
        return this.DATAFLAG;
    }

    public void setDATAFLAG(String DATAFLAG) {
        this.DATAFLAG = DATAFLAG;
    }

    public String getENCFLAG() {
        return this.ENCFLAG;
    }

    public void setENCFLAG(String ENCFLAG) {
        this.ENCFLAG = ENCFLAG;
    }

    public String getRETSW() {
        return this.RETSW;
    }

    public void setRETSW(String RETSW) {
        this.RETSW = RETSW;
    }

}
