/*
 * Owns one MediaPlayer, registers itself for its prepare, completion, error, buffering and size
 * events, and republishes each to the shared listener list on the main thread. open() sets the
 * source and prepares asynchronously; onPrepared starts playback and reports it, and playback
 * loops. release() is one-way: it stops and frees the player, marks the wrapper released so later
 * surface changes and late prepares are ignored, then reports a stop; a new video after release
 * needs a new wrapper.
 */
package com.talbenex.firegod.widget.video_player_manager.ui;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.IOException;
import java.util.List;

/**
 * 包装 android.media.MediaPlayer：准备好后开始播放，把播放器的事件放到主线程交给监听者
 */
public class MediaPlayerWrapper implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener {

    public interface MainThreadMediaPlayerListener {
        void onVideoSizeChangedMainThread(int width, int height);

        void onVideoPreparedMainThread();

        void onVideoCompletionMainThread();

        void onErrorMainThread(int what, int extra);

        void onBufferingUpdateMainThread(int percent);

        void onVideoStoppedMainThread();
    }

    /**
     * Handler on the main looper, used to move events from player threads to the UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final MediaPlayer mMediaPlayer = new MediaPlayer();
    /**
     * The owner's list itself is kept, so listeners added later are notified too; iteration
     * happens on the main thread.
     */
    private final List<MainThreadMediaPlayerListener> mListeners;
    /**
     * Set once by release(); after it, the freed MediaPlayer must not be used.
     */
    private boolean mReleased;

    /** @param listeners 监听者列表，由 VideoPlayerView 持有 */
    MediaPlayerWrapper(List<MainThreadMediaPlayerListener> listeners) {
        mListeners = listeners;
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        // With looping on, playback restarts at the end instead of stopping.
        mMediaPlayer.setLooping(true);
    }

    void setSurface(Surface surface) {
        if (!mReleased) {
            mMediaPlayer.setSurface(surface);
        }
    }

    /** 打开视频并异步准备，准备好后自动播放；打不开时回调 onErrorMainThread */
    void open(String url) {
        try {
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // setDataSource throws IOException for unreadable sources and IllegalStateException
            // when called in the wrong state; both reach listeners through the same path as a
            // player error.
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    /** 停止并释放播放器 */
    void release() {
        // A second call returns at once, so listeners get at most one stop and the player is not
        // released twice.
        if (mReleased) {
            return;
        }
        mReleased = true;
        try {
            // stop throws IllegalStateException in states such as idle or preparing, and the
            // release below must still run.
            mMediaPlayer.stop();
        } catch (IllegalStateException ignored) {
            // 还没准备好时不能 stop
        }
        mMediaPlayer.release();
        // The stop event goes out after the native player is freed, so listeners see a finished
        // player.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (MainThreadMediaPlayerListener l : mListeners) {
                    l.onVideoStoppedMainThread();
                }
            }
        });
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A prepare that completes after release must not start a freed player.
        if (mReleased) {
            return;
        }
        mp.start();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (MainThreadMediaPlayerListener l : mListeners) {
                    l.onVideoPreparedMainThread();
                }
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (MainThreadMediaPlayerListener l : mListeners) {
                    l.onVideoCompletionMainThread();
                }
            }
        });
    }

    @Override
    public boolean onError(MediaPlayer mp, final int what, final int extra) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (MainThreadMediaPlayerListener l : mListeners) {
                    l.onErrorMainThread(what, extra);
                }
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, final int percent) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (MainThreadMediaPlayerListener l : mListeners) {
                    l.onBufferingUpdateMainThread(percent);
                }
            }
        });
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, final int width, final int height) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (MainThreadMediaPlayerListener l : mListeners) {
                    l.onVideoSizeChangedMainThread(width, height);
                }
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the event runs at once; from other threads it is posted, so listeners
        // always run on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }
}
