/*
 * One image of a multi-image work. width and height are floats, so a ratio needs no parsing; for
 * example, height 1920 over width 1080 gives about 1.78.
 */
package com.talbenex.firegod.bean;

/**
 * 多图作品中的一张图:地址和宽高
 */
public class FileBean {
    private String fileUrl;
    private float width;
    private float height;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
