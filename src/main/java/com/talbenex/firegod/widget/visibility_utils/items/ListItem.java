/*
 * Contract for items the calculator can make current: it ranks them with getVisibilityPercents,
 * then calls deactivate on the replaced item and setActive on the winner.
 */
package com.talbenex.firegod.widget.visibility_utils.items;

import android.view.View;

/**
 * 列表里可以成为“当前项”的条目（例如自动播放的视频）
 */
public interface ListItem {

    /** @return view 可见部分的百分比，0 到 100 */
    int getVisibilityPercents(View view);

    void setActive(View newActiveView, int newActiveViewPosition);

    void deactivate(View currentView, int position);
}
