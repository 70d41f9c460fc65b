package com.zalletec.plugin.util;

import android.content.Context;
import android.content.Intent;

public class PPUtil {
    private static PPResultListener PPResultListener;

    public void openBaiduFace(Context context, Intent intent, PPResultListener ppResultListener) {
        context.startActivity(intent);
        PPResultListener = ppResultListener;
    }

    public static void setPPResult(PPResultModel ppResult) {
        if (PPResultListener != null) {
            PPResultListener.onCallBack(ppResult);
            PPResultListener = null;
        }
    }
}
