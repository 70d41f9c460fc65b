/*
 * Stand-in for Baidu's OCR SDK (not served; its token comes from Baidu's licence server, which always refuses here): an SDK call that failed.
 */
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    public static final int NO_TOKEN = 110;
    public static final int LICENSE_REFUSED = 283506;

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
