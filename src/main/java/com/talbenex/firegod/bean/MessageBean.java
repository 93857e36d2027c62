/*
 * Plain holder for one personal message: record id, the related user's uid, nickname and avatar,
 * text content and creation time. id and uid are separate ints: the first names the message and
 * the second the user.
 */
package com.talbenex.firegod.bean;

/**
 * 个人消息列表中的一条消息
 */
public class MessageBean {
    private int id;
    private int uid;
    private String nickname;
    private String photo;
    private String content;
    /**
     * A long rather than an int, matching the createTime fields of the other beans.
     */
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
