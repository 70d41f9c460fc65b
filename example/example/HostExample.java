package example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.zalletec.plugin.BaiDuOcrModule;
import com.zalletec.plugin.OCR_V2Module;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.uniplugin.NfcActivity;
import io.dcloud.uniplugin.RecordItemActivity;
import io.dcloud.uniplugin.RecordListActivity;
import io.dcloud.uniplugin.UserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Supplier;

import standin.M1Card;
import standin.RechargeServer;
import uni.pp.ppplugin_baiduface.PPBaiduFCModule;

/**
 * The example: does the hosts' part and prints what comes back. Android (Robolectric here) opens the screens and
 * the NFC service presents a card; the uni-app host (its stand-in) starts the plug-ins and calls the modules.
 * Run: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void print(String what, Object value) {
        System.out.println("» " + what + ": " + value);
    }

    /**
     * Prints every text a screen shows.
     */
    private static void printScreen(String name, View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        print(name, texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Runs the main looper until the app has answered: the server's answers arrive on OkHttp's threads.
     */
    private static <T> T waitFor(Supplier<T> answer) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = answer.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new IllegalStateException("no answer");
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void nfcRecharge() throws Exception {
        RechargeServer server = new RechargeServer(0);
        server.start();
        print("recharge server", server.url());
        // the phone has NFC, switched on
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);

        // the uni-app page opens the NFC screen
        Intent start = new Intent(app, NfcActivity.class).putExtra("url", server.url()).putExtra("sellerId", "100");
        ActivityController<NfcActivity> nfc = Robolectric.buildActivity(NfcActivity.class, start).setup();
        printScreen("NfcActivity", nfc.get().findViewById(android.R.id.content));

        // the holder presents a bus card
        M1Card card = new M1Card("1A2B3C4D");
        card.setBlock(4, "0610888888888888" + "0000000000000000");
        card.setBlock(8, "20260101" + "20261231" + "0000000000000000");
        print("card block 8", card.getBlock(8));
        nfc.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card.tag()));
        Intent next = waitFor(() -> shadowOf(app).getNextStartedActivity());
        UserActivity user = open(UserActivity.class, next);
        printScreen("UserActivity", user.findViewById(android.R.id.content));

        // writing: the order is unpaid (WeChat pay is not reached here), so the server refuses it
        user.findViewById(uni.dcloud.io.uniplugin_module.R.id.btn_write).performClick();
        View alter = waitFor(() -> ShadowDialog.getLatestDialog().findViewById(uni.dcloud.io.uniplugin_module.R.id.alter_msg));
        printScreen("Alter", alter);
        print("card block 8", card.getBlock(8));

        // records, and the newest one
        user.findViewById(uni.dcloud.io.uniplugin_module.R.id.btn_record).performClick();
        RecordListActivity records = open(RecordListActivity.class, shadowOf(app).getNextStartedActivity());
        RecyclerView list = records.findViewById(uni.dcloud.io.uniplugin_module.R.id.record_recyclerView);
        waitFor(list::getAdapter);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        printScreen("RecordListActivity", list);
        list.getChildAt(0).performClick();
        RecordItemActivity item = open(RecordItemActivity.class, shadowOf(app).getNextStartedActivity());
        printScreen("RecordItemActivity", item.findViewById(android.R.id.content));
        server.stop();
    }

    /**
     * What JS gets back from a module call.
     */
    private static class Js implements UniJSCallback, JSCallback {
        private final String call;

        Js(String call) {
            this.call = call;
        }

        @Override
        public void invoke(Object data) {
            print(call, JSON.toJSONString(data));
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            invoke(data);
        }
    }

    /**
     * Opens the camera screen a module asked for and hands its result back to the module.
     */
    private static void camera(Activity page, UniModule module) {
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        Activity camera = open(CameraActivity.class, asked.intent);
        module.onActivityResult(asked.requestCode, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    @Test
    public void uniAppModules() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        File picture = File.createTempFile("example", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 0x45, 0x58, (byte) 0xFF, (byte) 0xD9});
        System.setProperty("camera.picture", picture.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        PPBaiduFCModule face = (PPBaiduFCModule) WXSDKEngine.createModule("PP-BaiduFace", new WXSDKInstance(page));
        face.faceliveness(JSON.parseObject("{\"licenseId\":\"example-face-android\",\"licenseName\":\"idl-license\","
                + "\"licenseSuffix\":\"face-android\",\"liveActionArray\":[\"Eye\",\"Mouth\"],\"hasPic\":true}"), new Js("PP-BaiduFace.faceliveness"));
        Intent liveness = shadowOf(page).getNextStartedActivity();
        Robolectric.buildActivity(Class.forName(liveness.getComponent().getClassName()).asSubclass(Activity.class), liveness).setup();
        face.destroy();

        BaiDuOcrModule ocr = (BaiDuOcrModule) WXSDKEngine.createModule("Zalletec-BaiDuOcr", new WXSDKInstance(page));
        ocr.orcInit(new Js("Zalletec-BaiDuOcr.orcInit"));
        ocr.IDFront(JSON.parseObject("{\"auto\":true}"), new Js("Zalletec-BaiDuOcr.IDFront"));
        shadowOf(Looper.getMainLooper()).idle();
        camera(page, ocr);
        ocr.CustomOrder(JSON.parseObject("{\"order\":111}"), new Js("Zalletec-BaiDuOcr.CustomOrder"));
        camera(page, ocr);

        OCR_V2Module ocr2 = (OCR_V2Module) WXSDKEngine.createModule("Zalletec-OCR", new WXSDKInstance(page));
        ocr2.Text(JSON.parseObject("{\"exact\":true}"), new Js("Zalletec-OCR.Text"));
        camera(page, ocr2);
        picture.delete();
    }
}
