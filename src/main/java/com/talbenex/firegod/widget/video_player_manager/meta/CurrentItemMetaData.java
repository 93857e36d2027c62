/*
 * Fixed pair of list position and item view for the item whose video plays, passed on to the
 * item-change listener.
 */
package com.talbenex.firegod.widget.video_player_manager.meta;

import android.view.View;

/**
 * 当前播放的列表项：位置和它的 View
 */
public class CurrentItemMetaData implements MetaData {

    public final int positionOfCurrentItem;
    public final View currentItemView;

    public CurrentItemMetaData(int positionOfCurrentItem, View currentItemView) {
        this.positionOfCurrentItem = positionOfCurrentItem;
        this.currentItemView = currentItemView;
    }
}
