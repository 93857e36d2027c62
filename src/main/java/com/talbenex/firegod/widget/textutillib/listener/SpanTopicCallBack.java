/*
 * Receives the tapped view and the TopicModel of the #topic# span.
 */
package com.talbenex.firegod.widget.textutillib.listener;

import android.view.View;

import com.talbenex.firegod.widget.textutillib.model.TopicModel;

/**
 * 点击文字里的 #话题#
 */
public interface SpanTopicCallBack {
    void onClick(View widget, TopicModel topicModel);
}
