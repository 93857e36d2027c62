/*
 * Draws the normal image, then, while the tip is on, a red circle in the top-right corner. The
 * circle has a 7 dp radius with the count as text when the count is positive, or is a bare 4 dp
 * dot otherwise. setTipVisibility stores both values and invalidates, and onDraw reads them on the
 * next pass.
 */
package com.talbenex.firegod.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 右上角带红点提示的图标:setTipVisibility(1, n) 显示,n 大于 0 时红点里写数字(超过 99 写 99+),
 * setTipVisibility(0, n) 隐藏
 */
public class TipImageView extends ImageView {

    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showTip;
    private int tipCount;

    public TipImageView(Context context) {
        this(context, null);
    }

    public TipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDotPaint.setColor(Color.parseColor("#FF3B30"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, getResources().getDisplayMetrics()));
    }

    /**
     * @param visibility 1 显示提示,其它隐藏
     * @param count      数量,0 时只显示红点
     */
    public void setTipVisibility(int visibility, int count) {
        // Only 1 turns the tip on; any other value hides it.
        this.showTip = visibility == 1;
        this.tipCount = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showTip) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // Zero and negative counts both fall to the plain-dot branch.
        if (tipCount > 0) {
            // 150 becomes "99+", while 42 stays "42".
            String text = tipCount > 99 ? "99+" : String.valueOf(tipCount);
            float radius = 7 * density;
            // A centre at (width - radius, radius) makes the circle touch the view's top and right
            // edges.
            float cx = getWidth() - radius;
            canvas.drawCircle(cx, radius, radius, mDotPaint);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the text vertically on the circle's
            // centre.
            canvas.drawText(text, cx, radius - (fm.ascent + fm.descent) / 2f, mTextPaint);
        } else {
            float radius = 4 * density;
            canvas.drawCircle(getWidth() - radius, radius, radius, mDotPaint);
        }
    }
}
