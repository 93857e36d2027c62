/*
 * Drives live pushing for a LiveContract.View. start builds the pusher; startLive creates an
 * "AVChatRoom" group, and createLiveRoom sends the new group id to the server. The push URL parsed
 * from the reply starts pushing and previews into the view's video view, and then the view is told
 * to show the live. start must run before endLive, onStop and onResume, and before
 * createLiveRoom's reply arrives, because all of them use mLivePusher without a null check;
 * destroy detaches the view and stops pushing if it is running.
 */
package com.talbenex.firegod.live;

import com.talbenex.firegod.app.FireGodApplication;
import com.talbenex.firegod.bean.LiveBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.contract.LiveContract;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.LogUtil;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播Presenter
 */

public class LivePresenter implements LiveContract.Presenter {

    private static final String TAG = "LivePresenter";

    private LiveContract.View mView;
    private TXLivePusher mLivePusher;

    public LivePresenter(LiveContract.View view) {
        mView = view;
    }

    @Override
    public void start() {
        mLivePusher = new TXLivePusher(FireGodApplication.getContext());
        //设置推流参数
        TXLivePushConfig config = new TXLivePushConfig();
        mLivePusher.setConfig(config);
    }

    @Override
    public void startLive() {
        // Appending the current time in milliseconds gives each call its own group name.
        TIMGroupManager.CreateGroupParam param = new TIMGroupManager.CreateGroupParam("AVChatRoom", "liveChatGroup_" + System.currentTimeMillis());
        //创建成功后回调返回一个群Id
        TIMGroupManager.getInstance().createGroup(param, new TIMValueCallBack<String>() {
            @Override
            public void onError(int i, String s) {
                LogUtil.i(TAG, "createGroup Error: code " + i + "  msg：" + s);
            }

            @Override
            public void onSuccess(String s) {
                createLiveRoom(s);
            }
        });

    }

    private void createLiveRoom(String groupId) {
        System.out.println("GroupId" + groupId);
        Map map = new HashMap();
        map.put("groupID", groupId);
        map.put("is_notice_fans", 0);
        map.put("width", "1080");
        map.put("height", "960");
        EasyHttpUtil.request(UrlConstants.CREATE_GROUP, JsonUtil.toJson(map)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(String s) {
                // If destroy has already cleared mView, or the view is no longer active, the reply
                // is dropped and pushing never starts.
                if (mView == null || !mView.isActive()){
                    return;
                }
                // The reply is an envelope whose data field is itself a JSON string, parsed again
                // into LiveBean.
                BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
                String json = baseBean.getData();
                LiveBean liveBean = JsonUtil.parseJson(json, LiveBean.class);
                String rtmpUrl = liveBean.getPushUrl();
                LogUtil.i(TAG, "startLive rtmpUrl: " + rtmpUrl);

                mLivePusher.startPusher(rtmpUrl);
                mLivePusher.startCameraPreview(mView.getVideoView());
                mView.showLive();
            }
        });
    }

    @Override
    public void endLive() {
        mLivePusher.stopCameraPreview(true);
        mLivePusher.stopPusher();
    }

    @Override
    public void onStop() {
        mLivePusher.pausePusher();
    }

    @Override
    public void onResume() {
        mLivePusher.resumePusher();
    }

    @Override
    public void destroy() {
        // Clearing mView first makes a pending room-creation reply return early.
        mView = null;
        // The null check covers destroy being called before start; endLive only runs while a push
        // is active.
        if (mLivePusher != null && mLivePusher.isPushing()) {
            LogUtil.i(TAG, "endLive");
            endLive();
        }
    }

}
