/*
 * Keeps a current item index plus a fractional scrollOffset, and draws the rows around the centre
 * from them. Drags, flings and taps all end in scrollBy, which moves the offset and steps
 * currentItem whenever the offset passes half a row. The fling and tap paths go through animateBy,
 * which calls finishScrolling once its animation runs out. startScrolling and finishScrolling
 * bracket each gesture for the listeners through the isScrolling flag. A new touch cancels a
 * running animation without finishing it, leaving the next release to settle the wheel.
 */
package com.talbenex.firegod.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.talbenex.firegod.adapter.ArrayWheelAdapter;
import com.talbenex.firegod.interfaces.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器:上下拖动或甩动选择,停下时对齐到一项;开始滚动和停下时通知 OnWheelScrollListener。
 * setCurrentItem 直接跳到某项,不通知
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean isCyclic;
    /**
     * Listeners are called on a copy of this list, so one can add a listener from inside its own
     * callback.
     */
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    /**
     * Fixed row height of 40 dp, used alike for measuring, drawing and row stepping.
     */
    private final int itemHeight;
    private final int mTouchSlop;
    /** 当前项离中间位置的偏移,正数表示内容往下移了 */
    private float scrollOffset;
    /**
     * downY serves only the touch-slop test; lastY moves with each event so scrollBy gets
     * per-event deltas.
     */
    private float lastY, downY;
    /**
     * True from startScrolling until finishScrolling, so each start notification is paired with at
     * most one finish.
     */
    private boolean isScrolling;
    private VelocityTracker velocityTracker;
    private ValueAnimator flingAnimator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        mLinePaint.setColor(Color.parseColor("#DDDDDD"));
        // At least one pixel wide, even at densities below 1.
        mLinePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // Re-runs the clamp so the kept index fits the new item count.
        setCurrentItem(currentItem);
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        this.visibleItems = count;
        // Height depends on the number of visible rows, so a new layout pass is needed.
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            currentItem = 0;
        } else if (isCyclic) {
            // The double modulo keeps negatives in range: index -1 with 10 items gives 9, and 23
            // gives 3.
            currentItem = ((index % count) + count) % count;
        } else {
            // Non-cyclic indexes are clamped, so 15 with 10 items becomes 9, and -2 becomes 0.
            currentItem = Math.max(0, Math.min(index, count - 1));
        }
        scrollOffset = 0;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is whole rows plus padding: 5 rows of 40 dp at density 2 give 400 px
        // before padding.
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre comes from the full height, ignoring padding, and both the divider lines and
        // the row positions are measured from it.
        float centerY = getHeight() / 2f;
        // 中间选中项上下两条线
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, mLinePaint);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // One extra row per side is drawn so rows sliding in from the edges show during a drag. 5
        // visible items give rows -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            Object item = adapter.getItem(index);
            if (item == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            // 离中间越远越淡
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (visibleItems / 2f + 0.5f)));
            mTextPaint.setColor(Color.argb((int) (255 * (1f - distance * 0.7f)), 0x33, 0x33, 0x33));
            canvas.drawText(item.toString(), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, touches are still consumed but nothing moves.
        if (getItemsCount() == 0) {
            return true;
        }
        if (velocityTracker == null) {
            // Obtained lazily for each gesture and recycled on up or cancel.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (flingAnimator != null) {
                    // Cancelling leaves isScrolling set, so the following moves skip
                    // startScrolling and the next up flings from wherever the wheel stopped.
                    flingAnimator.cancel();
                }
                downY = event.getY();
                lastY = downY;
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isScrolling) {
                    // Moves inside the touch slop are swallowed so that a tap does not start
                    // scrolling.
                    if (Math.abs(event.getY() - downY) < mTouchSlop) {
                        return true;
                    }
                    startScrolling();
                }
                scrollBy(event.getY() - lastY);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Units of 1000 give velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A drag or an interrupted animation settles with a fling. An up without scrolling
                // is treated as a tap, and a cancel without scrolling leaves the wheel as it is.
                if (isScrolling) {
                    fling(velocity);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // 点上面或下面的项,滚到那一项
                    int steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    if (steps != 0) {
                        startScrolling();
                        animateBy(-steps * itemHeight);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startScrolling() {
        isScrolling = true;
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
    }

    private void finishScrolling() {
        // The offset is zeroed even though a finished animation already leaves it on a whole row,
        // which clears any float remainder.
        scrollOffset = 0;
        invalidate();
        if (isScrolling) {
            isScrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    /**
     * 甩动:按速度多滚一段,终点对齐到整项
     */
    private void fling(float velocity) {
        // Adds a quarter second of travel at the release speed, rounded to whole rows. At 2000
        // px/s that adds 500; with offset 10 and 80 px rows the target is round(510 / 80) × 80 =
        // 480. The animation therefore moves 470 and ends with the offset at 0.
        float distance = velocity * 0.25f;
        float target = Math.round((scrollOffset + distance) / itemHeight) * itemHeight;
        animateBy(target - scrollOffset);
    }

    private void animateBy(float distance) {
        flingAnimator = ValueAnimator.ofFloat(0f, distance);
        // Duration grows by a quarter millisecond per pixel from 150 ms and is capped at 600 ms:
        // 470 px gives 267 ms.
        flingAnimator.setDuration(Math.min(600, 150 + (long) Math.abs(distance) / 4));
        flingAnimator.setInterpolator(new DecelerateInterpolator());
        flingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // The animator reports the total so far, so only the change since the previous frame
            // is passed to scrollBy.
            private float last;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                scrollBy(value - last);
                last = value;
            }
        });
        flingAnimator.addListener(new AnimatorListenerAdapter() {
            // A cancelled animator still receives onAnimationEnd afterwards, so this per-animation
            // flag is what tells the two cases apart.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 被新的按下打断时由之后的抬起来收尾
                if (!canceled) {
                    finishScrolling();
                }
            }
        });
        flingAnimator.start();
    }

    /**
     * 内容移动 dy(向下为正),越过半项就换到相邻一项;不循环时到头就停住
     */
    private void scrollBy(float dy) {
        int count = getItemsCount();
        scrollOffset += dy;
        // Each pass over half a row swaps to the previous item and takes one row off the offset:
        // with 80 px rows, an offset of 50 becomes item - 1 at -30. A large delta runs the loop
        // several times.
        while (scrollOffset > itemHeight / 2f) {
            // Non-cyclic wheels stop at the first item and drop the offset.
            if (!isCyclic && currentItem <= 0) {
                scrollOffset = 0;
                break;
            }
            currentItem = isCyclic ? (currentItem - 1 + count) % count : currentItem - 1;
            scrollOffset -= itemHeight;
        }
        while (scrollOffset < -itemHeight / 2f) {
            if (!isCyclic && currentItem >= count - 1) {
                scrollOffset = 0;
                break;
            }
            currentItem = isCyclic ? (currentItem + 1) % count : currentItem + 1;
            scrollOffset += itemHeight;
        }
        // Blocks any partial pull past either end of a non-cyclic list, so the first item cannot
        // be dragged down and the last cannot be dragged up.
        if (!isCyclic && (currentItem == 0 && scrollOffset > 0 || currentItem == count - 1 && scrollOffset < 0)) {
            scrollOffset = 0;
        }
        invalidate();
    }
}
