package com.tencent.rtmp;

import android.graphics.Bitmap;

/**
 * Stand-in for the video SDK's live pusher settings (the SDK is not served): keeps what is set.
 */
public class TXLivePushConfig {

    private int mPauseImgTime;
    private int mPauseImgFps;
    private int mPauseFlag;
    private Bitmap mPauseImg;

    public void setPauseImg(int time, int fps) {
        mPauseImgTime = time;
        mPauseImgFps = fps;
    }

    /** The picture sent while pushing is paused. */
    public void setPauseImg(Bitmap bitmap) {
        mPauseImg = bitmap;
    }

    public void setPauseFlag(int flag) {
        mPauseFlag = flag;
    }
}
