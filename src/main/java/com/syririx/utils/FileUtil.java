/*
 * Maps a file name to a file in the app's private files directory without creating it.
 */
package com.syririx.utils;

import android.content.Context;

import java.io.File;

/**
 * 拍照/识别用的本地文件
 */
public class FileUtil {

    /**
     * 应用私有目录下的文件, 同名文件会被覆盖
     */
    public static File getSaveFile(Context context, String fileName) {
        return new File(context.getFilesDir(), fileName);
    }
}
