/*
 * Plain holder for one call log entry: the counterpart uid, names, avatar, type and status codes,
 * and creation time. id is a String here, while most other beans use int ids.
 */
package com.talbenex.firegod.bean;

/**
 * 通话记录;status 3 为未接通
 */
public class CallRecordBean {
    private String id;
    private int uid;
    private int type;
    /**
     * Only the value 3 is described; this class gives no meaning to other status values, and the
     * field is 0 until set.
     */
    private int status;
    private String nickname;
    private String photo;
    private String showName;
    private long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
