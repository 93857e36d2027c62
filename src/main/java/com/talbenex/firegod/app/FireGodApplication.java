package com.talbenex.firegod.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.util.SpUtil;

/**
 * 应用入口：保存全局 Context，并初始化各模块
 */
public class FireGodApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // 设置了 firegod.baseurl 时（测试与本机启动），接口改连该地址
        String baseUrl = System.getProperty("firegod.baseurl");
        if (!TextUtils.isEmpty(baseUrl)) {
            UrlConstants.BASEURL = baseUrl;
        }
        // 屏幕宽高，各界面从 SpUtil 的 screenwidth / screenheight 读取
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        SpUtil.getSp(this).edit().putInt("screenwidth", metrics.widthPixels)
                .putInt("screenheight", metrics.heightPixels).commit();
    }

    public static Context getContext() {
        return context;
    }
}
