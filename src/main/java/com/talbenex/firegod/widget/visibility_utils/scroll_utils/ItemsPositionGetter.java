package com.talbenex.firegod.widget.visibility_utils.scroll_utils;

import android.view.View;

/**
 * 取列表当前可见的条目 View
 */
public interface ItemsPositionGetter {

    /** @return 第 index 个可见的条目（0 为第一个可见的），不存在时为 null */
    View getChildAt(int index);
}
