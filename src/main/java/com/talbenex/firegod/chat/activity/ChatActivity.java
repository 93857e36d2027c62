/*
 * Shows a one-to-one or group conversation as a list of text bubbles and sends typed text through
 * a ChatPresenter that is given this activity as its ChatView. init reads the peer identify and
 * conversation type from the Intent built by navToChat, wires the list and send button, asks for
 * the peer's nickname for the title, and then starts the presenter. History batches are inserted
 * at the top of messageList, single messages are appended at the bottom, and both refresh the
 * adapter and scroll to the end. The presenter is stopped in onDestroy.
 */
package com.talbenex.firegod.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.chat.interfaces.ChatView;
import com.talbenex.firegod.chat.model.Message;
import com.talbenex.firegod.chat.model.MessageFactory;
import com.talbenex.firegod.chat.present.ChatPresenter;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 单聊页面：会话的消息列表，发送文字，收到的消息即时显示
 */
public class ChatActivity extends BaseActivity implements ChatView {

    /**
     * identify comes from the Intent and doubles as the title until a nickname arrives.
     */
    private String identify;
    private TIMConversationType type;
    private ChatPresenter presenter;
    private EditText etInput;
    private ListView lvMessage;
    /**
     * The adapter's only backing list; it is final and changed only in place, so the adapter
     * always reads the current contents.
     */
    private final List<Message> messageList = new ArrayList<>();
    private MessageAdapter adapter;

    /**
     * 打开与 identify 的会话
     */
    public static void navToChat(Context context, String identify, TIMConversationType type) {
        Intent intent = new Intent(context, ChatActivity.class);
        // These keys must match the ones init reads; renaming one side alone drops that value.
        intent.putExtra("identify", identify);
        // Passed as a Serializable extra, since init reads it back with getSerializableExtra.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_chat, null);
    }

