package uni.pp.ppplugin_baiduface.util;

import android.content.Context;
import android.content.Intent;

public class PPUtil {

    private static PPResultListener PPResultListener;

    public void openBaiduFace(Context context, Intent intent, PPResultListener pPResultListener) {
        context.startActivity(intent);
        this.PPResultListener = pPResultListener;
    }

    public static void setPPResult(PPResultModel result) {
        if (PPResultListener != null) {
            PPResultListener.onCallBack(result);
            PPResultListener = null;
        }
    }


    private static byte[] lastImageData;

    public static void setLastImageData(byte[] imageData) {
        lastImageData = imageData;
    }

    public static byte[] getLastImageData() {
        return lastImageData;
    }
    private static Boolean hasPic = false;
    public static void setHasPic(Boolean hasPic1) {
        hasPic = hasPic1;
    }

    public static Boolean getHasPic() {
        return hasPic;
    }

    private static Boolean isBack = false;

    public static void setIsBack(Boolean iB) {
        isBack = iB;
    }

    public static Boolean getIsBack() {
        return isBack;
    }

    private static String originalPic= null;

    public static void setOriginalPic(String imageData) {
        originalPic = imageData;
    }

    public static String getOriginalPic() {
        return originalPic;
    }
}
