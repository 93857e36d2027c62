package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chat SDK's (com.tencent.imsdk, not served) conversation: one user's chat with a
 * peer (C2C) or in a group, kept in memory by TIMManager. It holds the messages oldest first, their
 * read marks and a draft; TIMConversationExt hands on to the reading and marking calls here.
 * Callbacks come on the main thread.
 */
public class TIMConversation {

    private final String owner;
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();
    private TIMMessageDraft draft;

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    /** 对方的 identifier，群聊时为群 id */
    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /**
     * 发送消息：存入本会话，交给对方（单聊）或群里其他成员，成功后回调 onSuccess；
     * 未登录、没有对方或群不存在时回调 onError。
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        TIMManager manager = TIMManager.getInstance();
        int code;
        String desc;
        synchronized (manager) {
            String user = manager.getLoginUser();
            if (user == null || !user.equals(owner)) {
                code = TIMManager.ERR_NOT_LOGGED_IN;
                desc = "not logged in as " + owner;
            } else if (peer == null || peer.isEmpty()) {
                code = TIMManager.ERR_INVALID_PARAMETERS;
                desc = "peer is empty";
            } else if (type == TIMConversationType.Group && !TIMGroupManager.getInstance().hasGroup(peer)) {
                code = TIMManager.ERR_GROUP_NOT_FOUND;
                desc = "group not found: " + peer;
            } else {
                msg.onSent(owner, manager.nextMsgId(), this);
                messages.add(msg);
                if (type == TIMConversationType.C2C) {
                    manager.deliver(peer, TIMConversationType.C2C, owner, msg);
                } else {
                    for (TIMGroupMemberInfo member : TIMGroupManager.getInstance().members(peer)) {
                        manager.deliver(member.getUser(), TIMConversationType.Group, peer, msg);
                    }
                }
                code = 0;
                desc = null;
            }
        }
        if (callBack == null) {
            return;
        }
        if (code == 0) {
            TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(msg);
                }
            });
        } else {
            TIMManager.postError(callBack, code, desc);
        }
    }

    /**
     * 取历史消息：lastMsg 之前（lastMsg 为 null 时从最新一条起）最多 count 条，新的在前。
     */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> callBack) {
        final List<TIMMessage> result = new ArrayList<>();
        synchronized (TIMManager.getInstance()) {
            // Only messages held in this process are read here, whereas the SDK's getMessage also
            // fetches older roaming history from its service.
            int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
            for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                result.add(messages.get(i));
            }
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(result);
            }
        });
    }

    /** 最近的 count 条消息，新的在前 */
    public List<TIMMessage> getLastMsgs(long count) {
        List<TIMMessage> result = new ArrayList<>();
        synchronized (TIMManager.getInstance()) {
            for (int i = messages.size() - 1; i >= 0 && result.size() < count; i--) {
                result.add(messages.get(i));
            }
        }
        return result;
    }

    /** 对方发来、还没标记已读的消息数 */
    public long getUnreadMessageNum() {
        long num = 0;
        synchronized (TIMManager.getInstance()) {
            for (TIMMessage message : messages) {
                if (!message.isRead()) {
                    num++;
                }
            }
        }
        return num;
    }

    /**
     * 把 lastReadMsg 及其之前的消息标记为已读，lastReadMsg 为 null 时全部标记。
     */
    public void setReadMessage(TIMMessage lastReadMsg, final TIMCallBack callBack) {
        synchronized (TIMManager.getInstance()) {
            int end = lastReadMsg == null ? messages.size() - 1 : messages.indexOf(lastReadMsg);
            for (int i = 0; i <= end; i++) {
                messages.get(i).setRead(true);
            }
        }
        if (callBack != null) {
            TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess();
                }
            });
        }
    }

    /** 草稿，null 表示清除 */
    public void setDraft(TIMMessageDraft draft) {
        // The draft lives only in this object and is lost when the process ends, whereas the SDK
        // keeps drafts in its local store.
        this.draft = draft;
    }

    public TIMMessageDraft getDraft() {
        return draft;
    }

    public boolean hasDraft() {
        return draft != null;
    }

    /** 收到的副本存入本会话 */
    void receive(TIMMessage copy) {
        messages.add(copy);
    }
}
