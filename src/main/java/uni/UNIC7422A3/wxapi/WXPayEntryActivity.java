/*
 * Empty subclass that inherits all WeChat payment callback handling from AbsWXPayCallbackActivity.
 */
package uni.UNIC7422A3.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
}
