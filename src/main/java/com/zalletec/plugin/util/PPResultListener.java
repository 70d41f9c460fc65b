/*
 * Callback interface whose single method receives a finished PPResultModel.
 */
package com.zalletec.plugin.util;

/**
 * 百度人脸识别插件后的调用接口
 */
public interface PPResultListener {
    void onCallBack(PPResultModel result);
}
