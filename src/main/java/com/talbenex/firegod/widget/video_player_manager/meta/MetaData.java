package com.talbenex.firegod.widget.video_player_manager.meta;

/**
 * 正在播放的列表项的信息，由 VideoPlayerManager 交给 PlayerItemChangeListener
 */
public interface MetaData {
}
