/*
 * Stand-in for Baidu's OCR SDK (not served; its token comes from Baidu's licence server, which always refuses here): the answer of an SDK call.
 */
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
