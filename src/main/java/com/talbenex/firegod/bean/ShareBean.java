/*
 * Carries the content of one share as five string fields filled through setters; nothing ties them
 * together, so a share may set a network photo, a local imgPath, both or neither.
 */
package com.talbenex.firegod.bean;

/**
 * 分享的内容:标题、文字、链接、网络图片或本地图片路径
 */
public class ShareBean {
    private String title;
    /**
     * context holds the share text, not an Android Context.
     */
    private String context;
    private String url;
    private String photo;
    /**
     * imgPath is a local file path, kept apart from the photo URL so a caller can choose either
     * source.
     */
    private String imgPath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
