/*
 * Holds the text and styling of one word bubble together with a Bitmap of it, all set through
 * plain setters with no checks.
 */
package com.talbenex.firegod.bean;

import android.graphics.Bitmap;

/**
 * 视频编辑页的一个文字气泡
 */
public class TCWordInfo {
    private String word;
    /**
     * bitmap is held by reference only; the bean neither creates nor recycles it, so whoever owns
     * the Bitmap decides its lifetime.
     */
    private Bitmap bitmap;
    /**
     * Colors are plain ints because Android packs a color into one ARGB int; an unset value is 0,
     * which is fully transparent black.
     */
    private int textColor;
    private int textSize;
    private int backgroundColor;
    /**
     * backgroundPadding and textSize carry no unit here and both read 0 when never set.
     */
    private int backgroundPadding;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundPadding() {
        return backgroundPadding;
    }

    public void setBackgroundPadding(int backgroundPadding) {
        this.backgroundPadding = backgroundPadding;
    }
}
