/*
 * Holds one record of ints, Strings, a long and a wildcard list as private fields, each with a
 * matching getter and setter. The accessors store and return values unchanged, with no validation
 * or copying. Unset ints and the long therefore read as 0, and unset references read as null.
 * toString joins the fields and their values into a single line of text.
 */
package com.talbenex.firegod.bean;

import java.util.List;

public class ExcitingBean {

    private int authstatus;
    private int costDiamond;
    private int costFilecoin;
    /**
     * createtime is the only long here; every other numeric field is an int.
     */
    private long createtime;
    private int follower;
    private int following;
    private int forbidask;
    private int forbidcast;
    private int hadupdateFirecode;
    private int id;
    /**
     * isadmin is an int rather than a boolean, so any int can be stored and nothing restricts it
     * to 0 or 1. The same holds for forbidask, forbidcast, hadupdateFirecode and valid.
     */
    private int isadmin;
    private String nickname;
    private String photo;
    private String qrcode;
    private String registip;
    private int registttype;
    /**
     * These totals are plain ints, so they cannot hold values above 2147483647, and the setters do
     * no range check on what they store.
     */
    private int totailFilecoin;
    private int totalDiamond;
    private String username;
    private int usertype;
    private int valid;
    private String wxCode;
    /**
     * Declared as List<?>, so code that reads it gets elements only as Object. Through this
     * reference, nothing other than null can be added.
     */
    private List<?> wList;

    public int getAuthstatus() {
        return authstatus;
    }

    public void setAuthstatus(int authstatus) {
        this.authstatus = authstatus;
    }

    public int getCostDiamond() {
        return costDiamond;
    }

    public void setCostDiamond(int costDiamond) {
        this.costDiamond = costDiamond;
    }

    public int getCostFilecoin() {
        return costFilecoin;
    }

    public void setCostFilecoin(int costFilecoin) {
        this.costFilecoin = costFilecoin;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public int getFollower() {
        return follower;
    }

    public void setFollower(int follower) {
        this.follower = follower;
    }

    public int getFollowing() {
        return following;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    public int getForbidask() {
        return forbidask;
    }

    public void setForbidask(int forbidask) {
        this.forbidask = forbidask;
    }

    public int getForbidcast() {
        return forbidcast;
    }

    public void setForbidcast(int forbidcast) {
        this.forbidcast = forbidcast;
    }

    public int getHadupdateFirecode() {
        return hadupdateFirecode;
    }

    public void setHadupdateFirecode(int hadupdateFirecode) {
        this.hadupdateFirecode = hadupdateFirecode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsadmin() {
        return isadmin;
    }

    public void setIsadmin(int isadmin) {
        this.isadmin = isadmin;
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

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getRegistip() {
        return registip;
    }

    public void setRegistip(String registip) {
        this.registip = registip;
    }

    public int getRegistttype() {
        return registttype;
    }

    public void setRegistttype(int registttype) {
        this.registttype = registttype;
    }

    public int getTotailFilecoin() {
        return totailFilecoin;
    }

    public void setTotailFilecoin(int totailFilecoin) {
        this.totailFilecoin = totailFilecoin;
    }

    public int getTotalDiamond() {
        return totalDiamond;
    }

    public void setTotalDiamond(int totalDiamond) {
        this.totalDiamond = totalDiamond;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public String getWxCode() {
        return wxCode;
    }

    public void setWxCode(String wxCode) {
        this.wxCode = wxCode;
    }

    /**
     * Because the two letters after get are both upper case, Introspector-style tools name this
     * property WList rather than wList.
     */
    public List<?> getWList() {
        return wList;
    }

    /**
     * Accepts any list type and stores the reference as given, so later changes to the caller's
     * list show through getWList.
     */
    public void setWList(List<?> wList) {
        this.wList = wList;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, so null String fields print as null instead of
        // throwing. wList prints through its own toString, or as null when it was never set.
        return "ExcitingBean{" +
                "authstatus=" + authstatus +
                ", costDiamond=" + costDiamond +
                ", costFilecoin=" + costFilecoin +
                ", createtime=" + createtime +
                ", follower=" + follower +
                ", following=" + following +
                ", forbidask=" + forbidask +
                ", forbidcast=" + forbidcast +
                ", hadupdateFirecode=" + hadupdateFirecode +
                ", id=" + id +
                ", isadmin=" + isadmin +
                ", nickname='" + nickname + '\'' +
                ", photo='" + photo + '\'' +
                ", shareUrl='" + qrcode + '\'' +
                ", registip='" + registip + '\'' +
                ", registttype=" + registttype +
                ", totailFilecoin=" + totailFilecoin +
                ", totalDiamond=" + totalDiamond +
                ", username='" + username + '\'' +
                ", usertype=" + usertype +
                ", valid=" + valid +
                ", wxCode='" + wxCode + '\'' +
                ", wList=" + wList +
                '}';
    }
}
