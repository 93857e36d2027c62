/*
 * Picks the wrapper by the first element's type only: text gives Message and custom gives
 * CustomMessage. Any other type, an empty message or null gives null, which callers check for.
 */
package com.talbenex.firegod.chat.model;

import com.tencent.imsdk.TIMMessage;

/**
 * 消息工厂：按第一个元素的类型生成消息，不支持的类型返回 null
 */
public class MessageFactory {

    private MessageFactory() {
    }

    public static Message getMessage(TIMMessage message) {
        if (message == null || message.getElementCount() == 0) {
            return null;
        }
        switch (message.getElement(0).getType()) {
            case Text:
                return new Message(message);
            case Custom:
                return new CustomMessage(message);
            default:
                return null;
        }
    }
}
