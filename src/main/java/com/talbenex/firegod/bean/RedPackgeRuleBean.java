/*
 * Holds a rule record and a few companion values in fields with plain getters and setters. The
 * nested FireRedPacketRuleBean is attached through setFireRedPacketRule. It keeps each default
 * both as a single String and as a List of Strings, and nothing keeps the two forms consistent.
 */
package com.talbenex.firegod.bean;

import java.util.List;

public class RedPackgeRuleBean {

    /**
     * This is null until set. The getter returns the same nested object.
     */
    private FireRedPacketRuleBean fireRedPacketRule;
    private int haveRP;
    /**
     * This is declared as Object, so callers must check its type before using it.
     */
    private Object fireRedPacket;
    private Object msg;

    public int getHaveRP() {
        return haveRP;
    }

    public void setHaveRP(int haveRP) {
        this.haveRP = haveRP;
    }

    public Object getFireRedPacket() {
        return fireRedPacket;
    }

    public void setFireRedPacket(Object fireRedPacket) {
        this.fireRedPacket = fireRedPacket;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public FireRedPacketRuleBean getFireRedPacketRule() {
        return fireRedPacketRule;
    }

    public void setFireRedPacketRule(FireRedPacketRuleBean fireRedPacketRule) {
        this.fireRedPacketRule = fireRedPacketRule;
    }

    /**
     * The class is static, so it can be created without an outer instance.
     */
    public static class FireRedPacketRuleBean {

        private int id;
        private int packetNumber;
        private int maxSize;
        private Object valid;
        private Object createtime;
        /**
         * This is separate from defaultnumList. Setting one never updates the other.
         */
        private String defaultnum;
        private String defaultsize;
        private List<String> defaultnumList;
        private List<String> defaultsizeList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPacketNumber() {
            return packetNumber;
        }

        public void setPacketNumber(int packetNumber) {
            this.packetNumber = packetNumber;
        }

        public int getMaxSize() {
            return maxSize;
        }

        public void setMaxSize(int maxSize) {
            this.maxSize = maxSize;
        }

        public Object getValid() {
            return valid;
        }

        public void setValid(Object valid) {
            this.valid = valid;
        }

        public Object getCreatetime() {
            return createtime;
        }

        public void setCreatetime(Object createtime) {
            this.createtime = createtime;
        }

        public String getDefaultnum() {
            return defaultnum;
        }

        public void setDefaultnum(String defaultnum) {
            this.defaultnum = defaultnum;
        }

        public String getDefaultsize() {
            return defaultsize;
        }

        public void setDefaultsize(String defaultsize) {
            this.defaultsize = defaultsize;
        }

        public List<String> getDefaultnumList() {
            return defaultnumList;
        }

        /**
         * The list reference is stored, not copied. Later changes made to the caller's list are
         * visible through getDefaultnumList.
         */
        public void setDefaultnumList(List<String> defaultnumList) {
            this.defaultnumList = defaultnumList;
        }

        public List<String> getDefaultsizeList() {
            return defaultsizeList;
        }

        public void setDefaultsizeList(List<String> defaultsizeList) {
            this.defaultsizeList = defaultsizeList;
        }
    }
}
