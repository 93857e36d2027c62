/*
 * Pairs the live-streaming screen with its presenter: the view supplies the video surface and
 * active state, while the presenter handles starting, ending and lifecycle.
 */
package com.talbenex.firegod.contract;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 直播页面View和Presenter接口.
 */
public interface LiveContract {
    interface View {
        // 开播成功，初始化view
        void showLive();

        // 主播预览及连麦主播渲染view
        TXCloudVideoView getVideoView();

        boolean isActive();
    }

    interface Presenter extends BasePresenter {
        // 点击开播
        void startLive();

        // 点击关播
        void endLive();

        void onResume();

        void onStop();
    }
}
