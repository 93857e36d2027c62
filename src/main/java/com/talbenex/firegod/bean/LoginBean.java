/*
 * Holds the fields of one logged-in user record as private values that callers fill through
 * setters and read back through matching getters, with no validation, copying or derived state
 * between them.
 */
package com.talbenex.firegod.bean;

public class LoginBean {

    /**
     * The int fields start at 0 and the String fields at null until a setter runs, so a reader
     * cannot tell an unset int from a real 0.
     */
    private int authstatus;
    private String qrcode;
    private String sex;
    private String mobile;
    private String photo;
    private int usertype;
    private String firecode;
    /**
     * Stored and returned exactly as given; nothing in this class clears it, so an instance keeps
     * the token for as long as the instance is referenced.
     */
    private String token;
    /**
     * Kept as a String here, while RecommendUserBean stores a field of the same name as an int, so
     * values do not pass between the two beans without conversion.
     */
    private String hadupdateFirecode;
    private String signname;
    private int registttype;
    private String nickname;
    private int id;
    private int forbidask;
    private String username;

    /**
     * Setters come first and simply overwrite their field; calling one twice keeps only the last
     * value.
     */
    public void setAuthstatus(int authstatus) {
        this.authstatus = authstatus;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public void setFirecode(String firecode) {
        this.firecode = firecode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setHadupdateFirecode(String hadupdateFirecode) {
        this.hadupdateFirecode = hadupdateFirecode;
    }

    public void setSignname(String signname) {
        this.signname = signname;
    }

    public void setRegistttype(int registttype) {
        this.registttype = registttype;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setForbidask(int forbidask) {
        this.forbidask = forbidask;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getAuthstatus() {
        return authstatus;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getSex() {
        return sex;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhoto() {
        return photo;
    }

    public int getUsertype() {
        return usertype;
    }

    public String getFirecode() {
        return firecode;
    }

    public String getToken() {
        return token;
    }

    public String getHadupdateFirecode() {
        return hadupdateFirecode;
    }

    public String getSignname() {
        return signname;
    }

    public int getRegistttype() {
        return registttype;
    }

    public String getNickname() {
        return nickname;
    }

    public int getId() {
        return id;
    }

    public int getForbidask() {
        return forbidask;
    }

    public String getUsername() {
        return username;
    }
}
