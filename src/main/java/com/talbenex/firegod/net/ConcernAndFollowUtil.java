/*
 * Sends a follow or unfollow request for the current user and reacts to the result. The follower
 * id comes from stored preferences, while the target and the source come from the caller. After a
 * successful follow, the data field is parsed for a red packet. When one is present and the
 * context is an Activity, a RedWalletPopWindow is centred on that Activity's window.
 */
package com.talbenex.firegod.net;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import com.talbenex.firegod.bean.LuckMoneyBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.RedWalletPopWindow;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

/**
 * 列表中的加关注/取消关注，关注后领到红包时弹出红包
 */
public class ConcernAndFollowUtil {

    /**
     * @param uid        被关注用户的id
     * @param fromSource 来源
     * @param fltype     1加关注，2取消关注
     * @param nickName   被关注用户的昵称
     * @param photo      被关注用户的头像
     */
    public static void concern(final Context context, int uid, int fromSource, final int fltype, final String nickName, final String photo) {
        Map<String, Object> map = new HashMap<>();
        map.put("followinguid", uid);
        // Empty string when no user id has been saved.
        map.put("followeruid", SpUtil.getString(context, "userID", ""));
        map.put("fromsource", fromSource);
        map.put("fltype", fltype);
        EasyHttpUtil.request(UrlConstants.ADD_FOLLWING, JsonUtil.toJson(map)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showNetError();
            }

            @Override
            public void onSuccess(String s) {
                BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
                if (NetResultUtil.isRequestOk(baseBean)) {
                    // A successful unfollow shows nothing; only a follow gives a toast and may
                    // show a red packet.
                    if (fltype == 1) {
                        ToastUtils.showShort("关注成功");
                        LuckMoneyBean bean = JsonUtil.parseJson(baseBean.getData(), LuckMoneyBean.class);
                        // The popup needs an Activity's decor view as its anchor, so a
                        // non-Activity context skips it; haveRP must be 1 for the packet to show.
                        if (bean != null && bean.getHaveRP() == 1 && context instanceof Activity) {
                            RedWalletPopWindow redWalletPopWindow = new RedWalletPopWindow(context);
                            redWalletPopWindow.setData(nickName, photo, bean.getFireRedPacket());
                            redWalletPopWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        }
                    }
                } else if (baseBean != null) {
                    ToastUtils.showShort(baseBean.getMsg());
                }
            }
        });
    }
}
