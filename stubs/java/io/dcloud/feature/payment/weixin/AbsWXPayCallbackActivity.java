/*
 * Stand-in for DCloud's uni-app runtime (not served): the screen WeChat calls back after a payment.
 * No WeChat service is reached here: nothing is ever paid and it closes at once.
 */
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXPayCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
