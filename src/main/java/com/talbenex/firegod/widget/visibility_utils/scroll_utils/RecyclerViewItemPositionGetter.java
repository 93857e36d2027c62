/*
 * Finds a visible view by adding the index to the layout manager's first visible adapter position,
 * so index 0 is the first visible item.
 */
package com.talbenex.firegod.widget.visibility_utils.scroll_utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView（LinearLayoutManager 或 GridLayoutManager）的可见条目
 */
public class RecyclerViewItemPositionGetter implements ItemsPositionGetter {

    private final LinearLayoutManager mLayoutManager;
    private final RecyclerView mRecyclerView;

    public RecyclerViewItemPositionGetter(LinearLayoutManager layoutManager, RecyclerView recyclerView) {
        mLayoutManager = layoutManager;
        mRecyclerView = recyclerView;
    }

    @Override
    public View getChildAt(int index) {
        // Compared by identity with the manager given to the constructor.
        if (mRecyclerView.getLayoutManager() != mLayoutManager) {
            // 列表已换了布局（宫格显示），这个取法不再有效
            return null;
        }
        int first = mLayoutManager.findFirstVisibleItemPosition();
        // An empty or not yet laid-out list has no first position, so every index gives null.
        if (first == RecyclerView.NO_POSITION) {
            return null;
        }
        // findViewByPosition gives null for a position that is not laid out, such as one past the
        // end of the visible rows.
        return mLayoutManager.findViewByPosition(first + index);
    }
}
