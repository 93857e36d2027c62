/*
 * Draws 27 index labels (A to Z, then #) in equal vertical slots and maps the touch position to a
 * slot. onTouchEvent updates mSelectIndex and fires the callback only when the slot changes, and
 * onDraw reads the same index to colour that label. Lifting or cancelling clears the highlight
 * without a callback.
 */
package com.talbenex.firegod.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧字母索引条:按下或滑过某个字母时回调它的下标和字母
 */
public class SideBar extends View {

    public interface ISideBarSelectCallBack {
        void onSelectStr(int index, String selectStr);
    }

    /**
     * Array order is the index passed to the callback, so index 26 is "#".
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ISideBarSelectCallBack callBack;
    /**
     * -1 means no label is highlighted, which is the state between touches.
     */
    private int mSelectIndex = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnStrSelectCallBack(ISideBarSelectCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Slots share the padded height equally: at 540 px with no padding, each slot is 20 px.
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mSelectIndex ? Color.parseColor("#0099EE") : Color.parseColor("#666666"));
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2f;
            // Ascent is negative and descent positive, so subtracting their half-sum puts the
            // glyph's visual middle on centerY rather than its baseline.
            canvas.drawText(LETTERS[i], x, centerY - (fm.ascent + fm.descent) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
                // Clamping after the division keeps drags above or below the bar on the first or
                // last label. With 20 px slots, y = 105 gives 5 ("F"), and y = 700 gives 35,
                // clamped to 26 ("#"). A zero height gives -1, which also clamps to 0.
                int index = itemHeight <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / itemHeight);
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                // 同一个字母上滑动只回调一次
                if (index != mSelectIndex) {
                    mSelectIndex = index;
                    if (callBack != null) {
                        callBack.onSelectStr(index, LETTERS[index]);
                    }
                    invalidate();
                }
                // Returning true on the down event is what keeps the following move and up events
                // coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset so that the next touch on the same letter fires the callback again.
                mSelectIndex = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
