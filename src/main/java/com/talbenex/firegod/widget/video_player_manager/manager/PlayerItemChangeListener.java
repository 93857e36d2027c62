/*
 * Called by a player manager when playback moves to different item metadata.
 */
package com.talbenex.firegod.widget.video_player_manager.manager;

import com.talbenex.firegod.widget.video_player_manager.meta.MetaData;

/**
 * 播放的列表项换了
 */
public interface PlayerItemChangeListener {
    void onPlayerItemChanged(MetaData currentItemMetaData);
}
