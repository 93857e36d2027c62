package com.tencent.rtmp;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for the video SDK's on-demand player (a player, not rebuilt). It decodes nothing and
 * keeps the state that the app sets: the view, the listener, the path and whether it plays.
 */
public class TXVodPlayer {

    private TXCloudVideoView mView;
    private ITXVodPlayListener mListener;
    private boolean mAutoPlay = true;
    private String mUrl;
    private boolean mPlaying;
    private float mPosition;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        mView = view;
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    /**
     * Never called here, while the SDK reports play events to it.
     */
    public void setVodListener(ITXVodPlayListener listener) {
        mListener = listener;
    }

    /** @return 0 when the path is taken, -1 when there is none. */
    public int startPlay(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        mUrl = url;
        mPosition = 0;
        mPlaying = mAutoPlay;
        return 0;
    }

    public void pause() {
        mPlaying = false;
    }

    public void resume() {
        if (mUrl != null) {
            mPlaying = true;
        }
    }

    public void seek(float seconds) {
        mPosition = seconds;
    }

    public int stopPlay(boolean clearLastFrame) {
        mPlaying = false;
        mUrl = null;
        return 0;
    }
}
