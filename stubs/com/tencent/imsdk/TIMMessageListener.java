package com.tencent.imsdk;

import java.util.List;

/**
 * Stand-in for the chat SDK's (com.tencent.imsdk, not served) new-message listener. The in-memory
 * replacement calls it on the main thread with the messages addressed to the logged-in user;
 * returning true stops the batch from reaching the listeners added after this one.
 */
public interface TIMMessageListener {

    boolean onNewMessages(List<TIMMessage> msgs);
}
