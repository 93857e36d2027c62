/*
 * One filter option for the editing screen. drawable is a String while drawableFilter is an int
 * resource id, so the two have different types. select is false by default, and nothing here
 * unselects the other items.
 */
package com.talbenex.firegod.bean;

/**
 * 编辑页的一个滤镜项:名称、封面图、滤镜图资源 id 和是否选中
 */
public class EditeFileBean {
    private String content;
    private String drawable;
    private int drawableFilter;
    private boolean select;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDrawable() {
        return drawable;
    }

    public void setDrawable(String drawable) {
        this.drawable = drawable;
    }

    public int getDrawableFilter() {
        return drawableFilter;
    }

    public void setDrawableFilter(int drawableFilter) {
        this.drawableFilter = drawableFilter;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
