package io.dcloud.uniplugin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import io.dcloud.uniplugin.bean.RecordListData;
import io.dcloud.uniplugin.myAdapter.RecordList;
import io.dcloud.uniplugin.request.SendRequest;
import io.dcloud.uniplugin.request.VolleyCallback;

import java.util.ArrayList;
import java.util.HashMap;

import uni.dcloud.io.uniplugin_module.R;

/**
 * 充值记录
 */
public class RecordListActivity extends Activity {
    private static final String TAG = "RecordActivity";
    private RecyclerView recordRecyclerView;
    private String appId;
    private SendRequest sendRequest;
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        sendRequest = new SendRequest();
        gson = new Gson();
        init();
        getData();
    }

    public void init() {
        recordRecyclerView = findViewById(R.id.record_recyclerView);
        recordRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        appId = getIntent().getStringExtra("appId");
    }

    public void getData() {
        //获取充值记录数据
        HashMap<String, String> params = new HashMap<>();
        if (appId == null) {
            appId = getSharedPreferences("user", MODE_PRIVATE).getString("appsid", "");
        }
        params.put("sellerId", "100");
        params.put("page", "1");
        params.put("rows", "20");
        params.put("appsid", appId);
        //需要传入接口和参数
        sendRequest.postHttp("/nfcRecharge/nfcRechargeRecord", new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e(TAG, "onSuccess: " + response);
                //解析数据并添加到列表
                RecordListData recordListData = gson.fromJson(response, RecordListData.class);
                if (recordListData.getData().getList().size() == 0) {
                    Toast toast = Toast.makeText(RecordListActivity.this, "当前无记录", Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }
                ArrayList<RecordList.RecordListDataShowData> list = new ArrayList<>();
                for (int i = 0; i < recordListData.getData().getList().size(); i++) {
                    RecordList.RecordListDataShowData item = new RecordList.RecordListDataShowData();
                    item.setAppsid(recordListData.getData().getList().get(i).getAppsid());
                    item.setCardtype(recordListData.getData().getList().get(i).getCardtype());
                    item.setOname(recordListData.getData().getList().get(i).getOname());
                    item.setQmtsdate(recordListData.getData().getList().get(i).getQmtsdate());
                    item.setEdate(recordListData.getData().getList().get(i).getEdate());
                    item.setAppsid(recordListData.getData().getList().get(i).getAppsid());
                    item.setCreate_time(recordListData.getData().getList().get(i).getCreate_time());
                    item.setOrder_no(recordListData.getData().getList().get(i).getOrder_no());
                    list.add(item);
                }
                //添加适配器
                RecordList recordList = new RecordList(list, RecordListActivity.this);
                recordRecyclerView.setAdapter(recordList);
            }

            @Override
            public void onError(String err) {
                Toast.makeText(RecordListActivity.this, "请重新再试一次", Toast.LENGTH_LONG).show();
            }
        }, params);
    }
}
