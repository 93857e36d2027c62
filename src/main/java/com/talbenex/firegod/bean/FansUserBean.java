/*
 * Plain holder for one user in a fans or following list: a numeric uid and a string identifier,
 * nickname, avatar, a status code and a source code.
 */
package com.talbenex.firegod.bean;

/**
 * 粉丝、关注列表中的用户;fromSource 为关注来源(1 关注,2 发现,3 同城,4 粉丝列表,5 发现,6 查找)
 */
public class FansUserBean {
    private int uid;
    private String identifier;
    private String nickName;
    private String photo;
    /**
     * An int code this class does not define; it is 0 until set.
     */
    private int status;
    /**
     * Stored as a plain int with no range check, so values outside 1 to 6 pass through unchanged.
     */
    private int fromSource;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFromSource() {
        return fromSource;
    }

    public void setFromSource(int fromSource) {
        this.fromSource = fromSource;
    }
}
