/*
 * Holds a response-shaped record: a status int, msg, page and url strings, and a list of nested
 * Data entries. Each field is reached through a setter that stores its argument and a getter that
 * returns it unchanged. Data is an inner class, so every entry is tied to an enclosing
 * SearchTextBean instance.
 */
package com.talbenex.firegod.bean;

import java.util.List;

public class SearchTextBean {

    /**
     * This is an int that defaults to 0. No allowed values are enforced.
     */
    private int status;
    private String msg;
    /**
     * This is kept as a String, so any paging arithmetic needs the caller to parse it first.
     */
    private String page;
    /**
     * This is null until setData runs. An empty list and a null list are distinct states here.
     */
    private List<Data> data;
    private String url;

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPage() {
        return page;
    }

    /**
     * This stores the given list reference without copying it. Adding to or removing from that
     * list afterwards changes what getData returns.
     */
    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * This can return null. Callers that iterate should check it first.
     */
    public List<Data> getData() {
        return data;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * This class is not static. Creating one needs an enclosing instance, for example bean.new
     * Data(), and each Data keeps a hidden reference to that SearchTextBean.
     */
    public class Data {

        private int id;
        /**
         * The name is used as it stands. It is a plain int with no range check.
         */
        private int registttype;
        private String username;
        /**
         * This is held and returned as given. Nothing here masks or transforms it.
         */
        private String password;
        private String nickname;
        private String photo;
        private int costFilecoin;
        /**
         * This and costFilecoin are independent ints. Neither is derived from the other.
         */
        private int totailFilecoin;
        private int following;
        private int follower;
        private int forbidask;
        private int valid;
        /**
         * This is the only long field in Data. The other time-like values are Strings.
         */
        private long createtime;
        private String mobile;
        private String province;
        private String city;
        private String signname;
        private int forbidcast;
        /**
         * This is a String, not a date type, so no format is checked.
         */
        private String forbidcastDeadline;
        private int usertype;
        private int authstatus;
        private int totalDiamond;
        private int costDiamond;
        private int isadmin;
        private String country;
        private String qrcode;
        /**
         * This is text with no date parsing.
         */
        private String birthday;
        private String firecode;
        /**
         * This is an int with no constraint to 0 or 1.
         */
        private int hadupdateFirecode;
        private String constellation;
        private String registip;
        /**
         * This is an int. Any value is accepted.
         */
        private int sex;
        private String wxCode;
        private String qqCode;
        private String wbCode;
        private String emailCode;
        private String twitterCode;
        private String facebookCode;
        private String introduce;
        /**
         * This is stored and returned unchanged, like every other field in Data.
         */
        private String token;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setRegistttype(int registttype) {
            this.registttype = registttype;
        }

        public int getRegistttype() {
            return registttype;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUsername() {
            return username;
        }

        /**
         * The argument is stored exactly as given.
         */
        public void setPassword(String password) {
            this.password = password;
        }

        public String getPassword() {
            return password;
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

        public void setCostFilecoin(int costFilecoin) {
            this.costFilecoin = costFilecoin;
        }

        public int getCostFilecoin() {
            return costFilecoin;
        }

        public void setTotailFilecoin(int totailFilecoin) {
            this.totailFilecoin = totailFilecoin;
        }

        public int getTotailFilecoin() {
            return totailFilecoin;
        }

        public void setFollowing(int following) {
            this.following = following;
        }

        public int getFollowing() {
            return following;
        }

        public void setFollower(int follower) {
            this.follower = follower;
        }

        public int getFollower() {
            return follower;
        }

        public void setForbidask(int forbidask) {
            this.forbidask = forbidask;
        }

        public int getForbidask() {
            return forbidask;
        }

        public void setValid(int valid) {
            this.valid = valid;
        }

        public int getValid() {
            return valid;
        }

        /**
         * The long value is stored with no unit conversion.
         */
        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMobile() {
            return mobile;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getProvince() {
            return province;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCity() {
            return city;
        }

        public void setSignname(String signname) {
            this.signname = signname;
        }

        public String getSignname() {
            return signname;
        }

        public void setForbidcast(int forbidcast) {
            this.forbidcast = forbidcast;
        }

        public int getForbidcast() {
            return forbidcast;
        }

        public void setForbidcastDeadline(String forbidcastDeadline) {
            this.forbidcastDeadline = forbidcastDeadline;
        }

        public String getForbidcastDeadline() {
            return forbidcastDeadline;
        }

        public void setUsertype(int usertype) {
            this.usertype = usertype;
        }

        public int getUsertype() {
            return usertype;
        }

        public void setAuthstatus(int authstatus) {
            this.authstatus = authstatus;
        }

        public int getAuthstatus() {
            return authstatus;
        }

        public void setTotalDiamond(int totalDiamond) {
            this.totalDiamond = totalDiamond;
        }

        public int getTotalDiamond() {
            return totalDiamond;
        }

        public void setCostDiamond(int costDiamond) {
            this.costDiamond = costDiamond;
        }

        public int getCostDiamond() {
            return costDiamond;
        }

        public void setIsadmin(int isadmin) {
            this.isadmin = isadmin;
        }

        public int getIsadmin() {
            return isadmin;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCountry() {
            return country;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setFirecode(String firecode) {
            this.firecode = firecode;
        }

        public String getFirecode() {
            return firecode;
        }

        public void setHadupdateFirecode(int hadupdateFirecode) {
            this.hadupdateFirecode = hadupdateFirecode;
        }

        public int getHadupdateFirecode() {
            return hadupdateFirecode;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public String getConstellation() {
            return constellation;
        }

        public void setRegistip(String registip) {
            this.registip = registip;
        }

        public String getRegistip() {
            return registip;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getSex() {
            return sex;
        }

        public void setWxCode(String wxCode) {
            this.wxCode = wxCode;
        }

        public String getWxCode() {
            return wxCode;
        }

        public void setQqCode(String qqCode) {
            this.qqCode = qqCode;
        }

        public String getQqCode() {
            return qqCode;
        }

        public void setWbCode(String wbCode) {
            this.wbCode = wbCode;
        }

        public String getWbCode() {
            return wbCode;
        }

        public void setEmailCode(String emailCode) {
            this.emailCode = emailCode;
        }

        public String getEmailCode() {
            return emailCode;
        }

        public void setTwitterCode(String twitterCode) {
            this.twitterCode = twitterCode;
        }

        public String getTwitterCode() {
            return twitterCode;
        }

        public void setFacebookCode(String facebookCode) {
            this.facebookCode = facebookCode;
        }

        public String getFacebookCode() {
            return facebookCode;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }
}
