/*
 * Lets a Weex page open the face SDK's liveness or detection screen and get the outcome back
 * through a JS callback. `faceliveness` and `recycler` each store the callback and call
 * `setOptions`. That method initializes the SDK once, rebuilds the shared static action list, and
 * sets static colors and config flags. `startItemActivity` then applies the fixed thresholds in
 * `setFaceConfig`, asks for the camera permission group, and hands the activity to `PPUtil`. When
 * `PPUtil.setPPResult` is later called, its model is turned into JSON for `mycallback`. Settings
 * persist in static fields across calls, and `destroy` releases the SDK.
 */
package uni.pp.ppplugin_baiduface;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.idl.face.example.ExampleApplication;
import com.baidu.idl.face.example.FaceDetectExpActivity;
import com.baidu.idl.face.example.FaceLivenessExpActivity;
import com.baidu.idl.face.example.widget.DefaultDialog;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.ui.FaceDetectActivity;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.baidu.idl.face.platform.ui.widget.FaceDetectRoundView;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.List;

import uni.pp.ppplugin_baiduface.util.PPResultListener;
import uni.pp.ppplugin_baiduface.util.PPResultModel;
import uni.pp.ppplugin_baiduface.util.PPUtil;
import uni.pp.ppplugin_baiduface.util.PermissionUtils;

/**
 * Weex module tied to its page instance; `destroy` runs when that instance goes away.
 */
public class PPBaiduFCModule extends WXSDKEngine.DestroyableModule {
    /**
     * Callback of the latest launch; each new call replaces it, so results and denials go to the
     * most recent caller.
     */
    public JSCallback mycallback;
    /**
     * Per module instance, keeps the SDK from being initialized again on later launches.
     */
    private boolean isInit = false;

    /**
     * Opens the liveness screen only when the page context is an Activity; otherwise nothing opens
     * and the callback is never invoked.
     */
    @JSMethod(uiThread = true)
    public void faceliveness(JSONObject options, JSCallback callback) {
        this.mycallback = callback;
        setOptions(options);
        if (mWXSDKInstance.getContext() instanceof Activity) {
            startItemActivity(mWXSDKInstance.getContext(), FaceLivenessExpActivity.class);
        }
    }

    /**
     * Same flow as `faceliveness`, but opens the detect screen.
     */
    @JSMethod(uiThread = true)
    public void recycler(JSONObject options, JSCallback callback) {
        this.mycallback = callback;
        setOptions(options);
        if (mWXSDKInstance.getContext() instanceof Activity) {
            startItemActivity(mWXSDKInstance.getContext(), FaceDetectExpActivity.class);

        }
    }

    /**
     * Expects the keys `licenseName`, `licenseSuffix`, `licenseId` and `liveActionArray`. The
     * remaining keys are optional and, when absent, leave earlier settings untouched.
     */
    private void setOptions(JSONObject options) {
        String licenseName = options.getString("licenseName");
        String licenseSuffix = options.getString("licenseSuffix");
        String licenseId = options.getString("licenseId");
        JSONArray liveActionArray = options.getJSONArray("liveActionArray");

        // The license file name is joined with a dot, e.g. name "a" and suffix "b" give "a.b".
        // Only the first call's license values are ever used.
        if (!isInit) {
            FaceSDKManager.getInstance().initialize(mWXSDKInstance.getContext(), licenseId, licenseName + "." + licenseSuffix);
        }
        isInit = true;
        // Cleared first so actions from an earlier launch don't pile up. Matching names are
        // appended in array order, duplicates are kept, and unknown names are skipped.
        ExampleApplication.livenessList.clear();
        // The double cast treats the fastjson array as strings. A non-string element would throw
        // `ClassCastException` here.
        for (String item : (Iterable<String>) (Iterable) liveActionArray) {
            switch (item) {
                case "HeadUp":
                    ExampleApplication.livenessList.add(LivenessTypeEnum.HeadUp);
                    break;
                case "HeadDown":
                    ExampleApplication.livenessList.add(LivenessTypeEnum.HeadDown);
                    break;
                case "HeadLeft":
                    ExampleApplication.livenessList.add(LivenessTypeEnum.HeadLeft);
                    break;
                case "HeadRight":
                    ExampleApplication.livenessList.add(LivenessTypeEnum.HeadRight);
                    break;
                case "HeadLeftOrRight":
                    ExampleApplication.livenessList.add(LivenessTypeEnum.HeadLeftOrRight);
                    break;
                case "Eye":
                    ExampleApplication.livenessList.add(LivenessTypeEnum.Eye);
                    break;
                case "Mouth":
                    ExampleApplication.livenessList.add(LivenessTypeEnum.Mouth);
                    break;
            }
        }
        // `Color.parseColor` takes forms such as "#RRGGBB" and throws `IllegalArgumentException`
        // on bad input. The result goes into static fields, so it affects every later screen.
        if (options.containsKey("bgColor")) {
            FaceDetectRoundView.COLOR_BG = Color.parseColor(options.getString("bgColor"));
        }
        // One text color drives both the round view's ring and the tip text of both activities.
        if (options.containsKey("textColor")) {
            FaceDetectRoundView.COLOR_ROUND = Color.parseColor(options.getString("textColor"));
            FaceDetectActivity.COLOR_TIP = Color.parseColor(options.getString("textColor"));
            FaceLivenessActivity.COLOR_TIP = Color.parseColor(options.getString("textColor"));

        }
        // Each flag is a read-modify-write on the shared `FaceConfig`. `getBooleanValue` yields
        // false for a null value.
        if (options.containsKey("isSound")) {
            boolean isSound = options.getBooleanValue("isSound");
            FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
            config.setSound(isSound);
            FaceSDKManager.getInstance().setFaceConfig(config);
        }
        if (options.containsKey("AutoClip")) {
            boolean autoClip = options.getBooleanValue("AutoClip");
            FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
            config.setAutoClipFaceImg(autoClip);
            FaceSDKManager.getInstance().setFaceConfig(config);
        }
        // The camera choice is also mirrored into `PPUtil` for code that reads it from there.
        if (options.containsKey("isBackCamera")) {
            boolean isBackCamera = options.getBooleanValue("isBackCamera");
            FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
            config.setBackCamera(isBackCamera);
            FaceSDKManager.getInstance().setFaceConfig(config);

            PPUtil.setIsBack(isBackCamera);
        }
        // Decides whether the success result carries `originalPic`.
        if (options.containsKey("hasPic")) {
            boolean hasPic = options.getBooleanValue("hasPic");
            PPUtil.setHasPic(hasPic);
        }
    }

