/*
 * Result holder with public mutable fields; both start null when created.
 */
package com.zalletec.plugin.util;

import java.util.HashMap;

public class PPResultModel {
    public String message;
    public HashMap<String, String> base64ImageMap;//图片文件
}
