package com.tencent.imsdk;

/**
 * Stand-in for the chat SDK's (com.tencent.imsdk, not served) message element: one part of a
 * TIMMessage (text or custom data).
 */
public abstract class TIMElem {

    public abstract TIMElemType getType();
}
