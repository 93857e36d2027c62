/*
 * Converts between pixels on the scrolling thumbnail strip and video time in milliseconds, using
 * one linear ratio of strip width to duration. As the user drags, onUserScroll turns the scroll
 * offset into a clamped time for the seek listener; setCurrentTimeMs goes the other way and
 * scrolls the strip. The range sliders sit in a list whose index is used by get and remove, with
 * the cutter kept apart. Every slider is laid out again when the strip width becomes known.
 */
package com.talbenex.firegod.widget.recordwight.editor;

import java.util.ArrayList;
import java.util.List;

/**
 * 高级编辑页的进度条控制：缩略图条的像素和视频时间（毫秒）互相换算，拖动缩略图条时回调 seek，
 * 管理叠在缩略图条上的区间选择器（每个气泡一个，按添加顺序编号，和气泡的序号一致；裁剪的另放，不占编号）
 */
public class VideoProgressController {

    private final long mDurationMs;
    private final List<RangeSliderViewContainer> mRangeSliderViews = new ArrayList<>();
    private RangeSliderViewContainer mCutterRangeSliderView;
    private VideoProgressView mVideoProgressView;
    private VideoProgressSeekListener mVideoProgressSeekListener;
    /** 缩略图条的总宽度（像素），缩略图加载完成前为 0 */
    private int mThumbTotalWidth;
    private long mCurrentTimeMs;

    public interface VideoProgressSeekListener {
        void onVideoProgressSeek(long currentTimeMs);

        void onVideoProgressSeekFinish(long currentTimeMs);
    }

    public VideoProgressController(long durationMs) {
        mDurationMs = durationMs;
    }

    public void setVideoProgressView(VideoProgressView view) {
        mVideoProgressView = view;
        // Links both ways, so the view can reach this controller.
        view.setController(this);
    }

    public void setVideoProgressSeekListener(VideoProgressSeekListener listener) {
        mVideoProgressSeekListener = listener;
    }

    public void setVideoProgressDisplayWidth(int width) {
        if (mVideoProgressView != null) {
            mVideoProgressView.setViewWidth(width);
        }
    }

    /**
     * @param thumbNum   缩略图数量
     * @param totalWidth 缩略图条的总宽度（像素），对应整段视频
     */
    public void setThumbNum(int thumbNum, int totalWidth) {
        // Once the width is known, the sliders are laid out again and the strip scrolls to the
        // remembered time, which could not be placed while the width was 0.
        mThumbTotalWidth = totalWidth;
        for (RangeSliderViewContainer view : mRangeSliderViews) {
            view.updateLayout();
        }
        if (mCutterRangeSliderView != null) {
            mCutterRangeSliderView.updateLayout();
        }
        setCurrentTimeMs(mCurrentTimeMs);
    }

    public void setCurrentTimeMs(long currentTimeMs) {
        mCurrentTimeMs = currentTimeMs;
        if (mVideoProgressView != null) {
            // Scrolls nowhere useful before setThumbNum, because timeToPx gives 0 while the width
            // is 0.
            mVideoProgressView.scrollToPosition(timeToPx(currentTimeMs));
        }
    }

    public void addRangeSliderView(RangeSliderViewContainer view) {
        mRangeSliderViews.add(view);
        if (mVideoProgressView != null) {
            mVideoProgressView.addSliderView(view);
        }
        view.updateLayout();
    }

    /** 裁剪的区间选择器：和气泡的一样叠在缩略图条上，但不占气泡的编号 */
    public void setCutterRangeSliderView(RangeSliderViewContainer view) {
        mCutterRangeSliderView = view;
        if (mVideoProgressView != null) {
            mVideoProgressView.addSliderView(view);
        }
        view.updateLayout();
    }

    public void removeRangeSliderView(int index) {
        // An out-of-range index is ignored. Removing shifts the later sliders down by one, so
        // their indexes change.
        if (index < 0 || index >= mRangeSliderViews.size()) {
            return;
        }
        RangeSliderViewContainer view = mRangeSliderViews.remove(index);
        if (mVideoProgressView != null) {
            mVideoProgressView.removeSliderView(view);
        }
    }

    /** @return 第 index 个区间选择器，没有时为 null */
    public RangeSliderViewContainer getRangeSliderView(int index) {
        if (index < 0 || index >= mRangeSliderViews.size()) {
            return null;
        }
        return mRangeSliderViews.get(index);
    }

    /** 每毫秒对应的像素，缩略图条宽度未知时为 0 */
    float getPixelsPerMs() {
        // A zero or negative duration gives 0 instead of dividing by it.
        if (mDurationMs <= 0) {
            return 0;
        }
        // Example: 3000 px over 60000 ms gives 0.05 px per ms, so 20000 ms maps to 1000 px.
        return (float) mThumbTotalWidth / mDurationMs;
    }

    int timeToPx(long timeMs) {
        return Math.round(timeMs * getPixelsPerMs());
    }

    /** 用户拖动缩略图条，finished 表示手指已抬起 */
    void onUserScroll(int scrollX, boolean finished) {
        float pxPerMs = getPixelsPerMs();
        // Ignored while the width or the duration is unknown, which also avoids dividing by zero
        // below.
        if (pxPerMs <= 0) {
            return;
        }
        long time = (long) (scrollX / pxPerMs);
        // Clamped to 0..duration. At 0.05 px/ms a scrollX of 3100 gives 62000 ms, which is cut to
        // 60000.
        time = Math.max(0, Math.min(mDurationMs, time));
        // Stored even when no listener is set, so a later setThumbNum scrolls back to this time.
        mCurrentTimeMs = time;
        if (mVideoProgressSeekListener == null) {
            return;
        }
        if (finished) {
            mVideoProgressSeekListener.onVideoProgressSeekFinish(time);
        } else {
            mVideoProgressSeekListener.onVideoProgressSeek(time);
        }
    }
}
