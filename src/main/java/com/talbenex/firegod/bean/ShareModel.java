/*
 * Describes one share platform entry in a picker, pairing a name and type with icons for its
 * unselected and selected states and a flag recording which state it is in.
 */
package com.talbenex.firegod.bean;

import android.graphics.drawable.Drawable;

/**
 * 分享平台项;type 为平台序号("0" 起),img 与 img_c 为未选中、选中时的图标
 */
public class ShareModel {
    /**
     * type is a String holding the platform index, so comparisons need equals on the text, e.g.
     * "0".equals(type), rather than ==.
     */
    private String type;
    private String name;
    private Drawable img;
    /**
     * Both drawables are held by reference, so the same Drawable object can be shared with other
     * items.
     */
    private Drawable img_c;
    private boolean select;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getImg() {
        return img;
    }

    public void setImg(Drawable img) {
        this.img = img;
    }

    public Drawable getImg_c() {
        return img_c;
    }

    public void setImg_c(Drawable img_c) {
        this.img_c = img_c;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
