package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chat SDK's (com.tencent.imsdk, not served) message: a list of elements, its
 * sender and send time. A message built by the app is the sender's own (isSelf); the copy that
 * reaches the addressee is made by the in-memory replacement when it is sent.
 */
public class TIMMessage {

    private final List<TIMElem> elements = new ArrayList<>();
    private String sender;
    private long timestamp;
    private long msgId;
    private boolean self;
    private boolean read;
    private TIMConversation conversation;
    private TIMGroupReceiveMessageOpt recvFlag = TIMGroupReceiveMessageOpt.ReceiveAndNotify;

    public TIMMessage() {
        String user = TIMManager.getInstance().getLoginUser();
        sender = user == null ? "" : user;
        timestamp = System.currentTimeMillis() / 1000;
        self = true;
        read = true;
    }

    /** 加入一个元素，成功返回0 */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public int getElementCount() {
        return elements.size();
    }

    public String getSender() {
        return sender;
    }

    /** 发送时间，单位秒 */
    public long timestamp() {
        return timestamp;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isRead() {
        return read;
    }

    public String getMsgId() {
        return String.valueOf(msgId);
    }

    public TIMGroupReceiveMessageOpt getRecvFlag() {
        return recvFlag;
    }

    public TIMMessageLocator getMessageLocator() {
        return new TIMMessageLocator(conversation == null ? "" : conversation.getPeer(),
                conversation == null ? TIMConversationType.C2C : conversation.getType(),
                msgId, timestamp, self);
    }

    /** 是否是定位器指向的那条消息 */
    public boolean checkEquals(TIMMessageLocator locator) {
        return locator != null && locator.getSeq() == msgId;
    }

    /** 发出时由会话填写：发送者、时间、编号和所在会话 */
    void onSent(String sender, long msgId, TIMConversation conversation) {
        this.sender = sender;
        this.msgId = msgId;
        // The send time here comes from the device clock in seconds, whereas the SDK uses the time
        // of its service.
        this.timestamp = System.currentTimeMillis() / 1000;
        this.conversation = conversation;
    }

    /** 收件人一侧的副本：同样的元素和编号，未读 */
    TIMMessage copyFor(TIMConversation target) {
        TIMMessage copy = new TIMMessage();
        copy.elements.addAll(elements);
        copy.sender = sender;
        copy.timestamp = timestamp;
        copy.msgId = msgId;
        copy.self = false;
        copy.read = false;
        copy.conversation = target;
        return copy;
    }

    void setRead(boolean read) {
        this.read = read;
    }
}
