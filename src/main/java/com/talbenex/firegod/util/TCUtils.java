/*
 * Formats a duration given in seconds by converting it to milliseconds and delegating to TimeUtil.
 */
package com.talbenex.firegod.util;

/**
 * 短视频相关的显示工具
 */
public class TCUtils {

    /**
     * 秒数转为 "分:秒",如 65 -> "01:05"
     */
    public static String formattedTime(long second) {
        return TimeUtil.formatTime(second * 1000);
    }
}
