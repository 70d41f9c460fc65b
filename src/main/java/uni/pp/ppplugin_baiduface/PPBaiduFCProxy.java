/*
 * On app creation, registers the PPBaiduFCModule class with the Weex engine under the module name
 * "PP-BaiduFace".
 */
package uni.pp.ppplugin_baiduface;

import android.app.Application;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

import io.dcloud.weex.AppHookProxy;

public class PPBaiduFCProxy implements AppHookProxy {

    @Override
    public void onCreate(Application application) {
        try {
            WXSDKEngine.registerModule("PP-BaiduFace", PPBaiduFCModule.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }
}
