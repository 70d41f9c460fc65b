/*
 * Callback type that receives one face-capture result model.
 */
package uni.pp.ppplugin_baiduface.util;

public interface PPResultListener {
    void onCallBack(PPResultModel ppResultModel);
}
