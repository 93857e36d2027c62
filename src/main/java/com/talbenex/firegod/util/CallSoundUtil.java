/*
 * Rings for a call by looping the raw "fire" sound and vibrating, and stops both on demand. One
 * static instance holds the player, while the vibrator and the context from the latest getInstance
 * call sit in static fields. stopCalling also clears the incoming-call notification and cancels
 * the hang-up timer.
 */
package com.talbenex.firegod.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;

import com.talbenex.firegod.R;

public class CallSoundUtil {
    private static CallSoundUtil sInstance = new CallSoundUtil();
    /**
     * Overwritten by every getInstance call, so playMusic and viberate use whichever context was
     * passed last.
     */
    private static Context mContext;
    private static Vibrator mViberator;
    private MediaPlayer mMediaPlayer;
    private CallSoundUtil(){

    }

    public static CallSoundUtil getInstance(Context context) {
        mContext =context;
        return sInstance;
    }


    /**
     * A player is stopped first only if it is currently playing; a new player is created either
     * way.
     */
    public void receiving() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            stopCalling();
        }
        viberate();
        playMusic();
    }

    public void stopCalling() {
        if (mViberator != null) {
            mViberator.cancel();
            mViberator=null;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer=null;
        }
        // Ending the ringing also removes the incoming-call notification, ID 77 in
        // CallReceivingNotifier.
        CallReceivingNotifier.getInstance().clearReceivingNotification();
        if (HangUpTimer.getTimer()!=null){
            HangUpTimer.getTimer().recycle().cancel();
        }

    }

    private  void playMusic(){

        mMediaPlayer = new MediaPlayer();
        try {
            // 播放res/raw下的铃声资源
            Uri uri = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + R.raw.fire);
            mMediaPlayer.setDataSource(mContext,uri);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            //播放音量
            mMediaPlayer.setVolume(1f, 1f);
            //循环播放
            mMediaPlayer.setLooping(true);

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    private  void viberate() {
        System.out.println("viberateviberate");
        mViberator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // 振动模式：等待1000ms、振动500ms、暂停1000ms、振动500ms，从下标1处开始循环重复
        mViberator.vibrate(new long[]{1000, 500, 1000, 500}, 1);

    }

    /**
     * Plays the looping ring without vibration and without stopping a player that already exists.
     */
    public void call() {
        playMusic();
    }


}
