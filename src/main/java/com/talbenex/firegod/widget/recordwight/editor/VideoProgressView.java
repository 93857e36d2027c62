/*
 * A horizontal scroll view holds a content frame with a thumbnail row and an overlay frame for
 * range sliders stacked on top. User scrolling reaches VideoProgressController.onUserScroll in two
 * ways: from onScrollChanged with false while scrolling, and once more with true on touch up or
 * cancel. Scrolls made through scrollToPosition are kept from onScrollChanged by the mScrollByCode
 * flag. setViewWidth pads the content by half the view width on each side.
 */
package com.talbenex.firegod.widget.recordwight.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talbenex.firegod.R;

/**
 * 高级编辑页的缩略图进度条：可横向拖动的缩略图条，两端各留半个控件宽度，
 * 使视频的 0 和结束时间都能滚到控件中间的指针下；区间选择器叠在缩略图上
 */
public class VideoProgressView extends FrameLayout {

    private static final int THUMB_WIDTH_DP = 38;

    private final HorizontalScrollView mScrollView;
    private final FrameLayout mContent;
    private final LinearLayout mThumbs;
    private final FrameLayout mSliders;
    private VideoProgressController mController;
    /**
     * True only during scrollToPosition's scrollTo call, which triggers onScrollChanged
     * synchronously.
     */
    private boolean mScrollByCode;

    public VideoProgressView(Context context) {
        this(context, null);
    }

    public VideoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScrollView = new HorizontalScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (!mScrollByCode && mController != null) {
                    mController.onUserScroll(l, false);
                }
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                boolean handled = super.onTouchEvent(ev);
                int action = ev.getActionMasked();
                if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mController != null) {
                    // Reported after super has handled the release, so getScrollX is the position
                    // at that moment; any fling that follows arrives through onScrollChanged with
                    // false.
                    mController.onUserScroll(getScrollX(), true);
                }
                return handled;
            }
        };
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mContent = new FrameLayout(context);
        // With padding clipping off, children may draw into the half-width padding at either end.
        mContent.setClipToPadding(false);
        mContent.setClipChildren(false);
        mScrollView.addView(mContent, new HorizontalScrollView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mThumbs = new LinearLayout(context);
        mThumbs.setOrientation(LinearLayout.HORIZONTAL);
        mContent.addView(mThumbs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        mSliders = new FrameLayout(context);
        mSliders.setClipChildren(false);
        // Both layers sit inside mContent's padding, so x = 0 in the slider layer lines up with
        // the left edge of the first thumbnail.
        mContent.addView(mSliders, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void setController(VideoProgressController controller) {
        mController = controller;
    }

    /** @param width 控件宽度（像素），两端各留一半 */
    public void setViewWidth(int width) {
        // For example, a width of 1080 pads 540 px on each side, so at scrollX 0 the first
        // thumbnail's left edge is at the view's center.
        mContent.setPadding(width / 2, 0, width / 2, 0);
    }

    /** 第 index 张缩略图（每秒一张）；取不到的帧显示占位色 */
    public void addBitmap(int index, Bitmap bitmap) {
        // 38 dp in px, for example 76 px at density 2.
        int width = Math.round(THUMB_WIDTH_DP * getResources().getDisplayMetrics().density);
        // Placeholders are created up to index, so thumbnails can arrive out of order: index 3 on
        // an empty row adds four views and fills the fourth.
        while (mThumbs.getChildCount() <= index) {
            ImageView thumb = new ImageView(getContext());
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumb.setBackgroundColor(getResources().getColor(R.color.video_progress_thumb_bg));
            mThumbs.addView(thumb, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        ((ImageView) mThumbs.getChildAt(index)).setImageBitmap(bitmap);
    }

    void addSliderView(RangeSliderViewContainer view) {
        // Starts with width 0 until the slider's updateLayout sets its margin and width.
        mSliders.addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT));
    }

    void removeSliderView(RangeSliderViewContainer view) {
        mSliders.removeView(view);
    }

    void scrollToPosition(int x) {
        // The flag is set only for the duration of this synchronous scrollTo.
        mScrollByCode = true;
        mScrollView.scrollTo(x, 0);
        mScrollByCode = false;
    }
}
