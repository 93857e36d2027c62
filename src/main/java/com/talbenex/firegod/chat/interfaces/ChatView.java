/*
 * Callbacks through which ChatPresenter hands the chat screen loaded messages, incoming messages,
 * load errors and send results. ChatPresenter calls the two showMessage methods, showToast,
 * onSendMessageSuccess and onSendMessageFail. It calls none of the other methods.
 */
package com.talbenex.firegod.chat.interfaces;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.List;

/**
 * 聊天界面：ChatPresenter 把会话里的消息和发送结果交给它
 */
public interface ChatView {

    /**
     * 显示一条新消息
     */
    void showMessage(TIMMessage message);

    /**
     * 显示历史消息，新的在前
     */
    void showMessage(List<TIMMessage> messages);

    /**
     * 显示撤回的消息
     */
    void showRevokeMessage(TIMMessageLocator locator);

    /**
     * 清空消息
     */
    void clearAllMessage();

    /**
     * 发送成功
     */
    void onSendMessageSuccess(TIMMessage message);

    /**
     * 发送失败
     */
    void onSendMessageFail(int code, String desc, TIMMessage message);

    /**
     * 显示草稿
     */
    void showDraft(TIMMessageDraft draft);

    /**
     * ChatPresenter passes the SDK's error description here when loading history fails.
     */
    void showToast(String text);

    /**
     * 正在输入
     */
    void sending();

    void sendText();

    void sendImage();

    void sendPhoto();

    void sendVideo(String filePath);

    void sendFile();

    void videoAction();

    void startSendVoice();

    void endSendVoice();

    void cancelSendVoice();
}
