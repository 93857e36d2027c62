/*
 * Pairs a few values for a line session (a viewing time, a status string and a user signature)
 * with one nested FireWorkBean record describing a single published item. Only id, fileid, uid,
 * createTime, fileType, commentCount, faverCount, descriptionstr and status in the nested record
 * have concrete types. Every other nested field is declared as Object, so whatever value was
 * stored there is returned with no cast or conversion. Nothing in either class derives one field
 * from another.
 */
package com.talbenex.firegod.bean;

public class UserLineBean {
    /**
     * An int, so a missing value reads as 0; no unit conversion is applied.
     */
    private int looksecond;
    /**
     * Not restricted to any fixed set of values; any String, or null, is stored.
     */
    private String linestatus;

    /**
     * The setter keeps the reference it is given with no copy, so changes made through the object
     * returned by getFireWork show up in this bean too.
     */
    private FireWorkBean fireWork;

    /**
     * Stored and returned as the same String, with no encoding or decoding here.
     */
    private String userSig;


    public FireWorkBean getFireWork() {
        return fireWork;
    }

    public void setFireWork(FireWorkBean fireWork) {
        this.fireWork = fireWork;
    }

    public int getLooksecond() {
        return looksecond;
    }

    public void setLooksecond(int looksecond) {
        this.looksecond = looksecond;
    }

    public String getLinestatus() {
        return linestatus;
    }

