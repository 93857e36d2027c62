/*
 * Keeps at most one active item: the visible item with the highest visibility percent while
 * scrolling is idle. onScroll forwards only idle-state calls to onScrollStateIdle.
 * onScrollStateIdle scans the visible range, then deactivates the old item and activates the new
 * one through the callback, in that order. The active position and view persist between calls, so
 * a winner that has not changed triggers no callbacks.
 */
package com.talbenex.firegod.widget.visibility_utils.calculator;

import android.view.View;

import com.talbenex.firegod.widget.visibility_utils.items.ListItem;
import com.talbenex.firegod.widget.visibility_utils.scroll_utils.ItemsPositionGetter;

import java.util.List;

/**
 * 同一时间只有一个当前项：滚动停下时，可见部分最多的条目成为当前项（一样多时取靠上的），
 * 原来的当前项先取消。滚动过程中不切换
 */
public class SingleListViewItemActiveCalculator implements ListItemsVisibilityCalculator {

    /**
     * Same value as the platform's idle scroll state.
     */
    private static final int SCROLL_STATE_IDLE = 0;

    private final Callback<ListItem> mCallback;
    private final List<? extends ListItem> mListItems;
    /**
     * -1 means no item is active yet.
     */
    private int mActivePosition = -1;
    /**
     * Kept alongside the position, so a different view showing the same position counts as a
     * change.
     */
    private View mActiveView;

    public interface Callback<T extends ListItem> {
        void activateNewCurrentItem(T item, View view, int position);

        void deactivateCurrentItem(T item, View view, int position);
    }

    public SingleListViewItemActiveCalculator(Callback<ListItem> callback, List<? extends ListItem> listItems) {
        mCallback = callback;
        mListItems = listItems;
    }

    @Override
    public void onScroll(ItemsPositionGetter itemsPositionGetter, int firstVisiblePosition, int visibleItemCount, int scrollState) {
        // 布局完成（没有拖动）时也会回调 onScroll，这时和停下一样计算
        if (scrollState == SCROLL_STATE_IDLE) {
            // Converts the count to an inclusive last position: first 4 with 3 visible gives
            // positions 4 to 6.
            onScrollStateIdle(itemsPositionGetter, firstVisiblePosition, firstVisiblePosition + visibleItemCount - 1);
        }
    }

    @Override
    public void onScrollStateIdle(ItemsPositionGetter itemsPositionGetter, int firstVisiblePosition, int lastVisiblePosition) {
        int bestPosition = -1;
        View bestView = null;
        int bestPercents = 0;
        for (int position = firstVisiblePosition; position <= lastVisiblePosition; position++) {
            // 不在数据里的位置（例如列表头）跳过
            if (position < 0 || position >= mListItems.size()) {
                continue;
            }
            // The getter's index is relative to the first visible position, so position 5 with
            // first 4 asks for child 1.
            View view = itemsPositionGetter.getChildAt(position - firstVisiblePosition);
            if (view == null) {
                continue;
            }
            int percents = mListItems.get(position).getVisibilityPercents(view);
            // Strict greater-than keeps the earlier item on a tie, and an item at 0 percent never
            // wins.
            if (percents > bestPercents) {
                bestPercents = percents;
                bestPosition = position;
                bestView = view;
            }
        }
        // Nothing happens when no item is visible at all, or when the same item in the same view
        // wins again, so an item is not re-activated on each idle call.
        if (bestPosition == -1 || (bestPosition == mActivePosition && bestView == mActiveView)) {
            return;
        }
        // The old position is checked against the list size in case the list has become shorter
        // since it was activated.
        if (mActivePosition != -1 && mActivePosition < mListItems.size()) {
            mCallback.deactivateCurrentItem(mListItems.get(mActivePosition), mActiveView, mActivePosition);
        }
        mActivePosition = bestPosition;
        mActiveView = bestView;
        mCallback.activateNewCurrentItem(mListItems.get(bestPosition), bestView, bestPosition);
    }
}
