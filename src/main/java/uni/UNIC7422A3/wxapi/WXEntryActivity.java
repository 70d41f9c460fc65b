package uni.UNIC7422A3.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXCallbackActivity;

/**
 * !!!注意!!!
 * 此类名不能修改
 * 请不要修改改AndroidManifest.xml申明部分和此类的包路径
 */
public class WXEntryActivity extends AbsWXCallbackActivity{
}
