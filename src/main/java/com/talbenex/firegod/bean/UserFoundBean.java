/*
 * Holds one user record as a flat set of private fields, each read and written only through its
 * own getter and setter pair, with no checks, conversion or derived values. No field is computed
 * from another, so values stay exactly as they were set. For example, the following and follower
 * counts are never recomputed from favorStatus. Numeric fields start at 0 and String fields at
 * null until set, so a freshly built instance reports favorStatus 0 rather than -1.
 */
package com.talbenex.firegod.bean;

public class UserFoundBean{
	/**是否关注，-1自己，0其他用户，1已关注，2相互关注*/
	private int favorStatus;

	/**
	 * Stored as an int, so an unset id reads as 0 and cannot be told apart from a real id of 0.
	 */
	private int id;
	private int registttype;
	private String username;
	private String password;
	private String nickname;
	private String photo;
	/**
	 * costFilecoin and totailFilecoin are independent ints; nothing here computes their difference
	 * or checks that cost stays at or below the total.
	 */
	private int costFilecoin;
	private int totailFilecoin;
	private int following;
	private int follower;
	private int forbidask;
	private int valid;
	/**
	 * Kept as a raw long with no unit conversion, and reads as 0 until set.
	 */
	private long createtime;
	private String mobile;
	private String province;
	private String city;
	private String signname;
	private int forbidcast;
	/**
	 * Kept as plain text and never parsed here, so its format is whatever the setter received, and
	 * comparing two deadlines as Strings orders them by text.
	 */
	private String forbidcastDeadline;
	private int usertype;
	private int authstatus;
	/**
	 * totalDiamond and costDiamond follow the same pattern as the coin fields: two unrelated ints
	 * with no balance derived from them.
	 */
	private int totalDiamond;
	private int costDiamond;
	private int isadmin;
	private String country;
	private String qrcode;
	/**
	 * Held as a String, not a date type, so no validation or age calculation happens in this
	 * class.
	 */
	private String birthday;
	private String firecode;
	/**
	 * Not tied to firecode: setFirecode leaves this flag untouched, so whoever changes the code
	 * must set the flag separately.
	 */
	private int hadupdateFirecode;
	private String constellation;
	private String registip;
	private int sex;
	private String wxCode;
	private String qqCode;
	private String wbCode;
	private String emailCode;
	private String twitterCode;
	private String facebookCode;
	private String introduce;
	private String token;

	/**
	 * Returns the stored value unchanged; an instance that was never given a status returns 0, not
	 * the -1 value.
	 */
	public int getFavorStatus() {
		return favorStatus;
	}

	/**
	 * Accepts any int, so values outside -1 to 2 are stored as given with no range check.
	 */
	public void setFavorStatus(int favorStatus) {
		this.favorStatus = favorStatus;
	}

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

	/**
	 * A plain int with no enumeration; an unset value reads as 0.
	 */
	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getSex() {
		return sex;
	}

	/**
	 * Each of the account code fields is an independent String; setting one never clears or checks
	 * the others.
	 */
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
