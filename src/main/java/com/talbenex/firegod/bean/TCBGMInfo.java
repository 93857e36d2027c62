/*
 * Describes one background music track for a chooser list: file path, titles, length, start point
 * and a selection flag. It implements Serializable, so a whole track can be put into an Intent or
 * Bundle at once.
 */
package com.talbenex.firegod.bean;

import java.io.Serializable;

/**
 * 一首背景音乐:路径、歌名、歌手、时长和开始时间(毫秒),以及在列表中是否选中
 */
public class TCBGMInfo implements Serializable {
    private String path;
    private String songName;
    private String singerName;
    /**
     * duration and startTime are plain longs with no check that startTime lies within duration.
     */
    private long duration;
    private long startTime;
    /**
     * selected is not transient, so it is part of the serialized state and a copy passed between
     * screens keeps its selection.
     */
    private boolean selected;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
