/*
 * Makes an edit text draggable. On DOWN it records the raw touch point and the view's current x/y.
 * Once a MOVE passes the touch slop, it cancels the edit text's own handling and moves the view by
 * the raw finger delta. An UP without a drag counts as a click: the listener is called before the
 * normal edit text handling. After setMetrics has been called, every move is held inside that box
 * in parent coordinates; before that, the view moves freely.
 */
package com.talbenex.firegod.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 封面文字:可以在 setMetrics 给出的范围内拖动,单击(没有拖动)时回调 onEditeClick
 */
public class CoverWorView extends AppCompatEditText {

    public interface onEditWordClicklister {
        void onEditeClick();
    }

    private onEditWordClicklister mListener;
    /**
     * Box bounds in parent coordinates, used only once hasMetrics is true.
     */
    private int mLeft, mRight, mTop, mBottom;
    private boolean hasMetrics;
    /**
     * Raw screen coordinates give the delta, so the view moving under the finger does not shift
     * the reference point.
     */
    private float mDownRawX, mDownRawY, mDownX, mDownY;
    private boolean isDragging;
    private final int mTouchSlop;

    public CoverWorView(Context context) {
        this(context, null);
    }

    public CoverWorView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CoverWorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnEditeClick(onEditWordClicklister listener) {
        this.mListener = listener;
    }

    /**
     * 拖动范围(父布局坐标):左、右、上、下
     */
    public void setMetrics(int left, int right, int top, int bottom) {
        this.mLeft = left;
        this.mRight = right;
        this.mTop = top;
        this.mBottom = bottom;
        hasMetrics = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDownX = getX();
                mDownY = getY();
                isDragging = false;
                // The edit text still sees DOWN, and returning true keeps the rest of the gesture
                // coming to this view.
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                // A drag starts once either axis moves more than the slop; with a slop of 8, a 5px
                // by 9px move starts dragging.
                if (!isDragging && (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop)) {
                    isDragging = true;
                    // 开始拖动后不再让输入框处理这次触摸(不选字、不弹光标)
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (isDragging) {
                    // The position is the start position plus the total delta, not a sum of
                    // per-event steps.
                    moveTo(mDownX + dx, mDownY + dy);
                    return true;
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    // An UP that ends a drag is consumed without a click callback or edit text
                    // handling.
                    isDragging = false;
                    return true;
                }
                if (mListener != null) {
                    mListener.onEditeClick();
                }
                return super.onTouchEvent(event);
            default:
                // CANCEL and any other action clear the drag flag.
                isDragging = false;
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x, float y) {
        if (hasMetrics) {
            // The clamp subtracts the view's size so its far edge stays inside the box; with left
            // 0, right 500 and width 100, x stays within 0..400. If the box is narrower than the
            // view, max wins and x becomes mLeft.
            x = Math.max(mLeft, Math.min(x, mRight - getWidth()));
            y = Math.max(mTop, Math.min(y, mBottom - getHeight()));
        }
        setX(x);
        setY(y);
    }
}
