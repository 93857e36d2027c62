/*
 * Holds the values of one record as private fields, each with a getter and a setter, mixing
 * Strings, ints and a long with many fields typed only as Object. The accessors store and return
 * values unchanged, without validation or copying. Unset ints and the long therefore read as 0,
 * and unset references read as null. Object fields such as status, fileurl and photo accept any
 * type, so callers must check and cast what they read.
 */
package com.talbenex.firegod.bean;

/**
 * 直播详情
 */
public class LiveBean {

    private Object backMusicName;
    private Object backMusicUrl;
    private Object broadcount;
    private int commentCount;
    /**
     * createTime is the only long here, while the counts and sizes are ints.
     */
    private long createTime;
    private Object del;
    /**
     * description is an Object, while descriptionstr is a String. The two are separate fields, and
     * setting one never updates the other.
     */
    private Object description;
    private String descriptionstr;
    private int faverCount;
    private Object favorNickNames;
    private Object fileType;
    private String fileid;
    private Object fileurl;
    private String groupID;
    /**
     * height and width stay 0 until set, so any ratio computed from them must guard against a zero
     * divisor.
     */
    private int height;
    private Object hot;
    private int id;
    private String img;
    private Object imgs;
    private int isNoticeFans;
    private Object labelid;
    /**
     * lat and lng are declared Object, so no numeric type is enforced. Reading them as numbers
     * needs a null check, a type check and a conversion.
     */
    private Object lat;
    private Object lng;
    private Object nickName;
    private Object pageSource;
    private Object photo;
    private Object praiseCount;
    private Object pubaddrid;
    /**
     * pullUrl and pushUrl are Strings stored as given, with no format check on their contents.
     */
    private String pullUrl;
    private String pushUrl;
    private Object secret;
    /**
     * status is typed Object, unlike the int status in BaseEntity. Comparing it with a number
     * therefore needs a type check and unboxing first.
     */
    private Object status;
    private int uid;
    private Object userstr;
    private Object videoTime;
    private Object videoUrl;
    private int width;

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
     * Returns whatever was stored, or null when unset. A caller expecting a String must cast it
     * and may hit ClassCastException if another type was set.
     */
    public Object getFileurl() {
        return fileurl;
    }

    public void setFileurl(Object fileurl) {
        this.fileurl = fileurl;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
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

    public Object getFileType() {
        return fileType;
    }

    public void setFileType(Object fileType) {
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

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Object getUserstr() {
        return userstr;
    }

    public void setUserstr(Object userstr) {
        this.userstr = userstr;
    }

    /**
     * commentCount and faverCount are ints that read 0 until set, whereas praiseCount and
     * broadcount are Object-typed and read null.
     */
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

    /**
     * Returns the String form kept beside the Object-typed description; it may be null even when
     * description is set.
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

    /**
     * Returns the stored push address unchanged, or null when setPushUrl was never called.
     */
    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    /**
     * isNoticeFans is an int, so any int can be stored; nothing restricts it to 0 or 1.
     */
    public int getIsNoticeFans() {
        return isNoticeFans;
    }

    public void setIsNoticeFans(int isNoticeFans) {
        this.isNoticeFans = isNoticeFans;
    }

    /**
     * Returns the status Object as stored, or null when unset. Callers decide how to interpret its
     * runtime type.
     */
    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }
}
