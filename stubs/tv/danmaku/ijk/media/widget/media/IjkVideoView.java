package tv.danmaku.ijk.media.widget.media;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Stand-in for the ijk player's video view (a renderer, not rebuilt). Setting a URI opens a
 * stand-in player and reports it prepared; starting reports the first frame as shown. Nothing
 * is decoded or drawn.
 */
public class IjkVideoView extends FrameLayout {

    /** The info code that the app takes as "the first frame is on screen". */
    private static final int INFO_FIRST_FRAME = 10007;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IMediaPlayer mMediaPlayer;
    private Uri mUri;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoURI(Uri uri) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mUri = uri;
        mMediaPlayer = new IjkMediaPlayer();
        final IMediaPlayer player = mMediaPlayer;
        // Listeners are usually set after the URI, so the prepared report comes on a later pass.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (player == mMediaPlayer && mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(player);
                }
            }
        });
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void start() {
        if (mMediaPlayer == null) {
            if (mUri == null) {
                return;
            }
            // After stopPlayback the same URI is opened again.
            mMediaPlayer = new IjkMediaPlayer();
        }
        boolean wasPlaying = mMediaPlayer.isPlaying();
        mMediaPlayer.start();
        if (!wasPlaying && mOnInfoListener != null) {
            // Fires on every resume from pause; the real player reports this once per opened
            // video.
            mOnInfoListener.onInfo(mMediaPlayer, INFO_FIRST_FRAME, 0);
        }
    }

    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    public void seekTo(int msec) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(msec);
        }
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public IMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }
}
