/*
 * Stand-in for DCloud's uni-app runtime (not served), weex API: the page a module is bound to.
 */
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {
    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
