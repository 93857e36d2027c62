/*
 * Models a custom message as a command name plus a nested DataBean payload, laid out so Gson can
 * fill it from JSON by field name. Every DataBean value is a String, so numeric content such as
 * payNum arrives as text that readers must parse. isMissCall sits outside the data object and has
 * no accessors.
 */
package com.talbenex.firegod.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 自定义消息(通话、礼物等指令):cmd 为指令,data 为指令内容
 */
public class TIMCustomElemBean {
    private String cmd;
    /**
     * data stays null when the JSON has no data object, so readers must check it before calling
     * its getters.
     */
    private DataBean data;
    /**
     * 挂断时对方是否未接听,未接听时提示错过来电
     */
    public boolean isMissCall;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so Gson can create it without an enclosing TIMCustomElemBean instance.
     */
    public static class DataBean {
        private String type;
        private String result;
        private String message;
        private String roomID;
        private String userID;
        /**
         * nikeName is spelled as it stands, and Gson matches the JSON key by that exact field
         * name.
         */
        private String nikeName;
        private String photo;
        /**
         * 发起通话的两处分别写作 "payNum" 和 "PayNum"
         */
        @SerializedName(value = "payNum", alternate = {"PayNum"})
        private String payNum;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getRoomID() {
            return roomID;
        }

        public void setRoomID(String roomID) {
            this.roomID = roomID;
        }

        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public String getNikeName() {
            return nikeName;
        }

        public void setNikeName(String nikeName) {
            this.nikeName = nikeName;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        /**
         * The accessors are named getPaynum and setPaynum, but Gson reads and writes the payNum
         * field and its annotation, not these method names.
         */
        public String getPaynum() {
            return payNum;
        }

        public void setPaynum(String payNum) {
            this.payNum = payNum;
        }
    }
}
