/*
 * Stand-in for DCloud's uni-app runtime (not served), weex API: the JS function a module answers through.
 */
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
}
