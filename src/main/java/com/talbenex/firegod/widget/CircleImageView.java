/*
 * Clips an ImageView's normal drawing to a circle. It draws into an offscreen layer, then paints
 * everything outside the circle with a CLEAR transfer mode so only the disc stays. Because the
 * base class draws unchanged, any drawable the view receives is cropped the same way.
 */
package com.talbenex.firegod.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像:图片照常画在一层里,再把圆以外的部分清掉,所以 Glide 的过渡动画、颜色图都能用
 */
public class CircleImageView extends ImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mMaskPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // CLEAR erases whatever the path covers in the layer, whatever the paint colour.
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // 头像默认铺满圆,布局里写了 scaleType 的以布局为准
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawable there is nothing to clip, so drawing stops here.
        if (getDrawable() == null) {
            return;
        }
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The radius comes from the smaller content side; for example, 100×60 after padding gives
        // a radius of 30, centred in the content box.
        float radius = Math.min(contentWidth, contentHeight) / 2f;
        // The layer keeps CLEAR confined to this view's own pixels, so what the parent drew
        // underneath is not erased.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        mMaskPath.reset();
        // INVERSE_WINDING fills everything outside the circle, and that area is what gets cleared.
        mMaskPath.setFillType(Path.FillType.INVERSE_WINDING);
        mMaskPath.addCircle(getPaddingLeft() + contentWidth / 2f, getPaddingTop() + contentHeight / 2f,
                radius, Path.Direction.CW);
        canvas.drawPath(mMaskPath, mMaskPaint);
        canvas.restoreToCount(layer);
    }
}
