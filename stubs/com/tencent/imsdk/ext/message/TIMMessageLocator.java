package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMConversationType;

/**
 * Stand-in for the chat SDK's (com.tencent.imsdk, not served) message locator: which message of
 * which conversation, as TIMMessage.getMessageLocator gives it and TIMMessage.checkEquals reads it.
 */
public class TIMMessageLocator {

    private final String conversationId;
    private final TIMConversationType conversationType;
    private final long seq;
    private final long timestamp;
    private final boolean self;

    public TIMMessageLocator(String conversationId, TIMConversationType conversationType, long seq,
                             long timestamp, boolean self) {
        this.conversationId = conversationId;
        this.conversationType = conversationType;
        this.seq = seq;
        this.timestamp = timestamp;
        this.self = self;
    }

    public String getConversationId() {
        return conversationId;
    }

    public TIMConversationType getConversationType() {
        return conversationType;
    }

    public long getSeq() {
        return seq;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return self;
    }
}
