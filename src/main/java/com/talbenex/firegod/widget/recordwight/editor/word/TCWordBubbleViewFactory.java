/*
 * Creates bubble layer views for the editor; each method returns a fresh TCWordBubbleView that
 * shows an image only once setBubbleParams is called on it.
 */
package com.talbenex.firegod.widget.recordwight.editor.word;

import android.content.Context;

/**
 * 创建气泡图层
 */
public class TCWordBubbleViewFactory {

    /** 贴图气泡 */
    public static TCWordBubbleView newOperationView(Context context) {
        return new TCWordBubbleView(context);
    }

    /** 文字气泡；样式的颜色由调用方放进气泡背景 */
    public static TCWordBubbleView newOperationViewStype(Context context, int wordType) {
        return new TCWordBubbleView(context);
    }
}
