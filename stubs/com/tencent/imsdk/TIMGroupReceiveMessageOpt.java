package com.tencent.imsdk;

/**
 * Stand-in for the chat SDK's (com.tencent.imsdk, not served) per-message receive option. Nothing
 * here changes a group's option, so messages carry ReceiveAndNotify.
 */
public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify,
    ReceiveNotNotify
}
