/*
 * Red packet info returned after following. Check haveRP before using fireRedPacket, which stays
 * null when it was never set.
 */
package com.talbenex.firegod.bean;

/**
 * 关注后服务器返回的红包信息,haveRP 为 1 时有红包
 */
public class LuckMoneyBean {
    private int haveRP;
    private FireRedPacketBean fireRedPacket;

    public int getHaveRP() {
        return haveRP;
    }

    public void setHaveRP(int haveRP) {
        this.haveRP = haveRP;
    }

    public FireRedPacketBean getFireRedPacket() {
        return fireRedPacket;
    }

    public void setFireRedPacket(FireRedPacketBean fireRedPacket) {
        this.fireRedPacket = fireRedPacket;
    }

    /**
     * The red packet itself: its id, the uid it belongs to, and a size value whose unit this class
     * does not state.
     */
    public static class FireRedPacketBean {
        private int id;
        private int uid;
        private int size;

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

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }
}
