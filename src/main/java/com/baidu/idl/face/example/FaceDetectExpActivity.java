package com.baidu.idl.face.example;

import android.app.Activity;
import android.util.Base64;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceDetectActivity;

import java.util.HashMap;

import uni.pp.ppplugin_baiduface.util.PPResultModel;
import uni.pp.ppplugin_baiduface.util.PPUtil;

/**
 * 人脸采集界面：采集结束后把结果交给插件并关闭
 */
public class FaceDetectExpActivity extends FaceDetectActivity {

    @Override
    public void onDetectCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        super.onDetectCompletion(status, message, base64ImageMap);
        complete(this, status, message, base64ImageMap);
    }

    static void complete(Activity activity, FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        if (PPUtil.getHasPic()) {
            byte[] imageData = PPUtil.getLastImageData();
            PPUtil.setOriginalPic(imageData == null ? null : Base64.encodeToString(imageData, Base64.NO_WRAP));
        }
        PPResultModel result = new PPResultModel();
        result.status = status;
        result.message = message;
        result.base64ImageMap = base64ImageMap;
        PPUtil.setPPResult(result);
        activity.finish();
    }
}
