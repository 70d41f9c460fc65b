package io.dcloud.uniplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.RechargeServer;
import uni.dcloud.io.uniplugin_module.R;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private RechargeServer server;

    @Before
    public void setUp() throws Exception {
        server = new RechargeServer(0);
        server.start();
        // what NfcActivity and UserActivity keep
        context.getSharedPreferences("NFC", Context.MODE_PRIVATE).edit().putString("url", server.url()).apply();
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("name", "张三").putString("cardType", "敬老卡").apply();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RecyclerView openRecords(String appId) {
        Intent intent = new Intent(context, RecordListActivity.class).putExtra("appId", appId);
        return Robolectric.buildActivity(RecordListActivity.class, intent).setup().get().findViewById(R.id.record_recyclerView);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCardsRecordsAndOpensOne() throws Exception {
        RecyclerView list = openRecords("0610888888888888");
        Await.until(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertEquals(2, list.getAdapter().getItemCount());
        TextView newest = list.getChildAt(0).findViewById(R.id.order_no);
        assertEquals("NFC2026010500002", newest.getText().toString());
        assertEquals("2026-01-05 15:30:02", ((TextView) list.getChildAt(0).findViewById(R.id.order_date)).getText().toString());

        list.getChildAt(1).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity item = Robolectric.buildActivity(RecordItemActivity.class, open).setup().get();
        assertEquals("0610888888888888", text(item, R.id.card_id));
        assertEquals("张三", text(item, R.id.card_name));
        assertEquals("敬老卡", text(item, R.id.card_type));
        assertEquals("2025-01-01", text(item, R.id.card_stata));
        assertEquals("2025-12-31", text(item, R.id.card_end));
        assertEquals("2025-01-03 09:12:40", text(item, R.id.card_recharge));
        assertEquals("NFC2025010300001", text(item, R.id.card_single));

        item.findViewById(R.id.btn).performClick();
        assertTrue(item.isFinishing());
    }

    @Test
    public void toastsWhenTheCardHasNoRecords() throws Exception {
        openRecords("0610000000000001");

        Await.until(() -> "当前无记录".equals(ShadowToast.getTextOfLatestToast()));

        // opened without a card number: the card last read
        ShadowToast.reset();
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("appsid", "0610000000000001").apply();
        openRecords(null);

        Await.until(() -> "当前无记录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
