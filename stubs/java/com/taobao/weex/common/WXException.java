/*
 * Stand-in for DCloud's uni-app runtime (not served), weex API: a registration the host refuses.
 */
package com.taobao.weex.common;

public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}
