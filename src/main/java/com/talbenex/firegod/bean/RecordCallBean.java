/*
 * Holds a record in private fields. Each getter returns its field, and each setter stores its
 * argument unchanged, with no checks and no derived values. A nested FireWorkBean carries a larger
 * set of values and hangs off the outer object through the fireWork field. A caller creates or
 * fills that nested object and then attaches it with setFireWork. Nothing enforces a call order: a
 * getter called before its setter reads 0 for int and long fields and null for reference fields.
 */
package com.talbenex.firegod.bean;

/**
 * The class has no synchronization. If one thread sets fields while another reads them,
 * coordination must come from outside the class.
 */
public class RecordCallBean {

    /**
     * This stays null until setFireWork runs. It holds a reference, so changes made through the
     * returned FireWorkBean show up for every holder of this RecordCallBean.
     */
    private FireWorkBean fireWork;
    /**
     * This is an int here, while FireWorkBean declares its own paynum as Object. They are separate
     * fields, so setting one never changes the other.
     */
    private int paynum;
    /**
     * This is an int rather than a boolean, so any value is accepted, including negatives. It
     * defaults to 0.
     */
    private int isAnchor;
    private String identifier;
    /**
     * This is a plain int with no range check. It reads 0 until set.
     */
    private int looksecond;
    /**
     * This is free text and is never parsed or validated in this class.
     */
    private String linestatus;
    /**
     * This is stored and returned exactly as given. It is null until setUserSig runs.
     */
    private String userSig;

    /**
     * This can return null, so callers should check it before reading nested fields.
     */
    public FireWorkBean getFireWork() {
        return fireWork;
    }

    /**
     * A null argument unlinks the nested record. The previously attached object itself is not
     * modified.
     */
    public void setFireWork(FireWorkBean fireWork) {
        this.fireWork = fireWork;
    }

    public int getPaynum() {
        return paynum;
    }

    /**
     * Any int is stored as is. This value is independent of getFireWork().getPaynum().
     */
    public void setPaynum(int paynum) {
        this.paynum = paynum;
    }

    public int getIsAnchor() {
        return isAnchor;
    }

    /**
     * No normalization is done. For example, setIsAnchor(2) stores 2, and getIsAnchor then returns
     * 2.
     */
    public void setIsAnchor(int isAnchor) {
        this.isAnchor = isAnchor;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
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
     * The class is static, so it can be created with new RecordCallBean.FireWorkBean() without an
     * outer RecordCallBean instance. It does not refer back to the outer object.
     */
    public static class FireWorkBean {

        /**
         * Only id, uid, fileType, commentCount, faverCount, status and createTime have primitive
         * types. All the others are reference types and default to null.
         */
        private int id;
        private String fileid;
        /**
         * Most fields are declared as Object, so any value can be stored. Callers must test with
         * instanceof or cast before treating one as text or a number, and a wrong cast fails with
         * ClassCastException at the call site.
         */
        private Object fileurl;
        private Object img;
        private int uid;
        private Object secret;
        private Object labelid;
        /**
         * This is the only field held as a long. hotTime and checkTime are Object, so they have no
         * fixed type.
         */
        private long createTime;
        private int fileType;
        private Object del;
        private Object lng;
        private Object lat;
        private Object pubaddrid;
        private Object broadcount;
        private Object width;
        private Object height;
        private Object userstr;
        /**
         * These two counts are ints that default to 0. praiseCount is an Object and defaults to
         * null, so an unset value looks different across the three.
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
         * This field is separate from description, which is an Object. Nothing here keeps the two
         * in step, so setting one leaves the other unchanged.
         */
        private String descriptionstr;
        private Object hot;
        private Object imgs;
        private Object videoUrl;
        private Object praiseCount;
        private Object pageSource;
        private Object checkUid;
        private Object checkUserName;
        private Object hotTime;
        private Object check;
        private Object pushUrl;
        private Object pullUrl;
        private Object groupId;
        private Object isNoticeFans;
        private Object checkTime;
        /**
         * This is a plain int with no allowed set of values enforced. It defaults to 0.
         */
        private int status;
        private Object countrycode;
        private Object ispay;
        /**
         * This is an Object, unlike the outer class's int paynum.
         */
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
         * The value comes back as Object. A caller that expects text must cast it, for example
         * (String) getFileurl().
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

        /**
         * This returns the raw long exactly as stored, with no unit conversion.
         */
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

        /**
         * This can return null, or an object of any type.
         */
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

        /**
         * This returns the String field, which is separate from getDescription.
         */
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

        /**
         * This returns Object. By contrast, the outer RecordCallBean.getPaynum returns an int, so
         * the two cannot be compared directly without a cast.
         */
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

        public void setOnfan(Object onfan) {
            this.onfan = onfan;
        }
    }
}
