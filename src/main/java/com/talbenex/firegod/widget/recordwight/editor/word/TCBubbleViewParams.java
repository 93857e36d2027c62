/*
 * Mutable holder of a text and a background bitmap. Both factories set only the text and leave
 * bubbleBitmap null for the caller to fill.
 */
package com.talbenex.firegod.widget.recordwight.editor.word;

import android.graphics.Bitmap;

/**
 * 气泡的内容：背景图和文字（贴图气泡的文字为一个空格）
 */
public class TCBubbleViewParams {

    public String text;
    public Bitmap bubbleBitmap;

    public static TCBubbleViewParams createDefaultParams(String text) {
        TCBubbleViewParams params = new TCBubbleViewParams();
        params.text = text;
        return params;
    }

    /** 文字气泡，背景由调用方按文字样式设置 */
    public static TCBubbleViewParams createWordStyleParams(String text) {
        // Returns the same result as createDefaultParams.
        return createDefaultParams(text);
    }
}
