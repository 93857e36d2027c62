/*
 * Plain holder for the side panel's user summary: nickname, avatar, mobile and two counts.
 */
package com.talbenex.firegod.bean;

/**
 * 首页侧边栏的用户信息;msgCount、operateCount 为消息数、动态数
 */
public class IndexLeftBean {
    private String nickname;
    private String photo;
    private String mobile;
    /**
     * Both counts are Strings, so they can be shown as text directly but need Integer.parseInt
     * before arithmetic; for example, "12" becomes 12, while a null or non-numeric value makes
     * parseInt throw.
     */
    private String msgCount;
    private String operateCount;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(String msgCount) {
        this.msgCount = msgCount;
    }

    public String getOperateCount() {
        return operateCount;
    }

    public void setOperateCount(String operateCount) {
        this.operateCount = operateCount;
    }
}
