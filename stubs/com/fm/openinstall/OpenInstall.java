package com.fm.openinstall;

import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

/**
 * Stand-in for the install-attribution SDK (com.fm.openinstall, not served). There is no
 * attribution service, so every install is a plain one: getInstall answers, on the main thread,
 * with no channel and no custom data, unless a test's own call to setInstallData has given the
 * custom data that came with the install; a registration has nowhere to be reported.
 */
public class OpenInstall {

    private static volatile String installData = "";

    /** 测试用:安装时带来的自定义数据(如邀请人 {"uid":"…"}),null 为没有 */
    public static void setInstallData(String data) {
        installData = data == null ? "" : data;
    }

    public static void getInstall(final AppInstallAdapter adapter) {
        final String data = installData;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adapter.onInstall(new AppData("", data));
            }
        });
    }

    /** 上报一次注册：没有统计服务，不做什么 */
    public static void reportRegister() {
    }
}
