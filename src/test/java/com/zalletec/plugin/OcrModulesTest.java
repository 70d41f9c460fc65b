package com.zalletec.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;

import host.JsCalls;
import uni.pp.ppplugin_baiduface.PPBaiduFCModule;

@RunWith(RobolectricTestRunner.class)
public class OcrModulesTest {
    private static final byte[] PICTURE = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
    private static final String NO_TOKEN = "Access token invalid or no longer valid";
    private Activity page;
    private File picture;
    private final JsCalls js = new JsCalls();

    @Before
    public void setUp() throws Exception {
        page = Robolectric.buildActivity(Activity.class).setup().get();
        picture = File.createTempFile("id-card", ".jpg");
        picture.deleteOnExit();
        Files.write(picture.toPath(), PICTURE);
        System.setProperty("camera.picture", picture.getPath());
    }

    private <T> T module(String name) throws Exception {
        return (T) WXSDKEngine.createModule(name, new WXSDKInstance(page));
    }

    /**
     * Opens the camera the module asked for and hands its result back, as the host does.
     */
    private Intent takePicture(io.dcloud.feature.uniapp.common.UniModule module, String contentType, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        assertEquals(contentType, started.intent.getStringExtra(CameraActivity.KEY_CONTENT_TYPE));
        Activity camera = Robolectric.buildActivity(CameraActivity.class, started.intent).setup().get();
        module.onActivityResult(started.requestCode, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        return started.intent;
    }

    private void assertAnswer(int code, String msg) {
        assertEquals(code, js.last().getIntValue("code"));
        assertEquals(msg, js.last().getString("msg"));
        assertEquals(Base64.encodeToString(PICTURE, Base64.NO_WRAP), js.last().getString("imgbase64"));
    }

    @Test
    public void registersThePluginsAtStart() throws Exception {
        assertTrue(module("Zalletec-OCR") instanceof OCR_V2Module);
        assertTrue(module("Zalletec-BaiDuOcr") instanceof BaiDuOcrModule);
        assertTrue(module("PP-BaiduFace") instanceof PPBaiduFCModule);
    }

    @Test
    public void recognisesIdCardsThroughTheCamera() throws Exception {
        BaiDuOcrModule ocr = module("Zalletec-BaiDuOcr");

        ocr.IDFront(JSON.parseObject("{\"auto\":true}"), js);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(202, js.last().getIntValue("code"));
        assertEquals("授权本地质量控制token获取失败", js.last().getString("sdkMsg"));
        Intent camera = takePicture(ocr, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT, 102);
        assertTrue(camera.getBooleanExtra(CameraActivity.KEY_NATIVE_ENABLE, false));
        assertAnswer(110, NO_TOKEN);

        ocr.IDBack(JSON.parseObject("{\"auto\":false}"), js);
        takePicture(ocr, CameraActivity.CONTENT_TYPE_ID_CARD_BACK, 102);
        assertAnswer(110, NO_TOKEN);
    }

    @Test
    public void recognisesTextAndCustomOrders() throws Exception {
        BaiDuOcrModule ocr = module("Zalletec-BaiDuOcr");

        ocr.Text(JSON.parseObject("{\"exact\":true}"), js);
        takePicture(ocr, CameraActivity.CONTENT_TYPE_GENERAL, 107);
        assertAnswer(200, NO_TOKEN);

        ocr.Text(JSON.parseObject("{\"exact\":false}"), js);
        takePicture(ocr, CameraActivity.CONTENT_TYPE_GENERAL, 106);
        assertAnswer(200, NO_TOKEN);

        ocr.CustomOrder(JSON.parseObject("{\"order\":111}"), js);
        takePicture(ocr, CameraActivity.CONTENT_TYPE_BANK_CARD, 111);
        assertAnswer(200, NO_TOKEN);

        ocr.CustomOrder(JSON.parseObject("{\"order\":120,\"params\":{\"vehicle_license_side\":\"front\"}}"), js);
        Intent camera = takePicture(ocr, CameraActivity.CONTENT_TYPE_GENERAL, 120);
        assertEquals("{\"vehicle_license_side\":\"front\"}", camera.getStringExtra("params"));
        assertAnswer(200, NO_TOKEN);
    }

    @Test
    public void tellsACancelledCamera() throws Exception {
        BaiDuOcrModule ocr = module("Zalletec-BaiDuOcr");
        System.clearProperty("camera.picture");

        ocr.IDFront(JSON.parseObject("{\"auto\":false}"), js);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        Activity camera = Robolectric.buildActivity(CameraActivity.class, started.intent).setup().get();
        ocr.onActivityResult(started.requestCode, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        assertEquals(201, js.last().getIntValue("code"));
        assertEquals("识别取消", js.last().getString("msg"));
    }

    @Test
    public void recognisesAPictureFromTheAlbum() throws Exception {
        ShadowContentResolver.registerProviderInternal("album", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
                cursor.addRow(new Object[]{picture.getPath()});
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        BaiDuOcrModule ocr = module("Zalletec-BaiDuOcr");
        ocr.mycallback = js;

        ocr.onActivityResult(202, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://album/images/7")));

        assertAnswer(110, NO_TOKEN);
    }

    @Test
    public void initialisesAndReleasesTheSdk() throws Exception {
        BaiDuOcrModule ocr = module("Zalletec-BaiDuOcr");

        ocr.orcInit(js);
        assertEquals(201, js.last().getIntValue("code"));
        assertEquals("licence方式获取token失败", js.last().getString("msg"));
        assertTrue(js.last().getString("sdkMsg").contains("licence server refused"));

        ocr.orcRelease();
        ocr.ckcamera(new JSONObject(), js);
        assertEquals(Manifest.permission.CAMERA, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void secondModuleRecognisesThroughTheCamera() throws Exception {
        OCR_V2Module ocr = module("Zalletec-OCR");

        ocr.IDFront(JSON.parseObject("{\"auto\":true}"), js);
        takePicture(ocr, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT, 102);
        assertAnswer(110, NO_TOKEN);

        ocr.Text(JSON.parseObject("{\"exact\":true}"), js);
        takePicture(ocr, CameraActivity.CONTENT_TYPE_GENERAL, 107);
        assertAnswer(200, NO_TOKEN);

        ocr.CustomOrder(JSON.parseObject("{\"order\":125}"), js);
        takePicture(ocr, CameraActivity.CONTENT_TYPE_PASSPORT, 125);
        assertAnswer(200, NO_TOKEN);

        ocr.ckcamera(new JSONObject(), js);
        assertEquals(99, shadowOf(page).getLastRequestedPermission().requestCode);
    }
}
