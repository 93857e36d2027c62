/*
 * Runs once per process at startup. It stores the application Context for static access through
 * getContext and points the API base at a system property when one is set. It then caches the
 * screen size in preferences, registers foreground tracking, and logs into chat when a saved token
 * exists.
 */
package com.talbenex.firegod.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.talbenex.firegod.chat.utils.Foreground;
import com.talbenex.firegod.chat.utils.TTIMManager;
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
        // The application Context outlives activities, so static helpers can use getContext after
        // onCreate; before onCreate runs, the static field is still null.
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
        // 前台页面计数，PushUtil 只在后台时发通知
        Foreground.init(this);
        // 已登录过的用户重新打开应用时登录聊天服务（首次登录由登录页调用）
        if (!TextUtils.isEmpty(SpUtil.getString(this, "token", ""))) {
            TTIMManager.LoginTIM();
        }
    }

    public static Context getContext() {
        return context;
    }
}
