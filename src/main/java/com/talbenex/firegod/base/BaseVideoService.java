/*
 * Keeps a video player alive beyond the screen that created it. The player is parked in a static
 * field through setMediaPlayer, and the service is started with intentToStart. onDestroy releases
 * the player and clears the field.
 */
package com.talbenex.firegod.base;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 播放服务:视频页关闭时把它的播放器交给这里,由服务持有,页面销毁后播放器不随页面一起丢失。
 * 服务停止时放开持有的播放器。
 */
public class BaseVideoService extends Service {

    private static IMediaPlayer sMediaPlayer;

    public static void setMediaPlayer(IMediaPlayer mediaPlayer) {
        sMediaPlayer = mediaPlayer;
    }

    public static void intentToStart(Context context) {
        context.startService(new Intent(context, BaseVideoService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service, so
        // a parked player is not restored.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sMediaPlayer != null) {
            sMediaPlayer.release();
        }
        sMediaPlayer = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
