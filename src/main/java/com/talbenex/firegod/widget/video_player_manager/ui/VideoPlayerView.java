/*
 * Shows video on a TextureView, creating a new MediaPlayerWrapper for each play call and releasing
 * it on stop. The view is its own surface listener: it makes a Surface when the texture becomes
 * available and releases it when the texture is destroyed. Whichever comes second, play or the
 * texture, hands that Surface to the player. The listener list is passed to every new wrapper.
 */
package com.talbenex.firegod.widget.video_player_manager.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表项里的视频画面：每次播放新建一个 MediaPlayerWrapper，停止时释放
 */
public class VideoPlayerView extends TextureView implements TextureView.SurfaceTextureListener {

    private final List<MediaPlayerWrapper.MainThreadMediaPlayerListener> mListeners = new ArrayList<>();
    private MediaPlayerWrapper mPlayer;
    private Surface mSurface;

    public VideoPlayerView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void addMediaPlayerListener(MediaPlayerWrapper.MainThreadMediaPlayerListener listener) {
        mListeners.add(listener);
    }

    /** 停掉之前的播放，从头播放 url */
    public void play(String url) {
        // Releasing the previous wrapper first leaves at most one player per view.
        stop();
        mPlayer = new MediaPlayerWrapper(mListeners);
        // The texture may not be ready yet; onSurfaceTextureAvailable attaches the Surface once it
        // is.
        if (mSurface != null) {
            mPlayer.setSurface(mSurface);
        }
        mPlayer.open(url);
    }

    public void stop() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mPlayer != null) {
            mPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mPlayer != null) {
            // The player is detached before the Surface is released, so it never holds a released
            // Surface.
            mPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Returning true lets TextureView release the SurfaceTexture itself after this call.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
