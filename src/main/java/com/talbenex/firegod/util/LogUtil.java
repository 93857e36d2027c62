/*
 * The d, i and e methods pass non-empty messages to Android's Log only when DEBUG_MODE is on,
 * while write2Sdcard appends a time-stamped HTML line to a daily file on external storage whatever
 * the mode.
 */
package com.talbenex.firegod.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * log日志打印工具
 */
public class LogUtil {
    /**
     * It is false here, so every d, i and e call returns before logging.
     */
    private static boolean DEBUG_MODE = false;


    /**
     * Uses the tag "fire_god", while the one-argument e uses "zzg".
     */
    public static void d(String msg) {
        d("fire_god",msg);
    }

    public static void d(String tag, String msg) {
        if (!DEBUG_MODE) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (!DEBUG_MODE) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            Log.d(tag, msg);
        }
    }

    public static void e(String msg) {
        e("zzg",msg);
    }

    public static void e(String tag, String msg) {
        if (!DEBUG_MODE) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            Log.e(tag, msg);
        }
    }

    /**
     * 写入日志到sdcard内
     */
    public static void write2Sdcard(String content) {
        write2Sdcard(content, null);
    }

    public static void write2Sdcard(String content, String color) {
        write2Sdcard(content, "log", color);
    }

    public static void write2Sdcard(String content, String logName, String color) {
        BufferedWriter writer = null;
        try {
            SimpleDateFormat simpleDateFormat0 = new SimpleDateFormat("yyyyMMdd");
            // There is one file per log name per day: the name, then the date as yyyyMMdd, then
            // ".html"; with the default name that is "log", eight digits and ".html".
            String fileName = logName + simpleDateFormat0.format(new Date()) + ".html";

            String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/firegod/log/";
            String filepath = path + fileName;
            File dir = new File(path);
            File file = new File(filepath);
            if (!dir.exists())
                dir.mkdirs();
            if (!file.exists())
                file.createNewFile();
            // The file is opened in append mode, so entries from the same day accumulate in one
            // file.
            FileWriter fileWriter = new FileWriter(file, true);
            writer = new BufferedWriter(fileWriter);
            writer.newLine();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
            String curTime = simpleDateFormat.format(new Date());
            String fullText = curTime + " | " + content;
            // With a color, the entry is wrapped in a font tag, e.g. content "x" and color "red"
            // give <font color="red">MM-dd HH:mm:ss | x</font><br>; without one, it is the time, "
            // | ", the content and <br>.
            if (!TextUtils.isEmpty(color)) {
                fullText = "<font color=\"" + color + "\">" + curTime + " | " + content
                    + "</font>" + "<br>";
            } else {
                fullText = fullText + "<br>";
            }

            writer.write(fullText);
            writer.flush();
            // IO用完后一定要关闭它，否则会有异常
            writer.close();
        } catch (IOException e) {
            // Write failures are printed and not reported to the caller.
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

}
