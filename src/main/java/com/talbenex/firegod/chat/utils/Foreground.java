/*
 * Tracks whether any activity is resumed by counting lifecycle callbacks. onActivityResumed
 * increments the count, onActivityPaused decrements it, and isForeground reports whether the count
 * is positive. The single instance registers with the Application on the first init, called either
 * from Application.onCreate or lazily from get. Activities resumed before registration are never
 * counted.
 */
package com.talbenex.firegod.chat.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.talbenex.firegod.app.FireGodApplication;

/**
 * 应用是否在前台：数着处于 resumed 的页面，PushUtil 只在后台时发通知栏消息
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static Foreground instance;
    /**
     * Never negative: the guard in onActivityPaused keeps a pause from an activity resumed before
     * registration from driving it below zero.
     */
    private int resumedCount;

    private Foreground() {
    }

    /**
     * 在 Application.onCreate 里调用，之后打开的页面都会被数到
     */
    public static synchronized void init(Application application) {
        // Repeated init calls register the callbacks only once.
        if (instance == null) {
            instance = new Foreground();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    public static synchronized Foreground get() {
        if (instance == null) {
            // Falls back to the application context when init was not called first.
            init((Application) FireGodApplication.getContext());
        }
        return instance;
    }

    public boolean isForeground() {
        return resumedCount > 0;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumedCount > 0) {
            resumedCount--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
