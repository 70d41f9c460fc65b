/*
 * Connects uni-app JavaScript calls to the Baidu OCR SDK on Android, covering ID cards, general
 * text and many document types. Each JS method stores its callback, then opens the SDK's
 * CameraActivity with a content type and a request code, and the camera writes the photo to the
 * file given by FileUtil.getSaveFile. onActivityResult uses the request code to choose ID-card
 * recognition or a RecognizeService call on that same file. Every outcome ends in callBack, which
 * sends a code, a message, the parsed data and a Base64 copy of the image to the stored callback.
 * orcInit fetches the access token, and initModel, orcRelease and onActivityDestroy manage the
 * local quality-control model, whose state is tracked in isInitModel.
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
import android.util.Log;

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
import com.baidu.ocr.ui.camera.CameraView;
import com.zalletec.plugin.util.FileUtil;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import uni.pp.ppplugin_baiduface.util.PPResultListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * One module instance holds state shared across calls: the callback waiting for a result and
 * whether the native quality-control model has been set up. Because recognition finishes in
 * onActivityResult and SDK listeners, that state links each JS call to its later reply.
 */
public class BaiDuOcrModule extends UniModule {


    String TAG = "FYOCRModule";
    public static int REQUEST_CODE  = 1000;


    /**
     * Every JS entry point that starts a capture overwrites this, so only the most recent caller
     * receives the result; starting a second capture before the first returns sends the first
     * result to the second caller. callBack checks it for null before invoking.
     */
    public UniJSCallback mycallback = null;


    private static PPResultListener resultListener;



    /**
     * Request codes passed to startActivityForResult and compared in onActivityResult. Codes 105
     * to 145 each select one RecognizeService call. CustomOrder takes its "order" value from JS
     * and uses it as the request code directly, so these numbers form part of the JS interface,
     * and changing one breaks callers that pass the old number.
     */
    private static final int REQUEST_CODE_GENERAL = 105
    ;
    private static final int REQUEST_CODE_GENERAL_BASIC = 106;
    private static final int REQUEST_CODE_ACCURATE_BASIC = 107;
    private static final int REQUEST_CODE_ACCURATE = 108;
    private static final int REQUEST_CODE_GENERAL_ENHANCED = 109;
    private static final int REQUEST_CODE_GENERAL_WEBIMAGE = 110;
    private static final int REQUEST_CODE_BANKCARD = 111;

    private static final int REQUEST_CODE_VEHICLE_LICENSE = 120;
    private static final int REQUEST_CODE_DRIVING_LICENSE = 121;
    private static final int REQUEST_CODE_LICENSE_PLATE = 122;
    private static final int REQUEST_CODE_BUSINESS_LICENSE = 123;
    private static final int REQUEST_CODE_RECEIPT = 124;
    private static final int REQUEST_CODE_PASSPORT = 125;
    private static final int REQUEST_CODE_NUMBERS = 126;
    private static final int REQUEST_CODE_QRCODE = 127;
    private static final int REQUEST_CODE_BUSINESSCARD = 128;
    private static final int REQUEST_CODE_HANDWRITING = 129;
    private static final int REQUEST_CODE_LOTTERY  = 130;
    private static final int REQUEST_CODE_VATINVOICE  = 131;
    private static final int REQUEST_CODE_CUSTOM  = 132;
    private static final int REQUEST_CODE_TAXIRECEIPT  = 133;
    private static final int REQUEST_CODE_VINCODE  = 134;


    private static final int REQUEST_CODE_TRAINTICKET  = 135;
    private static final int REQUEST_CODE_TRIP_TICKET  = 136;
    private static final int REQUEST_CODE_CAR_SELL_INVOICE  = 137;
    private static final int REQUEST_CODE_VIHICLE_SERTIFICATION  = 138;
    private static final int REQUEST_CODE_EXAMPLE_DOC_REG  = 139;
    private static final int REQUEST_CODE_WRITTEN_TEXT  = 140;
    private static final int REQUEST_CODE_HUKOU_PAGE  = 141;
    private static final int REQUEST_CODE_NORMAL_MACHINE_INVOICE  = 142;
    private static final int REQUEST_CODE_WEIGHT_NOTE  = 143;
    private static final int REQUEST_CODE_MEDICAL_DETAIL  = 144;
    private static final int REQUEST_CODE_ONLINE_TAXI_ITINERARY  = 145;




