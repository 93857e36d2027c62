/*
 * Describes one selectable control entry: a text label, two int icon values, a style int, a
 * background Drawable and a chosen flag, all read and written through plain accessors.
 */
package com.talbenex.firegod.bean;

import android.graphics.drawable.Drawable;

public class MusicControlBean {
    private String content;
    private int icon, icon_select,style;
    /**
     * The class implements neither Serializable nor Parcelable, and the getter hands back the same
     * Drawable object that was set.
     */
    private Drawable backgroud;
    private boolean choose;

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public Drawable getBackgroud() {
        return backgroud;
    }

    public void setBackgroud(Drawable backgroud) {
        this.backgroud = backgroud;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getIcon_select() {
        return icon_select;
    }

    public void setIcon_select(int icon_select) {
        this.icon_select = icon_select;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
