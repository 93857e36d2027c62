/*
 * Bridges the IM SDK's message listener to java.util.Observable. getInstance lazily creates one
 * shared instance, and its constructor registers it with TIMManager. onNewMessages then sends each
 * received message to every added observer, one notification per message.
 */
package com.talbenex.firegod.chat.event;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * 消息通知事件：向云通信注册消息监听，收到的每条消息交给观察者（PushUtil、聊天页、会话列表）
 */
public class MessageEvent extends Observable implements TIMMessageListener {

    /**
     * Marked volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile MessageEvent instance;

    private MessageEvent() {
        //注册消息监听器
        TIMManager.getInstance().addMessageListener(this);
    }

    public static MessageEvent getInstance() {
        if (instance == null) {
            synchronized (MessageEvent.class) {
                if (instance == null) {
                    instance = new MessageEvent();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage item : list) {
            // setChanged must come before each notifyObservers, because Observable only notifies
            // while the changed flag is set and clears it after every call.
            setChanged();
            notifyObservers(item);
        }
        // 不拦截，后面的监听器（直播间、通话房间）照常收到
        return false;
    }
}
