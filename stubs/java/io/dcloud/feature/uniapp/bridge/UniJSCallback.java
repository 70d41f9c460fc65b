/*
 * Stand-in for DCloud's uni-app runtime (not served): the JS function a module answers through.
 */
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
