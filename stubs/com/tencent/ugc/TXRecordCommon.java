package com.tencent.ugc;

import android.os.Bundle;

/**
 * Stand-in for the short-video SDK's recording types and constants (the SDK is not served).
 * The values are this stand-in's own; each one the app switches on is distinct.
 */
public class TXRecordCommon {

    public static final int VIDEO_QUALITY_HIGH = 2;

    public static final int RECORD_SPEED_SLOWEST = 0;
    public static final int RECORD_SPEED_SLOW = 1;
    public static final int RECORD_SPEED_NORMAL = 2;
    public static final int RECORD_SPEED_FAST = 3;
    public static final int RECORD_SPEED_FASTEST = 4;

    public static final int START_RECORD_OK = 0;

    public static final int EVT_ID_PAUSE = 1;
    public static final int EVT_CAMERA_CANNOT_USE = 2;
    public static final int EVT_MIC_CANNOT_USE = 3;

    public interface ITXVideoRecordListener {
        void onRecordEvent(int event, Bundle param);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }

    public static class TXRecordResult {
        public int retCode;
        public String descMsg;
        public String videoPath;
        public String coverPath;
    }

    public static class TXUGCSimpleConfig {
        public int videoQuality;
        public int minDuration;
        public int maxDuration;
        public boolean isFront;
    }
}
