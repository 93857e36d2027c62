/*
 * Holds one work shown in a list: owner fields, media type and URLs, size, text, time, counters
 * and status flags. Most values, width, height and the counters included, are strings, so any
 * arithmetic needs parsing first; starlevel and haveRP are ints that read 0 when unset. It
 * implements Serializable, so a whole item can be passed between screens through an Intent, with
 * every field going along.
 */
package com.talbenex.firegod.bean;

import java.io.Serializable;

/**
 * 列表中的一个作品;数字大多以字符串给出,fileType "1" 为视频
 */
public class VideoSimpleBean implements Serializable {
    private String id;
    private String uid;
    private String nickname;
    private String photo;
    /**
     * Test with "1".equals(fileType) so a null value does not throw.
     */
    private String fileType;
    private String fileurl;
    private String img;
    /**
     * width and height are strings, so an aspect ratio needs both parsed: "720" and "1280" give
     * 720f / 1280f = 0.5625, and a zero or empty height must be handled before dividing.
     */
    private String width;
    private String height;
    private String description;
    /**
     * createTime is text here, unlike the long createtime in the red packet beans, so the two
     * cannot be compared without parsing.
     */
    private String createTime;
    private String broadcount;
    /**
     * The underscore names are kept as they stand; with field-based parsing they must match the
     * JSON keys exactly.
     */
    private String comment_count;
    private String faver_count;
    /**
     * isLove is a String flag, not a boolean, so it is tested by comparing text.
     */
    private String isLove;
    private String linestatus;
    private String livedisKM;
    /**
     * paynum is a String, as in TIMCustomElemBean.DataBean, so it is parsed before any arithmetic.
     */
    private String paynum;
    /**
     * starlevel is an int with no range check here.
     */
    private int starlevel;
    private int haveRP;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBroadcount() {
        return broadcount;
    }

    public void setBroadcount(String broadcount) {
        this.broadcount = broadcount;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getFaver_count() {
        return faver_count;
    }

    public void setFaver_count(String faver_count) {
        this.faver_count = faver_count;
    }

    public String getIsLove() {
        return isLove;
    }

    public void setIsLove(String isLove) {
        this.isLove = isLove;
    }

    public String getLinestatus() {
        return linestatus;
    }

    public void setLinestatus(String linestatus) {
        this.linestatus = linestatus;
    }

    public String getLivedisKM() {
        return livedisKM;
    }

    public void setLivedisKM(String livedisKM) {
        this.livedisKM = livedisKM;
    }

    public String getPaynum() {
        return paynum;
    }

    public void setPaynum(String paynum) {
        this.paynum = paynum;
    }

    public int getStarlevel() {
        return starlevel;
    }

    public void setStarlevel(int starlevel) {
        this.starlevel = starlevel;
    }

    public int getHaveRP() {
        return haveRP;
    }

    public void setHaveRP(int haveRP) {
        this.haveRP = haveRP;
    }
}
