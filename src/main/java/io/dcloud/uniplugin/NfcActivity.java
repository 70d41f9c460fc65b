package io.dcloud.uniplugin;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prirovan.nfcSdk.card.OperationCard;

import io.dcloud.uniplugin.alter.AlterBtn;
import io.dcloud.uniplugin.alter.AlterDialog;
import io.dcloud.uniplugin.alter.ReadDialog;
import io.dcloud.uniplugin.bean.PreReadCard;
import io.dcloud.uniplugin.bean.UserData;
import io.dcloud.uniplugin.request.SendRequest;
import io.dcloud.uniplugin.request.VolleyCallback;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.FormBody;

import uni.dcloud.io.uniplugin_module.R;

/**
 * 前置读卡实操界面
 */
public class NfcActivity extends Activity {
    private static final String TAG = "NfcActivity";
    private NfcAdapter mNfcAdapter;
    private PendingIntent mPendingIntent;
    private AlterDialog dialog;
    private ReadDialog readDialog;
    private Gson gson;
    private OperationCard operationCard;
    private Tag tag;
    private String optionSellerId;
    private Handler handler;
    private String keyA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc);
        //获取NFC控制器对象
        mNfcAdapter = NfcAdapter.getDefaultAdapter(NfcActivity.this);
        mPendingIntent = PendingIntent.getActivity(NfcActivity.this, 0, new Intent(NfcActivity.this, getClass()), 0);
        gson = new Gson();
        readDialog = new ReadDialog(this, R.style.mydialog, "切勿移走您的卡片，卡片读取中...");
        handler = new Handler();


        //接受传递过来的值
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String sellerId = intent.getStringExtra("sellerId");
        SharedPreferences sharedPreferences = getSharedPreferences("NFC", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("url", url);
        edit.putString("sellerId", sellerId);
        edit.apply();
        optionSellerId = sharedPreferences.getString("sellerId", "");
        Log.e(TAG, "onCreate: sellerId" + optionSellerId);
        //用户认证
        userInit();
        initDetect();

    }

    /**
     * 用户认证
     */
    private void userInit() {
        FormBody body = new FormBody.Builder()
                .add("sellerId", optionSellerId)
                .build();
        SendRequest sendRequest = new SendRequest("/nfcRecharge/userAuthentication", body);
        sendRequest.httpPost(new VolleyCallback() {
            @Override
            public void onSuccess(String htppContent) {
                Log.e(TAG, "onSuccess: 用户认证" + htppContent);
            }

            @Override
            public void onError(String err) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        readDialog.hide();
                        Toast.makeText(NfcActivity.this, "请重新再试一次", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    /**
     * 检测手机是否支持nfc功能以及侦探nfc功能是否开启
     */
    private void initDetect() {
        //检测手机是否支持NFC功能
        if (mNfcAdapter == null) {
            Toast.makeText(NfcActivity.this, "设备不支持NFC！", Toast.LENGTH_LONG).show();
            return;
        }
        //检测手机NFC功能是否开启
        if (!mNfcAdapter.isEnabled()) {
            AlterBtn alterBtn = new AlterBtn() {
                @Override
                public void no() {
                    dialog.hide();
                }

                @Override
                public void yes() {
                    dialog.hide();
                    Intent setnfc = new Intent(Settings.ACTION_NFC_SETTINGS);
                    startActivity(setnfc);
                }
            };
            dialog = new AlterDialog(NfcActivity.this, R.style.mydialog, alterBtn);
            dialog.show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readDialog.show();
        tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        byte[] id = tag.getId();
        Log.d(TAG, "onNewIntent: " + Arrays.toString(id));
        String[] techList = tag.getTechList();
        Log.e(TAG, "onNewIntent: " + Arrays.toString(techList));
        if (!Arrays.asList(techList).contains("android.nfc.tech.NfcA")) {
            readDialog.hide();
            Toast.makeText(NfcActivity.this, "目前只支持m1卡", Toast.LENGTH_LONG).show();
            return;
        }
        String uid = byte2hex(id);
        Log.e(TAG, "onNewIntent-UID号: " + uid);
        //拼接16进制的key
        String key = uid + uid.substring(0, 4);
        //实例化工具类对象
        operationCard = new OperationCard(NfcActivity.this, tag);
        try {
            //验证密钥,读取数据
            keyA = operationCard.readBlockInfo(tag, key, 4);
            Log.e(TAG, "onNewIntent:1扇区==4数据 " + keyA);
            if (keyA.length() == 0) {
                readDialog.hide();
                Toast.makeText(NfcActivity.this, "key为空", Toast.LENGTH_LONG).show();
                return;
            }
            //按协议封装块数据
            keyA = initData(keyA);
            //服务器请求
            FormBody body = new FormBody.Builder()
                    .add("sellerId", optionSellerId)
                    .add("uid", uid)
                    .add("mbolck", keyA)
                    .add("stype", "21")
                    .build();
            SendRequest sendRequest = new SendRequest("/nfcRecharge/M1AheadCard", body);
            sendRequest.httpPost(new VolleyCallback() {
                @Override
                public void onSuccess(String htppContent) {
                    Log.e(TAG, "onSuccess：获取秘钥");
                    PreReadCard response = gson.fromJson(htppContent, PreReadCard.class);
                    String decryMkeys;
                    String blockno;
                    if (response.getCode() == 200) {
                        decryMkeys = response.getData().getDecryMkeys();
                        blockno = response.getData().getBlockno();
                    } else {
                        Log.e(TAG, "onSuccess:返回数据异常==" + response.getMsg());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                readDialog.hide();
                                Toast.makeText(NfcActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        });
                        return;
                    }
                    ArrayList<SectorKey> keys = initKey(decryMkeys);
                    //需要读的块数组
                    String[] block = blockno.split("\\|");
                    Log.e(TAG, "onNewIntent: 块数数组" + Arrays.toString(block));
                    //进行二次读卡
                    readCardAgain(keys, block, uid);
                }

                @Override
                public void onError(String err) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            readDialog.hide();
                            Toast.makeText(NfcActivity.this, "请重新再试一次", Toast.LENGTH_LONG).show();
                        }
                    });

                }
            });


        } catch (IOException e) {
            e.printStackTrace();
            readDialog.hide();
            Toast.makeText(NfcActivity.this, "请重新再试一次", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 进行二次读卡
     *
     * @param block 需要读的块数组
     * @param key   密钥数组
     * @param uid   id
     */
    private void readCardAgain(ArrayList<SectorKey> key, String[] block, String uid) {
        Log.e(TAG, "readCardAgain: 第二次读卡");
        String blockValue = "";
        for (int i = 0; i < block.length; i++) {
            //根据块数得到扇区号
            int sectorNuber;
            if (Integer.parseInt(block[i]) % 4 > 0) {
                sectorNuber = (Integer.parseInt(block[i]) - (Integer.parseInt(block[i]) % 4)) / 4;
            } else {
                sectorNuber = Integer.parseInt(block[i]) / 4;
            }
            Log.e(TAG, "readCardAgain: 读取块数组：" + block[i]);
            Log.e(TAG, "readCardAgain: 块所在盘：" + sectorNuber);
            try {
                String value = operationCard.readBlockInfo(tag, key.get(sectorNuber).getValue(), Integer.parseInt(block[i]));
                Log.e(TAG, "readCardAgain: 块数===" + Integer.parseInt(block[i]));
                Log.e(TAG, "readCardAgain:块值======" + value);
                blockValue = blockValue + (sectorNuber < 10 ? ("0" + sectorNuber) : String.valueOf(sectorNuber)) + (Integer.parseInt(block[i]) < 10 ? ("0" + Integer.parseInt(block[i])) : block[i]) + value;
            } catch (IOException e) {
                e.printStackTrace();
                //有块读取失败,整卡重新读取
                blockValue = "";
                break;
            }
        }
        Log.e(TAG, "readCardAgain: 一共的块值" + blockValue);
        Log.e(TAG, "readCardAgain: 长度：" + blockValue.length());
        //判断块值是否为空,空重新读卡
        if (blockValue.length() == 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    readDialog.hide();
                    Toast.makeText(NfcActivity.this, "读取块数为空,请重新读取", Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
        //所有块值最终处理
        //随机数
        String random = testRandom();
        //2个字节块数量,不足两位前面补零
        String type = "";
        if (block.length < 10) {
            type = "0" + block.length;
        } else {
            type = String.valueOf(block.length);
        }
        String mbolck = random + type + blockValue;
        int fillZero = mbolck.length();
        mbolck = mbolck + flushLeft(fillZero);
        String finalStr = "BB" + mbolck + "DD";
        Log.e(TAG, "readCardAgain: 所有块值最终处理的结果==" + finalStr);

        //服务器请求——数据解析
        FormBody body = new FormBody.Builder()
                .add("sellerId", optionSellerId)
                .add("mbolck", finalStr)
                .add("uid", uid)
                .build();
        SendRequest sendRequest = new SendRequest("/nfcRecharge/M1RechargeReadCard", body);
        sendRequest.httpPost(new VolleyCallback() {
            @Override
            public void onSuccess(String htppContent) {
                Log.e(TAG, "onSuccess: 充值读卡" + htppContent);
                UserData response = gson.fromJson(htppContent, UserData.class);
                if (response.getCode() != 200) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            readDialog.hide();
                            Toast.makeText(NfcActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                if (!response.getData().getNfcM1Read().getMbolck().equals("0")) {
                    writeCard(key, response.getData().getNfcM1Read().getMbolck(), block, uid);
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            readDialog.hide();
                        }
                    });
                    //进入下一个写卡界面
                    Intent intent = new Intent(NfcActivity.this, UserActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userData", htppContent);
                    bundle.putParcelable("nfcTag", tag);
                    bundle.putSerializable("key", key);
                    bundle.putStringArray("block", block);
                    bundle.putString("uid", uid);
                    bundle.putString("blockValue", finalStr);
                    bundle.putString("keyA", keyA);
                    intent.putExtra("parameter", bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(String err) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        readDialog.hide();
                        Toast.makeText(NfcActivity.this, "请重新再试一次", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    /**
     * 写入新的块值
     *
     * @param data  需要写入的数据
     * @param key   秘钥
     * @param block 块号数组
     */
    private void writeCard(ArrayList<SectorKey> key, String data, String[] block, String uid) {
        writeBlocks(operationCard, tag, key, data);
        //二次读卡
        readCardAgain(key, block, uid);
    }

    /**
     * 按扇区密钥把块值写入卡片
     *
     * @return 全部写入成功为true
     */
    static boolean writeBlocks(OperationCard operationCard, Tag tag, ArrayList<SectorKey> key, String data) {
        boolean written = true;
        ArrayList<WriteData> writeData = initWriteData(data);
        for (int i = 0; i < writeData.size(); i++) {
            String aKey = key.get(Integer.parseInt(writeData.get(i).getPan())).getValue();
            byte[] openCard = hexStringToBytes(writeData.get(i).getBlockValue());
            try {
                Boolean aBoolean = operationCard.writeBlock(tag, Integer.parseInt(writeData.get(i).getBlock()), openCard, aKey);
                Log.e(TAG, "writeCard:写入结果" + aBoolean);
                written = written && aBoolean;
            } catch (IOException e) {
                e.printStackTrace();
                written = false;
            }
        }
        return written;
    }

    /**
     * 将16进制字符串转换为字节数组(用来处理byte过大)
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    public static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    private static ArrayList<WriteData> initWriteData(String blockValue) {
        //第一次切割字符串,截掉前6位
        String substring = blockValue.substring(6);
        //盘面数

        String paw = substring.substring(0, 2);
        //动态切割字符串,每组为盘号(2)+块号(2)+块值(32)
        String substring2 = substring.substring(2);
        //切割字符串进行解析
        ArrayList<WriteData> writeDataList = new ArrayList<>();
        for (int i = 0; i < Integer.parseInt(paw); i++) {
            WriteData writeData = new WriteData();
            String pan = substring2.substring(i * 36 + 0, i * 36 + 2);
            String block = substring2.substring(i * 36 + 2, i * 36 + 4);
            String value = substring2.substring(i * 36 + 4, i * 36 + 36);
            writeData.setPan(pan);
            writeData.setBlock(block);
            writeData.setBlockValue(value);
            writeDataList.add(writeData);
        }
        for (int i = 0; i < writeDataList.size(); i++) {
            Log.e(TAG, "initWriteData需要写入的数值: " + writeDataList.get(i));
        }
        return writeDataList;
    }

    /**
     * 解析密钥
     */
    public ArrayList<SectorKey> initKey(String mkeys) {
        //字符串切割
        //拿到第6,7两位正常字符
        String pan = mkeys.substring(6, 8);
        Log.e(TAG, "initKey: 扇区：" + pan);
        //拿到第8位及之后的所有字符
        String substring = mkeys.substring(8);
        //切割字符串进行解析
        ArrayList<SectorKey> keys = new ArrayList<>();
        for (int i = 0; i < Integer.parseInt(pan); i++) {
            SectorKey sectorKey = new SectorKey();
            //拿到扇区号
            String secno = substring.substring(i * 14 + 0, i * 14 + 2);
            //拿到当前密钥
            String key = substring.substring(i * 14 + 2, i * 14 + 14);
            sectorKey.setKey(secno);
            sectorKey.setValue(key);
            keys.add(sectorKey);
        }
        Log.d(TAG, "initKey: 我执行了");
        //打印提取后的扇区号
        for (int i = 0; i < keys.size(); i++) {
            System.out.print(keys.get(i).getKey());
            Log.e(TAG, "initKey: 扇区：" + keys.get(i).getKey());
        }
        return keys;
    }

    /**
     * 数据解析
     *
     * @param userData 卡数据
     */
    private String initData(String userData) {
        //获取随机数
        String testRandom = testRandom();
        Log.e(TAG, "initData: 随机数" + testRandom);
        //两个字节,标签区别命令类别
        String type = "04";
        String blockType = "01";
        userData = blockType + type + userData;
        String blockNumber = "01";
        String smartNumber = testRandom + blockNumber + userData;
        String dataBlock = "BB" + smartNumber + flushLeft(smartNumber.length()) + "DD";
        Log.e(TAG, "initData: 一盘四块的数据==" + dataBlock);
        Log.e(TAG, "initData: 长度" + dataBlock.length());
        return dataBlock;
    }

    /**
     * 获取随机数
     */
    public String testRandom() {
        long random = Math.round((Math.random() + 1) * 1000);
        return random + "";
    }

    /**
     * 填充补位
     *
     * @param length 命令字长度
     */
    public String flushLeft(int length) {
        String result = "";
        int num = ((length + 4) % 16);
        if (num > 0) {
            for (int i = 0; i < (16 - num); i++) {
                result = result + "F";
            }
        }
        return result;
    }

    /**
     * 精准转换byte[]
     * byte[]转换为16进制字符串
     *
     * @param candidate - a byte array that needs to convert to Hex String
     * @return converted string
     */
    public static String bytes2hex01(byte[] candidate) {
        // use BigInteger
        return (new BigInteger(1, candidate)).toString(16);
    }

    /**
     * 16进制字节数组（byte[]）转为16进制字符串
     */
    public String byte2hex(byte[] b) // 二进制转字符串
    {
        if (b == null)
            throw new IllegalArgumentException("Argument b ( byte array ) is null! ");
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            stmp = (Integer.toHexString(b[n] & 0XFF));
            if (stmp.length() == 1)
                hs = hs + "0" + stmp;
            else
                hs = hs + stmp;
        }
        return hs;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: 我执行了");
        if (mNfcAdapter != null) {
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }
    }

    public static class SectorKey implements Serializable {
        private String key;
        private String value;

        @Override
        public String toString() {
            return "SectorKey{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class WriteData {
        private String pan;
        private String block;
        private String blockValue;

        @Override
        public String toString() {
            return "WriteData{" +
                    "pan='" + pan + '\'' +
                    ", block='" + block + '\'' +
                    ", blockValue='" + blockValue + '\'' +
                    '}';
        }

        public void setPan(String pan) {
            this.pan = pan;
        }

        public void setBlock(String block) {
            this.block = block;
        }

        public void setBlockValue(String blockValue) {
            this.blockValue = blockValue;
        }

        public String getPan() {
            return pan;
        }

        public String getBlock() {
            return block;
        }

        public String getBlockValue() {
            return blockValue;
        }
    }
}
