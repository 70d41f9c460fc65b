package io.dcloud.uniplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.provider.Settings;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import standin.M1Card;
import standin.RechargeServer;
import uni.dcloud.io.uniplugin_module.R;

@RunWith(RobolectricTestRunner.class)
public class NfcFlowTest {
    private static final String APPSID = "0610000000000001";
    private static final String VALID_2026 = "20260101202612310000000000000000";
    private final Context context = RuntimeEnvironment.getApplication();
    private RechargeServer server;
    private M1Card card;

    @Before
    public void setUp() throws Exception {
        server = new RechargeServer(0);
        server.start();
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        card = new M1Card("5A6B7C8D");
        card.setBlock(4, APPSID + "0000000000000000");
        card.setBlock(8, VALID_2026);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ActivityController<NfcActivity> openNfc(boolean nfcOn) {
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(nfcOn);
        Intent intent = new Intent(context, NfcActivity.class).putExtra("url", server.url()).putExtra("sellerId", "100");
        return Robolectric.buildActivity(NfcActivity.class, intent).setup();
    }

    /**
     * Presents the tag to the NFC screen and opens the screen it goes on to.
     */
    private UserActivity readCard(Tag tag) throws InterruptedException {
        NfcActivity nfc = openNfc(true).newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag)).get();
        Await.until(() -> shadowOf(nfc).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(UserActivity.class, shadowOf(nfc).getNextStartedActivity()).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void readsTheCardAndShowsItsHolder() throws Exception {
        UserActivity user = readCard(card.tag());

        assertEquals(APPSID, text(user, R.id.user_card_no));
        assertEquals("李四", text(user, R.id.user_name));
        assertEquals("2026-01-01 至 2026-12-31", text(user, R.id.user_card_date));
        assertEquals("2027-01-01 至 2027-12-31", text(user, R.id.recharge_date));
        assertEquals("学生卡", context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("cardType", null));
    }

    @Test
    public void writesWhatTheServerHoldsBeforeOpeningTheCard() throws Exception {
        server.hold(APPSID, 8, "20270101202712310000000000000000");

        UserActivity user = readCard(card.tag());

        assertEquals("20270101202712310000000000000000", card.getBlock(8));
        assertEquals("2027-01-01 至 2027-12-31", text(user, R.id.user_card_date));
    }

    @Test
    public void writesAPaidRechargeOntoTheCard() throws Exception {
        UserActivity user = readCard(card.tag());
        server.markPaid(APPSID);

        user.findViewById(R.id.btn_write).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.alter_msg) != null);

        assertEquals("写卡成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alter_msg)).getText().toString());
        assertEquals("20270101202712310000000000000000", card.getBlock(8));
    }

    @Test
    public void refusesAnUnpaidRecharge() throws Exception {
        UserActivity user = readCard(card.tag());

        user.findViewById(R.id.btn_write).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.alter_msg) != null);

        assertEquals("订单未支付，不能写卡", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alter_msg)).getText().toString());
        assertEquals(VALID_2026, card.getBlock(8));
    }

    @Test
    public void toastsTheServersRefusalOfAnUnknownCard() throws Exception {
        card.setBlock(4, "0610999999999999" + "0000000000000000");
        openNfc(true).newIntent(new Intent().putExtra(NfcAdapter.EXTRA_TAG, card.tag()));

        Await.until(() -> "卡片未登记".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void stopsAtACardOfAnotherIssuer() {
        card.setBlock(7, "FFFFFFFFFFFF" + "FF078069" + "FFFFFFFFFFFF");
        openNfc(true).newIntent(new Intent().putExtra(NfcAdapter.EXTRA_TAG, card.tag()));

        assertEquals("key为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void asksToReadAgainWhenTheCardIsTakenAway() throws Exception {
        card.removeAt(4);
        openNfc(true).newIntent(new Intent().putExtra(NfcAdapter.EXTRA_TAG, card.tag()));

        assertEquals("请重新再试一次", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // taken away after the first of the blocks the server asks for
        M1Card second = new M1Card("5A6B7C8D");
        second.setBlock(4, APPSID + "0000000000000000");
        second.removeAt(8);
        openNfc(true).newIntent(new Intent().putExtra(NfcAdapter.EXTRA_TAG, second.tag()));

        Await.until(() -> "读取块数为空,请重新读取".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void asksToRetryWhenTheServerCannotBeReached() throws Exception {
        server.stop();
        openNfc(true);

        Await.until(() -> "请重新再试一次".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void acceptsOnlyNfcACards() {
        Tag isoDepOnly = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{3}, new android.os.Bundle[]{new android.os.Bundle()}, 0L);
        openNfc(true).newIntent(new Intent().putExtra(NfcAdapter.EXTRA_TAG, isoDepOnly));

        assertEquals("目前只支持m1卡", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tellsWhenTheDeviceHasNoNfc() {
        ShadowNfcAdapter.setNfcHardwareExists(false);
        Intent intent = new Intent(context, NfcActivity.class).putExtra("url", server.url()).putExtra("sellerId", "100");
        Robolectric.buildActivity(NfcActivity.class, intent).setup();

        assertEquals("设备不支持NFC！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void asksToSwitchNfcOnAndOpensItsSettings() {
        NfcActivity nfc = openNfc(false).get();

        ShadowDialog.getLatestDialog().findViewById(R.id.alter_base_yse).performClick();

        Intent settings = shadowOf(nfc).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(Settings.ACTION_NFC_SETTINGS, settings.getAction());
    }
}
