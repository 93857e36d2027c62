/*
 * Plays one local video file in a loop with Tencent's TXLivePlayer, showing a cover image until
 * playback progress arrives. initView reads the path, cover and video size from the intent and,
 * using the screen size stored in SpUtil, fits the cover and video views to the screen width at
 * the video's aspect ratio. initData loads the cover, creates the player and starts playback after
 * a 500 ms delay. Lifecycle callbacks pause and resume the player through the mVideoPlay and
 * mAutoPause flags, and onDestroy stops it. Play events hide the cover, restart the video when it
 * ends, or show an error dialog that closes the screen.
 */
package com.talbenex.firegod.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaeger.library.StatusBarUtil;
import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.util.GLideLoadUtil;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.SpUtil;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TCVideoPreviewActivity extends BaseActivity implements ITXLivePlayListener {

    public static final String TAG = "TCVideoPreviewActivity";
    private int mVideoSource;
    private String mVideoPath;
    private String mCoverImagePath;
    ImageView                       mImageViewBg;
    private ErrorDialogFragment     mErrDlgFragment;
    private TXCloudVideoView        mTXCloudVideoView;
    /**
     * mVideoPlay is true between a successful startPlay and the next stopPlay; mAutoPause marks a
     * pause made by onPause, so onResume only resumes playback it paused itself.
     */
    boolean mVideoPlay = false;
    boolean mVideoPause = false;
    boolean mAutoPause = false;

    private TXLivePlayer        mTXLivePlayer = null;
    private TXLivePlayConfig    mTXPlayConfig = null;
    /**
     * Video size from the intent; 0 means unknown and leaves the layout as it is.
     */
    private int video_width;
    private int video_height;
    private int screenWidth;
    private int screenHeight;
    private RelativeLayout rl_play_root;


    @Override
    public boolean getTitleDefault() {
        return false;
    }

    @Override
    protected boolean getTitleEnable() {
        return false;
    }

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_video_preview,null);
    }

    @Override
    protected void init() {
        StatusBarUtil.setTranslucentForImageView(this,rl_play_root);
        mErrDlgFragment = new ErrorDialogFragment();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Turns the screen on and keeps it on while this window is visible, so playback isn't
        // interrupted by the display sleeping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//界面常亮
        initView();
        initData();
    }

    @Override
    protected void initNetAndData() {

    }


    private boolean mStartSeek = false;
    /**
     * Time in milliseconds of the last progress event that passed the 500 ms throttle in
     * onPlayEvent.
     */
    private long mTrackingTouchTS = 0;


    private void initData() {
        // 显示封面
        Log.i(TAG, "onCreate: CouverImagePath = " + mCoverImagePath);
        // The cover is loaded only when a non-empty path was passed.
        if (mCoverImagePath != null && !mCoverImagePath.isEmpty()) {
            GLideLoadUtil.loadVideoThump(this,mCoverImagePath, mImageViewBg, 0);
        }

        mTXLivePlayer = new TXLivePlayer(this);
        mTXPlayConfig = new TXLivePlayConfig();

        mTXCloudVideoView.disableLog(true);

        // Playback starts 500 ms later, posted on the cover view, and is skipped if the activity
        // is already finishing by then.
        mImageViewBg.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) startPlay();
            }
        },500);



    }

    private void initView() {
        //显示视频
        screenWidth = SpUtil.getInt(getApplicationContext(), "screenwidth", 0);
        // Both sizes default to 0 when nothing was stored.
        screenHeight = SpUtil.getInt(getApplicationContext(), "screenheight", 0);
        rl_play_root=(RelativeLayout) findViewById(R.id.rl_play_root);
        // Tapping anywhere on the root layout closes the player.
        rl_play_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mVideoSource = getIntent().getIntExtra("type", 4);
        mVideoPath       = getIntent().getStringExtra("path");
        mCoverImagePath  = getIntent().getStringExtra("coverpath");
        // The current field value, 0, is the default, so a missing extra keeps the size unknown.
        video_width=getIntent().getIntExtra("video_width",video_width);
        video_height=getIntent().getIntExtra("video_height",video_height);
        mImageViewBg     = (ImageView) findViewById(R.id.cover);
        mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.video_view);

        // Must run after the views are found and the sizes are read, since it resizes those views
        // from those values.
        initVideoParams();
    }

    private void initVideoParams() {
        if (video_width==0|video_height==0){
            Log.e("zzg", "视频宽高为0------默认全屏");

        }else {
            //计算视频的宽高比
            if (video_width==screenWidth){
                Log.e("zzg", "不用算，就是全屏------默认全屏");
            }else {
                // Scales the height to the screen width with integer math, e.g. a 480x360 video on
                // a 1080-wide screen gives 1080*360/480 = 810, and a 720x1280 video gives 1920.
                int videoHeight=(screenWidth*video_height)/video_width;

                // A very tall video is capped at the screen height, so its aspect ratio is not
                // kept in that case.
                if (videoHeight>screenHeight){
                    videoHeight=screenHeight;
                }

                int videoWidth=screenWidth;
                LogUtil.d("zzg","计算后的视频宽高videoWidth===="+videoWidth+"videoHeight==="+videoHeight);
                //重新设置视频的宽高
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageViewBg.getLayoutParams();
                layoutParams.width=videoWidth;
                layoutParams.height=videoHeight;
                mImageViewBg.setLayoutParams(layoutParams);
                // The same layout params object goes to both views, so the cover and the video
                // always share one size.
                mTXCloudVideoView.setLayoutParams(layoutParams);
            }

        }
    }

    /**
     * Configures the player every time it is called: view, listener, software decoding, portrait
     * rotation, fill-screen mode and config. Calling it again after stopPlay restores the listener
     * that stopPlay removed. A non-zero start result returns false and leaves mVideoPlay
     * unchanged.
     */
    private boolean startPlay() {
        mTXLivePlayer.setPlayerView(mTXCloudVideoView);
        mTXLivePlayer.setPlayListener(this);
        mTXLivePlayer.enableHardwareDecode(false);
        mTXLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        mTXLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        mTXLivePlayer.setConfig(mTXPlayConfig);

        int result = mTXLivePlayer.startPlay(mVideoPath, TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO);
        if (result != 0) {
            return false;
        }

        mVideoPlay = true;
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTXCloudVideoView.onResume();
        // Only resumes playback that onPause paused, and clears the flag so a later resume does
        // not repeat it.
        if (mVideoPlay && mAutoPause) {
            mTXLivePlayer.resume();
            mAutoPause = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mTXCloudVideoView.onPause();
        if (mVideoPlay && !mVideoPause) {
            mTXLivePlayer.pause();
            mAutoPause = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTXCloudVideoView.onDestroy();

        // Clears the last frame, since the screen is going away.
        stopPlay(true);
    }

    /**
     * Removes the listener before stopping, so no further events reach onPlayEvent. The null check
     * covers the case where the player was never created.
     */
    protected void stopPlay(boolean clearLastFrame) {
        if (mTXLivePlayer != null) {
            mTXLivePlayer.setPlayListener(null);
            mTXLivePlayer.stopPlay(clearLastFrame);
            mVideoPlay = false;
        }
    }

    /**
     * Progress events hide the cover the first time playback is seen and are throttled to one
     * every 500 ms. A network disconnect shows the quit dialog. The end of the video stops the
     * player, keeps the last frame, shows the cover again and restarts playback, so the video
     * loops.
     */
    @Override
    public void onPlayEvent(int event, Bundle param) {
        //当视频启动播放后，隐藏图片
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.setLogText(null, param, event);
        }

        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            if (mStartSeek) {
                return;
            }
            if(mImageViewBg.isShown())  mImageViewBg.setVisibility(View.GONE);
            long curTS = System.currentTimeMillis();

            // Events at 1000 ms and 1300 ms: the second returns early; one at 1600 ms passes and
            // becomes the new timestamp.
            if (Math.abs(curTS - mTrackingTouchTS) < 500) {
                return;
            }
            mTrackingTouchTS = curTS;
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            showErrorAndQuit("网络异常，请检查网络");
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            stopPlay(false);
            mImageViewBg.setVisibility(View.VISIBLE);
            startPlay();
        }
    }

    @Override
    public void onNetStatus(Bundle status) {

    }



    /**
     * The dialog is added at most once, and not while finishing. commitAllowingStateLoss lets the
     * transaction go through even after the activity state was saved.
     */
    protected void showErrorAndQuit(String errorMsg) {
        if (!mErrDlgFragment.isAdded() && !this.isFinishing()) {
            Bundle args = new Bundle();
            args.putString("errorMsg", errorMsg);
            mErrDlgFragment.setArguments(args);
            mErrDlgFragment.setCancelable(false);
            FragmentTransaction ft = this.getFragmentManager().beginTransaction();
            ft.add(mErrDlgFragment, "loading");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Reads its message from the "errorMsg" argument. Its only button dismisses the dialog and
     * finishes the host activity.
     */
    public static class ErrorDialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String mErrorMsg = getArguments().getString("errorMsg");
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), com.talbenex.firegod.R.style.ConfirmDialogStyle);
            builder.setCancelable(true);
            builder.setTitle(mErrorMsg);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    getActivity().finish();
                }
            });
            AlertDialog dialog = builder.create();
            // This overrides the builder's cancelable setting; together with setCancelable(false)
            // in showErrorAndQuit, only the button closes the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }

}
