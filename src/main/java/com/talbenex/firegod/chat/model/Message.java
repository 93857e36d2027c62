/*
 * Wraps a TIMMessage for display. getSummary joins the text of all text elements, and
 * CustomMessage overrides it for custom payloads.
 */
package com.talbenex.firegod.chat.model;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

/**
 * 聊天消息：包着云通信的 TIMMessage，文字消息用本类，自定义消息用 CustomMessage
 */
public class Message {

    protected TIMMessage message;

    public Message(TIMMessage message) {
        this.message = message;
    }

    public TIMMessage getMessage() {
        return message;
    }

    /**
     * 发送者的 identifier
     */
    public String getSender() {
        // A null sender becomes an empty string, so callers can display or compare it without a
        // null check.
        return message.getSender() == null ? "" : message.getSender();
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    /**
     * 消息摘要：会话列表和通知栏显示的文字
     */
    public String getSummary() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() == TIMElemType.Text) {
                // Non-text elements are ignored and no separator is added. For example, text "hi",
                // an image, then text "there" gives "hithere". A message with no text elements
                // gives "".
                result.append(((TIMTextElem) elem).getText());
            }
        }
        return result.toString();
    }
}
