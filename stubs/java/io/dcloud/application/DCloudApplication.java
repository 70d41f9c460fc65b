/*
 * Stand-in for DCloud's uni-app runtime (not served): the host's start.
 * Keeps the application, reads the plug-ins' registration (assets/dcloud_uniplugins.json),
 * calls each plug-in's hook and registers each of its modules by name.
 */
package io.dcloud.application;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;

import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.weex.AppHookProxy;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class DCloudApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        WXEnvironment.sApplication = this;
        try (InputStream in = getAssets().open("dcloud_uniplugins.json")) {
            JSONArray plugins = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("nativePlugins");
            for (int i = 0; i < plugins.size(); i++) {
                JSONObject plugin = plugins.getJSONObject(i);
                String hooksClass = plugin.getString("hooksClass");
                if (hooksClass != null) {
                    ((AppHookProxy) Class.forName(hooksClass).getDeclaredConstructor().newInstance()).onCreate(this);
                }
                JSONArray modules = plugin.getJSONArray("plugins");
                for (int j = 0; j < modules.size(); j++) {
                    JSONObject module = modules.getJSONObject(j);
                    if ("module".equals(module.getString("type"))) {
                        WXSDKEngine.registerModule(module.getString("name"), Class.forName(module.getString("class")).asSubclass(UniModule.class));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("uni-app plug-ins could not start", e);
        }
    }
}
