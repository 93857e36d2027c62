/*
 * Holds one recommended user's profile and account figures in private fields with plain setters
 * and getters, plus a list of works and a public isConcern flag. Accessors store and return values
 * unchanged, and no field is computed from another, so counts and totals stay whatever the caller
 * last set. The isConcern flag has no accessor and is read and written directly as a public field.
 */
package com.talbenex.firegod.bean;

import java.util.List;

/**
 * Its works list holds bean.WList items, the type that the list adapters take.
 */
public class RecommendUserBean {


    private int authstatus;
    /**
     * The cost and total figures are separate ints; nothing here checks that a cost stays within
     * its total or recomputes either one.
     */
    private int costDiamond;
    private int costFilecoin;
    /**
     * createtime is a long while the other numbers are ints, so only it can hold values beyond the
     * int range.
     */
    private long createtime;
    private int follower;
    private int following;
    private int forbidask;
    private int forbidcast;
    private int hadupdateFirecode;
    private int id;
    /**
     * isadmin and valid are plain ints, so any value is accepted; no check limits them to
     * particular values.
     */
    private int isadmin;
    private String nickname;
    private String photo;
    private String qrcode;
    private String registip;
    private int registttype;
    private int totailFilecoin;
    private int totalDiamond;
    private String username;
    private int usertype;
    private int valid;

    /**
     * WList here resolves to the package's top-level WList, not RecommendLableBean's inner class
     * of that name, so elements of the two lists are different types.
     */
    private List<WList> wList;
    private String wxCode;

    public void setAuthstatus(int authstatus) {
        this.authstatus = authstatus;
    }

    public int getAuthstatus() {
        return authstatus;
    }

    public void setCostDiamond(int costDiamond) {
        this.costDiamond = costDiamond;
    }

    public int getCostDiamond() {
        return costDiamond;
    }

    public void setCostFilecoin(int costFilecoin) {
        this.costFilecoin = costFilecoin;
    }

    public int getCostFilecoin() {
        return costFilecoin;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setFollower(int follower) {
        this.follower = follower;
    }

    public int getFollower() {
        return follower;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    public int getFollowing() {
        return following;
    }

    public void setForbidask(int forbidask) {
        this.forbidask = forbidask;
    }

    public int getForbidask() {
        return forbidask;
    }

    public void setForbidcast(int forbidcast) {
        this.forbidcast = forbidcast;
    }

    public int getForbidcast() {
        return forbidcast;
    }

    public void setHadupdateFirecode(int hadupdateFirecode) {
        this.hadupdateFirecode = hadupdateFirecode;
    }

    public int getHadupdateFirecode() {
        return hadupdateFirecode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setIsadmin(int isadmin) {
        this.isadmin = isadmin;
    }

    public int getIsadmin() {
        return isadmin;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setRegistip(String registip) {
        this.registip = registip;
    }

    public String getRegistip() {
        return registip;
    }

    public void setRegistttype(int registttype) {
        this.registttype = registttype;
    }

    public int getRegistttype() {
        return registttype;
    }

    public void setTotailFilecoin(int totailFilecoin) {
        this.totailFilecoin = totailFilecoin;
    }

    public int getTotailFilecoin() {
        return totailFilecoin;
    }

    public void setTotalDiamond(int totalDiamond) {
        this.totalDiamond = totalDiamond;
    }

    public int getTotalDiamond() {
        return totalDiamond;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public int getValid() {
        return valid;
    }

    /**
     * Stores the given list reference itself; changes made through it later are visible through
     * getWList.
     */
    public void setWList(List<WList> wList) {
        this.wList = wList;
    }

    public List<WList> getWList() {
        return wList;
    }

    public void setWxCode(String wxCode) {
        this.wxCode = wxCode;
    }

    public String getWxCode() {
        return wxCode;
    }

    /**
     * Declared last and public, it defaults to false and no setter touches it, so it changes only
     * by direct assignment.
     */
    public boolean isConcern;
}