    /**
     * Requests `CAMERA` with request code 99. Nothing is reported back to JS from this method.
     */
    @JSMethod(uiThread = true)
    public void ckcamera(JSONObject options, JSCallback callback) {
        if (mWXSDKInstance.getContext() instanceof Activity) {
            Activity activity = (Activity) mWXSDKInstance.getContext();
            requestPermissions(activity, 99, Manifest.permission.CAMERA);
        }
    }

    /**
     * Must run after `setOptions`, since it copies the action list that method builds. The
     * thresholds below are fixed and ignore the options.
     */
    private void setFaceConfig() {
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        config.setLivenessTypeList(ExampleApplication.livenessList);
        config.setLivenessRandom(ExampleApplication.isLivenessRandom);
        config.setBlurnessValue(0.5F);
        config.setBrightnessValue(40.0F);
        config.setCropFaceValue(400);

        config.setHeadPitchValue(10);
        config.setHeadRollValue(10);
        config.setHeadYawValue(10);

        config.setMinFaceSize(200);
        config.setNotFaceValue(0.6F);
        config.setOcclusionValue(0.5F);
        config.setCheckFaceQuality(true);
        config.setFaceDecodeNumberOfThreads(2);
        FaceSDKManager.getInstance().setFaceConfig(config);
    }

    /**
     * Camera access is requested as a permission group before anything opens. The result is
     * delivered only through `mycallback`.
     */
    private void startItemActivity(final Context context, final Class c) {
        setFaceConfig();
        PermissionUtils
                .permission("android.permission-group.CAMERA")
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        PPUtil ppUtil = new PPUtil();
                        // Starts the chosen activity and parks the listener in `PPUtil`'s static
                        // slot until `setPPResult` fires.
                        ppUtil.openBaiduFace(context, new Intent(context, c), new PPResultListener() {

                            @Override
                            public void onCallBack(PPResultModel ppResultModel) {
                                // Success JSON uses the keys `FaceStatusEnum`, `message` and
                                // `base64ImageMap`. `originalPic` is added only when `hasPic` was
                                // set.
                                JSONObject json = new JSONObject();
                                json.put("FaceStatusEnum", ppResultModel.status);
                                json.put("message", ppResultModel.message);
                                json.put("base64ImageMap", ppResultModel.base64ImageMap);
                                if (PPUtil.getHasPic()) {
                                    json.put("originalPic", PPUtil.getOriginalPic());
                                }
                                mycallback.invoke(json);
                            }
                        });
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // The denial JSON uses the key `base64Image` with an empty string, not
                        // `base64ImageMap`.
                        JSONObject json = new JSONObject();
                        json.put("FaceStatusEnum", FaceStatusEnum.Error_Permissions);
                        json.put("message", "照相机权限获取失败");
                        json.put("base64Image", "");
                        // The callback is invoked right away; it does not wait for the user to act
                        // on the dialog.
                        showOpenSetting();
                        mycallback.invoke(json);
                    }
                }).theme(new PermissionUtils.ThemeCallback() {
            @Override
            public void onActivityCreate(Activity activity) {

            }
        }).request();
    }

    /**
     * Shown only for an Activity context. Its single button opens this app's details page in
     * system settings, then closes the dialog.
     */
    private void showOpenSetting() {
        if (mWXSDKInstance.getContext() instanceof Activity) {
            Context context = mWXSDKInstance.getContext();
            DefaultDialog createDialog = new DefaultDialog.Builder(context)
                    .setTitle("权限申请")
                    .setMessage("为了保证本功能的正常使用，需要您授权相机权限！")
                    .setNegativeButton(
                            "去设置",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent = new Intent();
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                                    intent.setData(uri);
                                    context.startActivity(intent);
                                    dialogInterface.cancel();
                                }
                            }).create();
            createDialog.show();
        }
    }

    /**
     * Acts only on API 23 or later and only if the permission is not yet granted. A null or empty
     * permission does nothing.
     */
    public void requestPermissions(final Activity activity, final int requestCode, final String permission) {
        if (permission != null && permission.length() > 0) {
            try {
                if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    // The rationale result is not used, so the system request is made either way.
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                    activity.requestPermissions(new String[]{permission}, requestCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases the SDK when the Weex instance is destroyed.
     */
    @Override
    public void destroy() {
        FaceSDKManager.getInstance().release();
    }
}
