/*
 * Holds one listener in a static field between the opening method, which starts the given
 * activity, and setPPResult. setPPResult delivers one result and then clears the listener, so
 * later results are dropped until a new open call sets another.
 */
package com.zalletec.plugin.util;

import android.content.Context;
import android.content.Intent;

public class PPUtil {
    private static PPResultListener resultListener;

    public void openBaiduFace(Context context, Intent intent, PPResultListener ppResultListener) {
        context.startActivity(intent);
        resultListener = ppResultListener;
    }

    public static void setPPResult(PPResultModel ppResult) {
        if (resultListener != null) {
            resultListener.onCallBack(ppResult);
            resultListener = null;
        }
    }
}
