/*
 * A single instance, created by the first getInstance and cleared by release, keeps the camera,
 * beauty, effect and music settings without using them. startRecord and resumeRecord open a timed
 * part and start a main-thread tick every 100 ms; pauseRecord and stopRecord close the part into
 * PartsManager, and the tick reports the finished lengths plus the open part. Pause and completion
 * callbacks are posted, and dropped if the listener changed before they run.
 */
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the short-video SDK's camera recorder (camera and encoder, not rebuilt). It
 * captures nothing: it keeps the settings, times the parts between start/resume and pause,
 * reports progress, the pause event and, when stopped, completion with the paths it was given.
 */
public class TXUGCRecord {

    private static final long PROGRESS_INTERVAL_MS = 100;
    private static final int ERR_IS_RECORDING = -1;
    private static final int ERR_NO_PATH = -2;

    private static TXUGCRecord sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PartsManager mPartsManager = new PartsManager();
    private TXRecordCommon.ITXVideoRecordListener mListener;
    private TXRecordCommon.TXUGCSimpleConfig mConfig;
    private TXCloudVideoView mPreviewView;
    private String mVideoPath;
    private String mCoverPath;
    private boolean mRecording;
    /** Start of the part being recorded, or -1 while paused. */
    private long mPartStart = -1;

    private int mRecordSpeed;
    private int mAspectRatio;
    private boolean mFront;
    private boolean mTorch;
    private int mBeautyStyle, mBeautyLevel, mWhiteLevel, mRuddyLevel;
    private int mFaceScaleLevel, mEyeScaleLevel, mFaceShortLevel, mFaceVLevel, mChinLevel, mNoseSlimLevel;
    private Bitmap mFilter;
    private String mGreenScreenFile;
    private String mMotionTmpl;
    private Bitmap mWatermark;
    private TXVideoEditConstants.TXRect mWatermarkRect;
    private float mMicVolume = 1f;
    private String mBGMPath;
    private boolean mBGMPlaying;

    private final Runnable mProgressTick = new Runnable() {
        @Override
        public void run() {
            if (mPartStart < 0) {
                return;
            }
            long total = mPartsManager.getDuration() + (SystemClock.elapsedRealtime() - mPartStart);
            if (mConfig != null && mConfig.maxDuration > 0 && total >= mConfig.maxDuration) {
                // The longest allowed recording ends by itself.
                if (mListener != null) {
                    mListener.onRecordProgress(mConfig.maxDuration);
                }
                stopRecord();
                return;
            }
            if (mListener != null) {
                mListener.onRecordProgress(total);
            }
            mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TXUGCRecord();
        }
        return sInstance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        mListener = listener;
    }

