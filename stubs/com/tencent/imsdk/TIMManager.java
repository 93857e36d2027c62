/*
 * Everything here lives only in the app process and is gone when it ends, whereas the SDK keeps
 * accounts, groups and history on its service; only identifiers that log in during this process
 * count as users.
 */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the chat SDK's (com.tencent.imsdk, not served) entry point. The chat service cannot
 * be had, so this is a small in-memory replacement inside the app process: login records the user,
 * every user's conversations and messages are kept here, a sent message is stored on both sides,
 * and the copies addressed to the logged-in user go to the message listeners (at once, or at the
 * addressee's next login). Callbacks and listeners run on the main thread.
 */
public class TIMManager {

    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_GROUP_NOT_FOUND = 10010;

    private static final TIMManager instance = new TIMManager();

    private String loginUser;
    private long lastMsgId;
    private final Set<String> users = new HashSet<>();
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    /** 每个用户的会话，键为 类型:对方 */
    private final Map<String, LinkedHashMap<String, TIMConversation>> conversations = new HashMap<>();
    /** 收件人不在线时暂存，登录后交给监听器 */
    private final Map<String, List<TIMMessage>> pending = new HashMap<>();

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return instance;
    }

    /**
     * 登录：记录当前用户，成功后把离线期间发给他的消息交给监听器。
     */
    public void login(String identifier, String userSig, final TIMCallBack callBack) {
        // Any non-empty identifier is accepted and userSig is ignored here, whereas the SDK checks
        // the signature with its service and fails the login on a bad one.
        if (identifier == null || identifier.length() == 0) {
            postError(callBack, ERR_INVALID_PARAMETERS, "identifier is empty");
            return;
        }
        List<TIMMessage> offline;
        synchronized (this) {
            loginUser = identifier;
            users.add(identifier);
            offline = pending.remove(identifier);
        }
        if (callBack != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess();
                }
            });
        }
        if (offline != null) {
            notifyNewMessages(offline);
        }
    }

    public void logout(final TIMCallBack callBack) {
        synchronized (this) {
            loginUser = null;
        }
        if (callBack != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess();
                }
            });
        }
    }

    /** 当前登录的 identifier，未登录时为 null */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * 当前用户与 peer 的会话，没有时新建。未登录时得到的会话发不出消息。
     */
    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        if (loginUser == null) {
            return new TIMConversation("", type, peer);
        }
        return conversationOf(loginUser, type, peer);
    }

    /** 当前用户的全部会话 */
    public synchronized List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        if (loginUser != null && conversations.containsKey(loginUser)) {
            list.addAll(conversations.get(loginUser).values());
        }
        return list;
    }

    public synchronized boolean deleteConversation(TIMConversationType type, String peer) {
        if (loginUser == null || !conversations.containsKey(loginUser)) {
            return false;
        }
        return conversations.get(loginUser).remove(type + ":" + peer) != null;
    }

    synchronized boolean isUser(String identifier) {
        return users.contains(identifier);
    }

    synchronized long nextMsgId() {
        return ++lastMsgId;
    }

    /**
     * 把 msg 的副本放进 recipient 与 peer 的会话；recipient 在线时交给监听器，否则等他登录。
     */
    synchronized void deliver(String recipient, TIMConversationType type, String peer, TIMMessage msg) {
        if (recipient.equals(msg.getSender())) {
            return;
        }
        TIMConversation conversation = conversationOf(recipient, type, peer);
        TIMMessage copy = msg.copyFor(conversation);
        conversation.receive(copy);
        if (recipient.equals(loginUser)) {
            List<TIMMessage> list = new ArrayList<>();
            list.add(copy);
            notifyNewMessages(list);
        } else {
            List<TIMMessage> list = pending.get(recipient);
            if (list == null) {
                list = new ArrayList<>();
                pending.put(recipient, list);
            }
            list.add(copy);
        }
    }

    private TIMConversation conversationOf(String owner, TIMConversationType type, String peer) {
        LinkedHashMap<String, TIMConversation> map = conversations.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(owner, map);
        }
        String key = type + ":" + peer;
        TIMConversation conversation = map.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(owner, type, peer);
            map.put(key, conversation);
        }
        return conversation;
    }

    private void notifyNewMessages(final List<TIMMessage> msgs) {
        post(new Runnable() {
            @Override
            public void run() {
                for (TIMMessageListener listener : listeners) {
                    if (listener.onNewMessages(msgs)) {
                        break;
                    }
                }
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void postError(final TIMCallBack callBack, final int code, final String desc) {
        if (callBack == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(code, desc);
            }
        });
    }

    static void postError(final TIMValueCallBack<?> callBack, final int code, final String desc) {
        if (callBack == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(code, desc);
            }
        });
    }
}
