/*
 * Runs at app process start: it logs, then asks the OCR SDK to fetch an access token
 * asynchronously. A successful token is ignored, and a failure only prints a stack trace.
 * Sub-process creation only logs.
 */
package com.zalletec.plugin;

import android.app.Application;
import android.util.Log;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

import io.dcloud.feature.uniapp.UniAppHookProxy;

public class OCR_V2Proxy implements UniAppHookProxy {

    @Override
    public void onCreate(Application application) {
        Log.i("pppp", "onCreate: ");
        // The result arrives later through this listener, and onCreate returns without waiting for
        // it.
        OCR.getInstance(application).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();

            }
        }, application);
    }

    @Override
    public void onSubProcessCreate(Application application) {
        Log.i("pppp", "onCreate: ");
    }
}
