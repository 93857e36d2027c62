package com.tencent.ugc;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

/**
 * Stand-in for the short-video SDK's editing data types (the SDK is not served).
 */
public class TXVideoEditConstants {

    /** What TXVideoInfoReader reads from a file: duration in ms, frame size, file length. */
    public static class TXVideoInfo {
        public long duration;
        public int width;
        public int height;
        public long fileSize;
    }

    public static class TXPreviewParam {
        public FrameLayout videoView;
        public int renderMode;
    }

    public static class TXRect {
        public float x;
        public float y;
        public float width;
    }

    public static class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }

    public static class TXSubtitle {
        public Bitmap titleImage;
        public TXRect frame;
        public long startTime;
        public long endTime;
    }
}
