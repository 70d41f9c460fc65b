/*
 * Stand-in for Baidu's face SDK (not served, licensed; its licence check always refuses here): how a detection ended.
 */
package com.baidu.idl.face.platform;

public enum FaceStatusEnum {
    OK,
    Error_Permissions,
    Error_LicenseNotSuccess
}
