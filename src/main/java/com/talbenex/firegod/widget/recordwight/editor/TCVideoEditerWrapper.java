/*
 * Process-wide singleton, created on first use under the class lock, that holds one start and end
 * pair in milliseconds. setCutterStartTime writes both values together, and every accessor is
 * synchronized on the instance. After clear, both values read 0.
 */
package com.talbenex.firegod.widget.recordwight.editor;

/**
 * 编辑页面之间共享的裁剪区间（毫秒）：高级编辑页设置，编辑页预览和合成时读取
 */
public class TCVideoEditerWrapper {

    private static TCVideoEditerWrapper sInstance;

    private long mCutterStartTime;
    private long mCutterEndTime;

    public static synchronized TCVideoEditerWrapper getInstance() {
        if (sInstance == null) {
            sInstance = new TCVideoEditerWrapper();
        }
        return sInstance;
    }

    public synchronized void setCutterStartTime(long startTime, long endTime) {
        mCutterStartTime = startTime;
        mCutterEndTime = endTime;
    }

    public synchronized long getCutterStartTIme() {
        return mCutterStartTime;
    }

    public synchronized long getCutterEndTIme() {
        return mCutterEndTime;
    }

    /** 退出编辑时清空，下一次编辑从整段视频开始 */
    public synchronized void clear() {
        mCutterStartTime = 0;
        mCutterEndTime = 0;
    }
}
