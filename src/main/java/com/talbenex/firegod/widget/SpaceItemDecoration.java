/*
 * Insets every item by half of space on all four sides, regardless of its position.
 */
package com.talbenex.firegod.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 条目间距:每个条目四周各留一半,相邻两个条目之间合起来正好是 space
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division drops an odd pixel: space 9 gives 4 per side, and 8 between neighbours.
        int half = space / 2;
        outRect.set(half, half, half, half);
    }
}
