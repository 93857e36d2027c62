/*
 * Wraps an internal RecyclerView and turns a downward drag that starts while the list is at its
 * top into a stretch of the header container, scaling the zoom view along with it. On release, an
 * animator shrinks the header back to its resting height. onInterceptTouchEvent watches moves and
 * calls startZoom to take the gesture once the finger has gone down past the touch slop and
 * canZoom holds. onTouchEvent then accumulates mPullDistance at half the finger's movement, and
 * applyZoom turns that distance into a header height and a scale. The resting height is read
 * lazily on the first zoom after each new header container, so applyZoom does nothing before then.
 */
package com.talbenex.firegod.widget.pullzoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 带下拉放大头部的 RecyclerView:列表在顶部时继续下拉,头部容器(setHeaderContainer)变高,
 * 头图(setZoomView)跟着放大,松手后弹回原样
 */
public class PullZoomRecyclerView extends FrameLayout {

    /**
     * Fraction of finger movement that becomes pull distance: a 100 px drag grows the header by 50
     * px.
     */
    private static final float DRAG_RATE = 0.5f;

    private final RecyclerView mRecyclerView;
    private View mZoomView;
    private ViewGroup mHeaderContainer;
    /**
     * Resting header height in px; 0 means it has not been read yet for the current container.
     */
    private int mHeaderHeight;
    private final int mTouchSlop;
    private float mDownY, mLastY;
    private boolean isZooming;
    /**
     * Extra header height in px above mHeaderHeight; it is kept at zero or more while dragging and
     * animated back to 0 by zoomBack.
     */
    private float mPullDistance;
    private ValueAnimator mBackAnimator;

    public PullZoomRecyclerView(Context context) {
        this(context, null);
    }

    public PullZoomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRecyclerView = new RecyclerView(context);
        // With overscroll effects off, the header stretch is the only response to pulling past the
        // top.
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setZoomView(View zoomView) {
        this.mZoomView = zoomView;
    }

    public void setHeaderContainer(ViewGroup headerContainer) {
        // 头部每次绑定都会传进来,换了新的才重新记原始高度
        if (mHeaderContainer != headerContainer) {
            mHeaderContainer = headerContainer;
            // Resetting to 0 makes startZoom read the new container's height. The same container
            // passed again keeps the stored value, which matters because applyZoom changes that
            // container's height, and reading it mid-stretch would record a stretched height as
            // the resting one.
            mHeaderHeight = 0;
        }
    }

    private boolean canZoom() {
        // canScrollVertically(-1) being false means the list cannot scroll further up, that is, it
        // shows its top.
        return mHeaderContainer != null && !mRecyclerView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                isZooming = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward travel counts, because getY() - mDownY must exceed the slop;
                // upward drags stay with the RecyclerView.
                if (ev.getY() - mDownY > mTouchSlop && canZoom()) {
                    startZoom(ev.getY());
                    // Returning true sends the rest of the gesture to this view's onTouchEvent.
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mLastY = mDownY;
                // Claiming DOWN makes later MOVE events arrive here when no child took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A gesture can reach here without interception having started a zoom; this branch
                // starts one if the conditions now hold and swallows the move either way.
                if (!isZooming) {
                    if (event.getY() - mDownY > mTouchSlop && canZoom()) {
                        startZoom(event.getY());
                    }
                    return true;
                }
                // The delta is taken from the previous event, not from the down point, so moving
                // back up shrinks the header: with pull 30 and the finger rising 80 px, 30 - 40 =
                // -10 is clamped to 0.
                mPullDistance = Math.max(0, mPullDistance + (event.getY() - mLastY) * DRAG_RATE);
                mLastY = event.getY();
                applyZoom();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isZooming) {
                    isZooming = false;
                    // isZooming is cleared before the animation, so a new gesture starts fresh,
                    // and startZoom cancels the animator if it is still running.
                    zoomBack();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startZoom(float y) {
        if (mBackAnimator != null) {
            // Cancelling stops the spring-back from overwriting mPullDistance; the new drag
            // continues from wherever the animation left the value.
            mBackAnimator.cancel();
        }
        if (mHeaderHeight == 0) {
            // The height is read only when unset, so a header still stretched from an earlier pull
            // is not recorded as the resting height.
            mHeaderHeight = mHeaderContainer.getHeight();
        }
        isZooming = true;
        mLastY = y;
        // Keeps ancestors from taking over the rest of this gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    private void zoomBack() {
        // Animates from the current pull distance to 0 over 200 ms, calling applyZoom each frame.
        mBackAnimator = ValueAnimator.ofFloat(mPullDistance, 0f);
        mBackAnimator.setDuration(200);
        mBackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPullDistance = (Float) animation.getAnimatedValue();
                applyZoom();
            }
        });
        mBackAnimator.start();
    }

    private void applyZoom() {
        // Before the first zoom the height is 0, and the scale below would divide by it.
        if (mHeaderContainer == null || mHeaderHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        lp.height = mHeaderHeight + (int) mPullDistance;
        mHeaderContainer.setLayoutParams(lp);
        if (mZoomView != null) {
            // For example, a pull of 150 on a 300 px header gives a scale of 1.5. A pivot Y of 0
            // keeps the top edge fixed so the image grows downward with the container; the X pivot
            // keeps its default.
            float scale = 1f + mPullDistance / mHeaderHeight;
            mZoomView.setPivotY(0);
            mZoomView.setScaleX(scale);
            mZoomView.setScaleY(scale);
        }
    }
}
