/*
 * Reads the installed package's version name.
 */
package com.talbenex.firegod.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppTools {

    /**
     * 当前版本名,如 "1.3.3";取不到时为空字符串
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks only for basic PackageInfo, which already includes versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
