package com.tencent.imsdk;

/**
 * Stand-in for the chat SDK's (com.tencent.imsdk, not served) message element kinds used here.
 */
public enum TIMElemType {
    Text,
    Custom
}
