/*
 * Formats a millisecond duration as clock text.
 */
package com.talbenex.firegod.util;

import java.util.Locale;

/**
 * 时长显示
 */
public class TimeUtil {

    /**
     * 毫秒时长转为 "分:秒",如 205000 -> "03:25";满一小时时为 "时:分:秒",如 3725000 -> "1:02:05"
     */
    public static String formatTime(long millis) {
        // Negative input is clamped to 0 and gives "00:00"; leftover milliseconds are cut off, so
        // 59999 gives "00:59".
        long totalSeconds = Math.max(millis, 0) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device language.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
