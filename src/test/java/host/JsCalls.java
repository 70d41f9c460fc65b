package host;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The JS side of a module call: keeps what the module answers.
 */
public class JsCalls implements UniJSCallback, JSCallback {
    public final List<JSONObject> answers = new ArrayList<>();

    @Override
    public void invoke(Object data) {
        answers.add((JSONObject) data);
    }

    @Override
    public void invokeAndKeepAlive(Object data) {
        invoke(data);
    }

    public JSONObject last() {
        return answers.get(answers.size() - 1);
    }
}
