package com.tencent.imsdk;

/**
 * Stand-in for the chat SDK's (com.tencent.imsdk, not served) conversation kind: one-to-one or group.
 */
public enum TIMConversationType {
    C2C,
    Group
}
