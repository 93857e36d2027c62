package com.zhouyou.http;

import com.zhouyou.http.request.PostRequest;

/**
 * Stands in for the EasyHttp client library (com.zhouyou.http), which is not served: only the
 * entry point that the app's EasyHttpUtil uses, handing out a POST request to a full URL.
 */
public class EasyHttp {

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
