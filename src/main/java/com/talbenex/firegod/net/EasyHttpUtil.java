/*
 * Returns an unsent PostRequest; callers attach a SimpleCallBack and call execute.
 */
package com.talbenex.firegod.net;

import android.text.TextUtils;

import com.talbenex.firegod.app.FireGodApplication;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.util.SpUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

/**
 * 网络请求入口：所有接口都以 json 方式 POST 到 UrlConstants.BASEURL + path，
 * 登录后保存的 token 放在请求头 "token" 中，服务器据此识别当前用户
 */
public class EasyHttpUtil {

    public static PostRequest request(String path, String json) {
        PostRequest request = EasyHttp.post(UrlConstants.BASEURL + path).upJson(json);
        // Read on every call, so a token saved at login applies to the next request.
        String token = SpUtil.getString(FireGodApplication.getContext(), "token", "");
        // With no saved token the header is left off entirely rather than sent empty.
        if (!TextUtils.isEmpty(token)) {
            request.headers("token", token);
        }
        return request;
    }
}
