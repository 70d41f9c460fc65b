/*
 * Callback pair for AlterDialog's two buttons, no and yes.
 */
package io.dcloud.uniplugin.alter;

public interface AlterBtn {
    void no();
    void yes();
}
