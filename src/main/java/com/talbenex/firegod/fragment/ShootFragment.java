/*
 * Hosts a camera preview and a recorder that captures video in segments, then opens the editor
 * with the merged result. onStart checks permissions and calls startCameraPreview. Taps on the
 * record button go through switchRecord to start, pause or resume. Each path calls uiStartRecord,
 * which swaps the icons and roles of the two side buttons (effects or delete, music or finish).
 * The music picker's result fills the BGM fields that startRecord and resumeRecord use. Audio
 * focus is held only while capturing. onRecordComplete hands the output to TCVideoEditerActivity,
 * and onDestroyView deletes the output files.
 */
package com.talbenex.firegod.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talbenex.firegod.R;
import com.talbenex.firegod.activity.RecordMusicActivity;
import com.talbenex.firegod.activity.TCVideoEditerActivity;
import com.talbenex.firegod.bean.TCBGMInfo;
import com.talbenex.firegod.util.FileUtils;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.RecordUtil;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.recordwight.RecordProgressView;
import com.talbenex.firegod.widget.recordwight.TCVideoFileInfo;
import com.talbenex.firegod.widget.recordwight.editor.word.TCBubbleViewInfoManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;
import com.tencent.ugc.TXVideoEditConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍摄界面
 */
public class ShootFragment extends Fragment implements View.OnClickListener, TXRecordCommon.ITXVideoRecordListener {


    /**
     * Guards startCameraPreview so the preview is opened once. onStop, onConfigurationChanged and
     * onDestroy clear it so the preview can be opened again.
     */
    private boolean mStartPreview = false;
    /**
     * Starts on the front camera, so initViews starts with the flash button disabled.
     */
    private boolean mFront = true;
    private boolean mIsTorchOpen = false;// 是否开启闪光灯
    private boolean mIsBeauty = true;// 是否开启美颜
    /**
     * Set by uiStartRecord and true only in state 0. onClick reads it to decide whether
     * iv_setting_and_delete acts as the effects button or the delete button.
     */
    private boolean is_SettingButton = true;
    /**
     * Also true only in uiStartRecord state 0. It routes iv_music_and_finish to the music picker
     * or to stopRecord.
     */
    private boolean is_musicButton = true;
    /**
     * Together with mPause this gives three states. mRecording false means idle. mRecording true
     * with mPause false means capturing. Both true means paused between segments.
     */
    private boolean mRecording = false;//正在录制状态
    private boolean mPause = false;//暂停录制状态
    private boolean isFinish_NoANIM;

    private ImageView iv_back;
    private TXCloudVideoView mVideoView;
    private ImageView iv_selector_light; // 闪光灯开关
    private ImageView btn_switch_camera; // 切换摄像头
    private ImageView iv_speed; //播放速度的切换
    private ImageView iv_beauty_bt; // 美颜开关
    private ImageView iv_start_record; //开始拍摄
    private ImageView iv_setting_and_delete;
    private ImageView iv_music_and_finish;

    private RecordProgressView mRecordProgressView;
    private LinearLayout ll_show_speed_layout;
    private RadioGroup rg_record_speed;
    private RadioButton rb_normal, rb_fastest, rb_fast, rb_slow, rb_slowest;//设置播放速度
    private RadioButton mCurrentSpeedButton;
    private LinearLayout ll_show_water_mark;
    private TextView user_name;
    /**
     * Bitmap snapshot of ll_show_water_mark, drawn once after its first layout. It stays null
     * until then, and startRecord skips the watermark while it is null.
     */
    private Bitmap watermarkBit;
    /**
     * Read from the "savewatermaker" preference in initViews. It decides whether startRecord
     * applies watermarkBit.
     */
    private boolean isAddwaterMarker;
    private String appname;
    /**
     * Comes from the "type" argument set by newInstance, and 0 when there are no arguments.
     * onCreateView uses it to pick RecordTotalDurtion.
     */
    private int type;
    private TXUGCRecord mTXCameraRecord;
    /**
     * The last completion result. startEditVideo reads its video and cover paths, and
     * onDestroyView deletes those files.
     */
    private TXRecordCommon.TXRecordResult mTXRecordResult;
    /**
     * Time of the last accepted record-button tap, used by switchRecord to drop taps closer than
     * 200 ms.
     */
    private long mLastClickTime;

