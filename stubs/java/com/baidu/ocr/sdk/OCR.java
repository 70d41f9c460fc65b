/*
 * Stand-in for Baidu's OCR SDK (not served; its token comes from Baidu's licence server, which always refuses here).
 * A recognition needs the token; without one it ends in an OCRError.
 */
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.File;
import java.util.Map;

public class OCR {
    private static OCR instance;
    private AccessToken accessToken;
    private String license;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        listener.onError(new OCRError(OCRError.LICENSE_REFUSED, "licence server refused the licence of " + context.getPackageName()));
    }

    public String getLicense() {
        return license;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        // the recognition runs on Baidu's server, which needs the token: none is ever given here
        listener.onError(noToken());
    }

    /**
     * @param api    the recognition's name, e.g. "general_basic", "bankcard"
     * @param params its extra parameters, may be null
     */
    public void recognize(String api, File imageFile, Map<String, Object> params, OnResultListener<String> listener) {
        // the recognition runs on Baidu's server, which needs the token: none is ever given here
        listener.onError(noToken());
    }

    private static OCRError noToken() {
        return new OCRError(OCRError.NO_TOKEN, "Access token invalid or no longer valid");
    }
}
