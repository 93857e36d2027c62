/*
 * Each addFavor adds a new HeartView child at the bottom centre and runs its own 3 s animator. The
 * animator moves the heart up the layout height on a sine swing while it fades and grows, then
 * removes it at the end. Hearts are independent, so several can be in flight at once.
 */
package com.talbenex.firegod.widget.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * 直播点赞飘心:每次 addFavor 从底部中间飘出一颗随机颜色的心,边飘边淡出,结束后移除
 */
public class TCHeartLayout extends RelativeLayout {

    /**
     * Colours are ARGB with full alpha, and one is picked at random for each heart.
     */
    private static final int[] HEART_COLORS = {0xFFFF4A3D, 0xFFFF9800, 0xFFE91E63, 0xFF9C27B0, 0xFF2196F3, 0xFF4CAF50};
    private static final long DURATION = 3000;

    private final Random mRandom = new Random();
    /**
     * Heart side of 30 dp, used for the view size, the swing width and the rise floor.
     */
    private final int mHeartSize;

    public TCHeartLayout(Context context) {
        this(context, null);
    }

    public TCHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeartSize = (int) (30 * getResources().getDisplayMetrics().density);
    }

    public void addFavor() {
        final HeartView heart = new HeartView(getContext(), HEART_COLORS[mRandom.nextInt(HEART_COLORS.length)]);
        LayoutParams lp = new LayoutParams(mHeartSize, mHeartSize);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);

        // 左右摆动的幅度和方向随机
        final float swing = (mRandom.nextFloat() - 0.5f) * 2 * mHeartSize;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                // Read every frame, so a resize during the flight is followed. The rise never
                // drops below one heart size, even in a short layout.
                float rise = Math.max(getHeight() - mHeartSize, mHeartSize);
                heart.setTranslationY(-rise * fraction);
                // One full sine cycle: the heart reaches swing at a quarter of the flight, -swing
                // at three quarters, and is back at the centre at the end.
                heart.setTranslationX((float) Math.sin(fraction * Math.PI * 2) * swing);
                heart.setAlpha(1f - fraction);
                // Grows from 0.4 to full size in the first fifth of the flight (fraction 0.2 gives
                // 1.0), then stays at full size.
                float scale = Math.min(1f, 0.4f + fraction * 3);
                heart.setScaleX(scale);
                heart.setScaleY(scale);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing on end keeps finished hearts from piling up as children.
                removeView(heart);
            }
        });
        animator.start();
    }

    /**
     * 一颗实心的心
     */
    private static class HeartView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        HeartView(Context context, int color) {
            super(context);
            mPaint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth(), h = getHeight();
            // Reset each frame so the path is rebuilt for the current size instead of appended to.
            mPath.reset();
            mPath.moveTo(w / 2, h * 0.9f);
            // Two cubic curves, mirrored about the vertical centre, run from the bottom tip to the
            // top notch and back. Control points outside the view bounds give the round lobes.
            mPath.cubicTo(-w * 0.2f, h * 0.45f, w * 0.2f, -h * 0.1f, w / 2, h * 0.25f);
            mPath.cubicTo(w * 0.8f, -h * 0.1f, w * 1.2f, h * 0.45f, w / 2, h * 0.9f);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
