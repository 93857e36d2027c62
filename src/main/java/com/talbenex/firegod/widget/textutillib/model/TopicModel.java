/*
 * Holds a topic's name, written in text as #name#, and its id; topics found only in the text get
 * an empty id.
 */
package com.talbenex.firegod.widget.textutillib.model;

import java.io.Serializable;

/**
 * 话题:文字里写作 #话题名#
 */
public class TopicModel implements Serializable {

    private String topicName;
    private String topicId;

    public TopicModel(String topicName, String topicId) {
        this.topicName = topicName;
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTopicId() {
        return topicId;
    }
}
