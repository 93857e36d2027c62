/*
 * Sends block-list changes to the server through EasyHttpUtil. addBlack and removeBlack each build
 * a parameter map and share one request helper, which shows a toast for the success text, the
 * server's message or a network error.
 */
package com.talbenex.firegod.net;

import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

/**
 * 加入/移出黑名单
 */
public class AddRemoveBlackUtil {

    /**
     * 把用户加入黑名单
     */
    public static void addBlack(int uid) {
        Map<String, Object> map = new HashMap<>();
        // Only the user id is sent, and success shows a fixed confirmation text.
        map.put("uid", uid);
        request(UrlConstants.ADDBACK, map, "已加入黑名单");
    }

    /**
     * 把用户移出黑名单
     *
     * @param id         用户id
     * @param identifier 用户的聊天账号
     */
    public static void removeBlack(int id, String identifier) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", id);
        map.put("identifier", identifier);
        // Passing null as okText makes a successful removal silent; only failures are shown.
        request(UrlConstants.REMOVE_BLACK, map, null);
    }

    /**
     * 成功时提示 okText（为 null 时不提示），失败时提示服务器返回的信息
     */
    private static void request(String path, Map<String, Object> map, final String okText) {
        EasyHttpUtil.request(path, JsonUtil.toJson(map)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showNetError();
            }

            @Override
            public void onSuccess(String s) {
                BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
                if (NetResultUtil.isRequestOk(baseBean)) {
                    if (okText != null) {
                        ToastUtils.showShort(okText);
                    }
                } else if (baseBean != null) {
                    ToastUtils.showShort(baseBean.getMsg());
                }
            }
        });
    }
}
