/*
 * Deletes a single file by its path.
 */
package com.talbenex.firegod.util;

import android.text.TextUtils;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtils {

    /**
     * 删除文件,路径为空或文件不存在时什么也不做
     *
     * @return 文件是否被删除
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // isFile is false for directories and missing paths, so those return false without calling
        // delete.
        return file.isFile() && file.delete();
    }
}
