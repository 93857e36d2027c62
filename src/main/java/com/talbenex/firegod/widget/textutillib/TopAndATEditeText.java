/*
 * Input box for a post description that tracks tagged users and colours mentions and topics while
 * the user types. setUserList records each new user by id and inserts "@name " at the cursor
 * unless that mention is already in the text; after every edit a text watcher strips all
 * foreground colour spans and recolours each tracked mention and every #...# topic. Tagged users
 * stay in the list after their mention is deleted, so the getters filter by what the text still
 * contains.
 */
package com.talbenex.firegod.widget.textutillib;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.talbenex.firegod.widget.textutillib.model.UserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * 发布描述的输入框:setUserList 把选中的好友以 "@名字 " 插到光标处,文字里的 @好友 和 #话题# 标色。
 * getRealNamelist / getRealNameListID 只返回文字里还在的 @好友,getRealTopList 返回文字里的话题名(不带 #)
 */
public class TopAndATEditeText extends AppCompatEditText {

    private static final int SPAN_COLOR = Color.parseColor("#0099EE");

    /**
     * Users ever picked, unique by non-null id; nothing here removes entries, so deleted mentions
     * are filtered out when read.
     */
    private final List<UserModel> mUserList = new ArrayList<>();

    public TopAndATEditeText(Context context) {
        this(context, null);
    }

    public TopAndATEditeText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public TopAndATEditeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the inserts made by setUserList, so colours
                // follow the current text.
                refreshColor(s);
            }
        });
    }

    /**
     * 插入选中的好友;文字里已经有的不再插
     */
    public void setUserList(ArrayList<UserModel> users) {
        if (users == null) {
            return;
        }
        for (UserModel user : users) {
            String mention = RichTextBuilder.atText(user.getUser_name());
            // Skips null names and a bare "@".
            if (mention.length() <= 1) {
                continue;
            }
            // Recorded even when the mention is already in the text, so a mention typed by hand
            // becomes tracked once its user is picked.
            if (!containsUser(user)) {
                mUserList.add(user);
            }
            Editable text = getText();
            // This is a plain substring test, so an existing "@abc" also counts as containing
            // "@ab".
            if (text.toString().contains(mention)) {
                continue;
            }
            // getSelectionStart is -1 without a cursor, and the clamp then inserts at the start;
            // the cursor moves past the mention and its space, so start 5 with "@ab" puts it at 9.
            int start = Math.max(getSelectionStart(), 0);
            text.insert(start, mention + " ");
            setSelection(start + mention.length() + 1);
        }
    }

    private boolean containsUser(UserModel user) {
        for (UserModel model : mUserList) {
            // A user with a null id never matches, so such a user is added again on each call.
            if (model.getUser_id() != null && model.getUser_id().equals(user.getUser_id())) {
                return true;
            }
        }
        return false;
    }

    private List<UserModel> getRealUsers() {
        List<UserModel> realUsers = new ArrayList<>();
        String text = getText().toString();
        for (UserModel user : mUserList) {
            // Kept when the mention is still a substring of the text; results follow the order
            // users were added.
            if (text.contains(RichTextBuilder.atText(user.getUser_name()))) {
                realUsers.add(user);
            }
        }
        return realUsers;
    }

    public ArrayList<String> getRealNamelist() {
        ArrayList<String> names = new ArrayList<>();
        for (UserModel user : getRealUsers()) {
            names.add(user.getUser_name());
        }
        return names;
    }

    public ArrayList<String> getRealNameListID() {
        ArrayList<String> ids = new ArrayList<>();
        for (UserModel user : getRealUsers()) {
            ids.add(user.getUser_id());
        }
        return ids;
    }

    public ArrayList<String> getRealTopList() {
        ArrayList<String> topics = new ArrayList<>();
        Matcher matcher = RichTextBuilder.TOPIC_PATTERN.matcher(getText().toString());
        while (matcher.find()) {
            // Duplicates are dropped, so "#a# #a#" gives [a].
            if (!topics.contains(matcher.group(1))) {
                topics.add(matcher.group(1));
            }
        }
        return topics;
    }

    private void refreshColor(Editable s) {
        // Every foreground colour span goes first, so deleted or broken mentions lose their colour
        // instead of keeping stale ranges.
        for (ForegroundColorSpan span : s.getSpans(0, s.length(), ForegroundColorSpan.class)) {
            s.removeSpan(span);
        }
        String text = s.toString();
        for (UserModel user : mUserList) {
            String mention = RichTextBuilder.atText(user.getUser_name());
            for (int start = text.indexOf(mention); start >= 0; start = text.indexOf(mention, start + mention.length())) {
                s.setSpan(new ForegroundColorSpan(SPAN_COLOR), start, start + mention.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Topics are coloured from the pattern alone; no topic list is used.
        Matcher matcher = RichTextBuilder.TOPIC_PATTERN.matcher(text);
        while (matcher.find()) {
            s.setSpan(new ForegroundColorSpan(SPAN_COLOR), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
