package com.zhouyou.http.body;

/**
 * Stands in for the EasyHttp library's UIProgressResponseCallBack: told on the main thread how
 * far a multipart upload has got.
 */
public abstract class UIProgressResponseCallBack {

    public abstract void onUIResponseProgress(long bytesRead, long contentLength, boolean done);
}
