/*
 * Plain holder for one phone contact matched to an app user: uid, the contact's mobile, nickname,
 * remark and avatar, plus follow state.
 */
package com.talbenex.firegod.bean;

/**
 * 通讯录好友;favorStatus 0 未关注,1 已关注
 */
public class ContactUserBean {
    private int uid;
    private String mobile;
    private String nickname;
    private String remark;
    private String photo;
    /**
     * If this is never set it stays 0, because int fields start at 0, so such a contact reads as
     * not followed.
     */
    private int favorStatus;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getFavorStatus() {
        return favorStatus;
    }

    public void setFavorStatus(int favorStatus) {
        this.favorStatus = favorStatus;
    }
}