    @Override
    protected void init() {
        identify = getIntent().getStringExtra("identify");
        type = (TIMConversationType) getIntent().getSerializableExtra("type");
        // A missing type falls back to C2C, so an Intent built without it still opens a one-to-one
        // chat.
        if (type == null) {
            type = TIMConversationType.C2C;
        }
        final TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // Shows the raw identify until the profile lookup below replaces it.
        tvTitle.setText(identify);
        lvMessage = (ListView) findViewById(R.id.lv_chat_message);
        adapter = new MessageAdapter();
        lvMessage.setAdapter(adapter);
        etInput = (EditText) findViewById(R.id.et_chat_input);
        Button btnSend = (Button) findViewById(R.id.btn_chat_send);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        //标题显示对方昵称
        if (type == TIMConversationType.C2C) {
            List<String> users = new ArrayList<>();
            users.add(identify);
            // Asks for one profile; the callback writes only to tvTitle, which is final so the
            // anonymous class can capture it.
            TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {
                // A failed lookup leaves identify as the title.
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(List<TIMUserProfile> result) {
                    // Keeps identify when the result is empty or the nickname is blank, so the
                    // title is never cleared.
                    if (!result.isEmpty() && !TextUtils.isEmpty(result.get(0).getNickName())) {
                        tvTitle.setText(result.get(0).getNickName());
                    }
                }
            });
        }
        // Created last, after lvMessage and adapter are set, because the ChatView callbacks on
        // this activity use both.
        presenter = new ChatPresenter(this, identify, type);
        presenter.start();
    }

    @Override
    protected void initNetAndData() {
    }

    @Override
    protected void onDestroy() {
        // presenter is set in init, so this relies on init having run before the activity is
        // destroyed.
        presenter.stop();
        super.onDestroy();
    }

    @Override
    public void showMessage(TIMMessage message) {
        // MessageFactory can return null for a message it does not map; such messages are skipped
        // and nothing is scrolled.
        Message msg = MessageFactory.getMessage(message);
        if (msg != null) {
            messageList.add(msg);
            adapter.notifyDataSetChanged();
            // Scrolls to the last row so the new message is visible.
            lvMessage.setSelection(adapter.getCount() - 1);
        }
    }

    @Override
    public void showMessage(List<TIMMessage> messages) {
        //历史消息新的在前，倒过来显示
        List<Message> history = new ArrayList<>();
        for (TIMMessage item : messages) {
            Message msg = MessageFactory.getMessage(item);
            if (msg != null) {
                history.add(msg);
            }
        }
        // Reversing puts the oldest first: a batch [m3, m2, m1] becomes [m1, m2, m3] before it
        // goes in front of what is shown.
        Collections.reverse(history);
        // Inserted at index 0 so older history sits above the messages already listed.
        messageList.addAll(0, history);
        adapter.notifyDataSetChanged();
        lvMessage.setSelection(adapter.getCount() - 1);
        // The conversation is marked read only after a history batch is shown, not for each single
        // message.
        presenter.readMessages();
    }

    @Override
    public void showRevokeMessage(TIMMessageLocator locator) {
    }

    @Override
    public void clearAllMessage() {
        // Empties the list in place, keeping the same object the adapter reads.
        messageList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSendMessageSuccess(TIMMessage message) {
        // A sent message is listed only once the send succeeds, through the same path as an
        // incoming one.
        showMessage(message);
    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {
        // A failed message never enters the list; only desc is shown, through the chat_send_fail
        // format string.
        showToast(getString(R.string.chat_send_fail, desc));
    }

    @Override
    public void showDraft(TIMMessageDraft draft) {
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void sending() {
    }

    /**
     * 发送输入框里的文字
     */
    @Override
    public void sendText() {
        String text = etInput.getText().toString();
        // Whitespace-only input is ignored, but the untrimmed text is what gets sent.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        presenter.sendMessage(message);
        // Clears the input as soon as the message is handed to the presenter, before the send
        // result is known.
        etInput.setText("");
    }

    // 本页面只收发文字，图片、语音、视频、文件不提供

    @Override
    public void sendImage() {
    }

    @Override
    public void sendPhoto() {
    }

    @Override
    public void sendVideo(String filePath) {
    }

    @Override
    public void sendFile() {
    }

    @Override
    public void videoAction() {
    }

    @Override
    public void startSendVoice() {
    }

    @Override
    public void endSendVoice() {
    }

    @Override
    public void cancelSendVoice() {
    }

    /**
     * 消息列表：自己的在右侧，对方的在左侧
     */
    private class MessageAdapter extends BaseAdapter {

        /**
         * One formatter is reused for every row; getView runs on the UI thread, so it is not
         * shared across threads.
         */
        private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

        @Override
        public int getCount() {
            return messageList.size();
        }

        @Override
        public Message getItem(int position) {
            return messageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift whenever history is inserted at the
            // front.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new one is inflated only when no convertView is given, and
            // every row field is set again below so nothing carries over from a previous message.
            if (convertView == null) {
                convertView = View.inflate(ChatActivity.this, R.layout.item_chat_message, null);
            }
            Message msg = getItem(position);
            LinearLayout llItem = (LinearLayout) convertView.findViewById(R.id.ll_chat_item);
            TextView tvTime = (TextView) convertView.findViewById(R.id.tv_chat_time);
            TextView tvContent = (TextView) convertView.findViewById(R.id.tv_chat_content);
            llItem.setGravity(msg.isSelf() ? Gravity.RIGHT : Gravity.LEFT);
            // The code treats timestamp() as seconds and scales to the milliseconds Date expects,
            // e.g. 60 becomes 60000.
            tvTime.setText(format.format(new Date(msg.getMessage().timestamp() * 1000)));
            tvContent.setText(msg.getSummary());
            // setBackgroundResource takes a color resource id directly, while setTextColor needs
            // the resolved color value, hence getColor.
            tvContent.setBackgroundResource(msg.isSelf() ? R.color.chat_bubble_self : R.color.chat_bubble_other);
            tvContent.setTextColor(getResources().getColor(msg.isSelf() ? R.color.chat_text_self : R.color.chat_text_other));
            return convertView;
        }
    }
}
