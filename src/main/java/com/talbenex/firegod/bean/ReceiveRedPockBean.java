/*
 * Holds one received red packet as four plain fields, a sender nickname, a photo, a size and a
 * creation time, each read and written through its own getter and setter with no checks.
 */
package com.talbenex.firegod.bean;

/**
 * 收到的红包
 */
public class ReceiveRedPockBean {
    private String nickname;
    private String photo;
    /**
     * size is an int with no range check, so a zero or negative value is kept as given.
     */
    private int size;
    private long createtime;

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

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }
}
