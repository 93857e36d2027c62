/*
 * A plain LinearLayout subclass with no added behaviour, offering the constructors used from code
 * and from XML inflation.
 */
package com.talbenex.firegod.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 通话页里显示礼物条目的容器(布局里放礼物图标和数量)
 */
public class GiftItemView extends LinearLayout {

    public GiftItemView(Context context) {
        super(context);
    }

    public GiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
