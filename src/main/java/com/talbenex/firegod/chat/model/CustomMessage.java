/*
 * Gives custom-element messages a readable summary. getSummary scans the elements in order and
 * returns the first non-empty custom description, or a fixed placeholder when there is none.
 * MessageFactory creates this type when the first element is custom.
 */
package com.talbenex.firegod.chat.model;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;

/**
 * 自定义消息：通话、礼物等指令（JSON 放在 TIMCustomElem 里），由 PushUtil 和通话页面处理
 */
public class CustomMessage extends Message {

    public CustomMessage(TIMMessage message) {
        super(message);
    }

    /**
     * 指令的描述（如“xx邀请您通话”），没有描述时显示[自定义消息]
     */
    @Override
    public String getSummary() {
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            // Non-custom elements are skipped, and a custom element with a null or empty desc does
            // not stop the scan.
            if (elem.getType() == TIMElemType.Custom) {
                String desc = ((TIMCustomElem) elem).getDesc();
                if (desc != null && desc.length() > 0) {
                    return desc;
                }
            }
        }
        return "[自定义消息]";
    }
}
