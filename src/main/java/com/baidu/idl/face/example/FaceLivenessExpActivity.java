package com.baidu.idl.face.example;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;

import java.util.HashMap;

/**
 * 活体检测界面：检测结束后把结果交给插件并关闭
 */
public class FaceLivenessExpActivity extends FaceLivenessActivity {

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        super.onLivenessCompletion(status, message, base64ImageMap);
        FaceDetectExpActivity.complete(this, status, message, base64ImageMap);
    }
}
