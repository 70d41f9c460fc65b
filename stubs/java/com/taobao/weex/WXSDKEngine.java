/*
 * Stand-in for DCloud's uni-app runtime (not served), weex API: the module registry.
 * The host registers each plug-in module by name and makes one, bound to a page, when JS asks for it.
 */
package com.taobao.weex;

import com.taobao.weex.common.WXException;

import io.dcloud.feature.uniapp.common.UniModule;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<? extends UniModule>> modules = new HashMap<>();

    public static boolean registerModule(String name, Class<? extends UniModule> moduleClass) throws WXException {
        Class<? extends UniModule> registered = modules.get(name);
        if (registered != null && registered != moduleClass) {
            throw new WXException("module " + name + " is already registered as " + registered.getName());
        }
        modules.put(name, moduleClass);
        return true;
    }

    public static UniModule createModule(String name, WXSDKInstance instance) throws ReflectiveOperationException {
        Class<? extends UniModule> moduleClass = modules.get(name);
        if (moduleClass == null) {
            throw new ClassNotFoundException("no module registered as " + name);
        }
        UniModule module = moduleClass.getDeclaredConstructor().newInstance();
        module.mWXSDKInstance = instance;
        module.mUniSDKInstance = instance;
        return module;
    }

    public static abstract class DestroyableModule extends UniModule {
        public abstract void destroy();
    }
}
