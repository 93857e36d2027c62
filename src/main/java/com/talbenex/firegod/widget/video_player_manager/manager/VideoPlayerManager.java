/*
 * Playback control for list videos, generic over the metadata type a manager passes to item-change
 * listeners; stopAnyPlayback ends whatever is playing.
 */
package com.talbenex.firegod.widget.video_player_manager.manager;

import com.talbenex.firegod.widget.video_player_manager.meta.MetaData;
import com.talbenex.firegod.widget.video_player_manager.ui.VideoPlayerView;

/**
 * 列表里的视频播放
 */
public interface VideoPlayerManager<T extends MetaData> {

    /** 在 videoPlayerView 上播放 videoUrl，之前在播的停止 */
    void playNewVideo(T currentItemMetaData, VideoPlayerView videoPlayerView, String videoUrl);

    void stopAnyPlayback();
}
