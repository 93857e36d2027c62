package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

/**
 * Stand-in for the chat SDK's (com.tencent.imsdk, not served) message extension of a conversation:
 * history, unread count, read mark and draft, handed on to the in-memory TIMConversation.
 */
public class TIMConversationExt {

    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    /** lastMsg 之前最多 count 条消息，新的在前；lastMsg 为 null 时从最新一条起 */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        conversation.getMessage(count, lastMsg, callBack);
    }

    public List<TIMMessage> getLastMsgs(long count) {
        return conversation.getLastMsgs(count);
    }

    public long getUnreadMessageNum() {
        return conversation.getUnreadMessageNum();
    }

    /** lastReadMsg 及其之前的消息记为已读，null 为全部 */
    public void setReadMessage(TIMMessage lastReadMsg, TIMCallBack callBack) {
        conversation.setReadMessage(lastReadMsg, callBack);
    }

    public void setDraft(TIMMessageDraft draft) {
        conversation.setDraft(draft);
    }

    public TIMMessageDraft getDraft() {
        return conversation.getDraft();
    }

    public boolean hasDraft() {
        return conversation.hasDraft();
    }
}
