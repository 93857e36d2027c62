/*
 * Passes the calculator's activate and deactivate calls straight to the ListItem with the same
 * view and position, so each item decides what becoming current does.
 */
package com.talbenex.firegod.widget.visibility_utils.calculator;

import android.view.View;

import com.talbenex.firegod.widget.visibility_utils.items.ListItem;

/**
 * 直接让条目自己激活和取消
 */
public class DefaultSingleItemCalculatorCallback implements SingleListViewItemActiveCalculator.Callback<ListItem> {

    @Override
    public void activateNewCurrentItem(ListItem item, View view, int position) {
        item.setActive(view, position);
    }

    @Override
    public void deactivateCurrentItem(ListItem item, View view, int position) {
        item.deactivate(view, position);
    }
}
