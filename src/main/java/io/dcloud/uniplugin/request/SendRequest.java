package io.dcloud.uniplugin.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.WXEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：以表单POST到服务器地址（NfcActivity保存的url）+接口路径，结果在主线程回调
 */
public class SendRequest {
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private RequestBody body;

    public SendRequest() {
    }

    public SendRequest(String path, FormBody body) {
        this.path = path;
        this.body = body;
    }

    public void httpPost(VolleyCallback callback) {
        post(path, body, callback);
    }

    public void postHttp(String path, VolleyCallback callback, HashMap<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.add(param.getKey(), param.getValue());
        }
        post(path, builder.build(), callback);
    }

    private void post(String path, RequestBody body, VolleyCallback callback) {
        String url = WXEnvironment.getApplication().getSharedPreferences("NFC", Context.MODE_PRIVATE).getString("url", "");
        HttpUrl httpUrl = HttpUrl.parse(url + path);
        if (httpUrl == null) {
            handler.post(() -> callback.onError("服务器地址错误：" + url));
            return;
        }
        client.newCall(new Request.Builder().url(httpUrl).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.onError(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String content = response.body().string();
                if (response.isSuccessful()) {
                    handler.post(() -> callback.onSuccess(content));
                } else {
                    handler.post(() -> callback.onError(response.code() + " " + content));
                }
            }
        });
    }
}
