/*
 * Wraps one SharedPreferences file for the app, with typed getters that return the caller's
 * default when a key is absent, and setters that write at once.
 */
package com.talbenex.firegod.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.talbenex.firegod.app.FireGodApplication;
import com.talbenex.firegod.constants.Constants;

/**
 * SharedPreferences 工具，数据都存在应用的 Constants.SP_SAVE_FILE 文件中
 * （传入的 context 可能是已销毁的界面，统一使用 Application 的 Context）
 */
public class SpUtil {

    public static SharedPreferences getSp(Context context) {
        return FireGodApplication.getContext().getSharedPreferences(Constants.SP_SAVE_FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes synchronously, so the value is on disk by the time the call returns.
        getSp(context).edit().putString(key, value).commit();
    }

    public static int getInt(Context context, String key) {
        // A missing key reads as 0.
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).commit();
    }

    /**
     * SharedPreferences throws ClassCastException if the key holds a value of another type.
     */
    public static float getFloat(Context context, String key, float defValue) {
        return getSp(context).getFloat(key, defValue);
    }
}
