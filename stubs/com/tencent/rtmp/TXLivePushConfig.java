package com.tencent.rtmp;

/**
 * Stand-in for the video SDK's live pusher settings (the SDK is not served): keeps what is set.
 */
public class TXLivePushConfig {

    private int mPauseImgTime;
    private int mPauseImgFps;
    private int mPauseFlag;

    public void setPauseImg(int time, int fps) {
        mPauseImgTime = time;
        mPauseImgFps = fps;
    }

    public void setPauseFlag(int flag) {
        mPauseFlag = flag;
    }
}