    public int startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView view) {
        mConfig = config;
        mFront = config.isFront;
        mPreviewView = view;
        return 0;
    }

    public void stopCameraPreview() {
        mPreviewView = null;
    }

    public void setAspectRatio(int ratio) {
        mAspectRatio = ratio;
    }

    public void setRecordSpeed(int speed) {
        mRecordSpeed = speed;
    }

    public void switchCamera(boolean isFront) {
        mFront = isFront;
        mTorch = false;
    }

    public boolean toggleTorch(boolean enable) {
        mTorch = enable;
        return true;
    }

    public void setBeautyDepth(int style, int beautyLevel, int whiteLevel, int ruddyLevel) {
        mBeautyStyle = style;
        mBeautyLevel = beautyLevel;
        mWhiteLevel = whiteLevel;
        mRuddyLevel = ruddyLevel;
    }

    public void setFaceScaleLevel(int level) {
        mFaceScaleLevel = level;
    }

    public void setEyeScaleLevel(int level) {
        mEyeScaleLevel = level;
    }

    public void setFaceShortLevel(int level) {
        mFaceShortLevel = level;
    }

    public void setFaceVLevel(int level) {
        mFaceVLevel = level;
    }

    public void setChinLevel(int level) {
        mChinLevel = level;
    }

    public void setNoseSlimLevel(int level) {
        mNoseSlimLevel = level;
    }

    public void setFilter(Bitmap filter) {
        mFilter = filter;
    }

    public int setGreenScreenFile(String file, boolean loop) {
        mGreenScreenFile = file;
        return 0;
    }

    public void setMotionTmpl(String path) {
        mMotionTmpl = path;
    }

    public void setWatermark(Bitmap watermark, TXVideoEditConstants.TXRect rect) {
        mWatermark = watermark;
        mWatermarkRect = rect;
    }

    public void setMicVolume(float volume) {
        mMicVolume = volume;
    }

    /** @return START_RECORD_OK, or a negative code when already recording or without a path. */
    public int startRecord(String videoPath, String coverPath) {
        if (mRecording) {
            return ERR_IS_RECORDING;
        }
        if (TextUtils.isEmpty(videoPath)) {
            return ERR_NO_PATH;
        }
        mVideoPath = videoPath;
        mCoverPath = coverPath;
        mRecording = true;
        startPart();
        return TXRecordCommon.START_RECORD_OK;
    }

    public boolean pauseRecord() {
        if (!mRecording || mPartStart < 0) {
            return false;
        }
        endPart();
        final TXRecordCommon.ITXVideoRecordListener listener = mListener;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && listener == mListener) {
                    listener.onRecordEvent(TXRecordCommon.EVT_ID_PAUSE, new Bundle());
                }
            }
        });
        return true;
    }

    public boolean resumeRecord() {
        if (!mRecording || mPartStart >= 0) {
            return false;
        }
        startPart();
        return true;
    }

    /** Ends the recording; completion is reported on a later pass of the main thread. */
    public int stopRecord() {
        if (!mRecording) {
            return -1;
        }
        if (mPartStart >= 0) {
            endPart();
        }
        mRecording = false;
        // Completion counts as success when at least one part was timed, but no file is written:
        // unlike the SDK, videoPath and coverPath are handed back as given and exist only if
        // something else created them.
        final TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        result.videoPath = mVideoPath;
        result.coverPath = mCoverPath;
        if (mPartsManager.getPartsPathList().isEmpty()) {
            result.retCode = -1;
            result.descMsg = "no recorded part";
        } else {
            result.retCode = 0;
            result.descMsg = "";
        }
        final TXRecordCommon.ITXVideoRecordListener listener = mListener;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && listener == mListener) {
                    listener.onRecordComplete(result);
                }
            }
        });
        return 0;
    }

    public PartsManager getPartsManager() {
        return mPartsManager;
    }

    /** @return the music's duration in ms as the file tells it, 0 when it cannot be read. */
    public int setBGM(String path) {
        mBGMPath = path;
        return (int) getMusicDuration(path);
    }

    public long getMusicDuration(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * No music plays here, unlike the SDK; the flag only tracks whether a path was set, and the
     * time range is ignored.
     */
    public boolean playBGMFromTime(int startTime, int endTime) {
        mBGMPlaying = mBGMPath != null;
        return mBGMPlaying;
    }

    public boolean pauseBGM() {
        mBGMPlaying = false;
        return true;
    }

    public boolean resumeBGM() {
        mBGMPlaying = mBGMPath != null;
        return mBGMPlaying;
    }

    public boolean stopBGM() {
        mBGMPlaying = false;
        return true;
    }

    public void release() {
        mHandler.removeCallbacks(mProgressTick);
        mRecording = false;
        mPartStart = -1;
        mListener = null;
        mPreviewView = null;
        synchronized (TXUGCRecord.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    private void startPart() {
        mPartStart = SystemClock.elapsedRealtime();
        mHandler.removeCallbacks(mProgressTick);
        mHandler.postDelayed(mProgressTick, PROGRESS_INTERVAL_MS);
    }

    private void endPart() {
        mHandler.removeCallbacks(mProgressTick);
        long length = SystemClock.elapsedRealtime() - mPartStart;
        mPartStart = -1;
        // Each part gets only a name built from the video path and its index; unlike the SDK, no
        // part file is written.
        mPartsManager.addPart(mVideoPath + ".part" + mPartsManager.getPartsPathList().size(), length);
    }

    /** The recorded parts: one per start/resume .. pause/stop, with their lengths in ms. */
    public static class PartsManager {

        private final List<String> mPaths = new ArrayList<>();
        private final List<Long> mDurations = new ArrayList<>();

        void addPart(String path, long duration) {
            mPaths.add(path);
            mDurations.add(duration);
        }

        public long getDuration() {
            long total = 0;
            for (Long d : mDurations) {
                total += d;
            }
            return total;
        }

        public List<String> getPartsPathList() {
            return new ArrayList<>(mPaths);
        }

        public void deleteLastPart() {
            if (!mPaths.isEmpty()) {
                mPaths.remove(mPaths.size() - 1);
                mDurations.remove(mDurations.size() - 1);
            }
        }

        public void deleteAllParts() {
            mPaths.clear();
            mDurations.clear();
        }
    }
}
