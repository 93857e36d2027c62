/*
 * Logs the current user into the IM SDK with the identifier and signature stored in shared
 * preferences. PushUtil is created before login, so its listener is in place before messages
 * arrive. On success the stored nickname is set on the user's profile. Failures are only logged.
 */
package com.talbenex.firegod.chat.utils;

import android.content.Context;
import android.text.TextUtils;

import com.talbenex.firegod.app.FireGodApplication;
import com.talbenex.firegod.constants.SharePrefenceUtil;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.SpUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;

/**
 * 腾讯云通信登录：账号和签名是登录接口返回的 telentsig，由 SharePrefenceUtil.saveUserInfo 保存
 */
public class TTIMManager {

    private static final String TAG = "TTIMManager";

    private TTIMManager() {
    }

    /**
     * 用保存的 identifier 和 sig 登录云通信，成功后把自己的昵称设给云通信（通知栏显示对方昵称用）
     */
    public static void LoginTIM() {
        final Context context = FireGodApplication.getContext();
        // Missing values default to empty strings, which are passed to login as they are.
        String identifier = SpUtil.getString(context, SharePrefenceUtil.TIM_identifier, "");
        String sig = SpUtil.getString(context, SharePrefenceUtil.TIM_SIG, "");
        // 先注册消息通知（来电、挂断、私信通知），登录时送达的离线消息也能收到
        PushUtil.getInstance();
        TIMManager.getInstance().login(identifier, sig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.e(TAG, "login failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                LogUtil.d(TAG, "login succ");
                // An empty stored nickname leaves the profile nickname unchanged.
                String nickName = SpUtil.getString(context, SharePrefenceUtil.nickname, "");
                if (!TextUtils.isEmpty(nickName)) {
                    // The null callback means the result of setting the nickname is not observed.
                    TIMFriendshipManager.getInstance().setNickName(nickName, null);
                }
            }
        });
    }
}
