/*
 * Draws a recording progress bar in layers: a background, a fill whose width is
 * mProgress/mMaxDuration of the view, a highlight over the last clip when it is selected, a
 * divider at each clip end, and a minimum-duration marker until progress reaches that point.
 * Callers push progress with setProgress and mark clip ends with clipComplete. Deleting is a
 * two-step action: selectLast, then deleteLast. release resets the state without requesting a
 * redraw.
 */
package com.talbenex.firegod.widget.recordwight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.talbenex.firegod.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍摄进度条：显示已录制的时长、每一段的分隔、最短时长的位置；删除前先选中最后一段
 */
public class RecordProgressView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 每一段结束时的总时长（毫秒） */
    private final List<Integer> mClipEnds = new ArrayList<>();
    /**
     * Starts at 1, and setMaxDuration keeps it at 1 or more, so xOf never divides by zero.
     */
    private int mMaxDuration = 1;
    private int mMinDuration;
    private int mProgress;
    private boolean mLastSelected;

    public RecordProgressView(Context context) {
        super(context);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxDuration(int maxDuration) {
        mMaxDuration = Math.max(1, maxDuration);
        invalidate();
    }

    public void setMinDuration(int minDuration) {
        mMinDuration = minDuration;
        invalidate();
    }

    /** 当前录制的总时长（毫秒） */
    public void setProgress(int progress) {
        mProgress = Math.min(progress, mMaxDuration);
        // Any new progress cancels a pending delete selection.
        mLastSelected = false;
        invalidate();
    }

    /** 一段录制结束（暂停） */
    public void clipComplete() {
        int lastEnd = mClipEnds.isEmpty() ? 0 : mClipEnds.get(mClipEnds.size() - 1);
        // An end is recorded only if progress moved past the previous end, so completing twice
        // without recording adds no duplicate or zero-length clip.
        if (mProgress > lastEnd) {
            mClipEnds.add(mProgress);
        }
        invalidate();
    }

    public void selectLast() {
        mLastSelected = !mClipEnds.isEmpty();
        invalidate();
    }

    public void deleteLast() {
        if (!mClipEnds.isEmpty()) {
            mClipEnds.remove(mClipEnds.size() - 1);
        }
        // Progress falls back to the new last end: ends [3000, 7000] become [3000], and progress
        // becomes 3000, or 0 when no clip is left.
        mProgress = mClipEnds.isEmpty() ? 0 : mClipEnds.get(mClipEnds.size() - 1);
        mLastSelected = false;
        invalidate();
    }

    public void release() {
        mClipEnds.clear();
        mProgress = 0;
        // There is no invalidate here, so the old bar stays on screen until something else redraws
        // it.
        mLastSelected = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        mPaint.setColor(getResources().getColor(R.color.record_progress_bg));
        canvas.drawRect(0, 0, width, height, mPaint);

        mPaint.setColor(getResources().getColor(R.color.record_progress_fill));
        canvas.drawRect(0, 0, xOf(mProgress), height, mPaint);

        if (mLastSelected) {
            // The selected span runs from the previous clip's end, or 0 for the only clip, to the
            // last clip's end.
            int start = mClipEnds.size() > 1 ? mClipEnds.get(mClipEnds.size() - 2) : 0;
            mPaint.setColor(getResources().getColor(R.color.record_progress_selected));
            canvas.drawRect(xOf(start), 0, xOf(mClipEnds.get(mClipEnds.size() - 1)), height, mPaint);
        }

        // The divider is a quarter of the height wide and at least 2 px. Each divider ends at its
        // clip's x position, so it sits just inside the clip.
        float divider = Math.max(2, height / 4f);
        mPaint.setColor(getResources().getColor(R.color.record_progress_divider));
        for (int end : mClipEnds) {
            canvas.drawRect(xOf(end) - divider, 0, xOf(end), height, mPaint);
        }
        // The minimum marker starts at the minimum's x position and is shown only while progress
        // is short of the minimum.
        if (mMinDuration > 0 && mProgress < mMinDuration) {
            canvas.drawRect(xOf(mMinDuration), 0, xOf(mMinDuration) + divider, height, mPaint);
        }
    }

    private float xOf(int duration) {
        // For example, width 1000, max 15000 and duration 3000 give x = 200.
        return getWidth() * (float) duration / mMaxDuration;
    }
}
