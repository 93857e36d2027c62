/*
 * Single callback giving the clicked position and that row's data as an untyped Object.
 */
package com.talbenex.firegod.interfaces;

/**
 * RecyclerView 条目点击,回传位置和该条的数据
 */
public interface RecycleViewItemClicklistener {
    void onItemClick(int position, Object object);
}
