/*
 * Plain holder for one blocked user. Its two int ids are not interchangeable: id names the block
 * record and backid the blocked user. identifier is a further, string-typed id, and unset fields
 * stay 0 or null.
 */
package com.talbenex.firegod.bean;

/**
 * 黑名单中的一个用户;id 为这条黑名单记录的 id,backid 为被拉黑用户的 id
 */
public class BlackListBean {
    private int id;
    private int backid;
    private String identifier;
    private String nickname;
    private String photo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBackid() {
        return backid;
    }

    public void setBackid(int backid) {
        this.backid = backid;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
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
}
