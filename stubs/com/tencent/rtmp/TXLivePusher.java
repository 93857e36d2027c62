package com.tencent.rtmp;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for the video SDK's live pusher (camera and encoder, not rebuilt). It captures and
 * sends nothing; it keeps the settings and the push state that the app sets and reads back.
 */
public class TXLivePusher {

    private TXLivePushConfig mConfig;
    private String mUrl;
    private boolean mPushing;
    private boolean mPaused;
    private boolean mFrontCamera = true;
    private TXCloudVideoView mPreviewView;
    private int mBeautyStyle;
    private int mBeautyLevel;
    private int mWhitenessLevel;
    private int mRuddinessLevel;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        mConfig = config;
    }

    /** @return 0 when pushing starts, -1 without an address. */
    public int startPusher(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        mUrl = url;
        mPushing = true;
        mPaused = false;
        return 0;
    }

    public void stopPusher() {
        mPushing = false;
        mPaused = false;
        mUrl = null;
    }

    public void pausePusher() {
        if (mPushing) {
            mPaused = true;
        }
    }

    public void resumePusher() {
        mPaused = false;
    }

    public boolean isPushing() {
        return mPushing;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        mPreviewView = view;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        mPreviewView = null;
    }

    public void switchCamera() {
        mFrontCamera = !mFrontCamera;
    }

    public boolean setBeautyFilter(int style, int beautyLevel, int whitenessLevel, int ruddinessLevel) {
        mBeautyStyle = style;
        mBeautyLevel = beautyLevel;
        mWhitenessLevel = whitenessLevel;
        mRuddinessLevel = ruddinessLevel;
        return true;
    }
}
