/*
 * Runs the single-video edit screen. It reads one video's info, plays it in a loop inside
 * video_view through a TXVideoEditer, and applies filters and background music picked in
 * EditePannelView or in child screens. It then generates an MP4, writes a cover thumbnail next to
 * it and opens RecordFinishAcitivity. Loading takes two messages on mHandler: MSG_LOAD_VIDEO_INFO
 * reads the file info and posts MSG_RET_VIDEO_INFO, which builds the preview and starts playback.
 * Most play, pause and generate steps go through the synchronized handleOp, which moves
 * mCurrentState; the call listener, the progress dialog's stop button and the generate callbacks
 * read or reset that same state. The cut range in the TCVideoEditerWrapper singleton is set to the
 * whole video on load, drives looping and the cut before generation, and is cleared in onDestroy.
 */
package com.talbenex.firegod.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.TCBGMInfo;
import com.talbenex.firegod.event.EventConstant;
import com.talbenex.firegod.event.EventMessage;
import com.talbenex.firegod.interfaces.Edit;
import com.talbenex.firegod.util.DensityUtils;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.RecordUtil;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.widget.CustomDialog;
import com.talbenex.firegod.widget.EditePannelView;
import com.talbenex.firegod.widget.recordwight.TCVideoFileInfo;
import com.talbenex.firegod.widget.recordwight.VideoWorkProgressFragment;
import com.talbenex.firegod.widget.recordwight.editor.TCVideoEditerWrapper;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 视频编辑页面
 *
 */

public class TCVideoEditerActivity extends BaseActivity implements View.OnClickListener, TXVideoEditer.TXVideoPreviewListener, Edit.OnFilterChangeListener, TXVideoEditer.TXVideoGenerateListener, Edit.OnBGMChangeListener {
    /**
     * Request codes passed to startActivityForResult by jumpToHigh, onSelectLocalMusic and
     * onSelectIntenetMusic, and matched again in onActivityResult to decide what to do with the
     * result.
     */
    public static final int EDITEHIGHACTIVITY = 10001;
    public static final int EDITELOCALMUSIC = 10002;
    public static final int EDITEINTENETMUSIC = 10003;


    /**
     * Started once in initData and quit in onDestroy, so onDestroy depends on initData having run.
     */
    private HandlerThread mBGHandlerThread;

    private TCVideoFileInfo mTCVideoFileInfo;

    // 预览的view
    private FrameLayout video_view;
    private TXVideoEditConstants.TXVideoInfo mTXVideoInfo;   // 视频信息

    private TextView btn_done;

    private TXVideoEditer mTXVideoEditer;
    private TXVideoInfoReader mTXVideoInfoReader;

    private EditePannelView mEditPannel;
    private VideoWorkProgressFragment mWorkLoadingProgress;
    private Bitmap mWaterMarkLogo;
    /**
     * Message codes for mHandler: the first asks it to read the video info, the second carries the
     * TXVideoInfo it read back to the same handler.
     */
    private final int MSG_LOAD_VIDEO_INFO = 1000;
    private final int MSG_RET_VIDEO_INFO = 1001;

