/*
 * Groups two callback sets that the edit panel calls on its host: filter and beauty changes, and
 * background-music volume, position, removal and source choice.
 */
package com.talbenex.firegod.interfaces;

import android.graphics.Bitmap;

/**
 * 视频编辑面板(EditePannelView)回调给编辑页的接口
 */
public interface Edit {

    /**
     * 滤镜、美颜改变
     */
    interface OnFilterChangeListener {
        void onFilterChange(Bitmap bitmap);

        void onBeautyChange(int beautyLevel);
    }

    /**
     * 背景音乐:音量、删除、选择本地/网络音乐
     */
    interface OnBGMChangeListener {
        void onVideoVoice(float value);

        void onBGMSeekChange(float value);

        void onBGMDelete();

        void onSelectLocalMusic();

        void onSelectIntenetMusic();
    }
}