    private ProgressDialog mCompleteProgressDialog;
    /**
     * Set from the picker in onActivityResult, then replaced in startRecord by the value that
     * setBGM returns.
     */
    private int mBGMDuration; // BGM时长
    private int mBGMstartTime; // BGM拼接的起始时间
    private String mBGMPath; // BGM路径
    /**
     * Compared with mBGMPath in resumeRecord. When they match the track is resumed; otherwise it
     * is restarted from mBGMstartTime.
     */
    private String mBGMPlayingPath; // 正在使用的路径
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusListener;
    private AudioManager mAudioManager;
    /**
     * Request code passed to startActivityForResult for the music picker and matched again in
     * onActivityResult.
     */
    public static final int EDITEINTENETMUSIC = 10003;
    /**
     * Taken from the parts manager in milliseconds in onRecordComplete. startEditVideo rounds it
     * up to whole seconds.
     */
    private long mDuration; //视频拍摄时长

    /**
     * First tap on delete only selects the last segment; a second tap while this is true deletes
     * it. resumeRecord clears it.
     */
    private boolean isSelected = false;
    /**
     * The default of 30 is kept only when type is neither 0 nor 1. onCreateView sets it before
     * initViews and startCameraPreview read it.
     */
    private int RecordTotalDurtion = 30;

    /**
     * Stores the video type in the arguments Bundle so it is read back in onCreateView.
     */
    public static ShootFragment newInstance(int videotype) {

        Bundle args = new Bundle();

        ShootFragment fragment = new ShootFragment();
        args.putInt("type", videotype);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoot, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
        }
        // Worked values: type 0 gives 30 * 600 = 18000 and type 1 gives 95 * 600 = 57000. The same
        // number becomes the progress view's maximum and the recorder config's maxDuration.
        if (type == 0) {
            RecordTotalDurtion = 30 * 600;
        } else if (type == 1) {
            RecordTotalDurtion = 95 * 600;
            LogUtil.d("zzg", "开启了隐藏功能");
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        getData();
    }

    private void initViews(View view) {
        // Binds every view, sets up the listeners, the watermark snapshot and the speed selector,
        // and sets the flash and beauty icons to match mFront and mIsBeauty.
        isAddwaterMarker = SpUtil.getBoolean(getActivity(), "savewatermaker", false);

        iv_back = view.findViewById(R.id.iv_back);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            // The back button gets a top padding of twice the system status bar height, so it sits
            // below the status bar when content is drawn under it.
            iv_back.setPadding((int) getResources().getDimension(R.dimen.margin_border), statusBarHeight * 2, 0, 0);
        }
        iv_back.setOnClickListener(this);
        mVideoView = view.findViewById(R.id.video_view);
        mVideoView.enableHardwareDecode(true);
        iv_selector_light = view.findViewById(R.id.iv_selector_light);
        iv_selector_light.setOnClickListener(this);
        btn_switch_camera = view.findViewById(R.id.btn_switch_camera);
        btn_switch_camera.setOnClickListener(this);
        iv_speed = view.findViewById(R.id.iv_speed);
        iv_speed.setOnClickListener(this);

        iv_beauty_bt = view.findViewById(R.id.iv_beauty_bt);
        iv_beauty_bt.setOnClickListener(this);
        iv_start_record = view.findViewById(R.id.iv_start_record);
        iv_setting_and_delete = view.findViewById(R.id.iv_setting_and_delete);
        iv_music_and_finish = view.findViewById(R.id.iv_music_and_finish);
        iv_start_record.setOnClickListener(this);
        iv_setting_and_delete.setOnClickListener(this);
        iv_music_and_finish.setOnClickListener(this);

        mRecordProgressView = view.findViewById(R.id.record_progress_view);
        mRecordProgressView.setMaxDuration(RecordTotalDurtion);
        mRecordProgressView.setMinDuration(RecordUtil.RECORD_CONFIG_MIN_DURATION);

        ll_show_speed_layout = view.findViewById(R.id.ll_show_speed_layout);
        rg_record_speed = view.findViewById(R.id.rg_record_speed);

        rb_slowest = view.findViewById(R.id.rb_slowest);
        rb_slow = view.findViewById(R.id.rb_slow);
        rb_normal = view.findViewById(R.id.rb_normal);
        rb_fast = view.findViewById(R.id.rb_fast);
        rb_fastest = view.findViewById(R.id.rb_fastest);
        ll_show_water_mark = view.findViewById(R.id.ll_show_water_mark);
        user_name = view.findViewById(R.id.user_name);
        appname = getResources().getString(R.string.app_content);

        String nickname = SpUtil.getString(getActivity(), "nickname", "");
        user_name.setText(appname + "号：" + nickname);

        // The snapshot needs the laid-out size, so it waits for a global layout pass. The listener
        // removes itself first so the bitmap is built only once.
        ll_show_water_mark.getViewTreeObserver()
            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ll_show_water_mark.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int w = ll_show_water_mark.getWidth();
                    int h = ll_show_water_mark.getHeight();

