package com.zalletec.plugin.util;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /**
     * 相机拍照保存、识别读取的图片文件
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
