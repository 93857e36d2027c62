/*
 * Keeps one current player view and its item metadata, stops the previous view before another one
 * plays, and tells the listener only when the metadata object changes.
 */
package com.talbenex.firegod.widget.video_player_manager.manager;

import com.talbenex.firegod.widget.video_player_manager.meta.MetaData;
import com.talbenex.firegod.widget.video_player_manager.ui.VideoPlayerView;

/**
 * 同一时间只播放一个视频：开始新的播放前先停掉正在播放的那个
 */
public class SingleVideoPlayerManager implements VideoPlayerManager<MetaData> {

    private final PlayerItemChangeListener mPlayerItemChangeListener;
    private VideoPlayerView mCurrentPlayer;
    private MetaData mCurrentItemMetaData;

    public SingleVideoPlayerManager(PlayerItemChangeListener playerItemChangeListener) {
        mPlayerItemChangeListener = playerItemChangeListener;
    }

    @Override
    public void playNewVideo(MetaData currentItemMetaData, VideoPlayerView videoPlayerView, String videoUrl) {
        // Replaying on the same view skips stop() and calls play() on it again directly.
        if (mCurrentPlayer != null && mCurrentPlayer != videoPlayerView) {
            mCurrentPlayer.stop();
        }
        mCurrentPlayer = videoPlayerView;
        // Compared by reference, so a new metadata object for the same position still counts as a
        // change.
        if (mCurrentItemMetaData != currentItemMetaData) {
            mCurrentItemMetaData = currentItemMetaData;
            mPlayerItemChangeListener.onPlayerItemChanged(currentItemMetaData);
        }
        videoPlayerView.play(videoUrl);
    }

    @Override
    public void stopAnyPlayback() {
        if (mCurrentPlayer != null) {
            mCurrentPlayer.stop();
            mCurrentPlayer = null;
        }
        // Cleared so that the next playNewVideo reports its item even if it is the same object as
        // before.
        mCurrentItemMetaData = null;
    }
}
