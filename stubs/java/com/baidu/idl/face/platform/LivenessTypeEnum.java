/*
 * Stand-in for Baidu's face SDK (not served, licensed; its licence check always refuses here): the liveness actions.
 */
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye,
    Mouth,
    HeadUp,
    HeadDown,
    HeadLeft,
    HeadRight,
    HeadLeftOrRight
}
