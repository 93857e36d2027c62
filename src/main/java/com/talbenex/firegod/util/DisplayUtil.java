package com.talbenex.firegod.util;

import android.content.Context;

/**
 * dp 转 px,与 DensityUtils 相同
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        // Delegates so the rounding stays identical to DensityUtils.
        return DensityUtils.dip2px(context, dpValue);
    }
}
