package io.dcloud.uniplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.Tag;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirovan.nfcSdk.card.OperationCard;

import io.dcloud.uniplugin.alter.Alter;
import io.dcloud.uniplugin.bean.UserData;
import io.dcloud.uniplugin.bean.WriteCard;
import io.dcloud.uniplugin.request.SendRequest;
import io.dcloud.uniplugin.request.VolleyCallback;

import java.util.ArrayList;

import okhttp3.FormBody;

import uni.dcloud.io.uniplugin_module.R;

/**
 * 写卡界面：显示持卡人及充值信息，把已支付的充值写入卡片
 */
public class UserActivity extends Activity {
    private static final String TAG = "UserActivity";
    private Gson gson;
    private Tag tag;
    private ArrayList<NfcActivity.SectorKey> key;
    private String uid;
    private String blockValue;
    private Alter alter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        gson = new Gson();
        //接受读卡界面传递过来的值
        Bundle bundle = getIntent().getBundleExtra("parameter");
        UserData userData = gson.fromJson(bundle.getString("userData"), UserData.class);
        tag = bundle.getParcelable("nfcTag");
        key = (ArrayList<NfcActivity.SectorKey>) bundle.getSerializable("key");
        uid = bundle.getString("uid");
        blockValue = bundle.getString("blockValue");
        UserData.DataDTO.NfcM1ReadDTO card = userData.getData().getNfcM1Read();
        UserData.DataDTO.CheckRechargeDTO recharge = userData.getData().getCheckRecharge();
        ((TextView) findViewById(R.id.user_name)).setText(card.getOname());
        ((TextView) findViewById(R.id.user_card_type)).setText(card.getCard_type());
        ((TextView) findViewById(R.id.user_card_no)).setText(card.getAppsid());
        ((TextView) findViewById(R.id.user_card_date)).setText(card.getMtsdate() + " 至 " + card.getMtedate());
        ((TextView) findViewById(R.id.recharge_msg)).setText(recharge.getResultMsg());
        ((TextView) findViewById(R.id.recharge_price)).setText(recharge.getPayPrice());
        ((TextView) findViewById(R.id.recharge_date)).setText(recharge.getSdate() + " 至 " + recharge.getEdate());
        //保存持卡人信息,充值记录及详情使用
        getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("name", card.getOname())
                .putString("cardType", card.getCard_type())
                .putString("appsid", card.getAppsid())
                .apply();
        findViewById(R.id.btn_write).setOnClickListener(v -> writeCard(recharge.getOrderno()));
        findViewById(R.id.btn_record).setOnClickListener(v -> {
            Intent intent = new Intent(UserActivity.this, RecordListActivity.class);
            intent.putExtra("appId", card.getAppsid());
            startActivity(intent);
        });
    }

    /**
     * 充值写卡
     *
     * @param orderno 充值订单号
     */
    private void writeCard(String orderno) {
        String sellerId = getSharedPreferences("NFC", Context.MODE_PRIVATE).getString("sellerId", "");
        FormBody body = new FormBody.Builder()
                .add("sellerId", sellerId)
                .add("uid", uid)
                .add("mbolck", blockValue)
                .add("orderno", orderno)
                .build();
        SendRequest sendRequest = new SendRequest("/nfcRecharge/M1RechargeWriteCard", body);
        sendRequest.httpPost(new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e(TAG, "onSuccess: 充值写卡" + response);
                WriteCard writeCard = gson.fromJson(response, WriteCard.class);
                if (writeCard.getCode() != 200) {
                    showAlter(writeCard.getMsg());
                    return;
                }
                OperationCard operationCard = new OperationCard(UserActivity.this, tag);
                boolean written = NfcActivity.writeBlocks(operationCard, tag, key, writeCard.getData().getMbolck());
                showAlter(written ? "写卡成功" : "写卡失败，请重新贴卡");
            }

            @Override
            public void onError(String err) {
                showAlter("请重新再试一次");
            }
        });
    }

    private void showAlter(String msg) {
        alter = new Alter(UserActivity.this, R.style.mydialog, msg, () -> alter.dismiss());
        alter.show();
    }
}