                    watermarkBit = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(watermarkBit);
                    // Lays the view out at the origin before drawing, so the canvas receives its
                    // content from (0, 0) and not from its on-screen position.
                    ll_show_water_mark.layout(0, 0, w, h);
                    ll_show_water_mark.draw(canvas);
                }
            });

        // The listener clears the previous button's label before labelling the new one, so only
        // the checked speed shows text, for example "2x".
        mCurrentSpeedButton = rb_normal;
        rg_record_speed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (mCurrentSpeedButton != null) {
                    mCurrentSpeedButton.setText("");
                }
                // With no recorder yet, the label change and the speed are skipped.
                // startCameraPreview later applies the checked speed through
                // getCheckedRecordSpeed.
                if (mTXCameraRecord == null) {
                    return;
                }
                switch (i) {
                    case R.id.rb_slowest:
                        rb_slowest.setText("0.25x");
                        mCurrentSpeedButton = rb_slowest;
                        mTXCameraRecord.setRecordSpeed(TXRecordCommon.RECORD_SPEED_SLOWEST);
                        break;
                    case R.id.rb_slow:
                        rb_slow.setText("0.5x");
                        mCurrentSpeedButton = rb_slow;
                        mTXCameraRecord.setRecordSpeed(TXRecordCommon.RECORD_SPEED_SLOW);
                        break;
                    case R.id.rb_normal:
                        rb_normal.setText("1x");
                        mCurrentSpeedButton = rb_normal;
                        mTXCameraRecord.setRecordSpeed(TXRecordCommon.RECORD_SPEED_NORMAL);
                        break;
                    case R.id.rb_fast:
                        rb_fast.setText("2x");
                        mCurrentSpeedButton = rb_fast;
                        mTXCameraRecord.setRecordSpeed(TXRecordCommon.RECORD_SPEED_FAST);
                        break;
                    case R.id.rb_fastest:
                        rb_fastest.setText("4x");
                        mCurrentSpeedButton = rb_fastest;
                        mTXCameraRecord.setRecordSpeed(TXRecordCommon.RECORD_SPEED_FASTEST);
                        break;
                    default:
                        break;
                }
            }
        });
        // 录制完成之后显示的进度框
        mCompleteProgressDialog = new ProgressDialog(getActivity());
        mCompleteProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mCompleteProgressDialog.setCancelable(false);
        mCompleteProgressDialog.setCanceledOnTouchOutside(false);

        // Flash stays disabled on the front camera. The back camera starts with the "on" icon
        // here, while toggles later switch between the off and on icons.
        if (mFront) {
            iv_selector_light.setImageResource(R.mipmap.zw_zy_zydotlight_off);
            iv_selector_light.setEnabled(false);
        } else {
            iv_selector_light.setImageResource(R.mipmap.zs_ze_zfdotlight_on);
            iv_selector_light.setEnabled(true);
        }
        if (mIsBeauty) {
            iv_beauty_bt.setImageDrawable(getResources().getDrawable(R.mipmap.zw_zy_zydotcosmetology));
        } else {
            iv_beauty_bt.setImageDrawable(getResources().getDrawable(R.mipmap.zw_zy_efdotcosmetology));
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches every button tap. The two side buttons change meaning with the flags that
        // uiStartRecord sets.
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_speed:
                if (ll_show_speed_layout.getVisibility() == View.VISIBLE) {
                    ll_show_speed_layout.setVisibility(View.GONE);
                    iv_speed.setImageDrawable(getResources().getDrawable(R.mipmap.zw_zy_zydotspeed));
                } else {
                    ll_show_speed_layout.setVisibility(View.VISIBLE);
                    iv_speed.setImageDrawable(getResources().getDrawable(R.mipmap.zw_zy_zedotspeed));
                }
                break;
            case R.id.btn_switch_camera:
                // The torch state resets on every switch, so the back camera always shows the
                // "off" icon afterwards and the next toggle turns it on.
                mFront = !mFront;
                mIsTorchOpen = false;
                if (mFront) {
                    iv_selector_light.setImageResource(R.mipmap.zw_zy_zydotlight_off);
                    iv_selector_light.setEnabled(false);
                } else {
                    iv_selector_light.setImageResource(R.mipmap.zs_ze_zsdotlight_off);
                    iv_selector_light.setEnabled(true);
                }
                if (mTXCameraRecord != null) {
                    LogUtil.d("zzg", "switchCamera = " + mFront);
                    mTXCameraRecord.switchCamera(mFront);
                }
                break;
            case R.id.iv_selector_light:
                toggleTorch();
                break;
            // 美颜开关
            case R.id.iv_beauty_bt:
                // mIsBeauty is flipped first, so the icon and depth shown here follow the new value.
                mIsBeauty = !mIsBeauty;
                if (mIsBeauty) {
                    iv_beauty_bt.setImageDrawable(getResources().getDrawable(R.mipmap.zw_zy_zydotcosmetology));
                    setBeutyDepth(true);
                } else {
                    iv_beauty_bt.setImageDrawable(getResources().getDrawable(R.mipmap.zw_zy_efdotcosmetology));
                    setBeutyDepth(false);
                }
                break;
            //开始拍摄和暂停拍摄
            case R.id.iv_start_record:
                switchRecord();
                break;

            //1.特效选择按钮 2.删除按钮
            case R.id.iv_setting_and_delete:
                // In state 0 this button is the effects button, which only shows a notice. In
                // every other state it starts the two-tap deletion.
                if (is_SettingButton) {
                    //特效选择按钮
                    ToastUtils.showShort("特效暂未开放");
                } else {
                    //开始删除上一段的视频
                    deleteLastPart();
                }
                break;
            case R.id.iv_music_and_finish:

                // In state 0 this opens the music picker, whose result arrives in
                // onActivityResult. Otherwise it finishes the recording.
                if (is_musicButton) {
                    //选择音乐
                    Intent intent = new Intent(getActivity(), RecordMusicActivity.class);
                    startActivityForResult(intent, EDITEINTENETMUSIC);

                } else {
                    //点击完成
                    stopRecord();
                }
                break;

        }
    }

    /**
     * Chooses the action from mRecording and mPause. Idle starts a recording. Capturing pauses.
     * Paused with segments left resumes. Paused with no segments, for example after all were
     * deleted, starts over.
     */
    private void switchRecord() {
        long curTs = System.currentTimeMillis();
        // Taps within 200 ms of the last accepted tap are ignored, and mLastClickTime is updated
        // only for accepted taps.
        if (curTs - mLastClickTime < 200) {
            return;
        }

        if (mRecording) {
            if (mPause) {
                if (mTXCameraRecord.getPartsManager().getPartsPathList().size() == 0) {
                    //开始录制
                    startRecord();
                } else {
                    //继续录制
                    resumeRecord();
                }
            } else {
                //暂停录制
                pauseRecord();
            }
        } else {
            //开始录制
            startRecord();
            LogUtil.d("zzg", "开始录制");
        }
        mLastClickTime = curTs;
    }

    /**************************************************************************
     * 开始录制
     *******************************************************************************/
    private void startRecord() {
        // The UI switches to the recording state before startRecord is called, and goes back to
        // the initial state if that call fails.
        uiStartRecord(1);

        // Creates the recorder here when startCameraPreview has not created it, for example if the
        // permission check failed.
        if (mTXCameraRecord == null) {
            mTXCameraRecord = TXUGCRecord.getInstance(getActivity().getApplicationContext());
        }

        String customVideoOutputPath = RecordUtil.getCustomVideoOutputPath();
        // The cover file sits next to the video with the extension swapped, for example
        // ".../x.mp4" becomes ".../x.jpg".
        String customCoverOutputPath =  customVideoOutputPath.replace(".mp4",".jpg");
        int result = mTXCameraRecord.startRecord(customVideoOutputPath, customCoverOutputPath);
        if (result != TXRecordCommon.START_RECORD_OK) {
            Toast.makeText(getActivity().getApplicationContext(), "录制失败，错误码：" + result, Toast.LENGTH_SHORT).show();
            // On failure the listener is detached while stopping, so no callbacks arrive for the
            // aborted start, and attached again afterwards for later recordings.
            mTXCameraRecord.setVideoRecordListener(null);
            mTXCameraRecord.stopRecord();
            mTXCameraRecord.setVideoRecordListener(this);
            uiStartRecord(0);
            iv_setting_and_delete.setEnabled(true);
            return;
        }

        // BGM is attached only once a track was picked. playBGMFromTime starts it at mBGMstartTime
        // using the duration returned by setBGM.
        if (!TextUtils.isEmpty(mBGMPath)) {
            mBGMDuration = mTXCameraRecord.setBGM(mBGMPath);
            mTXCameraRecord.playBGMFromTime(mBGMstartTime, mBGMDuration);
            mBGMPlayingPath = mBGMPath;
            // This duration is only logged; playback uses mBGMDuration.
            long duration = mTXCameraRecord.getMusicDuration(mBGMPath);
            LogUtil.d("zzg", "music duration = " + duration);
        }
        mTXCameraRecord.setMicVolume(0.6f);

        // The flags are set only after a successful start, so a failed start leaves switchRecord
        // in the idle branch.
        mRecording = true;
        mPause = false;

        if (isAddwaterMarker) {
            LogUtil.d("zzg", "设置全局水印");
            // Only x, y and width are set on the rectangle. The watermark is applied only when the
            // preference is on and the snapshot already exists.
            TXVideoEditConstants.TXRect txRect = new TXVideoEditConstants.TXRect();
            txRect.x = 0.05f;
            txRect.y = 0.05f;
            txRect.width= 0.20f ;
            if (watermarkBit != null) {
                mTXCameraRecord.setWatermark(watermarkBit, txRect);
            }
        }
        requestAudioFocus();
    }

    /**
     * Shows state 2 first, then pauses the BGM only when one was started and pauses the recorder.
     * onStop, onConfigurationChanged, back() and audio focus loss also call it.
     */
    private void pauseRecord() {
        uiStartRecord(2);

        mPause = true;
        if (mTXCameraRecord != null) {
            if (!TextUtils.isEmpty(mBGMPlayingPath)) {
                mTXCameraRecord.pauseBGM();
            }
            mTXCameraRecord.pauseRecord();
        }

        abandonAudioFocus();
    }

    private void resumeRecord() {
        uiStartRecord(3);

        mPause = false;
        // Clears any pending delete selection so a later delete tap selects again instead of
        // removing a segment.
        isSelected = false;
        if (mTXCameraRecord != null) {
            mTXCameraRecord.resumeRecord();
            if (!TextUtils.isEmpty(mBGMPath)) {
                // The same path means the paused track continues. A different path restarts
                // playback from mBGMstartTime and records the new path as playing.
                if (mBGMPlayingPath != null && mBGMPath.equals(mBGMPlayingPath)) {
                    mTXCameraRecord.resumeBGM();
                } else {
                    mTXCameraRecord.playBGMFromTime(mBGMstartTime, mBGMDuration);
                    mBGMPlayingPath = mBGMPath;
                }
            }
        }
        requestAudioFocus();
    }

    /**
     * Clears both flags right away. The recorder's outcome is handled in onRecordComplete, which
     * this class receives as the registered listener.
     */
    private void stopRecord() {
        if (mTXCameraRecord != null) {
            mTXCameraRecord.stopBGM();
            mTXCameraRecord.stopRecord();
        }
        mRecording = false;
        mPause = false;
        abandonAudioFocus();
    }

    public boolean getIsFinish_NoANIM() {
        return isFinish_NoANIM;
    }

    /**********************************************************************************************
     * 更新UI
     *
     * @param record_state 拍摄的状态 0 表示初始化拍摄，1：表示开始拍摄， 2：表示暂停拍摄 3:表示继续拍摄
     **********************************************************************************************/
    public void uiStartRecord(int record_state) {

        // State 0 restores the effects and music roles but leaves iv_setting_and_delete's enabled
        // state unchanged, which is why the failure path in startRecord re-enables it. States 1
        // and 3 are identical. State 2 enables delete and keeps the finish role.
        if (record_state == 0) {
            iv_start_record.setImageDrawable(getResources().getDrawable(R.mipmap.zw_zy_zydotshot));
            iv_setting_and_delete.setImageDrawable(getResources().getDrawable(R.mipmap.zw_zy_zydotexpression));
            iv_music_and_finish.setImageDrawable(getResources().getDrawable(R.mipmap.zw_zy_zydotmusic));
            is_musicButton = true;
            is_SettingButton = true;
        } else if (record_state == 1) {
            if (ll_show_speed_layout.getVisibility() == View.VISIBLE) {
                ll_show_speed_layout.setVisibility(View.GONE);
            }
            iv_start_record.setImageDrawable(getResources().getDrawable(R.mipmap.record_is_shotting));
            iv_setting_and_delete.setImageDrawable(getResources().getDrawable(R.mipmap.record_delete_state1));
            iv_setting_and_delete.setEnabled(false);
            iv_music_and_finish.setImageDrawable(getResources().getDrawable(R.mipmap.record_finish));
            is_musicButton = false;
            is_SettingButton = false;

        } else if (record_state == 2) {

            iv_start_record.setImageDrawable(getResources().getDrawable(R.mipmap.zw_zy_zydotshot));
            iv_setting_and_delete.setImageDrawable(getResources().getDrawable(R.mipmap.record_delete_state2));
            iv_setting_and_delete.setEnabled(true);
            is_musicButton = false;
            is_SettingButton = false;
        } else if (record_state == 3) {
            if (ll_show_speed_layout.getVisibility() == View.VISIBLE) {
                ll_show_speed_layout.setVisibility(View.GONE);
            }
            iv_start_record.setImageDrawable(getResources().getDrawable(R.mipmap.record_is_shotting));
            iv_setting_and_delete.setImageDrawable(getResources().getDrawable(R.mipmap.record_delete_state1));
            iv_setting_and_delete.setEnabled(false);
            iv_music_and_finish.setImageDrawable(getResources().getDrawable(R.mipmap.record_finish));
            is_musicButton = false;
            is_SettingButton = false;
        }
    }

    /**************************************************************************
     * 开始预览
     **************************************************************************/
    private void startCameraPreview() {
        // Creates the recorder, attaches this class as listener and opens the preview with the
        // minimum and maximum durations and the current camera side. It then reapplies the speed
        // and the beauty settings.
        if (mStartPreview) {
            return;
        }
        mStartPreview = true;
        mTXCameraRecord = TXUGCRecord.getInstance(getActivity().getApplicationContext());

        mTXCameraRecord.setVideoRecordListener(this);

        // 获取一个配置文件
        TXRecordCommon.TXUGCSimpleConfig mCOnfig = new TXRecordCommon.TXUGCSimpleConfig();
        mCOnfig.videoQuality = TXRecordCommon.VIDEO_QUALITY_HIGH;
        mCOnfig.minDuration = RecordUtil.RECORD_CONFIG_MIN_DURATION;  /// 最小时长
        mCOnfig.maxDuration = RecordTotalDurtion; /// 最大时长
        mCOnfig.isFront = mFront; // 前置摄像头

        // Uses the checked radio button, since the speed listener skips the recorder when it is
        // still null.
        mTXCameraRecord.setRecordSpeed(getCheckedRecordSpeed());
        // 开始预览
        mTXCameraRecord.startCameraSimplePreview(mCOnfig, mVideoView);
        mTXCameraRecord.setAspectRatio(0);
        LogUtil.d("zzg", "推荐配置信息");
        // Runs after the preview starts so setBeutyDepth finds a recorder and applies the current
        // beauty choice.
        setBeutyDepth(mIsBeauty);
    }

    /**
     * Maps the checked radio button to a recorder speed. The default branch covers rb_normal and
     * also the -1 that the RadioGroup returns when nothing is checked.
     */
    private int getCheckedRecordSpeed() {
        switch (rg_record_speed.getCheckedRadioButtonId()) {
            case R.id.rb_slowest:
                return TXRecordCommon.RECORD_SPEED_SLOWEST;
            case R.id.rb_slow:
                return TXRecordCommon.RECORD_SPEED_SLOW;
            case R.id.rb_fast:
                return TXRecordCommon.RECORD_SPEED_FAST;
            case R.id.rb_fastest:
                return TXRecordCommon.RECORD_SPEED_FASTEST;
            default:
                return TXRecordCommon.RECORD_SPEED_NORMAL;
        }
    }

    /**
     * Does nothing without a recorder. Both branches reapply the same face, filter, green-screen
     * and motion settings from RecordUtil's static fields; only the beauty depth arguments differ.
     */
    public void setBeutyDepth(boolean isBeauty) {
        if (mTXCameraRecord != null) {
            if (isBeauty) {
                mTXCameraRecord.setBeautyDepth(RecordUtil.mBeautyStyle, RecordUtil.mBeautyLevel, RecordUtil.mWhiteLevel,
                        RecordUtil.mRuddyLevel);
            } else {
                mTXCameraRecord.setBeautyDepth(1, 0, 0, 0);
            }
            mTXCameraRecord.setFaceScaleLevel(RecordUtil.mFaceSlimLevel);
            mTXCameraRecord.setEyeScaleLevel(RecordUtil.mBigEyeLevel);

            mTXCameraRecord.setFilter(RecordUtil.mFilterBmp);
            mTXCameraRecord.setGreenScreenFile(RecordUtil.mGreenFile, true);
            mTXCameraRecord.setMotionTmpl(RecordUtil.mMotionTmplPath);
            mTXCameraRecord.setFaceShortLevel(RecordUtil.mFaceShortLevel);
            mTXCameraRecord.setFaceVLevel(RecordUtil.mFaceVLevel);
            mTXCameraRecord.setChinLevel(RecordUtil.mChinSlimLevel);
            mTXCameraRecord.setNoseSlimLevel(RecordUtil.mNoseScaleLevel);
        }
    }

    /**
     * 检查权限
     */
    private boolean hasPermission() {
        // Below API 23 it returns true at once. Otherwise it requests the missing camera, audio
        // and storage permissions with request code 100 and returns false, and the preview then
        // starts from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> lackPermission = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                lackPermission.add(Manifest.permission.CAMERA);
            }

            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                lackPermission.add(Manifest.permission.RECORD_AUDIO);
            }

            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                lackPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (lackPermission.size() != 0) {
                ActivityCompat.requestPermissions(getActivity(), lackPermission.toArray(new String[0]), 100);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (hasPermission()) {
            startCameraPreview();
        }
    }

    @Override
    public void onStop() {
        // Closes the preview and clears mStartPreview so onStart can reopen it. A capture in
        // progress is paused, keeping its segments.
        super.onStop();
        if (mTXCameraRecord != null) {
            mTXCameraRecord.stopCameraPreview();
            mStartPreview = false;
        }

        // Pauses only an active capture, because pauseRecord on an already paused one would redo
        // the UI and BGM steps.
        if (mRecording && !mPause) {
            pauseRecord();
        }
        if (mTXCameraRecord != null) {
            mTXCameraRecord.pauseBGM();
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the listener before deleting the segments and releasing the recorder, so no
        // callback reaches a destroyed fragment. The field is then nulled and the preview flag
        // cleared.
        super.onDestroy();
        if (mRecordProgressView != null) {
            mRecordProgressView.release();
        }
        if (mTXCameraRecord != null) {
            mTXCameraRecord.stopBGM();
            mTXCameraRecord.stopCameraPreview();
            mTXCameraRecord.setVideoRecordListener(null);
            mTXCameraRecord.getPartsManager().deleteAllParts();
            mTXCameraRecord.release();
            mTXCameraRecord = null;
            mStartPreview = false;
        }

        abandonAudioFocus();
    }

    /**打开和关闭闪光灯功能*/
    private void toggleTorch() {
        // Reached only from the flash button, which stays disabled on the front camera. The icon
        // follows the state being set, and the flag flips afterwards.
        if (mIsTorchOpen) {
            mTXCameraRecord.toggleTorch(false);
            iv_selector_light.setImageResource(R.mipmap.zs_ze_zsdotlight_off);
        } else {
            mTXCameraRecord.toggleTorch(true);
            iv_selector_light.setImageResource(R.mipmap.zs_ze_zfdotlight_on);
        }
        mIsTorchOpen = !mIsTorchOpen;
    }

    /**
     * 事件回调
     */
    @Override
    public void onRecordEvent(int event, Bundle bundle) {
        LogUtil.d("zzg", "onRecordEvent event id = " + event);
        // A pause event closes the current segment on the progress bar, which gives deleteLastPart
        // a segment to select.
        if (event == TXRecordCommon.EVT_ID_PAUSE) {
            //暂停录制
            mRecordProgressView.clipComplete();
        } else if (event == TXRecordCommon.EVT_CAMERA_CANNOT_USE) {
            Toast.makeText(getActivity(), "摄像头打开失败，请检查权限", Toast.LENGTH_SHORT).show();
        } else if (event == TXRecordCommon.EVT_MIC_CANNOT_USE) {
            Toast.makeText(getActivity(), "麦克风打开失败，请检查权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 录制时长回调
     */
    @Override
    public void onRecordProgress(long milliSecond) {
        if (mRecordProgressView == null) {
            return;
        }
        // Milliseconds are cast to int for the progress view; the maximum of 57000 fits easily.
        mRecordProgressView.setProgress((int) milliSecond);
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        mCompleteProgressDialog.dismiss();
        mTXRecordResult = result;
        String videoPath = result.videoPath;
        String coverPath = result.coverPath;
        LogUtil.d("zzg", "videoPath==" + videoPath);
        LogUtil.d("zzg", "coverPath==" + coverPath);
        // A non-negative retCode counts as success. The duration is read before deleteAllParts so
        // it still reflects the recorded segments.
        if (mTXRecordResult.retCode >= 0) {

            mDuration = mTXCameraRecord.getPartsManager().getDuration();
            if (mTXCameraRecord != null) {
                mTXCameraRecord.getPartsManager().deleteAllParts();
            }
            startEditVideo();
        } else {
            // On failure only mRecording is cleared, so the next record tap goes through
            // startRecord again.
            mRecording = false;
            Toast.makeText(getActivity(), "录制失败，原因：" + mTXRecordResult.descMsg, Toast.LENGTH_SHORT).show();
        }
    }

    private void back() {
        if (!mRecording) {
            getActivity().finish();
        }
        // When paused, back discards the segments and closes the activity. While capturing it only
        // pauses, so a second back press discards.
        if (mPause) {
            if (mTXCameraRecord != null) {
                mTXCameraRecord.getPartsManager().deleteAllParts();
            }
            getActivity().finish();

        } else {
            pauseRecord();
        }
    }

    /**
     * Entry point for the host activity's back handling.
     */
    public void onBackPressed() {
        back();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches the request code used in hasPermission. A single denied permission leaves the
        // preview closed.
        if (requestCode == 100) {
            for (int ret : grantResults) {
                if (ret != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            startCameraPreview();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Restarts the preview under the new configuration. mStartPreview is cleared first so the
        // guard in startCameraPreview lets it run.
        super.onConfigurationChanged(newConfig);
        if (mTXCameraRecord == null) {
            return;
        }
        mTXCameraRecord.stopCameraPreview();

        if (mRecording && !mPause) {
            pauseRecord();
        }
        if (mTXCameraRecord != null) {
            mTXCameraRecord.pauseBGM();
        }
        mStartPreview = false;
        startCameraPreview();
    }

    /**
     * Abandons focus only when requestAudioFocus has already created both the manager and the
     * listener.
     */
    private void abandonAudioFocus() {
        try {
            if (mAudioManager != null && mOnAudioFocusListener != null) {
                mAudioManager.abandonAudioFocus(mOnAudioFocusListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is created once and reused, so abandonAudioFocus releases with the same object
     * that requested focus.
     */
    private void requestAudioFocus() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getActivity().getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE);
        }
        if (mOnAudioFocusListener == null) {
            mOnAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    try {
                        LogUtil.d("zzg", "requestAudioFocus, onAudioFocusChange focusChange = " + focusChange);
                        // Every loss of focus, whether permanent, transient or any other non-gain
                        // change, pauses the capture. Regaining focus does not resume it.
                        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                            // 长时间丢失焦点
                            pauseRecord();
                        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                            // 短暂性丢失焦点
                            pauseRecord();
                        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                            // 重新获得焦点时不自动恢复录制
                        } else {
                            pauseRecord();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e("zzg", e.toString());
                    }
                }
            };
        }
        try {
            mAudioManager.requestAudioFocus(mOnAudioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // resultCode is not checked; only a null Intent counts as no selection.
        if (requestCode == EDITEINTENETMUSIC) {
            if (data == null) {
                LogUtil.d("zzg", "未选择音乐");
            } else {
                LogUtil.d("zzg", "选择音乐");
                TCBGMInfo musicInfo = (TCBGMInfo) data.getSerializableExtra("tcbgmResult");
                if (musicInfo != null) {
                    mBGMPath = musicInfo.getPath();
                    long duration = musicInfo.getDuration();
                    mBGMstartTime = (int) musicInfo.getStartTime();
                    // A duration of 0 falls back to 30. startRecord replaces this value with the
                    // result of setBGM anyway.
                    if (duration == 0) {
                        mBGMDuration = 30;
                    } else {
                        mBGMDuration = (int) duration;
                    }
                    LogUtil.d("zzg", "mBGMstartTime==" + mBGMstartTime + "mBGMDuration==" + mBGMDuration);
                    mBGMPlayingPath = mBGMPath;
                }
            }
        }
    }


    /**********************************************************************************************
     * 调整界面删除, 首先显示选中的片段，然后手动确认
     *
     **********************************************************************************************/
    private void deleteLastPart() {
        // Ignored while capturing. Deleting is allowed when paused, or when a failed start has
        // left delete enabled.
        if (mRecording && !mPause) {
            return;
        }
        // 首先选中最后一个片段，然后点击才会删除
        if (!isSelected) {
            isSelected = true;
            mRecordProgressView.selectLast();

        } else {
            isSelected = false;
            mRecordProgressView.deleteLast();
            // The segment is removed from both the progress bar and the parts manager. When none
            // remain the UI returns to state 0, and the next record tap starts a fresh recording.
            mTXCameraRecord.getPartsManager().deleteLastPart();
            if (mTXCameraRecord.getPartsManager().getPartsPathList().size() == 0) {
                uiStartRecord(0);
            }
        }
    }

    /**
     * 跳转到编辑页面
     */
    private void startEditVideo() {
        // Clears shared bubble-text state before opening the editor with the recorded file, its
        // cover and its length.
        TCBubbleViewInfoManager.getInstance().clear();
        Intent editerIntent = new Intent(getActivity(), TCVideoEditerActivity.class);
        TCVideoFileInfo fileInfo = PhotoAlbumFragment2.setBaseVideoInfo(mTXRecordResult.videoPath);
        fileInfo.setFilePath(mTXRecordResult.videoPath);
        // Milliseconds are rounded up to whole seconds, for example 12300 ms gives 12.3, which
        // becomes 13.
        fileInfo.setDuration((long) Math.ceil(mDuration / 1000f));
        fileInfo.setType(1);
        fileInfo.setThumbPath(mTXRecordResult.coverPath);
        editerIntent.putExtra("single_video", fileInfo);
        startActivity(editerIntent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //删除掉录制的两个临时文件
        if (mTXRecordResult != null) {
            LogUtil.d("zzg", "删除第一个保存的视频内容");
            FileUtils.deleteFile(mTXRecordResult.videoPath);
            FileUtils.deleteFile(mTXRecordResult.coverPath);
        }
    }

    private void getData() {
    }

    /**
     * Callback contract that passes a chosen background music path as a string.
     */
    public interface OnItemClickListener {
        void onBGMSelect(String path);
    }
}
