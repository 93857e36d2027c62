/*
 * Squares an ImageView by passing its width spec as the height spec, so the height is measured
 * under the same constraint as the width.
 */
package com.talbenex.firegod.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 相册格子里的正方形图片:高度跟宽度一样
 */
public class MyGridViewItem extends ImageView {

    public MyGridViewItem(Context context) {
        super(context);
    }

    public MyGridViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