    /**
     * Codes for images picked from a gallery. onActivityResult turns the returned content URI into
     * a file path and runs front-side or back-side ID-card recognition on it.
     */
    private static final int REQUEST_CODE_PICK_IMAGE_FRONT = 201;
    private static final int REQUEST_CODE_PICK_IMAGE_BACK = 202;



    /**
     * Request code for ID-card capture from IDFront and IDBack. The returned content type, not the
     * code, decides which side is recognized.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    /**
     * Set to true as soon as CameraNativeHelper.init is requested, and reset to false only by
     * orcRelease or by the three known native error codes. It keeps repeated auto captures from
     * initializing the model twice and tells onActivityDestroy whether a release is needed.
     */
    private boolean isInitModel =false;

    /**
     * Starts capture of the front of an ID card. With "auto" true, the camera gets the native
     * quality-control flags and the model is initialized first; otherwise a plain capture is
     * opened. In both cases the result comes back through onActivityResult with
     * REQUEST_CODE_CAMERA. Nothing happens, and no callback is called, when the context isn't an
     * Activity.
     */
    @UniJSMethod(uiThread = true)
    public void IDFront(JSONObject option, UniJSCallback callback) {

        mycallback = callback;

        // fastjson's getBooleanValue returns false when "auto" is absent, so omitting the key
        // gives a plain capture.
        Boolean autoModel = option.getBooleanValue("auto");

        if (mWXSDKInstance.getContext() instanceof Activity){
            Context context = mWXSDKInstance.getContext();
            if (autoModel) {
                // Called before the camera starts because the manual flag below hands model setup
                // to this module. initModel returns at once if the flag is already set, so
                // repeated captures reuse the model.
                initModel(callback);
                Intent intent = new Intent(context, CameraActivity.class);
                // The camera saves its photo here. onActivityResult later calls
                // FileUtil.getSaveFile again and reads from that result, so the two calls must
                // give the same file.
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        FileUtil.getSaveFile(context).getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                        true);
                // KEY_NATIVE_MANUAL设置了之后CameraActivity中不再自动初始化和释放模型


                intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL,
                        true);
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
                ((Activity)context).startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }else {
                Intent intent = new Intent(context, CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        FileUtil.getSaveFile(context).getAbsolutePath());

                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
                ((Activity)context).startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }
        }
    }
    /**
     * Same flow as IDFront, but with the back-side content type. The output path comes from
     * mUniSDKInstance's context rather than mWXSDKInstance's, and it must match the path
     * onActivityResult builds.
     */
    @UniJSMethod(uiThread = true)
    public void IDBack(JSONObject option, UniJSCallback callback) {
        mycallback = callback;

        Boolean  autoModel = option.getBooleanValue("auto");

        if (mWXSDKInstance.getContext() instanceof Activity){
            Context context = mWXSDKInstance.getContext();
            if (autoModel) {
                initModel(callback);
                Intent intent = new Intent(context, CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        FileUtil.getSaveFile(mUniSDKInstance.getContext()).getAbsolutePath());

                intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                        true);
                // KEY_NATIVE_MANUAL设置了之后CameraActivity中不再自动初始化和释放模型

                intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL,
                        true);

                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
                ((Activity)context).startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }else {
                Intent intent = new Intent(context, CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        FileUtil.getSaveFile(mUniSDKInstance.getContext()).getAbsolutePath());

                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
                ((Activity)context).startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }
        }
    }

    /**
     * Captures general text. The "exact" option only changes the request code: true gives
     * REQUEST_CODE_ACCURATE_BASIC (107), so onActivityResult calls recAccurateBasic; false or
     * missing gives REQUEST_CODE_GENERAL_BASIC (106) and recGeneralBasic. The camera content type
     * is general either way.
     */
    @UniJSMethod(uiThread = true)
    public void Text(JSONObject option, UniJSCallback callback) {
        mycallback = callback;
        Boolean  exact = option.getBooleanValue("exact");
        if (mWXSDKInstance.getContext() instanceof Activity){
            Context context = mWXSDKInstance.getContext();
            if (exact){
                Intent intent = new Intent(context, CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        FileUtil.getSaveFile(mUniSDKInstance.getContext()).getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                        CameraActivity.CONTENT_TYPE_GENERAL);
                ((Activity)context).startActivityForResult(intent, REQUEST_CODE_ACCURATE_BASIC);
            }else{
                Intent intent = new Intent(context, CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        FileUtil.getSaveFile(mUniSDKInstance.getContext()).getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                        CameraActivity.CONTENT_TYPE_GENERAL);
                ((Activity)context).startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC);
            }
        }
    }

    /**
     * Lets JS choose the recognition type by number. The "order" value becomes the request code,
     * so, for example, order 122 opens a general capture and routes the photo to recLicensePlate.
     * A value that matches no branch in onActivityResult gets no reply unless the user cancels.
     */
    @UniJSMethod(uiThread = true)
    public void CustomOrder(JSONObject option, UniJSCallback callback) {
        mycallback = callback;

        // getIntValue gives 0 when "order" is missing. Code 0 matches no recognition branch.
        int code = option.getIntValue("order");

        if (mWXSDKInstance.getContext() instanceof Activity){
            Context context = mWXSDKInstance.getContext();
            Intent intent = new Intent(context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(mUniSDKInstance.getContext()).getAbsolutePath());
            // Only bank card (111) and passport (125) get their own camera framing; every other
            // order, including unknown numbers, uses the general content type.
            if(code == REQUEST_CODE_BANKCARD){
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                        CameraActivity.CONTENT_TYPE_BANK_CARD);
            }else if (code == REQUEST_CODE_PASSPORT){
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                        CameraActivity.CONTENT_TYPE_PASSPORT);
            }else{
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                        CameraActivity.CONTENT_TYPE_GENERAL);
            }
            // The nested "params" object is serialized to a string extra. onActivityResult reads a
            // "params" extra from the result Intent and passes it on only in the vehicle-license
            // branch.
            if(option.containsKey("params")){
                intent.putExtra("params",
                        option.getJSONObject("params").toJSONString());
            }
            ((Activity)context).startActivityForResult(intent, code);
        }
    }



    /**
     * Asks the SDK for an access token through the license bundled with the app, then reports the
     * outcome through the given callback. It doesn't touch mycallback, so it can run alongside a
     * pending capture.
     */
    @UniJSMethod(uiThread = true)
    public void orcInit(UniJSCallback callback) {

        // 通过licence方式获取token
        OCR.getInstance(mUniSDKInstance.getContext()).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                String token = accessToken.getAccessToken();

                JSONObject msg = new JSONObject();
                msg.put("code",200);
                msg.put("msg","licence方式获取token成功");
                msg.put("token",token);
                // invokeAndKeepAlive leaves the JS callback registered after this success message,
                // while the failure path below uses invoke.
                callback.invokeAndKeepAlive(msg);

            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();

                JSONObject msg = new JSONObject();
                msg.put("code",201);
                msg.put("msg","licence方式获取token失败");
                msg.put("sdkMsg",error.getMessage());
                msg.put("sdkCode",error.getErrorCode());

                // The error's message and numeric code go back as sdkMsg and sdkCode next to the
                // module's own code 201.
                callback.invoke(msg);
                Log.i("FYORC","onError: " + "licence方式获取token失败"+error.getMessage());
            }

        },mUniSDKInstance.getContext());

    }


    /**
     * Starts the native quality-control model with the OCR instance's license. The SDK reports
     * failure later through the callback, so an error can arrive after the camera has already
     * opened.
     */
    private void initModel(UniJSCallback callback) {
        // Guard for repeated auto captures. The flag is cleared only by orcRelease or by a known
        // init error, so a later call can try again after either of those.
        if(isInitModel){
            return;
        }
        CameraNativeHelper.init(mWXSDKInstance.getContext(), OCR.getInstance(mWXSDKInstance.getContext()).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
                        // The three named CameraView codes clear the flag so the next auto capture
                        // retries initialization. Any other code is passed through as its number,
                        // and the flag stays as it was.
                        switch (errorCode) {
                            case CameraView.NATIVE_SOLOAD_FAIL:
                                isInitModel = false;
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case CameraView.NATIVE_AUTH_FAIL:
                                isInitModel = false;
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case CameraView.NATIVE_INIT_FAIL:
                                isInitModel = false;
                                msg = "本地质量控制";
                                break;
                            default:
                                msg = String.valueOf(errorCode);
                        }

                        // Sent with code 202, separate from the capture result. The callback
                        // passed in by IDFront or IDBack may therefore be called for this error as
                        // well as for the recognition result.
                        JSONObject data = new JSONObject();
                        data.put("code",202);
                        data.put("msg","本地质量控制初始化错误");
                        data.put("sdkMsg",msg);
                        data.put("sdkCode",errorCode);

                        callback.invoke(data);
                        Log.i("FYORC","onError: " + "本地质量控制初始化错误，错误原因"+msg);
                    }
                });
        // Set right after requesting init rather than in a success callback. The model counts as
        // initialized unless the error handler above clears the flag.
        isInitModel = true;
    }


    /**
     * Releases the native model and clears the flag, so the next auto capture through IDFront or
     * IDBack initializes it again.
     */
    @UniJSMethod(uiThread = true)
    public void orcRelease() {
        // 释放本地质量控制模型
        CameraNativeHelper.release();
        isInitModel = false;
    }


    /**
     * Asks for the camera permission with request code 99 when the context is an Activity. No
     * result goes back through the callback; the grant or denial is delivered to the host
     * Activity.
     */
    @UniJSMethod(uiThread = true)
    public void ckcamera(JSONObject option, UniJSCallback callback) {
        if (mWXSDKInstance.getContext() instanceof Activity){
            int PERMISSION_REQUESTCODE = 99;
            requestPermissions((Activity)mWXSDKInstance.getContext(),PERMISSION_REQUESTCODE,Manifest.permission.CAMERA);
        }
    }


    /**
     * Central dispatcher for every capture started here. It first handles cancellation, then
     * checks each request code in turn; since all codes differ, at most one branch runs. Result
     * codes other than cancel and RESULT_OK match no branch and produce no reply.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Context context = mUniSDKInstance.getContext();
        JSONObject params = null;

        // Parsed before the cancel check so it is ready for any branch. It stays null when the
        // extra is missing or empty, and only the vehicle-license call uses it.
        if(data!=null && data.getStringExtra("params")!=null && data.getStringExtra("params").isEmpty() == false) {
            String paramstr = data.getStringExtra("params");
            params = JSONObject.parseObject(paramstr);
        }
        // Code 0 is Activity.RESULT_CANCELED. The reply carries code 201 and an empty path, so no
        // image is attached, and the early return skips every recognition branch.
        if (resultCode == 0 ){
            callBack(201,"识别取消",null,"");
            return;
        }
        // The gallery URI is resolved to a file system path, because recIDCard needs a File.
        if (requestCode == REQUEST_CODE_PICK_IMAGE_FRONT && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String filePath = getRealPathFromURI(uri);
            recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
        }

        if (requestCode == REQUEST_CODE_PICK_IMAGE_BACK && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String filePath = getRealPathFromURI(uri);
            recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);
        }
        // Side selection depends on the content type that CameraActivity returns. If that extra is
        // empty or names another type, no recognition runs and no reply is sent.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
            String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
            // Rebuilt from FileUtil.getSaveFile instead of taken from the Intent. It therefore
            // points at the photo only if that call gives the same path that was passed as
            // KEY_OUTPUT_FILE_PATH.
            String filePath = FileUtil.getSaveFile(context).getAbsolutePath();
            if (!TextUtils.isEmpty(contentType)) {
                if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                    recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);

                } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                    recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);

                }
            }
        }
        // Every branch from here on follows one pattern: rebuild the capture path, call one
        // RecognizeService method on that file, and send the returned string through infoPopText
        // together with the same path, so the image is attached.
        if (requestCode == REQUEST_CODE_GENERAL && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();
            RecognizeService.recGeneral(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode == REQUEST_CODE_ACCURATE && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();
            RecognizeService.recAccurate(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode == REQUEST_CODE_GENERAL_BASIC && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();
            RecognizeService.recGeneralBasic(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode == REQUEST_CODE_ACCURATE_BASIC && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();
            RecognizeService.recAccurateBasic(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode == REQUEST_CODE_GENERAL_ENHANCED && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();
            RecognizeService.recGeneralEnhanced(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode == REQUEST_CODE_GENERAL_WEBIMAGE && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();
            RecognizeService.recWebimage(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode == REQUEST_CODE_BANKCARD && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();
            RecognizeService.recBankCard(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });
        }
        // The only call that receives the JSON params extracted above. It gets null when no
        // "params" extra came back.
        if (requestCode == REQUEST_CODE_VEHICLE_LICENSE && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();
            RecognizeService.recVehicleLicense(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    },params);
        }
        if (requestCode == REQUEST_CODE_DRIVING_LICENSE && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();
            RecognizeService.recDrivingLicense(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode == REQUEST_CODE_LICENSE_PLATE && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();
            RecognizeService.recLicensePlate(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode == REQUEST_CODE_BUSINESS_LICENSE && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();
            RecognizeService.recBusinessLicense(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode == REQUEST_CODE_RECEIPT && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();
            RecognizeService.recReceipt(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode == REQUEST_CODE_PASSPORT && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();
            RecognizeService.recPassport(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode == REQUEST_CODE_QRCODE && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();
            RecognizeService.recQrcode(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode == REQUEST_CODE_LOTTERY && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();
            RecognizeService.recLottery(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode == REQUEST_CODE_VATINVOICE && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();
            RecognizeService.recVatInvoice(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode == REQUEST_CODE_NUMBERS && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();
            RecognizeService.recNumbers(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode == REQUEST_CODE_HANDWRITING && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();
            RecognizeService.recHandwriting(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode == REQUEST_CODE_BUSINESSCARD && resultCode == Activity.RESULT_OK) {


            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();
            RecognizeService.recBusinessCard(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode == REQUEST_CODE_CUSTOM && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();
            RecognizeService.recCustom(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode == REQUEST_CODE_TAXIRECEIPT && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();
            RecognizeService.recTaxireceipt(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode == REQUEST_CODE_VINCODE && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();
            RecognizeService.recVincode(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode == REQUEST_CODE_TRAINTICKET && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();
            RecognizeService.recTrainticket(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode == REQUEST_CODE_TRIP_TICKET && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();
            RecognizeService.recTripTicket(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode == REQUEST_CODE_CAR_SELL_INVOICE && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();
            RecognizeService.recCarSellInvoice(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode == REQUEST_CODE_VIHICLE_SERTIFICATION && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();
            RecognizeService.recVihicleCertification(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode == REQUEST_CODE_EXAMPLE_DOC_REG && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();
            RecognizeService.recExampleDoc(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode == REQUEST_CODE_WRITTEN_TEXT && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();
            RecognizeService.recWrittenText(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });
        }
        if (requestCode == REQUEST_CODE_HUKOU_PAGE && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();

            RecognizeService.recHuKouPage(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });

        }
        if (requestCode == REQUEST_CODE_NORMAL_MACHINE_INVOICE && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();

            RecognizeService.recNormalMachineInvoice(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });

        }
        if (requestCode == REQUEST_CODE_WEIGHT_NOTE && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();

            RecognizeService.recweightnote(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });

        }
        if (requestCode == REQUEST_CODE_MEDICAL_DETAIL && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();

            RecognizeService.recmedicaldetail(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });

        }
        if (requestCode == REQUEST_CODE_ONLINE_TAXI_ITINERARY && resultCode == Activity.RESULT_OK) {
            final String filepath = FileUtil.getSaveFile(context).getAbsolutePath();

            RecognizeService.reconlinetaxiitinerary(context, filepath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            infoPopText(result,filepath);
                        }
                    });

        }


    }

    /**
     * Builds the single reply format. For example, callBack(200, msg, info, "/x.jpg") sends
     * {code:200, msg, data:info, imgbase64:<Base64 of /x.jpg>}. Passing null data omits "data",
     * and an empty path omits "imgbase64".
     */
    private void callBack(int code, String msg, JSONObject data,String filePath){
        JSONObject finalBack = new JSONObject();
        finalBack.put("code",code);
        finalBack.put("msg",msg);
        if (data != null){
            finalBack.put("data",data);
        }
        // Callers pass "" to skip the image. The value is dereferenced here, so it must not be
        // null.
        if (!filePath.isEmpty())
            finalBack.put("imgbase64",imageToBase64(filePath));
        // Sends through invoke on the most recently stored callback. If no capture has been
        // started, nothing is sent.
        if (mycallback != null)
            mycallback.invoke(finalBack);
    }

    /**
     * Turns a RecognizeService result string into a reply. When it parses as a JSON object, the
     * object becomes "data" and the message is fixed. Otherwise the raw string becomes "msg" with
     * an empty data object. The code is 200 in both cases.
     */
    public void infoPopText(String result,String filePath) {

        JSONObject info = null;

        // Parse failures are swallowed on purpose, so that a plain-text or error string from the
        // service still reaches JS through the else branch below.
        try {
            info = JSONObject.parseObject(result);
        } catch (Exception exception) { }

        if(info != null){
            callBack(200,"识别完毕",info,filePath);
        }else {
            JSONObject msg = new JSONObject();
            callBack(200,result,msg,filePath);
        }
    }

    /**
     * Recognizes one side of an ID card from a file, with direction detection and the SDK's
     * compression quality set to 20 on a 0–100 scale. It replies through callBack with the image
     * attached on both success and error.
     */
    private void recIDCard(String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像参数压缩质量0-100, 越大图像质量越好但是请求时间越长。 不设置则默认值为20
        param.setImageQuality(20);

        // The SDK calls this listener asynchronously, so the reply reaches JS after
        // onActivityResult has returned.
        OCR.getInstance(mWXSDKInstance.getContext()).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // A null result sends no reply at all. Each of the nine fields is added only when
                // the SDK returned it, so the keys present vary by side: front-side fields such as
                // name and address, or back-side fields such as the issuing authority.
                if (result != null) {
                    JSONObject msg = new JSONObject();
                    if(result.getIdNumber() != null){
                        msg.put("idNumber",result.getIdNumber().getWords());
                    }
                    if(result.getName()!= null){
                        msg.put("name",result.getName().getWords());
                    }
                    if(result.getGender()!= null){
                        msg.put("gender",result.getGender().getWords());
                    }
                    if(result.getBirthday()!= null){
                        msg.put("birthday",result.getBirthday().getWords());
                    }
                    if(result.getEthnic()!= null){
                        msg.put("ethnic",result.getEthnic().getWords());
                    }
                    if(result.getAddress()!= null){
                        msg.put("address",result.getAddress().getWords());
                    }
                    if(result.getSignDate()!= null){
                        msg.put("signDate",result.getSignDate().getWords());
                    }
                    if(result.getExpiryDate()!= null){
                        msg.put("expiryDate",result.getExpiryDate().getWords());
                    }
                    if(result.getIssueAuthority()!= null){
                        msg.put("issueAuthority",result.getIssueAuthority().getWords());
                    }
                    callBack(200,"识别完毕",msg,filePath);
                }
            }
            // The SDK's own error code replaces the module codes used elsewhere as "code", so JS
            // has to treat any value other than 200 as an error.
            @Override
            public void onError(OCRError error) {
                JSONObject msg = new JSONObject();
                callBack(error.getErrorCode(),error.getMessage(),msg,filePath);
            }
        });

    }

    /**
     * Turns a content URI into a file path through the MediaStore DATA column. It falls back to
     * the URI's own path when the query gives no cursor, the column is missing, or the cursor is
     * empty.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = mWXSDKInstance.getContext().getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            // idx is -1 when the provider has no DATA column, so both conditions are needed before
            // reading. The cursor is closed on every path that opens it.
            String path = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : contentUri.getPath();
            cursor.close();
            return path;
        }
    }

    /**
     * 读取图片文件并转为Base64字符串
     * @param imagePath 图片路径
     * @return Base64字符串，路径为空或读取失败时返回null
     */
    public String imageToBase64(String imagePath) {
        if(TextUtils.isEmpty(imagePath)){
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        // The buffer size comes from available(), which for a local file is the number of bytes
        // left, and the file is read in one call. NO_WRAP avoids line breaks, so a 30,000-byte
        // image becomes 40,000 characters on one line. Any exception leaves result null.
        try{
            is = new FileInputStream(imagePath);
            //创建一个字符流大小的数组。
            data = new byte[is.available()];
            //读入数组
            is.read(data);
            //以不换行的方式进行Base64编码
            result = Base64.encodeToString(data,Base64.NO_WRAP);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Closed in finally so that the file handle is released even when reading or encoding
            // fails.
            if(null !=is){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return result;
    }


    /**
     * Releases the native model only when this module thinks it is loaded, so that destroying an
     * activity that never used auto capture doesn't call release.
     */
    @Override
    public void onActivityDestroy() {
        if (isInitModel) {
            // 释放本地质量控制模型
            CameraNativeHelper.release();
        }
        super.onActivityDestroy();
    }



    /**
     * Requests one runtime permission. A null or empty name is ignored. Before API 23 nothing is
     * requested, because permissions are granted at install time then. Exceptions are printed and
     * not thrown.
     */
    public void requestPermissions(Activity context, int Code, String permission) {
        if (permission == null || permission.length() <= 0) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                // Asks only when the permission isn't already granted, so calling ckcamera again
                // after a grant does nothing.
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    // Both outcomes of the rationale check make the same request, so whether a
                    // rationale is due doesn't change what happens.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
                        context.requestPermissions(new String[]{permission}, Code);
                    } else {
                        context.requestPermissions(new String[]{permission}, Code);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
