/*
 * Mutable model for a list of VideoBean records, each a set of private fields with a getter and a
 * setter per field and no other logic. Nested classes describe the list elements for head, main,
 * H.265 and cover thumbnail URLs, plus a forwarding-stats holder and an extra-parameters holder.
 * Nothing is validated or defaulted: object and list fields stay null until set, numeric fields
 * start at zero and verified starts false. Setters store the reference given and getters return
 * the stored reference, so callers share the same lists and objects.
 */
package com.talbenex.firegod.bean.videobean;

import java.util.Date;
import java.util.List;

public class Video {
    /**
     * Null until setData is called; getData hands back this same list, so edits through it change
     * this object.
     */
    private List<VideoBean> data;

    public List<VideoBean> getData() {
        return data;
    }

    public void setData(List<VideoBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so records can be created without an enclosing Video instance.
     */
    public static class VideoBean {

        private int hated;
        private List<Headurls> headurls;
        /**
         * main_mv_urls and main_mv_urls_h265 hold elements of the same cdn/url shape but of
         * distinct types, so one list cannot be assigned to the other.
         */
        private List<Main_mv_urls> main_mv_urls;
        private List<Main_mv_urls_h265> main_mv_urls_h265;
        private List<Cover_thumbnail_urls> cover_thumbnail_urls;
        private int us_c;
        private int us_d;
        private Forward_stats_params forward_stats_params;
        private Ext_params ext_params;
        private int tag_hash_type;
        private boolean verified;
        private int forward_count;
        private String exp_tag;
        private String user_sex;
        private int comment_count;
        /**
         * Held as int, so values above 2147483647 cannot be stored here.
         */
        private int photo_id;
        private int unlike_count;
        private int like_count;
        private int view_count;
        /**
         * Held as int, so values above 2147483647 cannot be stored here.
         */
        private int user_id;
        private String share_info;
        private int photo_status;
        private String caption;
        /**
         * time, timestamp and displayTime are independent fields; setting one never updates the
         * others.
         */
        private Date time;
        private String reco_reason;
        /**
         * An int tops out at 2147483647, so an epoch count in milliseconds would not fit here.
         */
        private int timestamp;
        private String user_name;
        private int following;
        private String displayTime;
        private int type;
        private int liked;

        public void setVerified(boolean verified) {
            this.verified = verified;
        }
        public boolean getVerified() {
            return verified;
        }
        public void setDisplayTime(String displayTime) {
            this.displayTime = displayTime;
        }
        public String getDisplayTime() {
            return displayTime;
        }
        public void setCaption(String caption) {
            this.caption = caption;
        }
        public String getCaption() {
            return caption;
        }
        /**
         * Assigns the comments field declared further down; Java allows methods to use fields
         * declared later in the class.
         */
        public void setComments(List<String> comments) {
            this.comments = comments;
        }
        public List<String> getComments() {
            return comments;
        }
        public void setFollowing(int following) {
            this.following = following;
        }
        public int getFollowing() {
            return following;
        }
        public void setTime(Date time) {
            this.time = time;
        }
        public Date getTime() {
            return time;
        }
        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }
        public int getTimestamp() {
            return timestamp;
        }
        public void setType(int type) {
            this.type = type;
        }
        public int getType() {
            return type;
        }
        public void setLiked(int liked) {
            this.liked = liked;
        }
        public int getLiked() {
            return liked;
        }
        public void setHated(int hated) {
            this.hated = hated;
        }
        public int getHated() {
            return hated;
        }
        /**
         * Stores the caller's list itself, so later changes the caller makes to that list show up
         * here.
         */
        public void setHeadurls(List<Headurls> headurls) {
            this.headurls = headurls;
        }
        public List<Headurls> getHeadurls() {
            return headurls;
        }
        public void setMain_mv_urls(List<Main_mv_urls> main_mv_urls) {
            this.main_mv_urls = main_mv_urls;
        }
        public List<Main_mv_urls> getMain_mv_urls() {
            return main_mv_urls;
        }
        public void setMain_mv_urls_h265(List<Main_mv_urls_h265> main_mv_urls_h265) {
            this.main_mv_urls_h265 = main_mv_urls_h265;
        }
        public List<Main_mv_urls_h265> getMain_mv_urls_h265() {
            return main_mv_urls_h265;
        }
        public void setCover_thumbnail_urls(List<Cover_thumbnail_urls> cover_thumbnail_urls) {
            this.cover_thumbnail_urls = cover_thumbnail_urls;
        }
        public List<Cover_thumbnail_urls> getCover_thumbnail_urls() {
            return cover_thumbnail_urls;
        }
        public void setUs_c(int us_c) {
            this.us_c = us_c;
        }
        public int getUs_c() {
            return us_c;
        }
        public void setUs_d(int us_d) {
            this.us_d = us_d;
        }
        public int getUs_d() {
            return us_d;
        }
        public void setForward_stats_params(Forward_stats_params forward_stats_params) {
            this.forward_stats_params = forward_stats_params;
        }
        public Forward_stats_params getForward_stats_params() {
            return forward_stats_params;
        }
        public void setExt_params(Ext_params ext_params) {
            this.ext_params = ext_params;
        }
        public Ext_params getExt_params() {
            return ext_params;
        }
        public void setTag_hash_type(int tag_hash_type) {
            this.tag_hash_type = tag_hash_type;
        }
        public int getTag_hash_type() {
            return tag_hash_type;
        }
        public void setForward_count(int forward_count) {
            this.forward_count = forward_count;
        }
        public int getForward_count() {
            return forward_count;
        }
        public void setExp_tag(String exp_tag) {
            this.exp_tag = exp_tag;
        }
        public String getExp_tag() {
            return exp_tag;
        }
        public void setUser_sex(String user_sex) {
            this.user_sex = user_sex;
        }
        public String getUser_sex() {
            return user_sex;
        }
        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }
        public int getComment_count() {
            return comment_count;
        }
        public void setPhoto_id(int photo_id) {
            this.photo_id = photo_id;
        }
        public int getPhoto_id() {
            return photo_id;
        }
        public void setUnlike_count(int unlike_count) {
            this.unlike_count = unlike_count;
        }
        public int getUnlike_count() {
            return unlike_count;
        }
        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }
        public int getLike_count() {
            return like_count;
        }
        public void setView_count(int view_count) {
            this.view_count = view_count;
        }
        public int getView_count() {
            return view_count;
        }
        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
        public int getUser_id() {
            return user_id;
        }
        public void setShare_info(String share_info) {
            this.share_info = share_info;
        }
        public String getShare_info() {
            return share_info;
        }
        public void setPhoto_status(int photo_status) {
            this.photo_status = photo_status;
        }
        public int getPhoto_status() {
            return photo_status;
        }

        public void setReco_reason(String reco_reason) {
            this.reco_reason = reco_reason;
        }
        public String getReco_reason() {
            return reco_reason;
        }
        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
        public String getUser_name() {
            return user_name;
        }
        /**
         * Assigns the tags field declared just below these accessors.
         */
        public void setTags(List<String> tags) {
            this.tags = tags;
        }
        public List<String> getTags() {
            return tags;
        }
        /**
         * Both lists are null until their setters run, so readers must handle null as well as
         * empty.
         */
        private List<String> tags;
        private List<String> comments;

        /**
         * The only URL element type with a third field, urlPattern, alongside cdn and url.
         */
        public static class Headurls {

            private String cdn;
            private String url;
            private String urlPattern;

            public void setCdn(String cdn) {
                this.cdn = cdn;
            }
            public String getCdn() {
                return cdn;
            }

            public void setUrl(String url) {
                this.url = url;
            }
            public String getUrl() {
                return url;
            }

            public void setUrlPattern(String urlPattern) {
                this.urlPattern = urlPattern;
            }
            public String getUrlPattern() {
                return urlPattern;
            }
        }

        /**
         * Same two fields as the H.265 and thumbnail element types, but a separate class, so
         * instances are not interchangeable between the typed lists.
         */
        public static class Main_mv_urls {

            private String cdn;
            private String url;

            public void setCdn(String cdn) {
                this.cdn = cdn;
            }
            public String getCdn() {
                return cdn;
            }

            public void setUrl(String url) {
                this.url = url;
            }
            public String getUrl() {
                return url;
            }
        }

        public static class Main_mv_urls_h265 {

            private String cdn;
            private String url;

            public void setCdn(String cdn) {
                this.cdn = cdn;
            }
            public String getCdn() {
                return cdn;
            }

            public void setUrl(String url) {
                this.url = url;
            }
            public String getUrl() {
                return url;
            }
        }

        public static class Cover_thumbnail_urls {

            private String cdn;
            private String url;

            public void setCdn(String cdn) {
                this.cdn = cdn;
            }
            public String getCdn() {
                return cdn;
            }

            public void setUrl(String url) {
                this.url = url;
            }
            public String getUrl() {
                return url;
            }
        }

        /**
         * Holds a single et string, stored as given.
         */
        public static class Forward_stats_params {

            private String et;

            public void setEt(String et) {
                this.et = et;
            }
            public String getEt() {
                return et;
            }
        }

        /**
         * Seven values stored as given, with color kept as a String and the other six as int; none
         * is range-checked.
         */
        public static class Ext_params {

            private int mtype;
            private String color;
            private int w;
            private int sound;
            private int h;
            private int interval;
            private int video;

            public void setMtype(int mtype) {
                this.mtype = mtype;
            }
            public int getMtype() {
                return mtype;
            }

            public void setColor(String color) {
                this.color = color;
            }
            public String getColor() {
                return color;
            }

            public void setW(int w) {
                this.w = w;
            }
            public int getW() {
                return w;
            }

            public void setSound(int sound) {
                this.sound = sound;
            }
            public int getSound() {
                return sound;
            }

            public void setH(int h) {
                this.h = h;
            }
            public int getH() {
                return h;
            }

            public void setInterval(int interval) {
                this.interval = interval;
            }
            public int getInterval() {
                return interval;
            }

            public void setVideo(int video) {
                this.video = video;
            }
            public int getVideo() {
                return video;
            }
        }
    }
}
