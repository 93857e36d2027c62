package com.tencent.imsdk;

/**
 * Stand-in for the chat SDK's (com.tencent.imsdk, not served) result callback without a value.
 * Part of the in-memory chat replacement in stubs/com/tencent/imsdk.
 */
public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
