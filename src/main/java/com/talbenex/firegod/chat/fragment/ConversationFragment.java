/*
 * Lists the one-to-one conversations that have at least one message, newest first, with the peer's
 * name, last message summary, time and unread count. refresh rebuilds conversationList from the
 * SDK on onResume and on each MessageEvent notification while the observer is registered.
 * loadNickName fetches unknown peers' profiles asynchronously into nickNames. The adapter reads
 * both shared structures when it draws rows, and a tap opens ChatActivity for that row's peer and
 * type.
 */
package com.talbenex.firegod.chat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseFragment;
import com.talbenex.firegod.chat.activity.ChatActivity;
import com.talbenex.firegod.chat.event.MessageEvent;
import com.talbenex.firegod.chat.model.Message;
import com.talbenex.firegod.chat.model.MessageFactory;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 私信：会话列表，显示对方、最后一条消息和未读数，点击进入聊天
 */
public class ConversationFragment extends BaseFragment implements Observer {

    private ListView lvConversation;
    private TextView tvEmpty;
    /**
     * ListView positions index straight into this list, both in the adapter and in the click
     * listener, so every rebuild in refresh ends with notifyDataSetChanged.
     */
    private final List<TIMConversation> conversationList = new ArrayList<>();
    /** 对方昵称，取到之前显示 identifier */
    private final Map<String, String> nickNames = new HashMap<>();
    private ConversationAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_conversation, container, false);
        lvConversation = (ListView) rootView.findViewById(R.id.lv_conversation);
        tvEmpty = (TextView) rootView.findViewById(R.id.tv_conversation_empty);
        adapter = new ConversationAdapter();
        lvConversation.setAdapter(adapter);
        lvConversation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps directly into conversationList, the same list the adapter's
                // getItem reads.
                TIMConversation conversation = conversationList.get(position);
                ChatActivity.navToChat(getActivity(), conversation.getPeer(), conversation.getType());
            }
        });
        //有新消息时刷新
        MessageEvent.getInstance().addObserver(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        // Pairs with addObserver in onCreateView, so each created view registers once and a
        // destroyed view stops triggering refreshes.
        MessageEvent.getInstance().deleteObserver(this);
        super.onDestroyView();
    }

    @Override
    public void update(Observable observable, Object data) {
        // lvConversation is only set in onCreateView; this skips a refresh that arrives before any
        // view was created.
        if (lvConversation != null) {
            refresh();
        }
    }

    /**
     * 重新读取单聊会话，最近有消息的在前，没有消息的不显示（群会话是通话房间，不算私信）
     */
    private void refresh() {
        // Rebuilt from scratch each time, so dropped conversations disappear and the order follows
        // the latest messages.
        conversationList.clear();
        for (TIMConversation conversation : TIMManagerExt.getInstance().getConversationList()) {
            if (conversation.getType() == TIMConversationType.C2C
                    && !new TIMConversationExt(conversation).getLastMsgs(1).isEmpty()) {
                conversationList.add(conversation);
                loadNickName(conversation);
            }
        }
        Collections.sort(conversationList, new Comparator<TIMConversation>() {
            @Override
            public int compare(TIMConversation o1, TIMConversation o2) {
                // o2 is compared before o1 to sort by descending timestamp. For example,
                // timestamps 100 and 200 give the order 200, 100.
                return Long.compare(lastMessage(o2).timestamp(), lastMessage(o1).timestamp());
            }
        });
        // The empty hint is shown only when no conversation passed the filter.
        tvEmpty.setVisibility(conversationList.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private static TIMMessage lastMessage(TIMConversation conversation) {
        // Precondition: the conversation has at least one message. refresh keeps only such
        // conversations.
        return new TIMConversationExt(conversation).getLastMsgs(1).get(0);
    }

    /**
     * Only non-empty nicknames are stored, so a peer whose lookup failed or returned no nickname
     * is requested again on the next refresh.
     */
    private void loadNickName(TIMConversation conversation) {
        final String peer = conversation.getPeer();
        if (nickNames.containsKey(peer)) {
            return;
        }
        List<String> users = new ArrayList<>();
        users.add(peer);
        TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMUserProfile> result) {
                // Empty nicknames are not stored, so the row keeps showing the identifier.
                if (!result.isEmpty() && result.get(0).getNickName().length() > 0) {
                    nickNames.put(peer, result.get(0).getNickName());
                    // Redraws the rows so the nickname replaces the identifier.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Holds no data of its own; it reads conversationList and nickNames from the enclosing
     * fragment.
     */
    private class ConversationAdapter extends BaseAdapter {

        /**
         * Example: March 5 at 14:07 is shown as "03-05 14:07".
         */
        private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

        @Override
        public int getCount() {
            return conversationList.size();
        }

        @Override
        public TIMConversation getItem(int position) {
            return conversationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused. Every field is set below, so no text from the row's
            // previous conversation carries over.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false);
            }
            TIMConversation conversation = getItem(position);
            TIMMessage last = lastMessage(conversation);
            // MessageFactory returns null for unsupported or empty messages, which gives an empty
            // summary.
            Message msg = MessageFactory.getMessage(last);
            long unread = new TIMConversationExt(conversation).getUnreadMessageNum();
            // Falls back to the peer identifier until loadNickName stores a nickname. The time
            // below multiplies timestamp() by 1000 because the value is in seconds and Date takes
            // milliseconds.
            String name = nickNames.get(conversation.getPeer());
            ((TextView) convertView.findViewById(R.id.tv_conversation_name))
                    .setText(name == null ? conversation.getPeer() : name);
            ((TextView) convertView.findViewById(R.id.tv_conversation_last))
                    .setText(msg == null ? "" : msg.getSummary());
            ((TextView) convertView.findViewById(R.id.tv_conversation_time))
                    .setText(format.format(new Date(last.timestamp() * 1000)));
            TextView tvUnread = (TextView) convertView.findViewById(R.id.tv_conversation_unread);
            // The badge is hidden when there are no unread messages.
            tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            tvUnread.setText(String.valueOf(unread));
            return convertView;
        }
    }
}
