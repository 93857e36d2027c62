/*
 * A list item that can start its video through a given player manager with its metadata, and stop
 * playback through a manager.
 */
package com.talbenex.firegod.widget.video_player_manager.manager;

import com.talbenex.firegod.widget.video_player_manager.meta.MetaData;
import com.talbenex.firegod.widget.video_player_manager.ui.VideoPlayerView;

/**
 * 可以播放视频的列表项
 */
public interface VideoItem {

    void playNewVideo(MetaData currentItemMetaData, VideoPlayerView player, VideoPlayerManager<MetaData> videoPlayerManager);

    void stopPlayback(VideoPlayerManager videoPlayerManager);
}
