/*
 * Stand-in for DCloud's uni-app runtime (not served): the screen WeChat calls back after a share or sign-in.
 * No WeChat service is reached here: it closes at once.
 */
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
