/*
 * Callback that receives a network request's outcome as a response string or an error string.
 */
package io.dcloud.uniplugin.request;

// 定义一个接口来处理网络请求结果
public interface VolleyCallback {
    void onSuccess(String response);

    void onError(String error);
}
