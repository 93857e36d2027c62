/*
 * Models a label entry with an int id, a name and an int count, plus a list of work items
 * described by its inner class WList. The outer bean and each WList keep private fields reached
 * only through plain setters and getters that store and return values as given, so no field is
 * checked or derived from another. Because WList is an inner (non-static) class, every instance is
 * tied to an enclosing label object, and code outside must create it as label.new WList().
 */
package com.talbenex.firegod.bean;

import java.util.List;

public class RecommendLableBean {


    private int id;
    private String name;
    /**
     * num is stored independently of wList, so it need not equal the list's size.
     */
    private int num;

    /**
     * Elements are this class's own inner WList, which shadows the package-level WList that
     * RecommendUserBean uses, so lists from the two beans do not mix.
     */
    private List<WList> wList;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Stores the caller's list reference itself, so later changes made through that reference show
     * up here.
     */
    public void setWList(List<WList> wList) {
        this.wList = wList;
    }

    public List<WList> getWList() {
        return wList;
    }
    /**
     * Non-static, so its implicit constructor takes the enclosing RecommendLableBean as a hidden
     * parameter and each item keeps a reference to that label.
     */
    public class WList {


        private int id;
        private String fileid;
        private String fileurl;
        private String img;
        private int uid;
        /**
         * secret, del and fileType are stored as raw ints; no check limits them to particular
         * values.
         */
        private int secret;
        private String labelid;
        /**
         * createTime is a long, so it can hold values past the int range that the other numeric
         * fields use.
         */
        private long createTime;
        private int fileType;
        private int del;
        /**
         * lng and lat are ints, so they hold only whole numbers; any fractional part is lost
         * before a value can reach them.
         */
        private int lng;
        private int lat;
        private String pubaddrid;
        private int broadcount;
        private int width;
        private int height;
        private String userstr;
        private int commentCount;
        private int faverCount;
        private String backMusicName;
        private String backMusicUrl;
        private String description;
        /**
         * dis (int) and disKM (String) are separate fields; setting one does not update the other.
         */
        private int dis;
        private String disKM;
        private String photo;
        /**
         * isLove is a String, not a boolean, so callers compare its text rather than test it as a
         * flag.
         */
        private String isLove;

        /**
         * Like the outer class, each setter overwrites its field with no check.
         */
        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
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

        public void setImg(String img) {
            this.img = img;
        }

        public String getImg() {
            return img;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getUid() {
            return uid;
        }

        public void setSecret(int secret) {
            this.secret = secret;
        }

        public int getSecret() {
            return secret;
        }

        public void setLabelid(String labelid) {
            this.labelid = labelid;
        }

        public String getLabelid() {
            return labelid;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public int getFileType() {
            return fileType;
        }

        public void setDel(int del) {
            this.del = del;
        }

        public int getDel() {
            return del;
        }

        public void setLng(int lng) {
            this.lng = lng;
        }

        public int getLng() {
            return lng;
        }

        public void setLat(int lat) {
            this.lat = lat;
        }

        public int getLat() {
            return lat;
        }

        public void setPubaddrid(String pubaddrid) {
            this.pubaddrid = pubaddrid;
        }

        public String getPubaddrid() {
            return pubaddrid;
        }

        public void setBroadcount(int broadcount) {
            this.broadcount = broadcount;
        }

        public int getBroadcount() {
            return broadcount;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public void setUserstr(String userstr) {
            this.userstr = userstr;
        }

        public String getUserstr() {
            return userstr;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setFaverCount(int faverCount) {
            this.faverCount = faverCount;
        }

        public int getFaverCount() {
            return faverCount;
        }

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

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getPhoto() {
            return photo;
        }

        public void setIsLove(String isLove) {
            this.isLove = isLove;
        }

        public String getIsLove() {
            return isLove;
        }
    }

}
