/*
 * Picks one of ten fixed hex colours at random for use as a background.
 */
package com.talbenex.firegod.util;

import android.graphics.Color;

import java.util.Random;

/**
 * 获取十个背景色
 */

public class ColorUtils {

    /**
     * 十种背景色
     */
    public static String[] colorString = { "#2B4150", "#594325", "#BBAEAB", "#B7A7A2", "#1B1516", "#6AA0CA", "#423F38",
            "#25281D", "#51392E", "#B57995" };

    /**
     * 获取随机背景色
     */
    public static int getRandomColor() {
        Random rand = new Random();
        // nextInt(10) yields 0 to 9, matching the ten entries of colorString, so adding or
        // removing colours requires changing this bound.
        int num = rand.nextInt(10);
        int color;
        try {
            color = Color.parseColor(colorString[num]);
        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to the first list entry if parsing fails.
            color = Color.parseColor("#2B4150");
        }
        return color;
    }

}
