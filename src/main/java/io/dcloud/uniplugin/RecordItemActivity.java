package io.dcloud.uniplugin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.dcloud.uniplugin.myAdapter.RecordList;

import uni.dcloud.io.uniplugin_module.R;

/**
 * 充值记录详情
 */
public class RecordItemActivity extends Activity {
    private static final String TAG = "RecordItemActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_item);
        init();

    }

    public void init() {
        //修改头部文字
        View linearLayout = findViewById(R.id.rec_nav_top);
        TextView text = linearLayout.findViewById(R.id.nav_top_text);
        text.setText("充值详情");

        Bundle data = getIntent().getBundleExtra("data");
        RecordList.RecordListDataShowData item = (RecordList.RecordListDataShowData) data.getSerializable("item");
        Log.e(TAG, "init: data" + item);
        TextView card_id = findViewById(R.id.card_id);
        TextView card_type = findViewById(R.id.card_type);
        TextView card_name = findViewById(R.id.card_name);
        TextView card_stata = findViewById(R.id.card_stata);
        TextView card_end = findViewById(R.id.card_end);
        TextView card_recharge = findViewById(R.id.card_recharge);
        TextView card_single = findViewById(R.id.card_single);
        SharedPreferences user = getSharedPreferences("user", Context.MODE_PRIVATE);
        card_id.setText(item.getAppsid());
        String cardType = user.getString("cardType", "敬老卡");
        card_type.setText(cardType);
        String name = user.getString("name","***");
        card_name.setText(name);
        card_stata.setText(item.getQmtsdate());
        card_end.setText(item.getEdate());
        card_recharge.setText(item.getCreate_time());
        card_single.setText(item.getOrder_no());
        Button btn = findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击返回按钮
                finish();
            }
        });
    }
}
