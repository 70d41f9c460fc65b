/*
 * Stand-in for Baidu's OCR SDK (not served; its token comes from Baidu's licence server, which always refuses here): the camera UI's local quality-control model, which needs the licence, so it never starts here.
 */
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String license, CameraNativeInitCallback callback) {
        callback.onError(CameraView.NATIVE_AUTH_FAIL, new IllegalStateException("no licence for the local model"));
    }

    public static void release() {
    }
}
