package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

/**
 * Stands in for the EasyHttp library's SimpleCallBack. Every method is called on the main thread:
 * onStart when the request is executed, then onSuccess or onError, then onCompleted.
 * With T = String onSuccess gets the answer as it came; with another T it gets the answer's
 * "data" converted to T.
 */
public abstract class SimpleCallBack<T> {

    public void onStart() {
    }

    public void onCompleted() {
    }

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