    private ImageView iv_back;
    //封面路径
    private String mCoverImg;
    private RelativeLayout video_edit;
    /**
     * Set by startTranscode before each generation, then read by createThumbFile to place the
     * thumbnail and by startPreviewActivity as the "path" extra.
     */
    private String mVideoOutputPath;
    private String mBGMPath;
    /**
     * False while the activity is resumed and true after onPause; onPreviewFinished restarts the
     * loop only while it is false.
     */
    private boolean isInActivity;
    /**
     * Holds the setVideoPath return code; -1 until the video info has been loaded.
     */
    private int mRet = -1;
    private int screenWidth;
    private int screenHeight;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the activity, and both message cases run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case MSG_LOAD_VIDEO_INFO:
                    // The reader may already exist from initData, so it is fetched only when still
                    // null.
                    if (null == mTXVideoInfoReader) {
                        mTXVideoInfoReader = TXVideoInfoReader.getInstance();
                    }
                    TXVideoEditConstants.TXVideoInfo info = mTXVideoInfoReader.getVideoFileInfo(mTCVideoFileInfo.getFilePath());
                    // A null info ends the load here: no preview is built and the done button
                    // stays unclickable.
                    if (null == info) {
                        showUnSupportDialog("暂不支持Android 4.3以下的系统");
                        return;
                    }
                    // The result is passed on as a new message rather than handled inline, so
                    // preview setup runs as a separate step on the same handler.
                    Message newMsg = new Message();
                    newMsg.what = MSG_RET_VIDEO_INFO;
                    newMsg.obj = info;
                    mHandler.sendMessage(newMsg);
                    break;
                case MSG_RET_VIDEO_INFO: {
                    mTXVideoInfo = (TXVideoEditConstants.TXVideoInfo) msg.obj;
                    TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();

                    // Sizes video_view before it is handed to initWithPreview, so the preview
                    // renders into the final layout.
                    initVideoHeight();
                    param.videoView = video_view;
                    param.renderMode = 1;
                    mRet = mTXVideoEditer.setVideoPath(mTCVideoFileInfo.getFilePath());
                    mTXVideoEditer.initWithPreview(param);
                    // The return code is checked only after initWithPreview has run. On -1001 or
                    // -1003 the dialog is shown and playback never starts, so btn_done stays
                    // unclickable.
                    if (mRet == -1001 || mRet == -1003) {
                        showUnSupportDialog("本机型暂不支持此视频格式");
                        return;
                    } else {
                        // Resets the shared cut range to the whole video, from 0 to
                        // mTXVideoInfo.duration; looping and generation both read this range.
                        TCVideoEditerWrapper.getInstance().setCutterStartTime(0, mTXVideoInfo.duration);
                        handleOp(MESSAGE_SEEK_AND_PLAY,
                                TCVideoEditerWrapper.getInstance().getCutterStartTIme(),
                                TCVideoEditerWrapper.getInstance().getCutterEndTIme());
                        // The done button becomes clickable only here, after a successful load,
                        // since init left it unclickable.
                        btn_done.setClickable(true);
                        mEditPannel.setMediaFileInfo(mTXVideoInfo);
                    }
                }
                break;
            }
        }
    };


    /**
     * Operation codes for handleOp. MESSAGE_STOP_INTERVCAL_PLAY is also stored in mCurrentState as
     * the value that marks a generation in progress.
     */
    private static final int MESSAGE_PLAY = 0;
    private static final int MESSAGE_PAUSE = 1;                       // 暂停视频播放
    private static final int MESSAGE_SEEK_AND_PLAY = 3;               // 调整进度并且播放
    private static final int MESSAGE_START_GENERATE = 4;              // 开始合成
    private static final int MESSAGE_STOP_PLAY = 6;                   // 停止播放或取消合成

    /**
     * Values of mCurrentState; 2 is not used, and 7 (MESSAGE_STOP_INTERVCAL_PLAY) serves as the
     * generating state.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_PLAY = 1;
    private static final int STATE_PAUSE = 3;
    private static final int MESSAGE_STOP_INTERVCAL_PLAY = 7;         // 合成中

    private PhoneStateListener mPhoneListener = null;
    /**
     * Starts at STATE_NONE. It is changed by handleOp, stopGenerate, onGenerateComplete and
     * resetAndPlay, and read by the call listener.
     */
    private int mCurrentState = 0;


    @Override
    protected View getContentView() {

        return LayoutInflater.from(this).inflate(R.layout.activity_video_editer, null);
    }

    /**
     * Registers with EventBus for onMainEvent, and reads the intent before any view setup so that
     * mTCVideoFileInfo is ready for initData.
     */
    @Override
    protected void init() {
        EventBus.getDefault().register(this);

        initIntent();
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        video_edit = (RelativeLayout) findViewById(R.id.video_edit);
        tv_title.setText("编辑");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        btn_done = (TextView) findViewById(R.id.tv_right);
        btn_done.setText("下一步");
        btn_done.setVisibility(View.VISIBLE);
        btn_done.setOnClickListener(this);
        // Kept unclickable until MSG_RET_VIDEO_INFO has set up a playable preview.
        btn_done.setClickable(false);

        video_view = (FrameLayout) findViewById(R.id.video_view);
        mEditPannel = (EditePannelView) findViewById(R.id.edit_pannel);
        mEditPannel.setView(video_edit);
        // Screen size is read from saved preferences, not measured, and only initVideoHeight uses
        // it.
        screenWidth = SpUtil.getInt(this, "screenwidth");
        screenHeight = SpUtil.getInt(this, "screenheight");
    }

    @Override
    protected void initNetAndData() {
        initData();

    }


    /**
     * Expects a TCVideoFileInfo under "single_video". Its thumbnail path becomes the starting
     * cover handed to the panel.
     */
    private void initIntent() {

        mTCVideoFileInfo = (TCVideoFileInfo) getIntent().getSerializableExtra("single_video");
        mCoverImg = mTCVideoFileInfo.getThumbPath();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Runs from initNetAndData and again from onNewIntent. The null checks keep the thread, editor
     * and call listener from being created twice, but each call posts a new load and rewires the
     * panel.
     */
    private void initData() {
        if (mBGHandlerThread == null) {
            mBGHandlerThread = new HandlerThread("LoadData");
            mBGHandlerThread.start();
            mHandler.getLooper();
        }

        // The editor is created and given its preview listener once. mBGMPath is still unset at
        // this point, because settingBGM assigns it only later.
        if (mTXVideoEditer == null) {
            mTXVideoEditer = new TXVideoEditer(this);
            mTXVideoEditer.setTXVideoPreviewListener(this);
            mTXVideoEditer.setBGM(mBGMPath);
        }

        // Starts the two-step load on mHandler. The panel setup below runs before that message is
        // handled.
        mHandler.sendEmptyMessage(MSG_LOAD_VIDEO_INFO);

        if (null == mTXVideoInfoReader) {
            mTXVideoInfoReader = TXVideoInfoReader.getInstance();
        }
        mEditPannel.setFilterChangeListener(this);
        mEditPannel.setCoverImg(mCoverImg);
        mEditPannel.setTxVideoInfoReader(mTXVideoInfoReader, mTCVideoFileInfo);
        mEditPannel.setOnBGMchangeListenter(this);

        // Logo bitmap that addTailWaterMark places centred on the tail of the output.
        mWaterMarkLogo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);


        // 电话侦听
        if (mPhoneListener == null) {
            mPhoneListener = new TXPhoneStateListener(this);
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * 计算视频的高度
     */
    public void initVideoHeight() {

        // Only type 1 files resize the view; for any other type the layout keeps its XML size.
        if (mTCVideoFileInfo.getType() == 1) {
            int video_width = mTCVideoFileInfo.getWidth();
            int video_height = mTCVideoFileInfo.getHeight();
            // Zero dimensions would divide by zero below, so the view keeps its default size
            // instead.
            if (video_width == 0 || video_height == 0) {
                LogUtil.d("editlog","视频宽高为0------默认全屏");
                return;
            }
            // Width is the screen minus 20dp, and height keeps the video's aspect ratio with
            // integer division. Example: a screen 1080 wide where 20dp is 60px gives width 1020; a
            // 1280x720 source gives height 720*1020/1280 = 573.
            int videoWidth = screenWidth - DensityUtils.dip2px(this, 20);
            int videoHeight = video_height * videoWidth / video_width;
            if (videoHeight > screenHeight) {
                videoHeight = screenHeight;
            }

            // Starts at 10dp and centres the view only when the spare height exceeds the 204dp
            // panel. Example: screen height 1920, video height 573, gap 1347, panel 612px, giving
            // topMargin (1347-612)/2 = 367. A portrait video of height 1813 leaves a gap of 107,
            // so the margin stays 10dp.
            int topMargin = DensityUtils.dip2px(this,10);
            int gap=screenHeight-videoHeight;
            if (gap>0){
                int controlPanelHeight = DensityUtils.dip2px(this,204);
                if (gap>controlPanelHeight){
                    topMargin=(gap-controlPanelHeight)/2;

                }
            }

            LogUtil.d("editlog","计算后的视频宽高videoWidth===="+videoWidth+"videoHeight==="+videoHeight);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) video_view.getLayoutParams();
            layoutParams.width = videoWidth;
            layoutParams.height = videoHeight;
            layoutParams.topMargin = topMargin;
            video_view.setLayoutParams(layoutParams);
            // The panel gets the source dimensions, not the scaled ones, for its cover layout.
            mEditPannel.setCoverLayout(video_width, video_height);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData();
    }


    /**
     * Synchronized because the call listener and UI callbacks both use it. It returns true only
     * when the requested transition took place. Unknown codes, and PLAY or PAUSE from a state that
     * does not allow them, fall through and return false.
     */
    private synchronized boolean handleOp(int opType, long start, long end) {
        switch (opType) {
            // From NONE it starts a fresh range; from PAUSE it resumes. From PLAY or from the
            // generating state nothing happens.
            case MESSAGE_PLAY:
                if (mCurrentState == STATE_NONE) {
                    mTXVideoEditer.startPlayFromTime(start, end);
                    mCurrentState = STATE_PLAY;
                    return true;
                } else if (mCurrentState == STATE_PAUSE) {
                    mTXVideoEditer.resumePlay();
                    mCurrentState = STATE_PLAY;

                    return true;
                }
                break;
            // Pauses only an active playback, so pausing twice or during generation is a no-op.
            case MESSAGE_PAUSE:
                if (mCurrentState == STATE_PLAY) {
                    mTXVideoEditer.pausePlay();
                    mCurrentState = STATE_PAUSE;
                    return true;
                }
                break;
            // Refused while generating. Otherwise any running or paused playback is stopped first,
            // so the new range always starts from start.
            case MESSAGE_SEEK_AND_PLAY: {
                if (mCurrentState == MESSAGE_STOP_INTERVCAL_PLAY) return false;

                if (mCurrentState == STATE_PLAY || mCurrentState == STATE_PAUSE) {
                    mTXVideoEditer.stopPlay();
                }

                mTXVideoEditer.startPlayFromTime(start, end);
                mCurrentState = STATE_PLAY;
            }

            return true;
            // Playback is stopped before generation, and the state is set to generating after
            // startTranscode has been called.
            case MESSAGE_START_GENERATE:
                if (mCurrentState == STATE_PLAY || mCurrentState == STATE_PAUSE) {
                    mTXVideoEditer.stopPlay();
                }
                startTranscode(true);
                mCurrentState = MESSAGE_STOP_INTERVCAL_PLAY;
                return true;
            // Stops playback, or cancels a running generation, and returns to NONE from any state.
            case MESSAGE_STOP_PLAY:
                if (mCurrentState == STATE_PLAY || mCurrentState == STATE_PAUSE) {
                    mTXVideoEditer.stopPlay();
                } else if (mCurrentState == MESSAGE_STOP_INTERVCAL_PLAY) {
                    mTXVideoEditer.cancel();
                }

                mCurrentState = STATE_NONE;
                return true;
        }

        return false;
    }

    /**
     * Holds the activity through a WeakReference, so the listener registered with the telephony
     * service does not keep the activity alive. It does nothing once the activity has been
     * collected.
     */
    static class TXPhoneStateListener extends PhoneStateListener {
        WeakReference<TCVideoEditerActivity> mJoiner;

        public TXPhoneStateListener(TCVideoEditerActivity joiner) {
            mJoiner = new WeakReference<TCVideoEditerActivity>(joiner);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            super.onCallStateChanged(state, incomingNumber);
            TCVideoEditerActivity activity = mJoiner.get();
            if (activity == null) return;
            switch (state) {
                // Ringing and off-hook are handled the same way: a generation is cancelled through
                // stopGenerate, and anything else goes through the PAUSE transition.
                case TelephonyManager.CALL_STATE_RINGING: // 响铃
                case TelephonyManager.CALL_STATE_OFFHOOK: // 接听
                    if (activity.mCurrentState == MESSAGE_STOP_INTERVCAL_PLAY) {
                        activity.stopGenerate();
                    } else {
                        activity.handleOp(MESSAGE_PAUSE, 0, 0);
                    }
                    // The done button is re-enabled in both cases, so the user can start
                    // generation again after the call.
                    if (activity.btn_done != null) {
                        activity.btn_done.setClickable(true);
                        activity.btn_done.setEnabled(true);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("editlog", "Edite_onResume: ");
        // Clearing the flag lets onPreviewFinished loop the preview again.
        isInActivity = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("editlog", "Edite_onPause: ");
        // The done button is re-enabled even if a generation is under way.
        btn_done.setClickable(true);
        btn_done.setEnabled(true);

        isInActivity = true;
        // Pauses the editor directly without going through handleOp, so mCurrentState is left as
        // it was.
        if (mTXVideoEditer != null) {
            mTXVideoEditer.pausePlay();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Before the exit dialog opens, the info reader is cancelled, playback or generation is
        // stopped, and both editor listeners are detached.
        if (id == R.id.iv_back) {
            mTXVideoInfoReader.cancel();
            handleOp(MESSAGE_STOP_PLAY, 0, 0);
            mTXVideoEditer.setTXVideoPreviewListener(null);
            mTXVideoEditer.setVideoGenerateListener(null);
            showDialog();
        } else if (id == R.id.tv_right) {
            doTranscode();

        }
    }
    /**
     * Unlike the back arrow, the system back key only shows the dialog and leaves playback and
     * listeners as they are.
     */
    @Override
    public void onBackPressed() {

        showDialog();
    }

    public void showDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("退出此次编辑？");
        builder.setLeftGreen(true);
        builder.setNegativeButton("取消", null);
        // On confirm, a RESTARTCAREMRA event is posted before the activity finishes.
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                EventBus.getDefault().post(new EventMessage(EventConstant.RESTARTCAREMRA, null));
                finish();
            }
        });
        builder.setGravity(Gravity.CENTER);
        builder.create().show();
    }

    /**
     * Disables the done button first to block repeat taps; stopGenerate, onPause or the call
     * listener turn it back on.
     */
    private void doTranscode() {
        btn_done.setEnabled(false);
        btn_done.setClickable(false);
        mTXVideoInfoReader.cancel();
        handleOp(MESSAGE_START_GENERATE, 0, 0);
    }

    /**
     * The stop button is wired only when the fragment is created; stopGenerate sets it to null, so
     * the next run builds a fresh one.
     */
    private void initWorkLoadingProgress() {
        if (mWorkLoadingProgress == null) {
            mWorkLoadingProgress = new VideoWorkProgressFragment();
            mWorkLoadingProgress.setOnClickStopListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopGenerate();
                }
            });
            mWorkLoadingProgress.setProgress(0);
        } else {
            mWorkLoadingProgress.setProgress(0);
        }
    }

    /**
     * Shows the progress dialog, which cannot be cancelled, applies the cut range, then writes the
     * output file; isPreview is not read. Any exception is only printed, and the dialog stays on
     * screen.
     */
    private void startTranscode(boolean isPreview) {
        if (mWorkLoadingProgress == null) initWorkLoadingProgress();
        mWorkLoadingProgress.setProgress(0);
        mWorkLoadingProgress.setCancelable(false);
        mWorkLoadingProgress.show(getSupportFragmentManager(), "progress_dialog");

        // The same wrapper range drives the preview loop, so the output matches what was looped.
        mTXVideoEditer.setCutFromTime(TCVideoEditerWrapper.getInstance().getCutterStartTIme(),
                TCVideoEditerWrapper.getInstance().getCutterEndTIme());

        try {

            String outputPath;
            File fileDir = new File(RecordUtil.DEFAULT_MEDIA_PACK_FOLDER);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            // Milliseconds are cut down to whole seconds and "000" is appended back, so the name
            // has one-second resolution in the form TXVideo_yyyyMMdd_HHmmss.mp4. Two generations
            // in the same second get the same name.
            long time = System.currentTimeMillis() / 1000;
            String timeString = String.valueOf(time);
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String timeFormat = format.format(new Date(Long.valueOf(timeString + "000")));
            String fileName = String.format("TXVideo_%s.mp4", timeFormat);
            outputPath = fileDir + "/" + fileName;
            mVideoOutputPath = outputPath;
            // The listener is set just before generateVideo, because the back button and onDestroy
            // detach it.
            mTXVideoEditer.setVideoGenerateListener(this);
            mTXVideoEditer.generateVideo(3, outputPath);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPreviewProgress(int time) {

    }

    /**
     * Restarts the cut range when the preview ends, giving a loop, unless onPause has run.
     */
    @Override
    public void onPreviewFinished() {
        LogUtil.d("editlog", "Edite---onPreviewProgress----finish " +
                "循环播放");
        if (!isInActivity) {
            //循环播放
            handleOp(MESSAGE_SEEK_AND_PLAY, TCVideoEditerWrapper.getInstance().getCutterStartTIme(),
                    (int) TCVideoEditerWrapper.getInstance().getCutterEndTIme());
        }
    }

    /**
     * Acts only while generating; in any other state it does nothing.
     */
    private void stopGenerate() {

        if (mCurrentState == MESSAGE_STOP_INTERVCAL_PLAY) {
            btn_done.setEnabled(true);
            btn_done.setClickable(true);
            // A call can arrive while this screen is in the background, after its state was
            // saved. The dismissed dialog is dropped so the next generation shows a new one.
            mWorkLoadingProgress.dismissAllowingStateLoss();
            mWorkLoadingProgress = null;
            mCurrentState = STATE_NONE;
            if (mTXVideoEditer != null) mTXVideoEditer.cancel();
        }
    }

    /**
     * Builds a rect in fractions of the video size. Example: a 192px logo on a 720px-wide video
     * gives x = 528/1440 = 0.367 and width 192/720 = 0.267, which centres it horizontally; y is
     * worked out the same way from the heights.
     */
    private void addTailWaterMark(boolean isAddTailWaterMark) {
        TXVideoEditConstants.TXRect rect = new TXVideoEditConstants.TXRect();
        rect.x = (mTXVideoInfo.width - mWaterMarkLogo.getWidth()) / (2 * (float) mTXVideoInfo.width);      // 居中显示
        rect.y = (mTXVideoInfo.height - mWaterMarkLogo.getHeight()) / (2 * (float) mTXVideoInfo.height);
        rect.width = (float) mWaterMarkLogo.getWidth() / mTXVideoInfo.width;
        // 代表水印logo增加到片尾
        if (isAddTailWaterMark) {
            mTXVideoEditer.setTailWaterMark(mWaterMarkLogo, rect, 3);
        }
    }


    /**
     * Hands the generated file to the next screen. Duration comes from the source file info, not
     * the cut range, and coverpath reflects any thumbnail path createThumbFile has set.
     */
    private void startPreviewActivity(final TXVideoEditConstants.TXGenerateResult result) {
        LogUtil.d("editlog", "跳转发布页面");
        Intent intent = new Intent(getApplicationContext(), RecordFinishAcitivity.class);
        intent.putExtra("type", 4);
        intent.putExtra("result", result.retCode);
        intent.putExtra("descmsg", result.descMsg);
        intent.putExtra("duration", mTCVideoFileInfo.getDuration());
        intent.putExtra("path", mVideoOutputPath);
        intent.putExtra("coverpath", mTCVideoFileInfo.getThumbPath());
        intent.putExtra("publish_type", 2);
        // Video dimensions are passed only for type 1 files, the same condition initVideoHeight
        // uses.
        if (mTCVideoFileInfo.getType() == 1) {
            intent.putExtra("video_width", mTCVideoFileInfo.getWidth());
            intent.putExtra("video_height", mTCVideoFileInfo.getHeight());
        }
        startActivity(intent);
    }

    /**
     * Every returning child restarts the full-length preview first, whatever its request or result
     * code. Music results are applied only when the intent carries a TCBGMInfo.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resetAndPlay();
        if (requestCode == EDITEHIGHACTIVITY) {
            mEditPannel.setButton1Click();
        } else if (requestCode == EDITELOCALMUSIC || requestCode == EDITEINTENETMUSIC) {
            if (data != null) {
                TCBGMInfo pannelResult = (TCBGMInfo) data.getSerializableExtra("tcbgmResult");
                if (pannelResult != null) {
                    settingBGM(pannelResult);
                }
            }

        }
    }

    /**
     * Each new pick resets both volumes to 0.5. An empty path leaves the previous music in place.
     */
    public void settingBGM(TCBGMInfo results) {
        mTXVideoEditer.setBGMVolume((float) 0.5);
        mTXVideoEditer.setVideoVolume((float) 0.5);
        mBGMPath = results.getPath();
        if (!TextUtils.isEmpty(mBGMPath)) {
            int ret = mTXVideoEditer.setBGM(mBGMPath);
            // The start time is applied before the return code is checked, and a non-zero code
            // only shows the format dialog.
            mTXVideoEditer.setBGMStartTime(results.getStartTime(), results.getDuration());
            if (ret != 0) {
                showUnSupportDialog("背景音仅支持MP3格式或M4A音频");
            }
        }

    }


    @Override
    public void onGenerateProgress(float progress) {
        // Scales the editor's fraction to a percent, truncating; for example 0.456 becomes 45.
        int process = (int) (progress * 100);
        mWorkLoadingProgress.setProgress(process);
    }

    /**
     * Only retCode 0 moves on. Any other result leaves mCurrentState and the progress dialog as
     * they are.
     */
    @Override
    public void onGenerateComplete(final TXVideoEditConstants.TXGenerateResult result) {
        if (result.retCode == 0) {
            LogUtil.d("editlog", "视频编辑完成");
            mCurrentState = STATE_NONE;
            mEditPannel.setHideCoverSelection();
            createThumbFile(result);

        }
    }

    /**
     * 重新播放
     */
    private void resetAndPlay() {
        // Forces the state to PLAY and re-creates the preview on video_view. It plays from 0 to
        // the full duration, not the cut range, and re-attaches the preview listener that the back
        // button may have cleared.
        mCurrentState = STATE_PLAY;
        TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        param.videoView = video_view;
        param.renderMode = 1;
        if (mTXVideoEditer != null) {
            mTXVideoEditer.initWithPreview(param);
            mTXVideoEditer.startPlayFromTime(0, (int) mTXVideoInfo.duration);
            //设置监听
            mTXVideoEditer.setTXVideoPreviewListener(this);
        }
    }


    /**
     * Sends the same file info to the advanced editor. Its return is matched by EDITEHIGHACTIVITY
     * in onActivityResult.
     */
    public void jumpToHigh() {
        Intent intent = new Intent(this, TCVideoEditeHighActivity.class);
        intent.putExtra("single_video", mTCVideoFileInfo);
        startActivityForResult(intent, EDITEHIGHACTIVITY);
    }

    /**
     * Every finish, including the one from the RECORDFINISH event, uses the slide-out animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_to_right);
    }

    /**
     * Teardown order: stop events and call updates first, then stop playback or cancel generation
     * while the editor still exists, then detach listeners and drop the editor. The shared cut
     * range is cleared last, before super.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        mBGHandlerThread.quit();
        handleOp(MESSAGE_STOP_PLAY, 0, 0);
        mTXVideoInfoReader.cancel();
        if (mTXVideoEditer != null) {
            mTXVideoEditer.setTXVideoPreviewListener(null);
            mTXVideoEditer.setVideoGenerateListener(null);
            mTXVideoEditer = null;
        }
        TCVideoEditerWrapper.getInstance().clear();

        super.onDestroy();
    }

    @Override
    public void onFilterChange(Bitmap bitmap) {
        // The panel's filter bitmap goes straight to the editor and applies to the preview.
        mTXVideoEditer.setFilter(bitmap);
    }

    @Override
    public void onBeautyChange(int beautyLevel) {
        // Beauty changes only show a toast.
        Toast.makeText(this, "暂不支持美颜功能", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reports failure with a dialog whose OK button only closes it; the editor is left in whatever
     * state it reached.
     */
    private void showUnSupportDialog(String info) {
        final Dialog dialog = new Dialog(this, R.style.ConfirmDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_ugc_tip, null);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        TextView infoView = (TextView) view.findViewById(R.id.tv_msg);
        Button okView = (Button) view.findViewById(R.id.btn_ok);
        titleView.setText("视频编辑失败");
        infoView.setText(info);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();


    }

    /**
     * Saves the panel's current cover view as a JPEG next to the output on a background task, then
     * moves on to the publish screen on the main thread.
     */
    private void createThumbFile(
            final TXVideoEditConstants.TXGenerateResult result
            ) {
        AsyncTask<Void, String, String> task = new AsyncTask<Void, String, String>() {

            @Override
            protected String doInBackground(Void... params) {
                File dest = new File(mVideoOutputPath);
                // With no output file, no thumbnail is written and the original thumb path stays.
                if (null != dest && dest.exists()) {

                    Bitmap coverbmp = mEditPannel.loadBitmapFromView();
                    if (coverbmp != null) {
                        // Example: /dir/TXVideo_X.mp4 gives the folder /dir/TXVideo_X, which is
                        // created if missing, and the cover /dir/TXVideo_X/thumbnail.jpg.
                        String path = dest.getAbsolutePath();
                        if (path.lastIndexOf(".") != -1) {
                            path = path.substring(0, path.lastIndexOf("."));
                        }
                        File file = new File(path);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        File thumb = new File(file, "thumbnail.jpg");

                        FileOutputStream stream;
                        try {
                            stream = new FileOutputStream(thumb);
                            coverbmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                            stream.flush();
                            stream.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // The new path is recorded even if writing the file failed, since the
                        // exceptions above are only printed.
                        mTCVideoFileInfo.setThumbPath(thumb.getAbsolutePath());
                    }
                }
                return null;
            }

            // Runs whether or not a thumbnail was saved, closing the progress dialog and opening
            // the publish screen.
            @Override
            protected void onPostExecute(String info) {
                LogUtil.d("editlog", "封面图保存成功");
                if (mWorkLoadingProgress != null) mWorkLoadingProgress.dismiss();
                startPreviewActivity(result);
            }
        };
        task.execute();

    }

    /**
     * 背景音进度改变
     *
     * @param progress
     */
    @Override
    public void onBGMSeekChange(float progress) {
        // The panel's value is passed straight through as the background music volume.
        mTXVideoEditer.setBGMVolume(progress);
    }

    /**
     * 视频原声进度
     *
     * @param progress
     */
    @Override
    public void onVideoVoice(float progress) {
        // The panel's value is passed straight through as the original-sound volume.
        mTXVideoEditer.setVideoVolume(progress);
    }

    /**
     * 选择本地音乐
     */
    @Override
    public void onSelectLocalMusic() {

        // The picked music returns through onActivityResult as a TCBGMInfo under "tcbgmResult".
        Intent intent = new Intent(this, LocalMusicActivity.class);
        startActivityForResult(intent, EDITELOCALMUSIC);
    }

    /**
     * 删除本地音乐
     */
    @Override
    public void onBGMDelete() {

    }

    /**
     * 选择网络音乐
     */
    @Override
    public void onSelectIntenetMusic() {

        // Handled the same way as local music, under the EDITEINTENETMUSIC request code.
        Intent intent = new Intent(this, RecordMusicActivity.class);
        startActivityForResult(intent,EDITEINTENETMUSIC);
    }

    /**
     * Delivered on the main thread; a RECORDFINISH event closes this screen. The subscription runs
     * from init until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventMessage event) {
        if (event.getState() == EventConstant.RECORDFINISH) {
            finish();
        }
    }
}
