/*
 * Builds a Spannable in which @user mentions and #topic# markers are coloured clickable spans
 * whose taps go to the registered callbacks. Setters collect content, colours, lists, callbacks
 * and an optional TextView; build() then marks user mentions first and topics second, taken from
 * the topic list or, when that list is null or empty, from every TOPIC_PATTERN match. Because
 * setClickSpan skips ranges that already overlap a click span, earlier marks win over later ones.
 * atText and TOPIC_PATTERN are package-visible and shared with the input box, so both read
 * mentions and topics the same way.
 */
package com.talbenex.firegod.widget.textutillib;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.talbenex.firegod.widget.textutillib.listener.SpanAtUserCallBack;
import com.talbenex.firegod.widget.textutillib.listener.SpanTopicCallBack;
import com.talbenex.firegod.widget.textutillib.model.TopicModel;
import com.talbenex.firegod.widget.textutillib.model.UserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文字里的 @用户 和 #话题# 变成可点击的彩色文字。
 * 用户按列表找(名字不带 @ 的补上 @);话题列表为空时,文字里所有 #xxx# 都算话题
 */
public class RichTextBuilder {

    /**
     * Group 1 is the name between the hashes; [^#]+ stops at the next #, so "#a##b#" yields a and
     * b, and "##" matches nothing.
     */
    static final Pattern TOPIC_PATTERN = Pattern.compile("#([^#]+)#");
    private static final int DEFAULT_COLOR = Color.parseColor("#0099EE");

    private Context context;
    private String content;
    private int atColor = DEFAULT_COLOR;
    private int topicColor = DEFAULT_COLOR;
    private List<UserModel> listUser;
    private List<TopicModel> listTopic;
    private TextView textView;
    private SpanAtUserCallBack spanAtUserCallBack;
    private SpanTopicCallBack spanTopicCallBack;

    public RichTextBuilder(Context context) {
        this.context = context;
    }

    public RichTextBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * @param colorRes @用户 的颜色资源 id
     */
    public RichTextBuilder setAtColor(int colorRes) {
        this.atColor = context.getResources().getColor(colorRes);
        return this;
    }

    /**
     * @param colorRes #话题# 的颜色资源 id
     */
    public RichTextBuilder setTopicColor(int colorRes) {
        this.topicColor = context.getResources().getColor(colorRes);
        return this;
    }

    /**
     * Takes colour ints that are already resolved, unlike the public setters, which take resource
     * ids.
     */
    RichTextBuilder setColors(int atColor, int topicColor) {
        this.atColor = atColor;
        this.topicColor = topicColor;
        return this;
    }

    public RichTextBuilder setListUser(List<UserModel> listUser) {
        this.listUser = listUser;
        return this;
    }

    public RichTextBuilder setListTopic(List<TopicModel> listTopic) {
        this.listTopic = listTopic;
        return this;
    }

    public RichTextBuilder setTextView(TextView textView) {
        this.textView = textView;
        return this;
    }

    public RichTextBuilder setSpanAtUserCallBack(SpanAtUserCallBack spanAtUserCallBack) {
        this.spanAtUserCallBack = spanAtUserCallBack;
        return this;
    }

    public RichTextBuilder setSpanTopicCallBack(SpanTopicCallBack spanTopicCallBack) {
        this.spanTopicCallBack = spanTopicCallBack;
        return this;
    }

    /**
     * 生成带点击效果的文字;设置了 TextView 的同时显示到上面
     */
    public Spannable build() {
        SpannableStringBuilder builder = new SpannableStringBuilder(content == null ? "" : content);
        // Offsets are found in this plain copy; spans never change the characters, so its indexes
        // stay valid for the builder.
        String text = builder.toString();
        if (listUser != null) {
            for (final UserModel user : listUser) {
                String mention = atText(user.getUser_name());
                // Skips null names and a bare "@", so only a real name is searched.
                if (mention.length() <= 1) {
                    continue;
                }
                // Searching resumes after each whole match, so "@ab@ab" marks 0-3 and 3-6; a name
                // that is a prefix of another, like @ab inside @abc, also matches, and list order
                // then decides which span wins.
                for (int start = text.indexOf(mention); start >= 0; start = text.indexOf(mention, start + mention.length())) {
                    setClickSpan(builder, start, start + mention.length(), new ColorClickSpan(atColor) {
                        @Override
                        public void onClick(View widget) {
                            // The callback field is read at tap time, not at build time; with none
                            // set, the tap does nothing.
                            if (spanAtUserCallBack != null) {
                                spanAtUserCallBack.onClick(widget, user);
                            }
                        }
                    });
                }
            }
        }
        // A non-empty list marks only the topics named in it; other #...# text stays plain.
        if (listTopic != null && !listTopic.isEmpty()) {
            for (TopicModel topic : listTopic) {
                String topicText = "#" + topic.getTopicName() + "#";
                for (int start = text.indexOf(topicText); start >= 0; start = text.indexOf(topicText, start + topicText.length())) {
                    setTopicSpan(builder, start, start + topicText.length(), topic);
                }
            }
        } else {
            Matcher matcher = TOPIC_PATTERN.matcher(text);
            while (matcher.find()) {
                // Topics found only in the text get an empty id, since the text carries only the
                // name.
                setTopicSpan(builder, matcher.start(), matcher.end(), new TopicModel(matcher.group(1), ""));
            }
        }
        if (textView != null) {
            textView.setText(builder);
            // LinkMovementMethod routes taps to ClickableSpan.onClick; without it the spans would
            // only be coloured.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return builder;
    }

    /**
     * 名字前没有 @ 的补上 @
     */
    static String atText(String userName) {
        // Null maps to "", which callers skip by its length.
        if (userName == null) {
            return "";
        }
        return userName.startsWith("@") ? userName : "@" + userName;
    }

    private void setTopicSpan(SpannableStringBuilder builder, int start, int end, final TopicModel topic) {
        setClickSpan(builder, start, end, new ColorClickSpan(topicColor) {
            @Override
            public void onClick(View widget) {
                if (spanTopicCallBack != null) {
                    spanTopicCallBack.onClick(widget, topic);
                }
            }
        });
    }

    /**
     * 已经有点击文字的位置不再叠加(名字互相包含时先到先得)
     */
    private void setClickSpan(SpannableStringBuilder builder, int start, int end, ClickableSpan span) {
        // Any click span overlapping the range blocks the new one, so mentions, marked first, beat
        // topics over the same characters, and earlier list entries beat later ones.
        if (builder.getSpans(start, end, ClickableSpan.class).length > 0) {
            return;
        }
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at either edge.
        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private abstract static class ColorClickSpan extends ClickableSpan {
        private final int color;

        ColorClickSpan(int color) {
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            // Colours the span and drops the default link underline.
            ds.setUnderlineText(false);
        }
    }
}
