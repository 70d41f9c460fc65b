/*
 * Stand-in for DCloud's uni-app runtime (not served), weex API: the running application, kept by the host at start.
 */
package com.taobao.weex;

import android.app.Application;

public class WXEnvironment {
    public static Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }
}
