/*
 * Gathers everything the work detail screen reads into one object. It holds the nested WorkBean
 * with media and counters, the nested AddrBean with a place name, and top-level flags and counts
 * about the viewer's relation to the author. There is no logic, and each getter returns what was
 * last set. Nested objects that were never set stay null, so callers must check work and addr
 * before reading from them.
 */
package com.talbenex.firegod.bean;

/**
 * 作品详情:作品本身、发布地点,以及当前用户对作品和作者的关注、点赞、红包状态
 */
public class DetailBean {
    /**
     * Null until set; every media and counter field lives here rather than on the outer class.
     */
    private WorkBean work;
    /**
     * Null until set, so calling getAddr().getName() without a check can throw
     * NullPointerException.
     */
    private AddrBean addr;
    /**
     * favorStatus, loveStatus, haveRP and receivedRP are int codes whose values this class does
     * not define; each defaults to 0.
     */
    private int favorStatus;
    private int loveStatus;
    private int haveRP;
    private int receivedRP;
    /**
     * A string id kept apart from the numeric WorkBean.uid; the two are not interchangeable.
     */
    private String identifier;
    /**
     * Held as text, unlike the int status fields around it, so compare it as a string.
     */
    private String linestatus;
    /**
     * Top-level count that is separate from WorkBean.faverCount; nothing here keeps the two in
     * step.
     */
    private int fans;

    public WorkBean getWork() {
        return work;
    }

    public void setWork(WorkBean work) {
        this.work = work;
    }

    public AddrBean getAddr() {
        return addr;
    }

    public void setAddr(AddrBean addr) {
        this.addr = addr;
    }

    public int getFavorStatus() {
        return favorStatus;
    }

    public void setFavorStatus(int favorStatus) {
        this.favorStatus = favorStatus;
    }

    public int getLoveStatus() {
        return loveStatus;
    }

    public void setLoveStatus(int loveStatus) {
        this.loveStatus = loveStatus;
    }

    public int getHaveRP() {
        return haveRP;
    }

    public void setHaveRP(int haveRP) {
        this.haveRP = haveRP;
    }

    public int getReceivedRP() {
        return receivedRP;
    }

    public void setReceivedRP(int receivedRP) {
        this.receivedRP = receivedRP;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getLinestatus() {
        return linestatus;
    }

    public void setLinestatus(String linestatus) {
        this.linestatus = linestatus;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    /**
     * The work itself: owner fields (uid, nickName, photo), media fields (fileType, fileurl, img,
     * width, height), description, visibility and payment fields, counters and optional background
     * music.
     */
    public static class WorkBean {
        private int id;
        private int uid;
        private String nickName;
        private String photo;
        /**
         * fileType is an int code that this class does not define; fileurl and img are independent
         * strings, and either may be null.
         */
        private int fileType;
        private String fileurl;
        private String img;
        /**
         * width and height are Strings, unlike FileBean's floats, so ratio arithmetic must parse
         * them first; for example, "720" and "1280" give 720/1280 = 0.5625.
         */
        private String width;
        private String height;
        private String description;
        /**
         * del and secret are int flags that stay 0 unless set; this class does not fix their
         * meaning.
         */
        private int del;
        private int secret;
        /**
         * broadcount, commentCount and faverCount are plain counters with no bounds check here.
         */
        private int broadcount;
        private int commentCount;
        private int faverCount;
        /**
         * Both music fields are null when they were never set.
         */
        private String backMusicName;
        private String backMusicUrl;
        private int starlevel;
        /**
         * paynum and ispay are ints that default to 0; this class does no pricing.
         */
        private int paynum;
        private int ispay;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public int getFileType() {
            return fileType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public String getFileurl() {
            return fileurl;
        }

        public void setFileurl(String fileurl) {
            this.fileurl = fileurl;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getDel() {
            return del;
        }

        public void setDel(int del) {
            this.del = del;
        }

        public int getSecret() {
            return secret;
        }

        public void setSecret(int secret) {
            this.secret = secret;
        }

        public int getBroadcount() {
            return broadcount;
        }

        public void setBroadcount(int broadcount) {
            this.broadcount = broadcount;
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

        public String getBackMusicName() {
            return backMusicName;
        }

        public void setBackMusicName(String backMusicName) {
            this.backMusicName = backMusicName;
        }

        public String getBackMusicUrl() {
            return backMusicUrl;
        }

        public void setBackMusicUrl(String backMusicUrl) {
            this.backMusicUrl = backMusicUrl;
        }

        public int getStarlevel() {
            return starlevel;
        }

        public void setStarlevel(int starlevel) {
            this.starlevel = starlevel;
        }

        public int getPaynum() {
            return paynum;
        }

        public void setPaynum(int paynum) {
            this.paynum = paynum;
        }

        public int getIspay() {
            return ispay;
        }

        public void setIspay(int ispay) {
            this.ispay = ispay;
        }
    }

    /**
     * Wraps just a place name.
     */
    public static class AddrBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
