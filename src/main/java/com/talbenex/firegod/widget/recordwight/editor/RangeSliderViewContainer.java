/*
 * A horizontal strip made of a left handle, a middle that takes the spare width, and a right
 * handle. It sits in a FrameLayout, and updateLayout sets its left margin and width from the
 * controller's time-to-pixel mapping. Dragging a handle converts raw X movement into whole
 * milliseconds using the controller's pixels per ms, moves the start or end within its limits, and
 * relays the strip out. The listener hears the result only on release. init must be called first,
 * because handles ignore touches while mController is null. showEdit and setEditComplete switch
 * the handles on and off through their visibility.
 */
package com.talbenex.firegod.widget.recordwight.editor;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talbenex.firegod.R;

/**
 * 缩略图条上的区间选择器：覆盖 [开始, 结束] 这段时间，编辑状态下可拖动两端的把手，
 * 松手后把新的区间（毫秒）交给 OnDurationChangeListener。区间不超出 [0, 最大时长]，
 * 最短 1 秒（视频不足 1 秒时为整段）
 */
public class RangeSliderViewContainer extends LinearLayout {

    /**
     * The shortest range a drag can shrink to; minDuration lowers it for videos shorter than this.
     */
    private static final long MIN_DURATION_MS = 1000;
    private static final int HANDLE_WIDTH_DP = 12;

    private final View mLeftHandle;
    private final View mMiddle;
    private final View mRightHandle;
    private VideoProgressController mController;
    private OnDurationChangeListener mDurationChangeListener;
    private long mStartTimeMs;
    private long mEndTimeMs;
    private long mMaxDurationMs;

    public interface OnDurationChangeListener {
        void onDurationChange(long startTime, long endTime);
    }

    public RangeSliderViewContainer(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // 12 dp in px, for example 36 px at density 3.
        int handleWidth = Math.round(HANDLE_WIDTH_DP * getResources().getDisplayMetrics().density);
        mLeftHandle = new View(context);
        mMiddle = new View(context);
        mRightHandle = new View(context);
        mLeftHandle.setBackgroundColor(getResources().getColor(R.color.range_slider_handle));
        mRightHandle.setBackgroundColor(getResources().getColor(R.color.range_slider_handle));
        addView(mLeftHandle, new LayoutParams(handleWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mMiddle, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        addView(mRightHandle, new LayoutParams(handleWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        mLeftHandle.setOnTouchListener(new HandleTouchListener(true));
        mRightHandle.setOnTouchListener(new HandleTouchListener(false));
        showEdit();
    }

    /**
     * @param startTimeMs   开始时间
     * @param durationMs    区间长度
     * @param maxDurationMs 结束时间的上限
     */
    public void init(VideoProgressController controller, long startTimeMs, long durationMs, long maxDurationMs) {
        mController = controller;
        mMaxDurationMs = maxDurationMs;
        // The start is clamped to 0 or more, and the end is capped at the maximum, which truncates
        // the range: start 8000, duration 5000, max 10000 give an end of 10000.
        mStartTimeMs = Math.max(0, startTimeMs);
        mEndTimeMs = Math.min(maxDurationMs, mStartTimeMs + durationMs);
    }

    public void setDurationChangeListener(OnDurationChangeListener listener) {
        mDurationChangeListener = listener;
    }

    /** 编辑状态：显示把手，可拖动 */
    public void showEdit() {
        mLeftHandle.setVisibility(VISIBLE);
        mRightHandle.setVisibility(VISIBLE);
        mMiddle.setBackgroundColor(getResources().getColor(R.color.range_slider_edit));
    }

    /** 编辑完成：只显示区间 */
    public void setEditComplete() {
        mLeftHandle.setVisibility(INVISIBLE);
        mRightHandle.setVisibility(INVISIBLE);
        mMiddle.setBackgroundColor(getResources().getColor(R.color.range_slider_done));
    }

    /** 按当前区间和缩略图条的比例摆放自己 */
    void updateLayout() {
        // Margins apply only under FrameLayout params, which VideoProgressView.addSliderView
        // gives; before that, the method does nothing.
        if (mController == null || !(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.leftMargin = mController.timeToPx(mStartTimeMs);
        // Clamped so inverted times never give a negative width.
        params.width = Math.max(0, mController.timeToPx(mEndTimeMs) - params.leftMargin);
        setLayoutParams(params);
    }

    private void moveStart(long deltaMs) {
        long start = mStartTimeMs + deltaMs;
        if (deltaMs > 0) {
            // When moving right, the start may not pass end minus the minimum duration. Math.max
            // with the current start keeps a range that is already shorter from being pushed back.
            // Example: start 2000, end 5000, delta +2500 gives a cap of 4000, so the start is
            // 4000. Moving left is limited only by 0.
            start = Math.min(start, Math.max(mStartTimeMs, mEndTimeMs - minDuration()));
        }
        mStartTimeMs = Math.max(0, start);
    }

    private void moveEnd(long deltaMs) {
        long end = mEndTimeMs + deltaMs;
        if (deltaMs < 0) {
            // Mirror of moveStart: end 5000, start 2000, delta -2500 gives a floor of 3000. Moving
            // right is capped only by the maximum duration.
            end = Math.max(end, Math.min(mEndTimeMs, mStartTimeMs + minDuration()));
        }
        mEndTimeMs = Math.min(mMaxDurationMs, end);
    }

    private long minDuration() {
        // For a 600 ms video the minimum becomes 600, so the range can still cover the whole clip.
        return Math.min(MIN_DURATION_MS, mMaxDurationMs);
    }

    private class HandleTouchListener implements OnTouchListener {

        private final boolean mIsStart;
        private float mLastRawX;

        HandleTouchListener(boolean isStart) {
            mIsStart = isStart;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A hidden handle, or one with no controller yet, returns false so the touch passes
            // through.
            if (v.getVisibility() != VISIBLE || mController == null) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastRawX = event.getRawX();
                    if (getParent() != null) {
                        // Stops ancestors, such as the thumbnail scroll view, from taking the drag
                        // away from the handle.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float pxPerMs = mController.getPixelsPerMs();
                    // Guards the division below against a zero or negative scale.
                    if (pxPerMs <= 0) {
                        return true;
                    }
                    // For example, 0.05 px per ms and a 12 px move give 240 ms. Moves that round
                    // to 0 ms leave mLastRawX unchanged, so they add up across events.
                    long deltaMs = Math.round((event.getRawX() - mLastRawX) / pxPerMs);
                    if (deltaMs == 0) {
                        return true;
                    }
                    // 只消耗换算成整毫秒的那部分距离，余下的留给下一次移动
                    mLastRawX += deltaMs * pxPerMs;
                    if (mIsStart) {
                        moveStart(deltaMs);
                    } else {
                        moveEnd(deltaMs);
                    }
                    updateLayout();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mDurationChangeListener != null) {
                        // The listener gets the final range once per gesture, not on every move.
                        mDurationChangeListener.onDurationChange(mStartTimeMs, mEndTimeMs);
                    }
                    return true;
            }
            return false;
        }
    }
}
