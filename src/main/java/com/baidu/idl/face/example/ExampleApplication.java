/*
 * Subclasses Application only to hold two process-wide static settings.
 */
package com.baidu.idl.face.example;

import android.app.Application;

import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class ExampleApplication extends Application {

    /**
     * Static and mutable, so it starts empty and is shared by all readers.
     */
    public static List<LivenessTypeEnum> livenessList = new ArrayList<LivenessTypeEnum>();
    public static boolean isLivenessRandom = false;
}
