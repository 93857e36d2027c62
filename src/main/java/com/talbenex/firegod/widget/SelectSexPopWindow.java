/*
 * Inflates the sex-choice menu, routes both option taps to one caller listener, and passes the
 * view to SelectPicPopupWindow.setupBottomMenu for the rest of the popup setup.
 */
package com.talbenex.firegod.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.talbenex.firegod.R;

/**
 * 选择性别:男(tv_sex_male)、女(tv_sex_female)交给调用方的监听,取消或点框外关闭
 */
public class SelectSexPopWindow extends PopupWindow {

    public SelectSexPopWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View menuView = LayoutInflater.from(context).inflate(R.layout.pop_select_sex_layout, null);
        // Both items share the caller's listener, so it must tell male from female by the clicked
        // view's id.
        menuView.findViewById(R.id.tv_sex_male).setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.tv_sex_female).setOnClickListener(itemsOnClick);
        SelectPicPopupWindow.setupBottomMenu(this, menuView, null);
    }
}
