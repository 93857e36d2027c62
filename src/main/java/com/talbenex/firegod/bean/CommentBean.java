/*
 * Holds one comment record as plain properties: the entry's own values sit in the p-prefixed
 * fields, and further entries sit in a list of CommentlistBean objects. Each getter returns
 * exactly what its setter last stored, with no checks, conversion or copying. A field that was
 * never set reads as 0 for the ints and the long, and as null for the Strings and the list. The
 * nested class carries a similar set of fields without the prefix, plus commentParentid, and adds
 * a toString for printing one entry.
 */
package com.talbenex.firegod.bean;

import java.util.List;

public class CommentBean {

    private int pcommenteduid;
    private String pcommenteduname;
    private int pcommentid;
    private String pcontent;
    /**
     * Unlike the int ids around it, pcreatetime is a long, so values beyond the int range fit
     * without truncation. It reads as 0 until set.
     */
    private long pcreatetime;
    private int ptype;
    private int puid;
    private String puname;
    private String puphoto;
    private String pcommentedphoto;
    private int pworkid;

    /**
     * The list is stored by reference. getCommentlist hands back the same list that setCommentlist
     * received, so changes made through either side are visible to the other. It stays null until
     * the setter is called.
     */
    private List<CommentlistBean> commentlist;

    /**
     * Stores whatever string it is given, including null; no format check is made on the photo
     * value.
     */
    public void setPuphoto(String puphoto) {
        this.puphoto = puphoto;
    }

    public String getPuphoto() {
        return puphoto;
    }

    public void setPcommentedphoto(String pcommentedphoto) {
        this.pcommentedphoto = pcommentedphoto;
    }

    public String getPcommentedphoto() {
        return pcommentedphoto;
    }



    /**
     * The int ids here hold any int value the caller passes, with no range or sign check, and an
     * id that was never set reads as 0.
     */
    public int getPcommenteduid() {
        return pcommenteduid;
    }

    public void setPcommenteduid(int pcommenteduid) {
        this.pcommenteduid = pcommenteduid;
    }

    public String getPcommenteduname() {
        return pcommenteduname;
    }

    public void setPcommenteduname(String pcommenteduname) {
        this.pcommenteduname = pcommenteduname;
    }

    public int getPcommentid() {
        return pcommentid;
    }

    public void setPcommentid(int pcommentid) {
        this.pcommentid = pcommentid;
    }

    public String getPcontent() {
        return pcontent;
    }

    public void setPcontent(String pcontent) {
        this.pcontent = pcontent;
    }

    public long getPcreatetime() {
        return pcreatetime;
    }

    public void setPcreatetime(long pcreatetime) {
        this.pcreatetime = pcreatetime;
    }

    public int getPtype() {
        return ptype;
    }

    public void setPtype(int ptype) {
        this.ptype = ptype;
    }

    public int getPuid() {
        return puid;
    }

    public void setPuid(int puid) {
        this.puid = puid;
    }

    public String getPuname() {
        return puname;
    }

    public void setPuname(String puname) {
        this.puname = puname;
    }

    public int getPworkid() {
        return pworkid;
    }

    public void setPworkid(int pworkid) {
        this.pworkid = pworkid;
    }

    public List<CommentlistBean> getCommentlist() {
        return commentlist;
    }

    /**
     * Passing null clears the list, so code that iterates getCommentlist must handle a null result
     * as well as an empty list.
     */
    public void setCommentlist(List<CommentlistBean> commentlist) {
        this.commentlist = commentlist;
    }

    /**
     * Static nested class, so instances can be built without an outer CommentBean. Each instance
     * holds one element of the outer commentlist.
     */
    public static class CommentlistBean {

        private String photo;
        /**
         * Held as an int like the other ids, so an unset parent id reads as 0 rather than null.
         */
        private int commentParentid;
        private int commenteduid;
        private String commenteduname;
        private String content;
        /**
         * createtime is a long, matching pcreatetime in the outer class, so both hold the same
         * range of values.
         */
        private long createtime;
        private int id;
        private int type;
        private int uid;
        private String uname;
        private int workid;

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getPhoto() {
            return photo;
        }

        public int getCommentParentid() {
            return commentParentid;
        }

        public void setCommentParentid(int commentParentid) {
            this.commentParentid = commentParentid;
        }

        public int getCommenteduid() {
            return commenteduid;
        }

        public void setCommenteduid(int commenteduid) {
            this.commenteduid = commenteduid;
        }

        public String getCommenteduname() {
            return commenteduname;
        }

        public void setCommenteduname(String commenteduname) {
            this.commenteduname = commenteduname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public int getWorkid() {
            return workid;
        }

        public void setWorkid(int workid) {
            this.workid = workid;
        }

        @Override
        public String toString() {
            // Lists every field except photo, so two entries that differ only in photo print the
            // same text. A null String field prints as the text null instead of failing.
            return "CommentlistBean{" +
                    "commentParentid=" + commentParentid +
                    ", commenteduid=" + commenteduid +
                    ", commenteduname='" + commenteduname + '\'' +
                    ", content='" + content + '\'' +
                    ", createtime=" + createtime +
                    ", id=" + id +
                    ", type=" + type +
                    ", uid=" + uid +
                    ", uname='" + uname + '\'' +
                    ", workid=" + workid +
                    '}';
        }
    }


}
