/*
 * TextView that shows text with coloured clickable @user and #topic# marks by running
 * RichTextBuilder on itself. The colour setters resolve resource ids into stored ints, and
 * setRichText hands those ints to the builder, so colours must be set before setRichText to take
 * effect. The click callbacks given to the builder forward to the listener fields as they are at
 * tap time, which is why listeners may be set or replaced after setRichText.
 */
package com.talbenex.firegod.widget.textutillib;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.talbenex.firegod.widget.textutillib.listener.SpanAtUserCallBack;
import com.talbenex.firegod.widget.textutillib.listener.SpanTopicCallBack;
import com.talbenex.firegod.widget.textutillib.model.TopicModel;
import com.talbenex.firegod.widget.textutillib.model.UserModel;

import java.util.List;

/**
 * 显示带 @用户 和 #话题# 的文字,点击时回调当时设置的监听(监听可以在 setRichText 之后再设)
 */
public class RichTextView extends AppCompatTextView {

    /**
     * Resolved colour ints, used for the next setRichText call.
     */
    private int atColor = Color.parseColor("#0099EE");
    private int topicColor = Color.parseColor("#0099EE");
    private SpanAtUserCallBack spanAtUserCallBackListener;
    private SpanTopicCallBack spanTopicCallBackListener;

    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param colorRes @用户 的颜色资源 id
     */
    public void setAtColor(int colorRes) {
        // Text already shown keeps its old colour until setRichText runs again.
        this.atColor = getResources().getColor(colorRes);
    }

    /**
     * @param colorRes #话题# 的颜色资源 id
     */
    public void setTopicColor(int colorRes) {
        this.topicColor = getResources().getColor(colorRes);
    }

    public void setSpanAtUserCallBackListener(SpanAtUserCallBack spanAtUserCallBackListener) {
        this.spanAtUserCallBackListener = spanAtUserCallBackListener;
    }

    public void setSpanTopicCallBackListener(SpanTopicCallBack spanTopicCallBackListener) {
        this.spanTopicCallBackListener = spanTopicCallBackListener;
    }

    /**
     * 只标出文字里的 #话题#
     */
    public void setRichText(String text) {
        // Null lists mean no user marks and every #...# in the text counts as a topic.
        setRichText(text, null, null);
    }

    public void setRichText(String text, List<UserModel> users, List<TopicModel> topics) {
        // The builder also sets the text and movement method on this view, so the result of
        // build() is not needed here.
        new RichTextBuilder(getContext())
                .setContent(text)
                .setColors(atColor, topicColor)
                .setListUser(users)
                .setListTopic(topics)
                .setTextView(this)
                .setSpanAtUserCallBack(new SpanAtUserCallBack() {
                    @Override
                    public void onClick(View widget, UserModel userModel) {
                        if (spanAtUserCallBackListener != null) {
                            spanAtUserCallBackListener.onClick(widget, userModel);
                        }
                    }
                })
                .setSpanTopicCallBack(new SpanTopicCallBack() {
                    @Override
                    public void onClick(View widget, TopicModel topicModel) {
                        if (spanTopicCallBackListener != null) {
                            spanTopicCallBackListener.onClick(widget, topicModel);
                        }
                    }
                })
                .build();
    }
}
