/*
 * Moves all content children together by mOffset through translationY, with a header above and a
 * footer below kept one trigger height beyond the content. Both touch methods start a pull once
 * the finger passes the slop toward an end the content can no longer scroll to. Moves then change
 * mOffset at half the finger speed. On release, the offset either holds at the trigger height
 * while the listener is called, or animates back to 0. During REFRESHING or LOADING touches are
 * not intercepted, until finishRefresh or finishLoadMore animates the offset home.
 */
package com.talbenex.firegod.widget.pulltorefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新、上拉加载:内容(布局里写的子 View)到顶后继续下拉,超过头部高度松手调 refresh();
 * 到底后继续上拉,超过尾部高度松手调 loadMore()。刷新/加载期间头部/尾部停在那里,
 * 直到调用 finishRefresh() / finishLoadMore() 才收回
 */
public class PullToRefreshLayout extends FrameLayout {

    /**
     * NONE is idle and PULL is a finger drag in progress; REFRESHING and LOADING hold the header
     * or footer open until the matching finish call.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_LOADING = 3;
    /** 手指移动距离和内容移动距离之比,拉起来有阻力感 */
    private static final float DRAG_RATE = 0.5f;

    private TextView mHeadView;
    private TextView mFootView;
    private TextView mEmptyView;
    private BaseRefreshListener refreshListener;
    /**
     * 60 dp, used both as the header and footer height and as the pull distance needed to trigger.
     */
    private final int mTriggerDistance;
    private final int mTouchSlop;
    private int mState = STATE_NONE;
    /** 内容的偏移:正数是下拉,负数是上拉 */
    private float mOffset;
    private float mDownY, mLastY;
    /**
     * Only one return animation runs at a time: starting a pull or a new return cancels the old
     * one.
     */
    private ValueAnimator mBackAnimator;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTriggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Created in the constructor, so the header and footer are the first two children, ahead
        // of any children from the layout file.
        mHeadView = createTipView(Gravity.TOP);
        mFootView = createTipView(Gravity.BOTTOM);
        // At offset 0 the header sits one trigger height above the top and the footer one below
        // the bottom, outside the layout's bounds.
        applyOffset();
    }

    /**
     * 头部、尾部以外的子 View 都是内容
     */
    private List<View> getContentViews() {
        List<View> contentViews = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The empty-data view is excluded too, so it never moves with the content.
            if (child != mHeadView && child != mFootView && child != mEmptyView) {
                contentViews.add(child);
            }
        }
        return contentViews;
    }

    private TextView createTipView(int gravity) {
        TextView tipView = new TextView(getContext());
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextColor(Color.parseColor("#999999"));
        tipView.setTextSize(14);
        addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, mTriggerDistance, gravity));
        return tipView;
    }

    public void setRefreshListener(BaseRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 显示哪种视图:2 是空数据提示,其它值收起提示只显示内容
     */
    public void showView(int type) {
        if (mEmptyView == null) {
            // Created on first use and added after the content, so it is drawn on top of it. A
            // first call with any type other than 2 still creates it, hidden.
            mEmptyView = createTipView(Gravity.CENTER);
            mEmptyView.setText("暂无数据");
        }
        mEmptyView.setVisibility(type == 2 ? VISIBLE : GONE);
    }

    /**
     * 刷新结束,收起头部
     */
    public void finishRefresh() {
        // Ignored unless a refresh is running, so a stray or repeated call does nothing.
        if (mState == STATE_REFRESHING) {
            mState = STATE_NONE;
            scrollBack();
        }
    }

    /**
     * 加载结束,收起尾部
     */
    public void finishLoadMore() {
        if (mState == STATE_LOADING) {
            mState = STATE_NONE;
            scrollBack();
        }
    }

    private boolean canContentScroll(int direction) {
        for (View view : getContentViews()) {
            // Any visible content child that can still scroll that way blocks the pull; -1 asks
            // about scrolling toward the top, and 1 toward the bottom.
            if (view.getVisibility() == VISIBLE && view.canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The first two children are the header and footer, so with no further children there is
        // nothing to pull.
        if (mState == STATE_REFRESHING || mState == STATE_LOADING || getChildCount() <= 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // A positive dy is a downward finger move. With slop 16, dy 20 and the list
                // already at its top, the gesture is taken as a pull-down.
                if (dy > mTouchSlop && !canContentScroll(-1) || dy < -mTouchSlop && !canContentScroll(1)) {
                    // Starting from this point rather than the down point keeps the content from
                    // jumping by the slop distance.
                    mLastY = ev.getY();
                    startPull();
                    // Intercepting sends the rest of the gesture to onTouchEvent.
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
                // 内容不接手的按下会落到这里,之后的移动由这里处理
                mDownY = event.getY();
                mLastY = mDownY;
                // Claiming the down only when idle or pulling lets the following moves reach this
                // method; during a refresh or load the down is left unclaimed.
                return mState == STATE_NONE || mState == STATE_PULL;
            case MotionEvent.ACTION_MOVE:
                if (mState != STATE_PULL) {
                    float dy = event.getY() - mDownY;
                    boolean canPull = dy > mTouchSlop && !canContentScroll(-1) || dy < -mTouchSlop && !canContentScroll(1);
                    // While refreshing or loading, or before the slop is passed toward a pullable
                    // end, moves are consumed without moving anything.
                    if (mState != STATE_NONE || !canPull) {
                        return true;
                    }
                    mLastY = event.getY();
                    startPull();
                }
                // The offset follows the finger at DRAG_RATE: a 100 px drag moves it 50 px, so at
                // density 3 the 180 px trigger needs a 360 px drag.
                float newOffset = mOffset + (event.getY() - mLastY) * DRAG_RATE;
                mLastY = event.getY();
                // 一次拖动只能朝一个方向:下拉不能拉成上拉,反之亦然
                if (mOffset > 0 && newOffset < 0 || mOffset < 0 && newOffset > 0) {
                    newOffset = 0;
                }
                // If the content can scroll in the pull's direction again, the offset drops back
                // to 0.
                if (newOffset > 0 && canContentScroll(-1) || newOffset < 0 && canContentScroll(1)) {
                    newOffset = 0;
                }
                mOffset = newOffset;
                applyOffset();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == STATE_PULL) {
                    // Only a real pull is released; a touch that never passed the slop just ends.
                    release();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startPull() {
        if (mBackAnimator != null) {
            mBackAnimator.cancel();
        }
        mState = STATE_PULL;
        // Stops a scrolling parent from taking the rest of the gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    private void release() {
        // Past the trigger, the offset snaps to exactly one trigger height so the header shows in
        // full. mState is set before the callback, so a listener that calls finishRefresh straight
        // away still closes it.
        if (mOffset >= mTriggerDistance) {
            mState = STATE_REFRESHING;
            mOffset = mTriggerDistance;
            applyOffset();
            if (refreshListener != null) {
                refreshListener.refresh();
            }
        } else if (mOffset <= -mTriggerDistance) {
            mState = STATE_LOADING;
            mOffset = -mTriggerDistance;
            applyOffset();
            if (refreshListener != null) {
                refreshListener.loadMore();
            }
        } else {
            // Short of either trigger, the pull is dropped and the content slides back.
            mState = STATE_NONE;
            scrollBack();
        }
    }

    private void scrollBack() {
        if (mBackAnimator != null) {
            mBackAnimator.cancel();
        }
        // Animates from the current offset, so a return started mid-pull or mid-refresh has no
        // jump; it takes 200 ms whatever the distance.
        mBackAnimator = ValueAnimator.ofFloat(mOffset, 0f);
        mBackAnimator.setDuration(200);
        mBackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Float) animation.getAnimatedValue();
                applyOffset();
            }
        });
        mBackAnimator.start();
    }

    private void applyOffset() {
        for (View view : getContentViews()) {
            view.setTranslationY(mOffset);
        }
        // The header and footer stay one trigger height from the content edge, so when the offset
        // equals the trigger the header's top meets the layout's top.
        mHeadView.setTranslationY(mOffset - mTriggerDistance);
        mFootView.setTranslationY(mOffset + mTriggerDistance);
        if (mState == STATE_REFRESHING) {
            mHeadView.setText("正在刷新...");
        } else {
            // The hint text switches to the release prompt as soon as the offset reaches the
            // trigger.
            mHeadView.setText(mOffset >= mTriggerDistance ? "释放立即刷新" : "下拉刷新");
        }
        if (mState == STATE_LOADING) {
            mFootView.setText("正在加载...");
        } else {
            mFootView.setText(mOffset <= -mTriggerDistance ? "释放立即加载" : "上拉加载更多");
        }
    }
}
