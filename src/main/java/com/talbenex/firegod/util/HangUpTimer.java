/*
 * Counts down one minute in one-second ticks for a hang-up reminder, keeping one shared instance
 * in sTimer; initTimer replaces it, the countdown runs once start is called, and the attached
 * listener runs when the minute ends.
 */
package com.talbenex.firegod.util;

import android.os.CountDownTimer;
import android.util.Log;

/**
 * 后台挂断提醒时间记数
 */

public class HangUpTimer extends CountDownTimer {
    private static HangUpTimer sTimer;
    private static String tag = "HangUpTimer";
    private OnFinishListener mListener;


    private HangUpTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }


    /**
     * Any earlier timer is cancelled first, so an older countdown cannot still finish and call its
     * listener.
     */
    public static HangUpTimer initTimer() {
        if (sTimer != null) {
            sTimer.cancel();
            sTimer = null;
        }
        sTimer = new HangUpTimer(60 * 1000, 1 * 1000);
        return sTimer;
    }

    public static HangUpTimer getTimer() {
        return sTimer;
    }

    public HangUpTimer setOnFinishListener(OnFinishListener listener) {
        this.mListener = listener;

        return this;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        Log.w(tag, "onTick " + millisUntilFinished / 1000);
    }

    @Override
    public void onFinish() {
        if (mListener != null) {
            mListener.onFinish();
        }
        // Clearing the shared field after finishing makes getTimer return null once the countdown
        // has ended.
        sTimer = null;
    }

    /**
     * Drops the listener and returns the shared field, which may be null after onFinish or a newer
     * timer after initTimer.
     */
    public HangUpTimer recycle() {
        if (mListener != null) {
            mListener = null;
        }
        return sTimer;
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
