/*
 * Stand-in for Baidu's face SDK (not served, licensed; its licence check always refuses here): the colours of the round face frame.
 */
package com.baidu.idl.face.platform.ui.widget;

public class FaceDetectRoundView {
    public static int COLOR_BG = 0xFFFFFFFF;
    public static int COLOR_ROUND = 0xFF00BAF2;
}
