/*
 * One friend-activity entry: who acted (uid, userName, photo), the kind of action (opType), a
 * count, and the targets of the action as ListBean items. The same ListBean type serves for both
 * people and works, so entityid is read differently depending on opType.
 */
package com.talbenex.firegod.bean;

import java.util.List;

/**
 * 八卦(好友动态):opType 1 为关注了别人,其他为喜欢了作品;list 为被关注的人或被喜欢的作品
 */
public class GossipBean {
    private int uid;
    private String userName;
    private String photo;
    private int opType;
    /**
     * count is its own field, and nothing here ties it to list.size().
     */
    private int count;
    private List<ListBean> list;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getOpType() {
        return opType;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * Interpret this through the parent's opType: with 1 it identifies a followed user,
         * otherwise a liked work.
         */
        private int entityid;
        private String name;
        private String photo;

        public int getEntityid() {
            return entityid;
        }

        public void setEntityid(int entityid) {
            this.entityid = entityid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
