/*
 * Preview timing keeps the unplayed length and its uptime start: startPlayFromTime posts progress
 * at startTime and schedules the finish endTime minus startTime ms later, pausePlay subtracts the
 * time elapsed, and resumePlay schedules what is left. generateVideo copies the source on its own
 * thread in reads of up to 64 KB, posting the fraction done after each; a failure completes with
 * -1 and its message, while cancel stops the copy, deletes the output and suppresses completion.
 */
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the short-video SDK's editor (renderer and encoder, not rebuilt). It draws and
 * encodes nothing. It keeps the settings, reports preview progress on the main thread and a preview
 * as finished once its time span has passed, and "generates" by copying the source file to the output path, reporting progress and
 * completion on the main thread.
 */
public class TXVideoEditer {

    private static final int ERR_NO_SOURCE = -1;
    private static final int ERR_BGM_FORMAT = -1;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TXVideoPreviewListener mPreviewListener;
    private TXVideoGenerateListener mGenerateListener;
    private TXVideoEditConstants.TXPreviewParam mPreviewParam;
    private String mVideoPath;
    private long mCutStart;
    private long mCutEnd;
    private String mBGMPath;
    private long mBGMStart;
    private long mBGMEnd;
    private float mBGMVolume = 1f;
    private float mVideoVolume = 1f;
    private Bitmap mFilter;
    private Bitmap mTailWaterMark;
    private TXVideoEditConstants.TXRect mTailWaterMarkRect;
    private int mTailWaterMarkDuration;
    private List<TXVideoEditConstants.TXSubtitle> mSubtitles;

    /** Preview span being played, and when its remaining part started (-1 while not playing). */
    private long mPlayEnd;
    private long mPlayRemaining;
    private long mPlayStartedAt = -1;
    private volatile boolean mGenerateCancelled;

    private final Runnable mPreviewEnd = new Runnable() {
        @Override
        public void run() {
            mPlayStartedAt = -1;
            if (mPreviewListener != null) {
                mPreviewListener.onPreviewProgress((int) mPlayEnd);
                mPreviewListener.onPreviewFinished();
            }
        }
    };

    public interface TXVideoPreviewListener {
        void onPreviewProgress(int time);

        void onPreviewFinished();
    }

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public TXVideoEditer(Context context) {
    }

    public void setTXVideoPreviewListener(TXVideoPreviewListener listener) {
        mPreviewListener = listener;
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        mGenerateListener = listener;
    }

    /** @return 0 when the source is taken, a negative code without one. */
    public int setVideoPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return ERR_NO_SOURCE;
        }
        mVideoPath = path;
        return 0;
    }

    public void initWithPreview(TXVideoEditConstants.TXPreviewParam param) {
        mPreviewParam = param;
    }

    public void startPlayFromTime(long startTime, long endTime) {
        stopPlay();
        mPlayEnd = endTime;
        mPlayRemaining = endTime - startTime;
        // Only the start time and, once the span ends, endTime are reported, where the SDK reports
        // progress as frames play.
        postProgress(startTime);
        schedulePreviewEnd();
    }

    public void pausePlay() {
        if (mPlayStartedAt >= 0) {
            mHandler.removeCallbacks(mPreviewEnd);
            mPlayRemaining -= SystemClock.uptimeMillis() - mPlayStartedAt;
            mPlayStartedAt = -1;
        }
    }

    public void resumePlay() {
        if (mPlayStartedAt < 0) {
            schedulePreviewEnd();
        }
    }

    public void stopPlay() {
        mHandler.removeCallbacks(mPreviewEnd);
        mPlayStartedAt = -1;
        mPlayRemaining = 0;
    }

    /** Shows one frame; the stand-in has none to show. */
    public void previewAtTime(long timeMs) {
        postProgress(timeMs);
    }

    /** Progress reaches the listener later on the main thread, as a renderer's frames do. */
    private void postProgress(final long timeMs) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPreviewListener != null) {
                    mPreviewListener.onPreviewProgress((int) timeMs);
                }
            }
        });
    }

    public void refreshOneFrame() {
    }

    public void setCutFromTime(long startTime, long endTime) {
        mCutStart = startTime;
        mCutEnd = endTime;
    }

    /** @return 0 for no music or an mp3/m4a file that exists, a negative code otherwise. */
    public int setBGM(String path) {
        if (path == null) {
            mBGMPath = null;
            return 0;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        if (!(lower.endsWith(".mp3") || lower.endsWith(".m4a")) || !new File(path).exists()) {
            return ERR_BGM_FORMAT;
        }
        mBGMPath = path;
        return 0;
    }

    public void setBGMStartTime(long startTime, long endTime) {
        mBGMStart = startTime;
        mBGMEnd = endTime;
    }

    public void setBGMVolume(float volume) {
        mBGMVolume = volume;
    }

    public void setVideoVolume(float volume) {
        mVideoVolume = volume;
    }

    public void setFilter(Bitmap filter) {
        mFilter = filter;
    }

    public void setTailWaterMark(Bitmap logo, TXVideoEditConstants.TXRect rect, int duration) {
        mTailWaterMark = logo;
        mTailWaterMarkRect = rect;
        mTailWaterMarkDuration = duration;
    }

    public void setSubtitleList(List<TXVideoEditConstants.TXSubtitle> subtitles) {
        mSubtitles = subtitles;
    }

    /**
     * Writes the source video to outputPath on a worker thread and reports progress and the
     * result on the main thread.
     */
    public void generateVideo(int videoCompressed, final String outputPath) {
        mGenerateCancelled = false;
        final String source = mVideoPath;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
                try {
                    // Unlike the SDK, the output is a plain copy of the source: the cut range,
                    // music, volumes, filter, tail watermark and subtitles set above are not
                    // applied, and videoCompressed is ignored.
                    copy(source, outputPath);
                    result.retCode = mGenerateCancelled ? -1 : 0;
                    result.descMsg = mGenerateCancelled ? "cancelled" : "";
                } catch (IOException | RuntimeException e) {
                    result.retCode = ERR_NO_SOURCE;
                    result.descMsg = String.valueOf(e.getMessage());
                }
                if (mGenerateCancelled) {
                    new File(outputPath).delete();
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mGenerateListener != null && !mGenerateCancelled) {
                            mGenerateListener.onGenerateComplete(result);
                        }
                    }
                });
            }
        }, "TXVideoEditer-generate").start();
    }

    public void cancel() {
        mGenerateCancelled = true;
    }

    private void schedulePreviewEnd() {
        // A span that is empty (or not known) plays no time, so it never finishes by itself.
        if (mPlayRemaining <= 0) {
            return;
        }
        mPlayStartedAt = SystemClock.uptimeMillis();
        mHandler.postDelayed(mPreviewEnd, mPlayRemaining);
    }

    private void copy(String source, String target) throws IOException {
        if (TextUtils.isEmpty(source)) {
            throw new IOException("no source video");
        }
        File src = new File(source);
        final long total = src.length();
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[64 * 1024];
                long done = 0;
                int n;
                while (!mGenerateCancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    final float progress = total > 0 ? (float) done / total : 1f;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mGenerateListener != null && !mGenerateCancelled) {
                                mGenerateListener.onGenerateProgress(progress);
                            }
                        }
                    });
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
