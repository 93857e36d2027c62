package com.tencent.rtmp.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the video SDK's render view (a renderer, not rebuilt): an empty FrameLayout that
 * keeps the switches the app sets on it.
 */
public class TXCloudVideoView extends FrameLayout {

    private boolean mHardwareDecode;
    private boolean mLogDisabled;
    private boolean mPaused;
    private boolean mDestroyed;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableHardwareDecode(boolean enable) {
        mHardwareDecode = enable;
    }

    public void disableLog(boolean disable) {
        mLogDisabled = disable;
    }

    /** The SDK shows player state as text over the picture; the stand-in draws nothing. */
    public void setLogText(Bundle status, Bundle event, int eventId) {
    }

    public void onResume() {
        mPaused = false;
    }

    public void onPause() {
        mPaused = true;
    }

    public void onDestroy() {
        mDestroyed = true;
    }
}
