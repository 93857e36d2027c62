/*
 * Holds one media item as a flat record of typed fields with getter and setter pairs and no logic.
 * Location is kept as lng and lat doubles. Distance is stored twice, as the int dis and the text
 * disKM, and nothing here converts one into the other or keeps them in step.
 */
package com.talbenex.firegod.bean;

public class WList{

	private String description;
	private String backMusicName;
	private String backMusicUrl;
	private String photo;
	private int id;
	private int uid;
	private int fileType;
	private String fileurl;
	private String img;
	private int del;
	/**
	 * A primitive double, so an unset coordinate reads as 0.0 and cannot be told apart from a real
	 * 0.0 longitude.
	 */
	private double lng;
	private double lat;
	private int commentCount;
	private String pubaddrid;
	private int width;
	private int height;
	/**
	 * An int rather than a boolean, so any int value is accepted and it defaults to 0.
	 */
	private int secret;
	private int videoTime;
	private int faverCount;
	private String userstr;
	/**
	 * Held as a raw long with no unit conversion; reads as 0 until set.
	 */
	private long createTime;
	private int broadcount;
	/**
	 * Text kept beside the numeric dis; setting dis leaves this unchanged, so the two must be set
	 * together to stay consistent.
	 */
	private String disKM;
	private int dis;
	private String fileid;

	public void setBackMusicName(String backMusicName) {
		this.backMusicName = backMusicName;
	}

	public String getBackMusicName() {
		return backMusicName;
	}

	public void setBackMusicUrl(String backMusicUrl) {
		this.backMusicUrl = backMusicUrl;
	}

	public String getBackMusicUrl() {
		return backMusicUrl;
	}

	public void setBroadcount(int broadcount) {
		this.broadcount = broadcount;
	}

	public int getBroadcount() {
		return broadcount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setDel(int del) {
		this.del = del;
	}

	public int getDel() {
		return del;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setDis(int dis) {
		this.dis = dis;
	}

	public int getDis() {
		return dis;
	}

	public void setDisKM(String disKM) {
		this.disKM = disKM;
	}

	public String getDisKM() {
		return disKM;
	}

	public void setFaverCount(int faverCount) {
		this.faverCount = faverCount;
	}

	public int getFaverCount() {
		return faverCount;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
	}

	public String getFileid() {
		return fileid;
	}


	public void setFileurl(String fileurl) {
		this.fileurl = fileurl;
	}

	public String getFileurl() {
		return fileurl;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getHeight() {
		return height;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}


	public void setImg(String img) {
		this.img = img;
	}

	public String getImg() {
		return img;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLat() {
		return lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public double getLng() {
		return lng;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPubaddrid(String pubaddrid) {
		this.pubaddrid = pubaddrid;
	}

	public String getPubaddrid() {
		return pubaddrid;
	}

	public void setSecret(int secret) {
		this.secret = secret;
	}

	public int getSecret() {
		return secret;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getUid() {
		return uid;
	}
	public void setUserstr(String userstr) {
		this.userstr = userstr;
	}

	public String getUserstr() {
		return userstr;
	}

	public void setVideoTime(int videoTime) {
		this.videoTime = videoTime;
	}

	public int getVideoTime() {
		return videoTime;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}

}
