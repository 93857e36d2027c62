package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMElem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chat SDK's (com.tencent.imsdk, not served) message draft: the elements the user
 * typed but did not send, kept on the conversation.
 */
public class TIMMessageDraft {

    private final List<TIMElem> elems = new ArrayList<>();
    private long timestamp = System.currentTimeMillis() / 1000;

    public void addElem(TIMElem elem) {
        elems.add(elem);
        timestamp = System.currentTimeMillis() / 1000;
    }

    public List<TIMElem> getElems() {
        return elems;
    }

    /** 最后修改时间，单位秒 */
    public long getTimestamp() {
        return timestamp;
    }
}
