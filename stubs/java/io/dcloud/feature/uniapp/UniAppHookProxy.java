/*
 * Stand-in for DCloud's uni-app runtime (not served): a uni-app plug-in's hook.
 */
package io.dcloud.feature.uniapp;

import android.app.Application;

import io.dcloud.weex.AppHookProxy;

public interface UniAppHookProxy extends AppHookProxy {
    void onSubProcessCreate(Application application);
}
