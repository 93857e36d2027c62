/*
 * Holds the single file URL returned after an upload, with a plain getter and setter.
 */
package com.talbenex.firegod.bean;

/**
 * 上传文件后服务器返回的文件地址
 */
public class UploadBean {
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
