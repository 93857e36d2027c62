/*
 * Drives one chat screen for the conversation with a given peer and type. start subscribes to
 * MessageEvent and loads the newest page. sendMessage and getMessage report back through the
 * ChatView callbacks. update forwards only this conversation's messages and marks them read. stop
 * must be called to unsubscribe, because the shared MessageEvent otherwise keeps this presenter
 * and its view reachable.
 */
package com.talbenex.firegod.chat.present;

import com.talbenex.firegod.chat.event.MessageEvent;
import com.talbenex.firegod.chat.interfaces.ChatView;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 聊天界面逻辑：与 identify 的会话，发送消息、取历史消息、把收到的本会话消息交给界面
 */
public class ChatPresenter implements Observer {

    /**
     * Page size for each history request.
     */
    private static final int LAST_MESSAGE_NUM = 20;

    private ChatView view;
    private TIMConversation conversation;

    public ChatPresenter(ChatView view, String identify, TIMConversationType type) {
        this.view = view;
        // Resolved once here; every later call works on this conversation object.
        conversation = TIMManager.getInstance().getConversation(type, identify);
    }

    /**
     * 开始监听新消息并载入最近的消息
     */
    public void start() {
        MessageEvent.getInstance().addObserver(this);
        // A null anchor loads the newest LAST_MESSAGE_NUM messages.
        getMessage(null);
    }

    /**
     * 停止监听
     */
    public void stop() {
        MessageEvent.getInstance().deleteObserver(this);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /**
     * 发送消息，结果回调给界面
     */
    public void sendMessage(final TIMMessage message) {
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // Passes back the original message object, so the view can mark the message it
                // displayed as failed.
                view.onSendMessageFail(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                // Passes the message object that the SDK returns.
                view.onSendMessageSuccess(msg);
            }
        });
    }

    /**
     * 取 lastMessage 之前的消息，lastMessage 为 null 时取最新的
     */
    public void getMessage(TIMMessage lastMessage) {
        // For older pages, pass the earliest message already loaded as the anchor to fetch up to
        // 20 before it.
        new TIMConversationExt(conversation).getMessage(LAST_MESSAGE_NUM, lastMessage,
                new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                        view.showToast(desc);
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> messages) {
                        view.showMessage(messages);
                    }
                });
    }

    /**
     * 把本会话的消息全部设为已读
     */
    public void readMessages() {
        new TIMConversationExt(conversation).setReadMessage(null, null);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Other observables and non-message payloads are ignored.
        if (observable instanceof MessageEvent && data instanceof TIMMessage) {
            TIMMessage msg = (TIMMessage) data;
            // getConversation may be null. A message is shown only when both its type and its peer
            // equal this conversation's, so a group message from the same identifier does not
            // appear here.
            TIMConversation from = msg.getConversation();
            // 只显示本会话的消息
            if (from != null && from.getType() == conversation.getType()
                    && from.getPeer().equals(conversation.getPeer())) {
                view.showMessage(msg);
                // Marked read right away because the message is already displayed on the open chat
                // screen.
                readMessages();
            }
        }
    }
}
