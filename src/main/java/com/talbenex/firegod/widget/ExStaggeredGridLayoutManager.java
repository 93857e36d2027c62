/*
 * Wraps the staggered grid's child layout pass so that an IndexOutOfBoundsException thrown during
 * it is printed and that pass is dropped instead of crashing.
 */
package com.talbenex.firegod.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 瀑布流布局:数据在布局过程中被替换时 RecyclerView 会抛下标越界,这里吞掉这次布局,下次刷新再排
 */
public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public ExStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
