/*
 * Keeps a foreground service alive while the answering feature is on: onCreate posts a persistent
 * notification and shows a toast, and each start request either leaves the service running or
 * shuts it down depending on its "isBj" extra. onBind returns null, so the service can only be
 * driven through start requests.
 */
package com.talbenex.firegod.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.talbenex.firegod.R;
import com.talbenex.firegod.util.ToastUtils;

public class BJService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 以前台服务方式运行
        startForeground(1, new NotificationCompat.Builder(this)
                .setContentTitle("已开启XXX")
                .setContentText("接听服务运行中，XXXXXXX关闭")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                        R.mipmap.ic_launcher))
                .build());
        ToastUtils.showShort("接听服务已开启");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts this sticky service, so the service keeps
        // running; a missing "isBj" extra counts as false and stops it.
        if (intent!=null) {
            boolean isBj = intent.getBooleanExtra("isBj", false);
            if (!isBj){
                ToastUtils.showShort("接听服务已关闭");
                stopSelf();
            }
        }
        return START_STICKY;
    }
}