    public void setLinestatus(String linestatus) {
        this.linestatus = linestatus;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    /**
     * Static, so it needs no enclosing UserLineBean instance and can be created and filled on its
     * own before being passed to setFireWork.
     */
    public static class FireWorkBean {

        private int id;
        private String fileid;
        /**
         * Typed as Object, so a reader who needs text must check the type first; casting a
         * non-String value to String throws ClassCastException.
         */
        private Object fileurl;
        private Object img;
        private int uid;
        private Object secret;
        private Object labelid;
        /**
         * A primitive long, so unlike the Object fields it cannot hold null and reads as 0 when
         * absent.
         */
        private long createTime;
        private int fileType;
        private Object del;
        /**
         * lng and lat are Objects here, while WList declares fields with the same names as double,
         * so values cannot move between the two classes without a conversion.
         */
        private Object lng;
        private Object lat;
        private Object pubaddrid;
        private Object broadcount;
        private Object width;
        private Object height;
        private Object userstr;
        /**
         * commentCount and faverCount are ints defaulting to 0, whereas praiseCount below is an
         * Object that stays null until set.
         */
        private int commentCount;
        private int faverCount;
        private Object favorNickNames;
        private Object backMusicName;
        private Object backMusicUrl;
        private Object description;
        private Object videoTime;
        private Object nickName;
        private Object photo;
        /**
         * A String field kept separately from the Object-typed description; setting one never
         * updates the other.
         */
        private String descriptionstr;
        private Object hot;
        private Object imgs;
        private Object videoUrl;
        /**
         * Being an Object, an absent count is null rather than 0, so arithmetic on it needs a null
         * check and an unboxing cast.
         */
        private Object praiseCount;
        private Object pageSource;
        private Object checkUid;
        private Object checkUserName;
        private Object hotTime;
        private Object check;
        /**
         * pushUrl and pullUrl are independent Objects; nothing here links them to fileurl or
         * videoUrl.
         */
        private Object pushUrl;
        private Object pullUrl;
        private Object groupId;
        private Object isNoticeFans;
        private Object checkTime;
        /**
         * A primitive int, so an unset status reads as 0, the same as an explicit 0.
         */
        private int status;
        private Object countrycode;
        private Object ispay;
        private Object paynum;
        private Object starlevel;
        private Object onfan;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFileid() {
            return fileid;
        }

        public void setFileid(String fileid) {
            this.fileid = fileid;
        }

        /**
         * Returns exactly what setFileurl stored, which may be null or any object type.
         */
        public Object getFileurl() {
            return fileurl;
        }

        public void setFileurl(Object fileurl) {
            this.fileurl = fileurl;
        }

        public Object getImg() {
            return img;
        }

        public void setImg(Object img) {
            this.img = img;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public Object getSecret() {
            return secret;
        }

        public void setSecret(Object secret) {
            this.secret = secret;
        }

        public Object getLabelid() {
            return labelid;
        }

        public void setLabelid(Object labelid) {
            this.labelid = labelid;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getFileType() {
            return fileType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public Object getDel() {
            return del;
        }

        public void setDel(Object del) {
            this.del = del;
        }

        public Object getLng() {
            return lng;
        }

        public void setLng(Object lng) {
            this.lng = lng;
        }

        public Object getLat() {
            return lat;
        }

        public void setLat(Object lat) {
            this.lat = lat;
        }

        public Object getPubaddrid() {
            return pubaddrid;
        }

        public void setPubaddrid(Object pubaddrid) {
            this.pubaddrid = pubaddrid;
        }

        public Object getBroadcount() {
            return broadcount;
        }

        public void setBroadcount(Object broadcount) {
            this.broadcount = broadcount;
        }

        public Object getWidth() {
            return width;
        }

        public void setWidth(Object width) {
            this.width = width;
        }

        public Object getHeight() {
            return height;
        }

        public void setHeight(Object height) {
            this.height = height;
        }

        public Object getUserstr() {
            return userstr;
        }

        public void setUserstr(Object userstr) {
            this.userstr = userstr;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getFaverCount() {
            return faverCount;
        }

        public void setFaverCount(int faverCount) {
            this.faverCount = faverCount;
        }

        public Object getFavorNickNames() {
            return favorNickNames;
        }

        public void setFavorNickNames(Object favorNickNames) {
            this.favorNickNames = favorNickNames;
        }

        public Object getBackMusicName() {
            return backMusicName;
        }

        public void setBackMusicName(Object backMusicName) {
            this.backMusicName = backMusicName;
        }

        public Object getBackMusicUrl() {
            return backMusicUrl;
        }

        public void setBackMusicUrl(Object backMusicUrl) {
            this.backMusicUrl = backMusicUrl;
        }

        public Object getDescription() {
            return description;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        public Object getVideoTime() {
            return videoTime;
        }

        public void setVideoTime(Object videoTime) {
            this.videoTime = videoTime;
        }

        public Object getNickName() {
            return nickName;
        }

        public void setNickName(Object nickName) {
            this.nickName = nickName;
        }

        public Object getPhoto() {
            return photo;
        }

        public void setPhoto(Object photo) {
            this.photo = photo;
        }

        public String getDescriptionstr() {
            return descriptionstr;
        }

        public void setDescriptionstr(String descriptionstr) {
            this.descriptionstr = descriptionstr;
        }

        public Object getHot() {
            return hot;
        }

        public void setHot(Object hot) {
            this.hot = hot;
        }

        public Object getImgs() {
            return imgs;
        }

        public void setImgs(Object imgs) {
            this.imgs = imgs;
        }

        public Object getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(Object videoUrl) {
            this.videoUrl = videoUrl;
        }

        public Object getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(Object praiseCount) {
            this.praiseCount = praiseCount;
        }

        public Object getPageSource() {
            return pageSource;
        }

        public void setPageSource(Object pageSource) {
            this.pageSource = pageSource;
        }

        public Object getCheckUid() {
            return checkUid;
        }

        public void setCheckUid(Object checkUid) {
            this.checkUid = checkUid;
        }

        public Object getCheckUserName() {
            return checkUserName;
        }

        public void setCheckUserName(Object checkUserName) {
            this.checkUserName = checkUserName;
        }

        public Object getHotTime() {
            return hotTime;
        }

        public void setHotTime(Object hotTime) {
            this.hotTime = hotTime;
        }

        public Object getCheck() {
            return check;
        }

        public void setCheck(Object check) {
            this.check = check;
        }

        public Object getPushUrl() {
            return pushUrl;
        }

        public void setPushUrl(Object pushUrl) {
            this.pushUrl = pushUrl;
        }

        public Object getPullUrl() {
            return pullUrl;
        }

        public void setPullUrl(Object pullUrl) {
            this.pullUrl = pullUrl;
        }

        public Object getGroupId() {
            return groupId;
        }

        public void setGroupId(Object groupId) {
            this.groupId = groupId;
        }

        public Object getIsNoticeFans() {
            return isNoticeFans;
        }

        public void setIsNoticeFans(Object isNoticeFans) {
            this.isNoticeFans = isNoticeFans;
        }

        public Object getCheckTime() {
            return checkTime;
        }

        public void setCheckTime(Object checkTime) {
            this.checkTime = checkTime;
        }

        /**
         * Returns the stored int with no mapping to names or states.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public Object getCountrycode() {
            return countrycode;
        }

        public void setCountrycode(Object countrycode) {
            this.countrycode = countrycode;
        }

        public Object getIspay() {
            return ispay;
        }

        public void setIspay(Object ispay) {
            this.ispay = ispay;
        }

        public Object getPaynum() {
            return paynum;
        }

        public void setPaynum(Object paynum) {
            this.paynum = paynum;
        }

        public Object getStarlevel() {
            return starlevel;
        }

        public void setStarlevel(Object starlevel) {
            this.starlevel = starlevel;
        }

        public Object getOnfan() {
            return onfan;
        }

        /**
         * Like the other Object setters, this one accepts null or any type, with no validation.
         */
        public void setOnfan(Object onfan) {
            this.onfan = onfan;
        }
    }


}
