package org.feezu.liuli.timeselector.Utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for the time selector library's (org.feezu.liuli.timeselector, not served) screen
 * helper: getInstance reads the screen size into width and height.
 */
public class ScreenUtil {

    public static int width;
    public static int height;
    private static ScreenUtil instance;

    private ScreenUtil(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    public static ScreenUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenUtil(context.getApplicationContext());
        }
        return instance;
    }
}
