package uni.pp.ppplugin_baiduface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.idl.face.example.ExampleApplication;
import com.baidu.idl.face.example.FaceDetectExpActivity;
import com.baidu.idl.face.example.FaceLivenessExpActivity;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.baidu.idl.face.platform.ui.widget.FaceDetectRoundView;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import host.JsCalls;
import uni.pp.ppplugin_baiduface.util.PPUtil;
import uni.pp.ppplugin_baiduface.util.PermissionUtils;

@RunWith(RobolectricTestRunner.class)
public class FaceModuleTest {
    private static final String OPTIONS = "{\"licenseId\":\"demo-face-android\",\"licenseName\":\"idl-license\",\"licenseSuffix\":\"face-android\","
            + "\"liveActionArray\":[\"Eye\",\"HeadLeftOrRight\",\"Mouth\"],\"bgColor\":\"#000000\",\"textColor\":\"#FF0000\","
            + "\"isSound\":false,\"isBackCamera\":true,\"hasPic\":true}";
    private Activity page;
    private PPBaiduFCModule face;
    private final JsCalls js = new JsCalls();

    @Before
    public void setUp() throws Exception {
        page = Robolectric.buildActivity(Activity.class).setup().get();
        face = (PPBaiduFCModule) WXSDKEngine.createModule("PP-BaiduFace", new WXSDKInstance(page));
    }

    private void assertLicenceRefused() {
        assertEquals("Error_LicenseNotSuccess", js.last().getString("FaceStatusEnum"));
        assertTrue(js.last().getString("message").contains("demo-face-android"));
        assertEquals(new JSONObject(), js.last().getJSONObject("base64ImageMap"));
    }

    @Test
    public void runsLivenessWithTheOptionsGiven() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        face.faceliveness(JSON.parseObject(OPTIONS), js);

        assertEquals(Arrays.asList(LivenessTypeEnum.Eye, LivenessTypeEnum.HeadLeftOrRight, LivenessTypeEnum.Mouth), ExampleApplication.livenessList);
        assertEquals(Color.BLACK, FaceDetectRoundView.COLOR_BG);
        assertEquals(Color.RED, FaceLivenessActivity.COLOR_TIP);
        assertTrue(PPUtil.getIsBack());
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(FaceLivenessExpActivity.class.getName(), started.getComponent().getClassName());
        Activity liveness = Robolectric.buildActivity(FaceLivenessExpActivity.class, started).setup().get();

        assertLicenceRefused();
        assertTrue(liveness.isFinishing());
    }

    @Test
    public void collectsAFace() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        face.recycler(JSON.parseObject(OPTIONS), js);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(FaceDetectExpActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(FaceDetectExpActivity.class, started).setup();

        assertLicenceRefused();
    }

    @Test
    public void asksForTheCameraAndOffersTheSettingsWhenDenied() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);

        face.faceliveness(JSON.parseObject(OPTIONS), js);
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PermissionUtils.PermissionActivity permission = Robolectric.buildActivity(PermissionUtils.PermissionActivity.class, ask).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(permission).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        permission.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals("Error_Permissions", js.last().getString("FaceStatusEnum"));
        assertEquals("照相机权限获取失败", js.last().getString("message"));
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        settings.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(page).getNextStartedActivity().getAction());
    }

    @Test
    public void asksForTheCameraAndReleasesTheSdk() {
        face.ckcamera(new JSONObject(), js);
        assertEquals(Manifest.permission.CAMERA, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);

        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        face.destroy();
        assertNotSame(config, FaceSDKManager.getInstance().getFaceConfig());
    }
}
