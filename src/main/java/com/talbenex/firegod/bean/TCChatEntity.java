/*
 * Holds one live room chat line, a sender name, its text and an int type, all set through setters.
 */
package com.talbenex.firegod.bean;

/**
 * 直播间的一条聊天消息;type 0 普通消息,1 点亮,2 系统消息
 */
public class TCChatEntity {
    private String senderName;
    private String context;
    /**
     * type defaults to 0, so an entity whose type is never set counts as a normal message.
     */
    private int type;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
