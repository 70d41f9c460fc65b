/*
 * Stand-in for Baidu's face SDK (not served, licensed; its licence check always refuses here).
 * initialize() with any licence is refused; the SDK's screens then end with that reason.
 */
package com.baidu.idl.face.platform;

import android.content.Context;

public class FaceSDKManager {
    private static FaceSDKManager instance;
    private FaceConfig faceConfig = new FaceConfig();
    private String licenseError = "人脸识别SDK未初始化";

    public static synchronized FaceSDKManager getInstance() {
        if (instance == null) {
            instance = new FaceSDKManager();
        }
        return instance;
    }

    public void initialize(Context context, String licenseId, String licenseFileName) {
        licenseError = "授权失败：license " + licenseId + " (" + licenseFileName + ") 未通过验证";
    }

    /**
     * @return why the SDK cannot run; never null here, as no licence passes
     */
    public String getLicenseError() {
        return licenseError;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }

    public void release() {
        faceConfig = new FaceConfig();
        licenseError = "人脸识别SDK未初始化";
    }
}
