/*
 * Wraps one NFC tag and offers card operations for it. CPU-card checks and APDU exchange go to
 * native methods from the library loaded in the static block, while Mifare Classic block access
 * goes to M1CardUtils with a tag passed on each call. isJTBCard and isZJBCard each send a
 * select-application command and treat only a "9000" status string as a match. sendCpuApdu turns
 * the native list result into a map carrying the response count.
 */
package com.prirovan.nfcSdk.card;

import android.content.Context;
import android.nfc.Tag;

import com.prirovan.nfcSdk.card.m1.M1CardUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 卡片信息读取/写入实体类
 */
public class OperationCard {
    private Context context;
    private Tag tag;

    private final String ZHU_JIAN_BU = "00A4040009A00000000386980701";//cpu卡主建部指令
    private final String JIAO_TONG_BU = "00A4040008A000000632010105";//cpu卡交通部指令

    /**
     * Only read and written through the accessors shown here.
     */
    private int timeout = 5000;

    static {
        // Runs once, at class initialization, before any native method can be called. If the
        // library cannot be loaded, the class fails to initialize and no instance can be made.
        System.loadLibrary("rtzn_nfc");
    }

    /**
     * @param context 上下文
     * @param tag     卡片tag信息
     */
    public OperationCard(Context context, Tag tag) {
        this.context = context;
        this.tag = tag;
    }

    /**
     * 判断卡片是否是交通部卡
     */
    public boolean isJTBCard() {
        // Calling equals on the literal means a null from selectApp gives false rather than
        // throwing.
        return "9000".equals(selectApp(JIAO_TONG_BU));
    }

    /**
     * 判断卡片是否是主建部卡
     */
    public boolean isZJBCard() {
        return "9000".equals(selectApp(ZHU_JIAN_BU));
    }

    /**
     * 发送指令到CPU卡
     *
     * @param list 要发送的APDU指令
     * @return 出错时为字符串，否则为包含APDUSUM和APDU的Map
     */
    public Object sendCpuApdu(ArrayList<APDU> list) {
        Object object = sendApdu(list);
        // A String result means the native call failed and is passed through unchanged. Anything
        // else is cast to ArrayList, so any other type throws ClassCastException.
        if (object instanceof String) {
            return object;
        } else {
            int apduSum = ((ArrayList<?>) object).size();
            Map<String, Object> map = new HashMap<>();
            // The count is stored as a String: three responses give "3".
            map.put("APDUSUM", apduSum + "");
            map.put("APDU", object);
            return map;
        }
    }

    /**
     * 判断卡片是不是M1卡
     *
     * @param tag 需要通过外部通道获取
     */
    public boolean isMifareClassic(Tag tag) {
        // Checks the tag argument, not the tag field held by this object.
        return M1CardUtils.isMifareClassic(tag);
    }

    /**
     * 从M1卡中读取信息:16进制
     *
     * @param tag       --标签对象，可通过上文isMifareClassic方法的参数传递而来
     * @param secretKey --密码
     * @param line      --要读取的块号
     * @return 成功返回数据信息，错误返回：”“空
     */
    public String readBlockInfo(Tag tag, String secretKey, int line) throws IOException {
        return M1CardUtils.readBlockInfo(tag, secretKey, line);
    }

    /**
     * M1卡中写入数据
     *
     * @param tag        --标签对象，可通过上文isMifareClassic方法的参数传递而来
     * @param index      --要写入的块号
     * @param writeBytes --要写入的数据，16进制字节形式
     * @param secretKey  --M1卡密码
     * @return true成功false错误
     */
    public boolean writeBlock(Tag tag, int index, byte[] writeBytes, String secretKey) throws IOException {
        return M1CardUtils.writeBlock(tag, index, writeBytes, secretKey);
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public Context getContext() {
        return context;
    }

    public Tag getTag() {
        return tag;
    }

    /**
     * 通过本地库发送APDU指令
     */
    public native Object sendApdu(ArrayList<APDU> apduList);

    public native String selectApp(String apdu);

}
