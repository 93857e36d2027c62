package tv.danmaku.ijk.media.player;

/**
 * Stand-in for the ijk player (native decoder, not rebuilt): no libraries to load, decodes
 * nothing, keeps whether it plays and where it stands.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    private boolean mPlaying;
    private long mPosition;
    private boolean mReleased;

    /** The real player loads its native libraries here; the stand-in has none. */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    /**
     * Empty here; the real player declares this native.
     */
    public static void native_profileBegin(String libName) {
    }

    @Override
    public void start() {
        if (!mReleased) {
            mPlaying = true;
        }
    }

    @Override
    public void pause() {
        mPlaying = false;
    }

    @Override
    public void seekTo(long msec) {
        mPosition = msec;
    }

    @Override
    public void stop() {
        mPlaying = false;
        mPosition = 0;
    }

    @Override
    public void release() {
        mPlaying = false;
        mReleased = true;
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }
}
