/*
 * Holds one record of many fields as private members with getter and setter pairs, mixing typed
 * values with fields declared only as Object. The accessors store and return values unchanged,
 * with no validation, conversion or copying. An Object-typed field holds whatever the filling code
 * supplies, so readers must check its runtime type before casting. An int or long field that was
 * never set reads as 0.
 */
package com.talbenex.firegod.bean;

public class FollowBean {

    private int authstatus;
    private String backimg;
    /**
     * birthday and birthdayStr are separate untyped fields. Nothing here keeps them consistent, so
     * each must be set on its own.
     */
    private Object birthday;
    private Object birthdayStr;
    private Object city;
    private Object constellation;
    private int costDiamond;
    private int costFilecoin;
    private Object country;
    private long createtime;
    /**
     * favorStatus is an int with no allowed range enforced, and it reads as 0 until set.
     */
    private int favorStatus;
    private Object firecode;
    private int follower;
    private int following;
    private int forbidask;
    private int forbidcast;
    /**
     * forbidcastDeadline is an Object, while forbidcast beside it is an int, so the two are set
     * and read independently with no link between them.
     */
    private Object forbidcastDeadline;
    private int hadupdateFirecode;
    /**
     * haveRP is an int, so any int value can be stored; nothing limits it to 0 or 1.
     */
    private int haveRP;
    private int id;
    private String identifier;
    private Object introduce;
    private int isadmin;
    private Object mobile;
    /**
     * msgCount and operateCount are declared Object, unlike the int counters around them.
     * Arithmetic on them needs a type check and a conversion first.
     */
    private Object msgCount;
    private String nickname;
    private Object operateCount;
    private String photo;
    private Object province;
    private String qrcode;
    private int registttype;
    private int sex;
    private Object signname;
    private Object token;
    /**
     * These totals are ints, so values above 2147483647 cannot be held, and the setters store the
     * value without any range check.
     */
    private int totailFilecoin;
    private int totalDiamond;
    private String username;
    private int usertype;
    private int valid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRegistttype() {
        return registttype;
    }

    public void setRegistttype(int registttype) {
        this.registttype = registttype;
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

    public int getCostFilecoin() {
        return costFilecoin;
    }

    public void setCostFilecoin(int costFilecoin) {
        this.costFilecoin = costFilecoin;
    }

    public int getTotailFilecoin() {
        return totailFilecoin;
    }

    public void setTotailFilecoin(int totailFilecoin) {
        this.totailFilecoin = totailFilecoin;
    }

    public int getFollowing() {
        return following;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    public int getFollower() {
        return follower;
    }

    public void setFollower(int follower) {
        this.follower = follower;
    }

    public int getForbidask() {
        return forbidask;
    }

    public void setForbidask(int forbidask) {
        this.forbidask = forbidask;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    /**
     * Returns the stored Object as it is. A caller that expects a String must cast it, and the
     * cast throws ClassCastException if another type was stored.
     */
    public Object getMobile() {
        return mobile;
    }

    public void setMobile(Object mobile) {
        this.mobile = mobile;
    }

    public Object getProvince() {
        return province;
    }

    public void setProvince(Object province) {
        this.province = province;
    }

    public Object getCity() {
        return city;
    }

    public void setCity(Object city) {
        this.city = city;
    }

    public Object getSignname() {
        return signname;
    }

    public void setSignname(Object signname) {
        this.signname = signname;
    }

    public int getForbidcast() {
        return forbidcast;
    }

    public void setForbidcast(int forbidcast) {
        this.forbidcast = forbidcast;
    }

    /**
     * Returns null when no deadline was set. Otherwise it returns whatever object the setter
     * received, with no conversion to a date type.
     */
    public Object getForbidcastDeadline() {
        return forbidcastDeadline;
    }

    public void setForbidcastDeadline(Object forbidcastDeadline) {
        this.forbidcastDeadline = forbidcastDeadline;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public int getAuthstatus() {
        return authstatus;
    }

    public void setAuthstatus(int authstatus) {
        this.authstatus = authstatus;
    }

    public int getTotalDiamond() {
        return totalDiamond;
    }

    public void setTotalDiamond(int totalDiamond) {
        this.totalDiamond = totalDiamond;
    }

    public int getCostDiamond() {
        return costDiamond;
    }

    public void setCostDiamond(int costDiamond) {
        this.costDiamond = costDiamond;
    }

    public int getIsadmin() {
        return isadmin;
    }

    public void setIsadmin(int isadmin) {
        this.isadmin = isadmin;
    }

    public Object getCountry() {
        return country;
    }

    public void setCountry(Object country) {
        this.country = country;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    /**
     * Like the other Object getters here, it returns null until set and performs no parsing of the
     * stored value.
     */
    public Object getBirthday() {
        return birthday;
    }

    public void setBirthday(Object birthday) {
        this.birthday = birthday;
    }

    public Object getFirecode() {
        return firecode;
    }

    public void setFirecode(Object firecode) {
        this.firecode = firecode;
    }

    public int getHadupdateFirecode() {
        return hadupdateFirecode;
    }

    public void setHadupdateFirecode(int hadupdateFirecode) {
        this.hadupdateFirecode = hadupdateFirecode;
    }

    public Object getConstellation() {
        return constellation;
    }

    public void setConstellation(Object constellation) {
        this.constellation = constellation;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public Object getIntroduce() {
        return introduce;
    }

    public void setIntroduce(Object introduce) {
        this.introduce = introduce;
    }

    /**
     * Returned as a plain Object, so a caller must check for null and for a Number type before
     * reading it as a count.
     */
    public Object getOperateCount() {
        return operateCount;
    }

    public void setOperateCount(Object operateCount) {
        this.operateCount = operateCount;
    }

    public Object getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(Object msgCount) {
        this.msgCount = msgCount;
    }

    public Object getBirthdayStr() {
        return birthdayStr;
    }

    public void setBirthdayStr(Object birthdayStr) {
        this.birthdayStr = birthdayStr;
    }

    public int getFavorStatus() {
        return favorStatus;
    }

    public void setFavorStatus(int favorStatus) {
        this.favorStatus = favorStatus;
    }

    /**
     * identifier is a String stored exactly as given, with no trimming or checking for blank
     * values.
     */
    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public int getHaveRP() {
        return haveRP;
    }

    public void setHaveRP(int haveRP) {
        this.haveRP = haveRP;
    }

    public String getBackimg() {
        return backimg;
    }

    public void setBackimg(String backimg) {
        this.backimg = backimg;
    }

    /**
     * Returns the stored Object reference itself, with no copy made; a value that was never set
     * reads as null.
     */
    public Object getToken() {
        return token;
    }

    public void setToken(Object token) {
        this.token = token;
    }
}
