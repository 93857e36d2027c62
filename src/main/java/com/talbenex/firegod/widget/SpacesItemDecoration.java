/*
 * Insets each item by space on the left, right and bottom. Top space goes only to adapter
 * positions below the span count, which comes from a StaggeredGridLayoutManager or is 1 otherwise.
 */
package com.talbenex.firegod.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 瀑布流间距:左右和下方留 space,第一行上方也留 space
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        int spanCount = 1;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
        }
        // With 2 spans, positions 0 and 1 get the top inset. Side-by-side items end up 2 × space
        // apart because both of their sides are inset.
        outRect.top = parent.getChildAdapterPosition(view) < spanCount ? space : 0;
    }
}
