package tv.danmaku.ijk.media.player;

/**
 * Stand-in for the ijk player's interface (a player, not rebuilt): the listeners the app sets and
 * the controls that IjkVideoView hands on.
 */
public interface IMediaPlayer {

    /**
     * Only part of ijk's interface. The library's IMediaPlayer also declares setDataSource,
     * prepareAsync, getDuration and the listener setters, which are missing here.
     */
    void start();

    void pause();

    void seekTo(long msec);

    void stop();

    void release();

    boolean isPlaying();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
