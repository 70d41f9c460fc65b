/*
 * Stand-in for Baidu's face SDK (not served, licensed; its licence check always refuses here): the face liveness screen.
 * The camera runs only with a licence, so the screen ends at once through onLivenessCompletion with the reason.
 */
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;

import java.util.HashMap;

public class FaceLivenessActivity extends Activity {
    public static int COLOR_TIP = 0xFF000000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onLivenessCompletion(FaceStatusEnum.Error_LicenseNotSuccess, FaceSDKManager.getInstance().getLicenseError(), new HashMap<>());
    }

    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
    }
}
