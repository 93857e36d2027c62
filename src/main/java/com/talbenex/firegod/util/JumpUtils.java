/*
 * Starts the app's screens from anywhere: each method builds an explicit Intent with the extras
 * the target reads and calls startActivity on the given context. Opening a profile is debounced
 * through two shared timestamps, and opening a video by id first fetches the work's details from
 * the server, starting the screen only when the reply is OK. Logging in again clears stored user
 * info and relaunches the app's entry screen.
 */
package com.talbenex.firegod.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talbenex.firegod.activity.AuthorityLoginActivity;
import com.talbenex.firegod.activity.CameraShootActivity;
import com.talbenex.firegod.activity.PersonalDataActivity;
import com.talbenex.firegod.activity.VideoActivity;
import com.talbenex.firegod.bean.DetailBean;
import com.talbenex.firegod.bean.VideoSimpleBean;
import com.talbenex.firegod.constants.SharePrefenceUtil;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.h5.H5Activity;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

public class JumpUtils {
    /**
     * Times of the previous and the current profile jump; they are static, so the debounce spans
     * every profile link in the app.
     */
    static long mLastTime;
    static long mCurTime;

    /**
     * 跳转到个人数据详情页
     *
     * @param context
     * @param workUserId //作品user_id
     */
    public static void jumptoPersonData(Context context, int workUserId) {
        mLastTime = mCurTime;
        mCurTime = System.currentTimeMillis();
        // A second call within a second is dropped, and both times reset to 0 so that a third tap
        // is not also dropped: at 0 ms it runs, at 500 ms it returns, and at 800 ms mLastTime is
        // 0, the gap is large and it runs again.
        if (mCurTime - mLastTime < 1000) {
            mCurTime = 0;
            mLastTime = 0;
            return;
        }

        String userId = SpUtil.getString(context, "userID", "");
        Log.d("zzg", "用户id==" + userId + "作品用户id" + workUserId);

        // If the stored id is empty or not a number, uid stays 0, so the work is treated as
        // another user's unless workUserId is also 0.
        int uid = 0;
        try {
            uid = Integer.parseInt(userId);  //用户的user_id
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(context, PersonalDataActivity.class);
        if (uid == workUserId) {//作品是自己发表的
            intent.putExtra("UserType", 1);//我的个人作品1，他人作品2
        } else {
            intent.putExtra("UserType", 2);//我的个人作品1，他人作品2
            intent.putExtra("uid", workUserId);//他人个人作品的uid
        }


        context.startActivity(intent);
    }

    /**
     * 跳转到登录界面
     */
    public static void jumpToLogin(Context mContext) {
        Intent intent = new Intent(mContext, AuthorityLoginActivity.class);
        mContext.startActivity(intent);
    }

    //跳转到视频录制界面
    public static void jumpToRecordVideo(Context mContext, int type) {
        Intent intent = new Intent(mContext, CameraShootActivity.class);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }


    public static void LoginByOther(Context context) {

        /**清除登录信息**/
        SharePrefenceUtil.clearUserInfo(context);

        // Relaunches the launcher entry activity; CLEAR_TOP removes any activities above it if it
        // is already in the task.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    public static void jumpToH5Activity(Context mContext, int type, String url) {
        Intent intent = new Intent(mContext, H5Activity.class);
        intent.putExtra("type", type);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    public static void jumpToVideoActivity(Context mContext, VideoSimpleBean data) {
        Intent intent = new Intent(mContext, VideoActivity.class);
        // The id is parsed from a string here, so a non-numeric id throws NumberFormatException
        // before anything starts.
        intent.putExtra("workid", Integer.parseInt(data.getId()));
        intent.putExtra("fileimg", data.getImg());
        intent.putExtra("width", data.getWidth());
        intent.putExtra("height", data.getHeight());
        intent.putExtra("haverp", data.getHaveRP());
        intent.putExtra("data", data);
        LogUtil.d("zzg", "跳转视频详情页——————————jumpToVideoActivity---" + data.getId());
        mContext.startActivity(intent);
    }

    public static void jumpToVideoActivityByID(final Context mContext, final int workId) {

        Map map = new HashMap();
        map.put("id", workId);
        // Posts {"id": workId} to the detail endpoint; errors are only printed, and a reply that
        // is not OK starts nothing.
        EasyHttpUtil.request(UrlConstants.GET_DETAIL, JsonUtil.toJson(map))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(String s) {
                        BaseBean base = JsonUtil.parseJson(s, BaseBean.class);
                        if (NetResultUtil.isRequestOk(base)) {
                            //解析作品详情
                            DetailBean data=JsonUtil.parseJson(base.getData(),DetailBean.class);
                            Intent intent = new Intent(mContext, VideoActivity.class);
                            intent.putExtra("workid", data.getWork().getId());
                            intent.putExtra("fileimg", data.getWork().getImg());
                            // Width and height go as strings, haverp is fixed at 0, and no "data"
                            // extra is added, unlike in jumpToVideoActivity.
                            intent.putExtra("width", data.getWork().getWidth() + "");
                            intent.putExtra("height", data.getWork().getHeight() + "");
                            intent.putExtra("haverp", 0);
                            mContext.startActivity(intent);
                            LogUtil.d("zzg", "请求作品详情页在跳转activity---" + workId);
                        }
                    }
                });


    }

}
