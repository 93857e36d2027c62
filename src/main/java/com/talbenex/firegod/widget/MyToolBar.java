/*
 * Toolbar whose left and right content insets are set to zero after normal styling, so child views
 * begin at the very left edge.
 */
package com.talbenex.firegod.widget;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

/**
 * 首页标题栏:去掉左侧留白,让布局里的 TabLayout 从最左边开始
 */
public class MyToolBar extends Toolbar {

    public MyToolBar(Context context) {
        this(context, null);
    }

    public MyToolBar(Context context, AttributeSet attrs) {
        // Chains to the appcompat toolbarStyle attribute so code-created bars get the theme's
        // toolbar styling.
        this(context, attrs, android.support.v7.appcompat.R.attr.toolbarStyle);
    }

    public MyToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentInsetsAbsolute(0, 0);
    }
}
