/*
 * Single-method callback that Alter calls when its button is clicked.
 */
package io.dcloud.uniplugin.alter;

public interface Alterable {
     void ok();
}
