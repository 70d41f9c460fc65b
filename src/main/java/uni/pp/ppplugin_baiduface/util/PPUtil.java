/*
 * Static holder that links the module and the face screens. It keeps a single pending result
 * listener plus flags and images shared across calls. `openBaiduFace` stores the listener, and
 * `setPPResult` delivers to it once, then clears it. A second open before any result replaces the
 * first listener, so the earlier caller gets nothing.
 */
package uni.pp.ppplugin_baiduface.util;

import android.content.Context;
import android.content.Intent;

public class PPUtil {

    /**
     * Only one pending listener at a time; it is static, so it is shared by all instances.
     */
    private static PPResultListener resultListener;

    public void openBaiduFace(Context context, Intent intent, PPResultListener ppResultListener) {
        context.startActivity(intent);
        resultListener = ppResultListener;
    }

    /**
     * Delivers at most once per open. Results arriving with no pending listener are dropped.
     */
    public static void setPPResult(PPResultModel result) {
        if (resultListener != null) {
            resultListener.onCallBack(result);
            resultListener = null;
        }
    }


    private static byte[] lastImageData;

    public static void setLastImageData(byte[] imageData) {
        lastImageData = imageData;
    }

    public static byte[] getLastImageData() {
        return lastImageData;
    }
    /**
     * Boxed flag that starts false and holds the most recent `setOptions` value.
     */
    private static Boolean hasPic = false;
    public static void setHasPic(Boolean hasPic) {
        PPUtil.hasPic = hasPic;
    }

    public static Boolean getHasPic() {
        return hasPic;
    }

    private static Boolean isBack = false;

    public static void setIsBack(Boolean isBack) {
        PPUtil.isBack = isBack;
    }

    public static Boolean getIsBack() {
        return isBack;
    }

    /**
     * Stays null until it is set.
     */
    private static String originalPic= null;

    public static void setOriginalPic(String imageData) {
        originalPic = imageData;
    }

    public static String getOriginalPic() {
        return originalPic;
    }
}
