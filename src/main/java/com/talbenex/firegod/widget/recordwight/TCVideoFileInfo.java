/*
 * Holds a local video's path, name, thumbnail path, duration, size, type flag and selection state
 * as a plain bean with one getter and setter per field. Because it is Serializable and every field
 * is a String or a primitive, a whole instance can be put into an Intent or a Bundle. Unset
 * numeric fields stay 0 and unset strings stay null.
 */
package com.talbenex.firegod.widget.recordwight;

import java.io.Serializable;

/**
 * 本地视频文件信息：路径、封面、时长、宽高，在拍摄、相册、编辑和发布页面之间以 Serializable 传递
 */
public class TCVideoFileInfo implements Serializable {

    private String filePath;
    private String fileName;
    private String thumbPath;
    private long duration;
    private int width;
    private int height;
    /** 1 表示宽高已知（拍摄或相册选取），编辑页据此计算预览大小 */
    private int type;
    /**
     * The selection flag travels with the data, so a list showing these items can toggle it
     * without keeping a separate set.
     */
    private boolean selected;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
