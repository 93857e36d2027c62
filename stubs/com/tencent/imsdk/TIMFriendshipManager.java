package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the chat SDK's (com.tencent.imsdk, not served) profile manager, part of the
 * in-memory chat replacement: it knows the users that have logged in and the nicknames they set.
 */
public class TIMFriendshipManager {

    private static final TIMFriendshipManager instance = new TIMFriendshipManager();
    private final Map<String, String> nickNames = new HashMap<>();

    private TIMFriendshipManager() {
    }

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /** 设置当前登录用户的昵称 */
    public void setNickName(String nickName, final TIMCallBack callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            TIMManager.postError(callBack, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (nickNames) {
            nickNames.put(user, nickName);
        }
        if (callBack != null) {
            TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess();
                }
            });
        }
    }

    /**
     * 取用户资料，顺序与 users 相同；有未登录过的用户时回调 onError。
     */
    public void getUsersProfile(List<String> users, final TIMValueCallBack<List<TIMUserProfile>> callBack) {
        final List<TIMUserProfile> result = new ArrayList<>();
        for (String user : users) {
            // Only identifiers that have logged in during this process are known here, so any
            // other account fails with ERR_INVALID_PARAMETERS, whereas the SDK looks profiles up
            // on its service.
            if (!TIMManager.getInstance().isUser(user)) {
                TIMManager.postError(callBack, TIMManager.ERR_INVALID_PARAMETERS, "no such user: " + user);
                return;
            }
            String nickName;
            synchronized (nickNames) {
                nickName = nickNames.get(user);
            }
            result.add(new TIMUserProfile(user, nickName == null ? "" : nickName));
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(result);
            }
        });
    }
}
