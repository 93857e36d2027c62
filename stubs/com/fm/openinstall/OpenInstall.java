package com.fm.openinstall;

import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

/**
 * Stand-in for the install-attribution SDK (com.fm.openinstall, not served). There is no
 * attribution service, so every install is a plain one: getInstall answers, on the main thread,
 * with no channel and no custom data, and a registration has nowhere to be reported.
 */
public class OpenInstall {

    public static void getInstall(final AppInstallAdapter adapter) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adapter.onInstall(new AppData("", ""));
            }
        });
    }

    /** 上报一次注册：没有统计服务，不做什么 */
    public static void reportRegister() {
    }
}
