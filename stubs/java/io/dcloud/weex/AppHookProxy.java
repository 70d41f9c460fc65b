/*
 * Stand-in for DCloud's uni-app runtime (not served): a plug-in's hook, called by the host when the application starts.
 */
package io.dcloud.weex;

import android.app.Application;

public interface AppHookProxy {
    void onCreate(Application application);
}
