/*
 * Two entry points for scroll events, both taking positions in the list data and a getter whose
 * index 0 is firstVisiblePosition: onScroll takes a count and a scroll state, onScrollStateIdle
 * takes an inclusive last position.
 */
package com.talbenex.firegod.widget.visibility_utils.calculator;

import com.talbenex.firegod.widget.visibility_utils.scroll_utils.ItemsPositionGetter;

/**
 * 根据列表滚动找出当前项。位置是条目在列表数据里的序号，
 * firstVisiblePosition 对应 ItemsPositionGetter 的第 0 个可见 View
 */
public interface ListItemsVisibilityCalculator {

    void onScroll(ItemsPositionGetter itemsPositionGetter, int firstVisiblePosition, int visibleItemCount, int scrollState);

    void onScrollStateIdle(ItemsPositionGetter itemsPositionGetter, int firstVisiblePosition, int lastVisiblePosition);
}
