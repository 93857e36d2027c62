/*
 * Holds one user's public profile: identity, images, personal details, location, social figures
 * and follow state. Every field but haveRP is a String, including following, follower and
 * favorStatus, so callers parse or compare text; haveRP is an int that reads 0 when unset. Getters
 * and setters are plain, with no validation, so absent keys leave nulls.
 */
package com.talbenex.firegod.bean;

/**
 * 个人资料;favorStatus "0" 未关注、"1" 已关注
 */
public class UserInfoBean {
    private String id;
    private String username;
    private String nickname;
    private String photo;
    private String backimg;
    private String sex;
    /**
     * birthday and constellation are stored separately; nothing here derives one from the other,
     * so the two can disagree.
     */
    private String birthday;
    private String constellation;
    private String country;
    private String province;
    private String city;
    private String introduce;
    private String firecode;
    private String hadupdateFirecode;
    private String qrcode;
    /**
     * identifier is kept apart from id; the two are distinct fields and not interchangeable here.
     */
    private String identifier;
    /**
     * following and follower are strings even when numeric; Integer.parseInt("12") gives 12, while
     * null or empty text throws NumberFormatException.
     */
    private String following;
    private String follower;
    /**
     * Compare with "1".equals(favorStatus); a null value, as when the key is absent, matches
     * neither documented state.
     */
    private String favorStatus;
    /**
     * haveRP reads 0 when the JSON omits it.
     */
    private int haveRP;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getBackimg() {
        return backimg;
    }

    public void setBackimg(String backimg) {
        this.backimg = backimg;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getFirecode() {
        return firecode;
    }

    public void setFirecode(String firecode) {
        this.firecode = firecode;
    }

    public String getHadupdateFirecode() {
        return hadupdateFirecode;
    }

    public void setHadupdateFirecode(String hadupdateFirecode) {
        this.hadupdateFirecode = hadupdateFirecode;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getFollowing() {
        return following;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public String getFollower() {
        return follower;
    }

    public void setFollower(String follower) {
        this.follower = follower;
    }

    public String getFavorStatus() {
        return favorStatus;
    }

    public void setFavorStatus(String favorStatus) {
        this.favorStatus = favorStatus;
    }

    public int getHaveRP() {
        return haveRP;
    }

    public void setHaveRP(int haveRP) {
        this.haveRP = haveRP;
    }
}
