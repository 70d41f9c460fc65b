/*
 * Bridges JavaScript calls to the Baidu OCR camera screen and recognition calls, and returns each
 * result to the JavaScript side as a JSON object. The entry methods Text, CustomOrder, IDFront and
 * IDBack store the caller's callback in mycallback and start CameraActivity with a request code
 * and an output path from FileUtil.getSaveFile. When the camera returns, onActivityResult reads
 * that same saved file and uses the request code to pick a RecognizeService call or recIDCard.
 * Every reply, success or error, goes through callBack, which adds the photo as Base64 and invokes
 * whatever callback is stored at that moment. Auto ID-card capture first runs initModel, which
 * initialises the native camera helper once per module; onActivityDestroy releases it.
 */
package com.zalletec.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.zalletec.plugin.util.FileUtil;
import com.taobao.weex.WXEnvironment;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class OCR_V2Module extends UniModule {
    String TAG = "ZALLETEC";

    /**
     * The only reply channel, read by callBack. Every entry method except ckcamera overwrites it,
     * so if a second request starts before the first finishes, the first caller's callback is
     * dropped and both replies go to the newer callback.
     */
    public UniJSCallback mycallback;

    // 自动识别是否初始化
    private boolean isInitModel = false;
    // 自动识别 正面图片选择 requestCode
    private static final int REQUEST_CODE_PICK_IMAGE_FRONT =  201;
    // 自动识别 背面图片选择 requestCode
    private static final int REQUEST_CODE_PICK_IMAGE_BACK  =  202;
    // 通用文字识别依赖于照相页面相册 requestCode
    private static final int REQUEST_CODE_CAMERA           =  102;
    // 普通的 通用文字识别
    private static final int REQUEST_CODE_GENERAL_BASIC    =  106;
    // 精度的 通用文字识别
    private static final int REQUEST_CODE_ACCURATE_BASIC   =  107;
    // 高精度的 通用文字识别
    private static final int REQUEST_CODE_ACCURATE         =  108;
    // 通用文字识别带位置版
    private static final int REQUEST_CODE_GENERAL_ENHANCED =  109;
    // 通用文字识别中含网络图片
    private static final int REQUEST_CODE_GENERAL_WEBIMAGE =  110;
    // 普通的 通用文字识别 含位置信息版
    private static final int REQUEST_CODE_GENERAL          =  105;
    // 银行卡识别
    private static final int REQUEST_CODE_BANKCARD         =  111;
    // 车辆证件识别
    private static final int REQUEST_CODE_VEHICLE_LICENSE  =  120;
    // 驾驶证识别
    private static final int REQUEST_CODE_DRIVING_LICENSE  =  121;
    // 车牌号识别
    private static final int REQUEST_CODE_LICENSE_PLATE    =  122;
    // 营业执照识别
    private static final int REQUEST_CODE_BUSINESS_LICENSE =  123;
    // 通用票据识别
    private static final int REQUEST_CODE_RECEIPT          =  124;
    // 护照识别
    private static final int REQUEST_CODE_PASSPORT         =  125;
    // 数字识别
    private static final int REQUEST_CODE_NUMBERS          =  126;
    // 二维码识别
    private static final int REQUEST_CODE_QRCODE           =  127;
    // 名片识别
    private static final int REQUEST_CODE_BUSINESSCARD     =  128;
    // 手写体文字识别
    private static final int REQUEST_CODE_HANDWRITING      =  129;
    // 彩票
    private static final int REQUEST_CODE_LOTTERY          =  130;
    // 增值发票文字识别
    private static final int REQUEST_CODE_VATINVOICE       =  131;
    // 自定义模板的识别
    private static final int REQUEST_CODE_CUSTOM           =  132;
    //出租车票识别
    private static final int REQUEST_CODE_TAXIRECEIPT      =  133;
    //vin码识别
    private static final int REQUEST_CODE_VINCODE          =  134;
    //火车票识别
    private static final int REQUEST_CODE_TRAINTICKET      =  135;
    //行程单识别
    private static final int REQUEST_CODE_TRIP_TICKET      =  136;
    //车辆销售发票识别
    private static final int REQUEST_CODE_CAR_SELL_INVOICE      =  137;
    //机动车行驶证识别
    private static final int REQUEST_CODE_VIHICLE_SERTIFICATION      =  138;
    //通用文档分类识别
    private static final int REQUEST_CODE_EXAMPLE_DOC_REG      =  139;
    //手写文字识别
    private static final int REQUEST_CODE_WRITTEN_TEXT      =  140;
    //户口簿识别
    private static final int REQUEST_CODE_HUKOU_PAGE      =  141;
    //定额发票识别
    private static final int REQUEST_CODE_NORMAL_MACHINE_INVOICE      =  142;
    //磅单识别
    private static final int REQUEST_CODE_WEIGHT_NOTE      =  143;
    //医疗费用识别
    private static final int REQUEST_CODE_MEDICAL_DETAIL      =  144;
    //网约车行程单识别
    private static final int REQUEST_CODE_ONLINE_TAXI_ITINERARY      =  145;

    /**
     * Opens the camera in "general" content mode. With options {"exact":true} it uses request code
     * 107, so onActivityResult runs recAccurateBasic; otherwise it uses 106, which runs
     * recGeneralBasic. A missing "exact" key reads as false through fastjson's getBooleanValue. If
     * the context is not an Activity, nothing is launched and the callback is stored but never
     * invoked.
     */
    @UniJSMethod(uiThread = true)
    public void Text(JSONObject options, UniJSCallback callback) {
        mycallback = callback;
        Boolean exact = options.getBooleanValue("exact");
        if (mWXSDKInstance.getContext() instanceof Activity) {
            Context cx = mWXSDKInstance.getContext();
            if(exact){
                Intent intent     = new Intent(cx, CameraActivity.class);
                // The camera writes the photo to this path, and onActivityResult later reads
                // FileUtil.getSaveFile(mContext). Both calls must resolve to the same file, or
                // recognition reads a stale or missing image.
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, FileUtil.getSaveFile(WXEnvironment.getApplication()).getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, "general");   //通用
                ((Activity) cx).startActivityForResult(intent, REQUEST_CODE_ACCURATE_BASIC);
            }else{
                Intent intent = new Intent(cx, CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,FileUtil.getSaveFile(WXEnvironment.getApplication()).getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, "general");
                ((Activity) cx).startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC);
            }
        }
    }
    /**
     *  百度自定义识别模板
     */
    @UniJSMethod(uiThread = true)
    public void CustomOrder(JSONObject options, UniJSCallback callback) {
        // Passes the caller's "order" number straight through as the request code, so it must
        // equal one of the REQUEST_CODE_* values handled in onActivityResult. For example, order
        // 111 opens the camera in bankCard mode and later runs recBankCard, and order 125 opens it
        // in passport mode. Any other order, such as 120 for a vehicle licence, uses general mode.
        // A missing key gives 0, which matches no branch, so only a cancel produces a reply.
        mycallback = callback;
        int order = options.getIntValue("order");
        if (mWXSDKInstance.getContext() instanceof Activity) {
            Context cx = mWXSDKInstance.getContext();
            Intent intent = new Intent(cx, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, FileUtil.getSaveFile(WXEnvironment.getApplication()).getAbsolutePath());
            if (order == REQUEST_CODE_BANKCARD) {
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, "bankCard");
            } else if (order == REQUEST_CODE_PASSPORT) {
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, "passport");
            } else {
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, "general");
            }

            // 自定义推理超参
            if (options.containsKey("params")){
                intent.putExtra("params", options.getJSONObject("params").toJSONString());
            }
            ((Activity) cx).startActivityForResult(intent, order);
        }
    }

    /**
     * Reports the state of the SDK access token without recognising anything. When a callback is
     * given and the token string is empty, it replies 201 with the licence-setup message. An
     * expired token replies 201, and otherwise it replies 200 with "token:" followed by the token
     * object's string form. No image path is passed, so these replies carry no imgbase64.
     */
    @UniJSMethod(uiThread = true)
    private void CheckHasToken(final UniJSCallback callback){
        mycallback = callback;
        AccessToken accessToken = OCR.getInstance(mWXSDKInstance.getContext()).getAccessToken();

        if (callback != null && accessToken.getAccessToken().isEmpty()) {
            callBack(201,"授权失败，请检查授权文件：aip-ocr.license 是否正确，并防止在要求的目录文件下，并确保包名以及签名的md5跟百度填写得一致，2022年3月以前集成的用户，请重新到官网完善包名信息（MD5），并重新下载license文件,有问题联系插件作者qq 10000000",null,"");
            return;
        } else if (accessToken.hasExpired()) {
            callBack(201, "ocr授权超时，请重新打开应用",null,"");
            return;
        } else {
            callBack(200, "token:" + accessToken,null,"");
        }



    }

    /**
     *  添加动态权限 相机权限
     */
    @UniJSMethod(uiThread = true)
    public void ckcamera(JSONObject options, UniJSCallback callback){
        // Asks for the CAMERA permission under request code 99. The callback is neither stored nor
        // invoked, so JavaScript gets no reply. The grant outcome goes to the activity's
        // permission-result handling, not to onActivityResult.
        if (mWXSDKInstance.getContext() instanceof Activity) {
            Activity cx = (Activity) mWXSDKInstance.getContext();
            requestPermissions(cx, 99, Manifest.permission.CAMERA);
        }

    }

    /**
     * 身份证正面照片识别
     *
     * @param options
     * @param callback
     */
    @UniJSMethod(uiThread = true)
    public void IDFront(JSONObject options, UniJSCallback callback) {
        // Starts the camera for the front side of an ID card. When "auto" is true, initModel runs
        // first and both native flags are set, so the camera can use on-device quality control.
        // Manual mode only sets the output path and content type. Both modes use request code 102,
        // and onActivityResult tells front from back by the content-type extra the camera returns.
        mycallback = callback;
        Boolean isAuto = options.getBooleanValue("auto");
        if (mWXSDKInstance.getContext() instanceof Activity) {
            Context cx = mWXSDKInstance.getContext();
            if (isAuto) {
                // 自动识别
                initModel();
                Intent intent = new Intent(cx, CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, FileUtil.getSaveFile(cx).getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE, true);
                intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL, true);
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
                ((Activity) cx).startActivityForResult(intent, REQUEST_CODE_CAMERA);
            } else {
                // 手动识别
                Intent intent = new Intent(cx, CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, FileUtil.getSaveFile(cx).getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
                ((Activity) cx).startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }
        }
    }

    /**
     * 身份证反面照片识别
     *
     * @param options
     * @param callback
     */
    @UniJSMethod(uiThread = true)
    public void IDBack(JSONObject options, UniJSCallback callback) {
        // Same flow as IDFront for the back side of the card. The two share request code 102, so
        // the only thing that separates them when the result comes back is
        // CONTENT_TYPE_ID_CARD_BACK.
        mycallback = callback;
        Boolean isAuto = options.getBooleanValue("auto");

        if (mWXSDKInstance.getContext() instanceof Activity) {
            Context cx = mWXSDKInstance.getContext();
            if (isAuto) {
                // 自动识别
                initModel();
                Intent intent = new Intent(cx, CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, FileUtil.getSaveFile(WXEnvironment.getApplication()).getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE, true);
                intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL, true);
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
                ((Activity) cx).startActivityForResult(intent, REQUEST_CODE_CAMERA);
            } else {
                // 手动识别
                Intent intent = new Intent(cx, CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, FileUtil.getSaveFile(WXEnvironment.getApplication()).getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
                ((Activity) cx).startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }
        }

    }
    /**
     * Activity的 Result回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Receives every activity result sent to this module and dispatches on requestCode. The
        // checks are separate ifs rather than else-ifs, but all the codes are distinct, so at most
        // one recognition runs per result.
        super.onActivityResult(requestCode, resultCode, data);
        Context mContext = mWXSDKInstance.getContext();


        // Computed once and captured by every listener below. The same path is then encoded into
        // imgbase64 by callBack when the recognition finishes.
        final String filepath = FileUtil.getSaveFile(mContext).getAbsolutePath();
        JSONObject params = null;
        // The returned intent may carry a "params" JSON string. Only a non-null, non-empty value
        // is parsed, so params stays null otherwise.
        if(data != null && data.getStringExtra("params") != null && !data.getStringExtra("params").isEmpty()){
             params = JSONObject.parseObject(data.getStringExtra("params")) ;
        }

        // A cancelled camera or picker replies 201 whatever the request code, and returns before
        // any dispatch. Result codes that are neither cancel nor OK fall through every branch and
        // produce no reply.
        if(resultCode == Activity.RESULT_CANCELED){
            callBack(201, "识别取消", null, "");
            return;
        }

        //类型
        if (requestCode == 201 && resultCode == -1) {
            // Codes 201 and 202 are the front and back image-pick codes. Here -1 is
            // Activity.RESULT_OK, and the picked content URI is turned into a file path by
            // getRealPathFromURI before recognition.
            final Uri imgPath = data.getData();
            recIDCard(IDCardParams.ID_CARD_SIDE_FRONT,getRealPathFromURI(imgPath));
        }
        if (requestCode == 202 && resultCode == -1) {
            final Uri imgPath = data.getData();
            recIDCard(IDCardParams.ID_CARD_SIDE_BACK,getRealPathFromURI(imgPath));
        }

        // The shared ID-card camera code. The side comes from the returned content type, and the
        // image comes from the saved file, not from the intent. An empty or unrecognised content
        // type gives no reply.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
            String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
            String filePath = FileUtil.getSaveFile(mContext).getAbsolutePath();
            if (!TextUtils.isEmpty(contentType)) {
                if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                    recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);

                } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                    recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);
                }
            }
        }
        // 识别成功回调，通用文字识别
        if (requestCode == REQUEST_CODE_GENERAL && resultCode == Activity.RESULT_OK) {
            // Request code 105 is reached only through CustomOrder with order 105, because Text
            // uses 106 and 107. Like most branches below, the listener passes the raw result
            // string to infoPopText, which decides between a parsed object and plain text.
            RecognizeService.recGeneral(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        // 识别成功回调，通用文字识别（高精度版）
        if (requestCode == REQUEST_CODE_ACCURATE && resultCode == Activity.RESULT_OK) {
            // Code 108 comes only from CustomOrder. It runs the high-accuracy recognition that
            // includes location information.
            RecognizeService.recAccurate(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        //文字识别（精简版）
        if (requestCode == REQUEST_CODE_GENERAL_BASIC && resultCode == Activity.RESULT_OK) {
            // Reached from Text when "exact" is false, or from CustomOrder with order 106.
            RecognizeService.recGeneralBasic(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        // 识别成功回调，通用文字识别（高精度版）
        if (requestCode == REQUEST_CODE_ACCURATE_BASIC && resultCode == Activity.RESULT_OK) {
            // Reached from Text when "exact" is true, or from CustomOrder with order 107.
            RecognizeService.recAccurateBasic(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        //通用文字识别（含位置信息版）
        if (requestCode == REQUEST_CODE_GENERAL_ENHANCED && resultCode == Activity.RESULT_OK) {
            // Code 109, reachable through CustomOrder. The listener reply has the same shape as
            // the other general-text branches.
            RecognizeService.recGeneralEnhanced(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        // 识别成功回调，通用文字识别（网络图片版）
        if (requestCode == REQUEST_CODE_GENERAL_WEBIMAGE && resultCode == Activity.RESULT_OK) {
            // Code 110, the web-image variant. It still reads the locally saved camera file.
            RecognizeService.recWebimage(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        // 识别成功回调，银行卡识别
        if (requestCode == REQUEST_CODE_BANKCARD && resultCode == Activity.RESULT_OK) {
            // Code 111. CustomOrder opens the camera in bankCard mode for it, so the capture frame
            // matches the card.
            RecognizeService.recBankCard(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        // 识别成功回调，行驶证识别
        if (requestCode == REQUEST_CODE_VEHICLE_LICENSE && resultCode == Activity.RESULT_OK) {
            // This is the only branch that passes params, the object parsed from the returned
            // intent. params may be null when the camera returned no "params" extra.
            RecognizeService.recVehicleLicense(mContext, filepath, new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    }, params);
        }
        // 识别成功回调，驾驶证识别
        if (requestCode == REQUEST_CODE_DRIVING_LICENSE && resultCode == Activity.RESULT_OK) {
            // Code 121. The camera was opened in general mode because CustomOrder maps only 111
            // and 125 to a special content type.
            RecognizeService.recDrivingLicense(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        // 识别成功回调，车牌识别
        if (requestCode == REQUEST_CODE_LICENSE_PLATE && resultCode == Activity.RESULT_OK) {
            // Code 122 for licence plates. It uses general camera mode, like all other codes
            // except 111 and 125.
            RecognizeService.recLicensePlate(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        // 识别成功回调，营业执照识别
        if (requestCode == REQUEST_CODE_BUSINESS_LICENSE && resultCode == Activity.RESULT_OK) {
            // Code 123. The result string goes through infoPopText, so a JSON reply becomes the
            // data field.
            RecognizeService.recBusinessLicense(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        // 识别成功回调，通用票据识别
        if (requestCode == REQUEST_CODE_RECEIPT && resultCode == Activity.RESULT_OK) {
            // Code 124 for general receipts.
            RecognizeService.recReceipt(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }

        // Taxi receipt recognition for code 133, started through CustomOrder.
        if (requestCode == REQUEST_CODE_TAXIRECEIPT && resultCode == Activity.RESULT_OK) {
            RecognizeService.recTaxireceipt(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }

        // VIN code recognition for code 134.
        if (requestCode == REQUEST_CODE_VINCODE && resultCode == Activity.RESULT_OK) {
            RecognizeService.recVincode(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }

        // Train ticket recognition for code 135.
        if (requestCode == REQUEST_CODE_TRAINTICKET && resultCode == Activity.RESULT_OK) {
            RecognizeService.recTrainticket(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }

        // 识别成功回调，护照识别
        if (requestCode == REQUEST_CODE_PASSPORT && resultCode == Activity.RESULT_OK) {
            // Code 125. CustomOrder opened the camera in passport mode for it.
            RecognizeService.recPassport(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        // 识别成功回调，二维码识别
        if (requestCode == REQUEST_CODE_QRCODE && resultCode == Activity.RESULT_OK) {
            // Code 127 for QR codes. The reply still includes the photo as Base64.
            RecognizeService.recQrcode(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }

        // 识别成功回调，彩票识别
        if (requestCode == REQUEST_CODE_LOTTERY && resultCode == Activity.RESULT_OK) {
            // Code 130 for lottery tickets.
            RecognizeService.recLottery(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        // 识别成功回调，增值发票文字识别
        if (requestCode == REQUEST_CODE_VATINVOICE && resultCode == Activity.RESULT_OK) {
            // Code 131 for VAT invoices.
            RecognizeService.recVatInvoice(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        // 识别成功回调，数字识别
        if (requestCode == REQUEST_CODE_NUMBERS && resultCode == Activity.RESULT_OK) {
            // Code 126 for digits only.
            RecognizeService.recNumbers(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        // 识别成功回调，手写体文字识别
        if (requestCode == REQUEST_CODE_HANDWRITING && resultCode == Activity.RESULT_OK) {
            // Code 129 for handwriting.
            RecognizeService.recHandwriting(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        // 识别成功回调，名片识别
        if (requestCode == REQUEST_CODE_BUSINESSCARD && resultCode == Activity.RESULT_OK) {
            // Code 128 for business cards.
            RecognizeService.recBusinessCard(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        // 识别成功回调，自定义模板识别
        if (requestCode == REQUEST_CODE_CUSTOM && resultCode == Activity.RESULT_OK) {
            // Code 132 for a custom template. Unlike code 120, no params are forwarded here.
            RecognizeService.recCustom(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        // 识别成功回调，行程单识别
        if (requestCode == REQUEST_CODE_TRIP_TICKET && resultCode == Activity.RESULT_OK) {
            // Code 136 for itinerary tickets.
            RecognizeService.recTripTicket(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        // 识别成功回调，车辆销售发票识别
        if (requestCode == REQUEST_CODE_CAR_SELL_INVOICE && resultCode == Activity.RESULT_OK) {
            // Code 137 for vehicle sales invoices.
            RecognizeService.recCarSellInvoice(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        // 识别成功回调，机动车行驶证识别
        if (requestCode == REQUEST_CODE_VIHICLE_SERTIFICATION && resultCode == Activity.RESULT_OK) {
            // Code 138 for motor vehicle certificates.
            RecognizeService.recVihicleCertification(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        // 识别成功回调，通用文档分类识别
        if (requestCode == REQUEST_CODE_EXAMPLE_DOC_REG && resultCode == Activity.RESULT_OK) {
            // Code 139 for document classification.
            RecognizeService.recExampleDoc(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        // 识别成功回调，手写文字识别
        if (requestCode == REQUEST_CODE_WRITTEN_TEXT && resultCode == Activity.RESULT_OK) {
            // Code 140 for handwritten text. It is separate from code 129 and calls a different
            // RecognizeService method.
            RecognizeService.recWrittenText(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        // Household register page recognition for code 141.
        if (requestCode == REQUEST_CODE_HUKOU_PAGE && resultCode == Activity.RESULT_OK) {
            RecognizeService.recHuKouPage(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        // Fixed-amount machine invoice recognition for code 142.
        if (requestCode == REQUEST_CODE_NORMAL_MACHINE_INVOICE && resultCode == Activity.RESULT_OK) {
            RecognizeService.recNormalMachineInvoice(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        // Weighbridge note recognition for code 143.
        if (requestCode == REQUEST_CODE_WEIGHT_NOTE && resultCode == Activity.RESULT_OK) {
            RecognizeService.recweightnote(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        // Medical expense detail recognition for code 144.
        if (requestCode == REQUEST_CODE_MEDICAL_DETAIL && resultCode == Activity.RESULT_OK) {
            RecognizeService.recmedicaldetail(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
        // Ride-hailing itinerary recognition for code 145, the last handled code. Any higher or
        // unmatched code falls through with no reply.
        if (requestCode == REQUEST_CODE_ONLINE_TAXI_ITINERARY && resultCode == Activity.RESULT_OK) {
            RecognizeService.reconlinetaxiitinerary(mContext, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result,filepath);
                        }
                    });
        }
    }

    /**
     * 提示框数据
     *
     * @param result 识别返回的数据
     * @param filepath 相片保存的路径
     */
    public void infoPopText(String result,String filepath) {
        // Both outcomes reply with code 200. If the result parses as JSON, for example {"a":1},
        // the reply is msg "识别完毕" with data {"a":1}. If parsing throws or yields null, the raw
        // result string becomes msg and data is an empty object. The photo is attached in both
        // cases.
        JSONObject resobj = null;
        try {
            resobj = JSONObject.parseObject(result);
        } catch (Exception ignored) {}
        if (resobj != null){
            callBack(200, "识别完毕", resobj,filepath);
        }else{
            callBack(200, result, new JSONObject(),filepath);
        }
    }

    /**
     * 未授予时申请指定的动态权限
     *
     * @param activity    当前页面
     * @param requestCode 请求码
     * @param permission  权限
     */
    public void requestPermissions(Activity activity, int requestCode,
                                   String permission) {
        // A null or empty permission name does nothing. Below Android 6.0 (API 23), permissions
        // are granted at install time, so no request is made. Any exception is only printed, and
        // the caller is never told.
        if (permission == null || permission.length() <= 0) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (activity.checkSelfPermission(permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat
                            .shouldShowRequestPermissionRationale(activity, permission);
                    // 申请 权限
                    activity.requestPermissions(new String[] {permission}, requestCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // [ocr组件]身份证正反面识别
    private void recIDCard(String idCardSide, String filePath) {
        // Builds the request from the saved file and the given side, with direction detection on
        // and image quality 20. The call is asynchronous, so the reply reaches mycallback later
        // through the listener below.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置识别的图片质量
        param.setImageQuality(20);

        // The SDK answers through this listener. Only one of onResult or onError produces the JSON
        // reply for this request.
        OCR.getInstance(mWXSDKInstance.getContext()).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // Each field is copied only when the SDK returned it, so keys the SDK did not
                // return are left out. For example, a back-side scan usually yields signDate,
                // expiryDate and issueAuthority but no name. A null result produces no reply at
                // all.
                if (result != null) {

                    JSONObject json = new JSONObject();

                    if(result.getIdNumber() != null){
                        json.put("idNumber", result.getIdNumber().getWords());// 身份证号码
                    }
                    if(result.getName() != null){
                        json.put("name", result.getName().getWords());// 姓名
                    }
                    if(result.getGender() != null){
                        json.put("gender", result.getGender().getWords());// 性别
                    }
                    if(result.getBirthday() != null){
                        json.put("birthday", result.getBirthday().getWords());// 出生日期
                    }
                    if(result.getEthnic() != null){
                        json.put("ethnic", result.getEthnic().getWords());// 民族
                    }
                    if(result.getAddress() != null){
                        json.put("address", result.getAddress().getWords());// 住址
                    }
                    if(result.getSignDate() != null){
                        json.put("signDate", result.getSignDate().getWords());// 签发日期
                    }
                    if(result.getExpiryDate() != null){
                        json.put("expiryDate", result.getExpiryDate().getWords());// 失效日期
                    }
                    if(result.getIssueAuthority() != null){
                        json.put("issueAuthority", result.getIssueAuthority().getWords());// 签发机关
                    }

                    callBack(200,"识别完毕",json,filePath);
                }
            }

            @Override
            public void onError(OCRError ocrError) {
                // Passes the SDK's own error code through as the reply code, so callers see codes
                // other than 200 and 201 here. The image is still attached.
                callBack(ocrError.getErrorCode(),ocrError.getMessage(),new JSONObject(),filePath);
            }
        });
    }

    /**
     * 结果返回给APP
     *
     * @param code    错误代码  200是成功  其它是错误信息
     * @param msg     错误原因
     * @param context 返回的数据
     * @param imgpath 相片地址
     */
    private void callBack(int code, String msg, JSONObject context, String imgpath) {
        // Every reply has the shape {code, msg, data?, imgbase64?}. data is left out when context
        // is null. imgbase64 is added only for a non-empty path, so CheckHasToken and cancel
        // replies, which pass "", skip reading the file.
        JSONObject resp = new JSONObject();
        resp.put("code", code);
        resp.put("msg", msg);
        if (context != null)
            resp.put("data", context);

        if(!imgpath.isEmpty()){
            // imageToBase64 returns null when the file cannot be read, so imgbase64 can be present
            // with a null value.
            String imgbase64 = imageToBase64(imgpath);
            resp.put("imgbase64", imgbase64);
        }

        // When no callback has been stored yet, the reply is built and then discarded.
        if (mycallback != null) {
            mycallback.invoke(resp);
        }
    }

    /**
     * Resolves a gallery URI to a file path through the MediaStore DATA column. If the query
     * returns no cursor, the cursor is empty, or the column is absent (index -1), it falls back to
     * the URI's own path. The cursor is closed before returning.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = mWXSDKInstance.getContext().getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String ret = cursor.moveToFirst() && index >= 0 ? cursor.getString(index) : contentUri.getPath();
            cursor.close();
            return ret;
        }
    }

    /**
     * Reads the whole file into one array sized by available(), then encodes it with NO_WRAP so
     * the result is a single line with no line breaks. An empty path or any read error gives null,
     * and the stream is closed in every case.
     */
    public String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(path);
            //创建一个字符流大小的数组。
            data = new byte[is.available()];
            //读入数组
            is.read(data);
            //不换行的 Base64 编码
            result = Base64.encodeToString(data,Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null !=is){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }



    //**************************************************************************************************************
    //********************************自动识别 工具区***************************************************** Start **
    //**************************************************************************************************************

    private void initModel() {
        // The flag makes repeated auto calls within one module skip re-initialising the native
        // helper. It is set right after init is called, so a failure reported later by the
        // callback is what clears it.
        if (isInitModel) {
            return;
        }

        CameraNativeHelper.init(mWXSDKInstance.getContext(), OCR.getInstance(mWXSDKInstance.getContext()).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        // Codes 10 and 11 clear the flag. Code 12 and all other codes leave it as
                        // set, so onActivityDestroy will still call release for them.
                        switch (errorCode) {
                            case 10:
                                // 加载so失败
                                isInitModel = false;
                                break;
                            case 11:
                                // 授权本地质量控制token获取失败，不可再使用
                                isInitModel = false;
                                break;
                            case 12:
                                // 本地质量控制初始化失败
                                break;
                            default:
                                String.valueOf(errorCode);
                        }
                    }
                });
        isInitModel = true;
    }

    @Override
    public void onActivityDestroy() {
        // The native helper is released only when initModel marked it initialised, so modules that
        // never used auto capture skip the release call.
        if (isInitModel) {
            CameraNativeHelper.release();
        }
        super.onActivityDestroy();
    }

    //**************************************************************************************************************
    //********************************自动识别 工具区**************************************************** End **
    //**************************************************************************************************************



}
