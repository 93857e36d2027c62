/*
 * Plays one video file, taken from the fragment arguments, as a looping preview that runs only
 * while the fragment is the visible page. Visibility hints from the host pause or resume the
 * player and are copied into isVisible, which the end-of-play listener reads. The player is
 * created in onViewCreated, paused and resumed with the lifecycle, and stopped in onDestroy.
 */
package com.talbenex.firegod.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbenex.firegod.R;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.widget.recordwight.TCVideoFileInfo;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * @ Description 视频预览 Fragmnet
 */
public class VIdeoPreviewFragment extends Fragment  {
    private TXVodPlayer mLivePlayer = null;
    private TXCloudVideoView mPlayerView;
    private TCVideoFileInfo videoFileInfo;
    /**
     * Latest visibility hint; the play-end listener restarts the video only when this is true.
     */
    protected boolean isVisible ;
    private String path;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    private void onInvisible() {
        if(mLivePlayer!=null) {
            mLivePlayer.pause();
        }
    }

    private void onVisible() {
        if(mLivePlayer!=null) {
            mLivePlayer.resume();
        }
    }

    /**
     * Stores the file info as a Serializable argument under the key that onCreate reads back.
     */
    public static VIdeoPreviewFragment newInstant(TCVideoFileInfo videoFileInfo) {
        VIdeoPreviewFragment previewFragment = new VIdeoPreviewFragment();
        Bundle args = new Bundle();
        args.putSerializable("videoFileInfo", videoFileInfo);
        previewFragment.setArguments(args);
        return previewFragment;

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            videoFileInfo = (TCVideoFileInfo) args.getSerializable("videoFileInfo");
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_layout, null);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Relies on the file info set through newInstant and read in onCreate.
        path = videoFileInfo.getFilePath();
        mPlayerView = view.findViewById(R.id.video_view);
        // Keeps an existing player when the view is created again for the same fragment instance.
        if (mLivePlayer == null) {
            mLivePlayer = new TXVodPlayer(getActivity());
        }
        mLivePlayer.setPlayerView(mPlayerView);
        if (mPlayerView != null) {
                mPlayerView.onResume();
        }
        mPlayerView.enableHardwareDecode(true);
        // Autoplay follows the visibility hint for this startPlay; the later setAutoPlay affects only later calls to startPlay.
        mLivePlayer.setAutoPlay(getUserVisibleHint());
        mLivePlayer.startPlay(path);
        LogUtil.d("zzg","videoPath=="+path);
        mLivePlayer.setAutoPlay(true);
        //循环播放
        mLivePlayer.setVodListener(new ITXVodPlayListener() {
            /**
             * 视频播放事件
             */
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                // 2006: 播放结束
                if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    // Seeking to the start and resuming makes the loop; a page that is not visible
                    // stays stopped at the end.
                    if(isVisible) {
                        mLivePlayer.seek(0);
                        mLivePlayer.resume();
                    }
                }
            }


            /**
             * 网络状态通知
             */
            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {

            }
        });

    }

    @Override
    public void onPause() {
        if (mLivePlayer != null) {
                mLivePlayer.pause();
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only the visible page resumes, so off-screen pages stay paused.
        if (mLivePlayer != null && getUserVisibleHint()) {
            mLivePlayer.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Stops playback and tells the video view it is being destroyed.
        super.onDestroy();
        mLivePlayer.stopPlay(true);
        mPlayerView.onDestroy();
    }
}
