package com.zalletec.plugin;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;

import java.io.File;

/**
 * 把图片交给百度OCR识别，结果（JSON文本）或错误信息交给监听
 */
public class RecognizeService {

    public interface ServiceListener {
        void onResult(String result);
    }

    // 通用文字识别（含位置信息版）
    public static void recGeneral(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "general", filePath, null, listener);
    }

    // 通用文字识别（高精度含位置版）
    public static void recAccurate(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "accurate", filePath, null, listener);
    }

    // 通用文字识别
    public static void recGeneralBasic(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "general_basic", filePath, null, listener);
    }

    // 通用文字识别（高精度版）
    public static void recAccurateBasic(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "accurate_basic", filePath, null, listener);
    }

    // 通用文字识别（含生僻字版）
    public static void recGeneralEnhanced(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "general_enhanced", filePath, null, listener);
    }

    // 网络图片文字识别
    public static void recWebimage(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "webimage", filePath, null, listener);
    }

    // 银行卡识别
    public static void recBankCard(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "bankcard", filePath, null, listener);
    }

    // 行驶证识别
    public static void recVehicleLicense(Context ctx, String filePath, final ServiceListener listener, JSONObject params) {
        recognize(ctx, "vehicle_license", filePath, params, listener);
    }

    // 驾驶证识别
    public static void recDrivingLicense(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "driving_license", filePath, null, listener);
    }

    // 车牌识别
    public static void recLicensePlate(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "license_plate", filePath, null, listener);
    }

    // 营业执照识别
    public static void recBusinessLicense(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "business_license", filePath, null, listener);
    }

    // 通用票据识别
    public static void recReceipt(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "receipt", filePath, null, listener);
    }

    // 护照识别
    public static void recPassport(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "passport", filePath, null, listener);
    }

    // 数字识别
    public static void recNumbers(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "numbers", filePath, null, listener);
    }

    // 二维码识别
    public static void recQrcode(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "qrcode", filePath, null, listener);
    }

    // 名片识别
    public static void recBusinessCard(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "business_card", filePath, null, listener);
    }

    // 手写文字识别
    public static void recHandwriting(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "handwriting", filePath, null, listener);
    }

    // 彩票识别
    public static void recLottery(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "lottery", filePath, null, listener);
    }

    // 增值税发票识别
    public static void recVatInvoice(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "vat_invoice", filePath, null, listener);
    }

    // 自定义模板识别
    public static void recCustom(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "custom", filePath, null, listener);
    }

    // 出租车票识别
    public static void recTaxireceipt(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "taxi_receipt", filePath, null, listener);
    }

    // VIN码识别
    public static void recVincode(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "vin_code", filePath, null, listener);
    }

    // 火车票识别
    public static void recTrainticket(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "train_ticket", filePath, null, listener);
    }

    // 行程单识别
    public static void recTripTicket(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "air_ticket", filePath, null, listener);
    }

    // 机动车销售发票识别
    public static void recCarSellInvoice(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "vehicle_invoice", filePath, null, listener);
    }

    // 机动车合格证识别
    public static void recVihicleCertification(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "vehicle_certificate", filePath, null, listener);
    }

    // 通用文档分类识别
    public static void recExampleDoc(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "doc_analysis", filePath, null, listener);
    }

    // 手写文字识别
    public static void recWrittenText(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "written_text", filePath, null, listener);
    }

    // 户口本识别
    public static void recHuKouPage(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "household_register", filePath, null, listener);
    }

    // 定额发票识别
    public static void recNormalMachineInvoice(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "quota_invoice", filePath, null, listener);
    }

    // 磅单识别
    public static void recweightnote(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "weight_note", filePath, null, listener);
    }

    // 医疗费用明细识别
    public static void recmedicaldetail(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "medical_detail", filePath, null, listener);
    }

    // 网约车行程单识别
    public static void reconlinetaxiitinerary(Context ctx, String filePath, final ServiceListener listener) {
        recognize(ctx, "online_taxi_itinerary", filePath, null, listener);
    }

    private static void recognize(Context ctx, String api, String filePath, JSONObject params, final ServiceListener listener) {
        OCR.getInstance(ctx).recognize(api, new File(filePath), params, new OnResultListener<String>() {
            @Override
            public void onResult(String result) {
                listener.onResult(result);
            }

            @Override
            public void onError(OCRError error) {
                listener.onResult(error.getMessage());
            }
        });
    }
}
