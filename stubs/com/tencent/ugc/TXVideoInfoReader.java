package com.tencent.ugc;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;

/**
 * Stand-in for the short-video SDK's video reader (a decoder, not rebuilt): it reads what
 * android.media.MediaMetadataRetriever tells about the file and hands frames on from it.
 */
public class TXVideoInfoReader {

    private static TXVideoInfoReader sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Raised by cancel; a sampling run started before it stops reporting. */
    private int mGeneration;

    public interface OnSampleProgrocess {
        void sampleProcess(int index, Bitmap bitmap);
    }

    public static synchronized TXVideoInfoReader getInstance() {
        if (sInstance == null) {
            sInstance = new TXVideoInfoReader();
        }
        return sInstance;
    }

    /** @return the file's duration (ms), frame size and length, or null when it cannot be read. */
    public TXVideoEditConstants.TXVideoInfo getVideoFileInfo(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (TextUtils.isEmpty(duration)) {
                return null;
            }
            TXVideoEditConstants.TXVideoInfo info = new TXVideoEditConstants.TXVideoInfo();
            info.duration = Long.parseLong(duration);
            info.width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info.height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            info.fileSize = new File(path).length();
            return info;
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Reports count frames spread evenly over the video, one call per index, on the main thread
     * after this call returns. A frame the file does not give is reported as null.
     */
    public void getSampleImages(final int count, final String path, final OnSampleProgrocess listener) {
        final int generation = mGeneration;
        TXVideoEditConstants.TXVideoInfo info = getVideoFileInfo(path);
        final long duration = info == null ? 0 : info.duration;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                boolean opened;
                try {
                    retriever.setDataSource(path);
                    opened = true;
                } catch (RuntimeException e) {
                    opened = false;
                }
                for (int i = 0; i < count && generation == mGeneration; i++) {
                    Bitmap frame = null;
                    if (opened) {
                        long timeUs = count > 0 ? duration * 1000 * i / count : 0;
                        try {
                            frame = retriever.getFrameAtTime(timeUs);
                        } catch (RuntimeException ignored) {
                        }
                    }
                    listener.sampleProcess(i, frame);
                }
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        });
    }

    public void cancel() {
        mGeneration++;
    }

    private static int parseInt(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
