package com.talbenex.firegod.app;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口：保存全局 Context，并初始化各模块
 */
public class FireGodApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
