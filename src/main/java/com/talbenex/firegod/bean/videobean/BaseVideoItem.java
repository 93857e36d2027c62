/*
 * Bridges one list row to a shared VideoPlayerManager. getVisibilityPercents measures how much of
 * a row view is on screen and writes that figure into the row's label. setActive starts this
 * item's videoUrl in the row's player view through the manager, and deactivate stops playback.
 * Every view passed in must carry a PersonalNewAdapter.Item_Content_Single as its tag, because
 * both setActive and the label update cast getTag() to that type.
 */
package com.talbenex.firegod.bean.videobean;

import android.graphics.Rect;
import android.view.View;

import com.talbenex.firegod.adapter.PersonalNewAdapter;
import com.talbenex.firegod.widget.video_player_manager.manager.VideoItem;
import com.talbenex.firegod.widget.video_player_manager.manager.VideoPlayerManager;
import com.talbenex.firegod.widget.video_player_manager.meta.CurrentItemMetaData;
import com.talbenex.firegod.widget.video_player_manager.meta.MetaData;
import com.talbenex.firegod.widget.video_player_manager.ui.VideoPlayerView;
import com.talbenex.firegod.widget.visibility_utils.items.ListItem;

/**
 * Video player list item.
 * Connects VideoPlayerManager with the item which represents the media content.
 */
public class BaseVideoItem implements VideoItem, ListItem {

    /**
     * Reused on every visibility check and filled in place by getLocalVisibleRect, so no Rect is
     * allocated per call.
     */
    private final Rect mCurrentViewRect = new Rect();
    /**
     * Can be replaced through setVideoUrl; the next playNewVideo call uses whatever value is
     * current then.
     */
    private String videoUrl;

    private VideoPlayerManager<MetaData> mVideoPlayerManager;

    public BaseVideoItem(final String videoUrl, VideoPlayerManager<MetaData> mVideoPlayerManager) {
        this.videoUrl = videoUrl;
        this.mVideoPlayerManager = mVideoPlayerManager;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public void setActive(final View newActiveView, int newActiveViewPosition) {
        // A tag of another type throws ClassCastException here. The position and view are wrapped
        // in CurrentItemMetaData so the manager receives both along with the player.
        PersonalNewAdapter.Item_Content_Single viewHolder = (PersonalNewAdapter.Item_Content_Single) newActiveView.getTag();
        playNewVideo(new CurrentItemMetaData(newActiveViewPosition, newActiveView), viewHolder.video_view, mVideoPlayerManager);
    }

    @Override
    public void deactivate(final View currentView, int position) {
        // Asks the manager to stop any playback, not just this item's; the view and position are
        // not used.
        stopPlayback(mVideoPlayerManager);
    }

    /**
     * Calculate visibility of view. Depends on this value
     * {@link com.talbenex.firegod.widget.visibility_utils.items.ListItem#setActive(android.view.View, int)}
     * and
     * {@link com.talbenex.firegod.widget.visibility_utils.items.ListItem#deactivate(android.view.View, int)}
     * will be called.
     *
     * @param view view for calculate visibility of it
     * @return percent of visibility from 0 to 100.
     */
    @Override
    public int getVisibilityPercents(final View view) {
        // Stays 100 when neither edge is clipped, which covers a fully visible view.
        int percents = 100;

        view.getLocalVisibleRect(mCurrentViewRect);
        final int height = view.getHeight();

        // Example: height 400 and visible top 100 gives (400 - 100) * 100 / 400 = 75. Integer
        // division truncates, so 401 and 100 gives 75, not 75.06.
        if (viewIsPartiallyHiddenTop()) {
            // view is partially hidden behind the top edge
            percents = (height - mCurrentViewRect.top) * 100 / height;
        } else if (viewIsPartiallyHiddenBottom(height)) {
            // Example: height 400 and visible bottom 300 gives 300 * 100 / 400 = 75.
            percents = mCurrentViewRect.bottom * 100 / height;
        }


        // Side effect of measuring: the percent shown on the row is refreshed each time visibility
        // is computed.
        setVisibilityPercentsText(view, percents);

        return percents;
    }

    private void setVisibilityPercentsText(View currentView, int percents) {
        PersonalNewAdapter.Item_Content_Single viewHolder = (PersonalNewAdapter.Item_Content_Single) currentView.getTag();

        final String percentsTxt = "Visibility percents: " + String.valueOf(percents);
        // The label is optional; a row holder without one is skipped silently.
        if (viewHolder.mVisibilityPercents != null) {
            viewHolder.mVisibilityPercents.setText(percentsTxt);
        }
    }

    private boolean viewIsPartiallyHiddenBottom(final int height) {
        // A bottom equal to height means the lower edge is fully shown, so that case keeps 100.
        return mCurrentViewRect.bottom > 0 && mCurrentViewRect.bottom < height;
    }

    private boolean viewIsPartiallyHiddenTop() {
        // A top above zero means that many pixels at the top of the view are clipped.
        return mCurrentViewRect.top > 0;
    }

    @Override
    public void playNewVideo(MetaData currentItemMetaData, VideoPlayerView player, VideoPlayerManager<MetaData> VideoPlayerManager) {
        // You should set video url and play it!
        VideoPlayerManager.playNewVideo(currentItemMetaData, player, videoUrl);
    }

    @Override
    public void stopPlayback(VideoPlayerManager videoPlayerManager) {
        videoPlayerManager.stopAnyPlayback();
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
