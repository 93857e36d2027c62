/*
 * Rejects an empty address or a missing local file with -1; otherwise it stores the address and
 * posts one progress event at 0 to the main thread, delivered only if still marked playing then.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;

/**
 * Stand-in for the video SDK's live/local player (a player, not rebuilt). It decodes nothing: it
 * keeps what is set and, when a play starts, tells the listener that playback is under way.
 */
public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;
    public static final int PLAY_TYPE_LOCAL_VIDEO = 6;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TXCloudVideoView mView;
    private ITXLivePlayListener mListener;
    private TXLivePlayConfig mConfig;
    private boolean mHardwareDecode;
    private int mRenderRotation;
    private int mRenderMode;
    private String mUrl;
    private boolean mPlaying;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        mView = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        mListener = listener;
    }

    public boolean enableHardwareDecode(boolean enable) {
        mHardwareDecode = enable;
        return true;
    }

    public void setRenderRotation(int rotation) {
        mRenderRotation = rotation;
    }

    public void setRenderMode(int mode) {
        mRenderMode = mode;
    }

    public void setConfig(TXLivePlayConfig config) {
        mConfig = config;
    }

    /** @return 0 when the play starts, -1 when there is nothing to play. */
    public int startPlay(String url, int type) {
        if (TextUtils.isEmpty(url) || (type == PLAY_TYPE_LOCAL_VIDEO && !new File(url).exists())) {
            return -1;
        }
        mUrl = url;
        mPlaying = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPlaying && mListener != null) {
                    Bundle param = new Bundle();
                    param.putInt("EVT_PLAY_PROGRESS", 0);
                    mListener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, param);
                }
            }
        });
        return 0;
    }

    public void pause() {
        mPlaying = false;
    }

    public void resume() {
        mPlaying = mUrl != null;
    }

    public int stopPlay(boolean clearLastFrame) {
        mPlaying = false;
        mUrl = null;
        return 0;
    }
}
