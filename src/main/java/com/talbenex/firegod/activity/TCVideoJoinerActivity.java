/*
 * Joins the videos passed under RecordUtil.INTENT_KEY_MULTI_CHOOSE into one file, in list order,
 * using TXVideoJoiner. init reads the list and registers this activity as the joiner's listener;
 * initNetAndData adds one row per clip and sums mTotalDuration. Tapping the right title button
 * runs startJoin, which gives the paths to the joiner, shows a progress dialog and starts joining;
 * onJoinProgress and onJoinComplete then update that dialog. On success the output path and the
 * rounded-up duration go to RecordFinishAcitivity and this page closes. On failure or stop the
 * button works again.
 */
package com.talbenex.firegod.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.util.RecordUtil;
import com.talbenex.firegod.util.TimeUtil;
import com.talbenex.firegod.widget.recordwight.TCVideoFileInfo;
import com.talbenex.firegod.widget.recordwight.VideoWorkProgressFragment;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoJoiner;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频合成:本地作品集里多选的视频("multi_video")按顺序合成一个视频,
 * 合成好后和编辑页一样进入发布页(RecordFinishAcitivity)
 */
public class TCVideoJoinerActivity extends BaseActivity implements View.OnClickListener, TXVideoJoiner.TXVideoJoinerListener {
    /**
     * 与编辑页生成视频时相同的压缩档
     */
    private static final int VIDEO_COMPRESSED = 3;
    /**
     * Never null after init, because a missing extra becomes an empty list.
     */
    private ArrayList<TCVideoFileInfo> mVideoList;
    private TXVideoJoiner mTXVideoJoiner;
    private VideoWorkProgressFragment mWorkLoadingProgress;
    private TextView tv_right;
    /**
     * Set anew by each startJoin and read in onJoinComplete to tell the publish page where the
     * file is.
     */
    private String mVideoOutputPath;
    /**
     * 所有片段的总时长(毫秒)
     */
    private long mTotalDuration;

    @Override
    protected View getContentView() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_stay);
        return LayoutInflater.from(this).inflate(R.layout.activity_video_joiner, null);
    }

    @Override
    protected void init() {
        mVideoList = (ArrayList<TCVideoFileInfo>) getIntent().getSerializableExtra(RecordUtil.INTENT_KEY_MULTI_CHOOSE);
        if (mVideoList == null) {
            mVideoList = new ArrayList<>();
        }
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("视频合成");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("合成");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        // The listener is set here and cleared in onDestroy before the join is cancelled.
        mTXVideoJoiner = new TXVideoJoiner(this);
        mTXVideoJoiner.setVideoJoinerListener(this);
    }

    @Override
    protected void initNetAndData() {
        LinearLayout ll_joiner_clips = (LinearLayout) findViewById(R.id.ll_joiner_clips);
        for (TCVideoFileInfo info : mVideoList) {
            View item = LayoutInflater.from(this).inflate(R.layout.item_video_joiner, ll_joiner_clips, false);
            ImageView iv_clip_thumb = (ImageView) item.findViewById(R.id.iv_clip_thumb);
            TextView tv_clip_name = (TextView) item.findViewById(R.id.tv_clip_name);
            TextView tv_clip_duration = (TextView) item.findViewById(R.id.tv_clip_duration);
            Glide.with(this).load(info.getFilePath()).centerCrop().into(iv_clip_thumb);
            tv_clip_name.setText(info.getFileName());
            tv_clip_duration.setText(TimeUtil.formatTime(info.getDuration()));
            ll_joiner_clips.addView(item);
            // Summed while the rows are built; e.g. clips of 5 000 and 7 300 ms give 12 300 ms,
            // the total that onJoinComplete later rounds.
            mTotalDuration += info.getDuration();
        }
        TextView tv_joiner_total = (TextView) findViewById(R.id.tv_joiner_total);
        tv_joiner_total.setText("共" + mVideoList.size() + "段，合成后 " + TimeUtil.formatTime(mTotalDuration));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                startJoin();
                break;
        }
    }

    private void startJoin() {
        List<String> paths = new ArrayList<>();
        for (TCVideoFileInfo info : mVideoList) {
            paths.add(info.getFilePath());
        }
        // A non-zero return means the joiner rejected the list; only the toast is shown, and
        // neither the dialog nor the join starts.
        if (mTXVideoJoiner.setVideoPathList(paths) != 0) {
            Toast.makeText(this, "没有可以合成的视频", Toast.LENGTH_SHORT).show();
            return;
        }
        // 合成中不能再点,停止或失败后恢复
        tv_right.setEnabled(false);
        // The dialog is created on the first join and reused; its stop handler cancels the join,
        // closes the dialog and enables the button again.
        if (mWorkLoadingProgress == null) {
            mWorkLoadingProgress = new VideoWorkProgressFragment();
            mWorkLoadingProgress.setOnClickStopListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTXVideoJoiner.cancel();
                    mWorkLoadingProgress.dismiss();
                    tv_right.setEnabled(true);
                }
            });
        }
        mWorkLoadingProgress.setProgress(0);
        // Not cancelable, so the dialog closes only through the stop button or onJoinComplete.
        mWorkLoadingProgress.setCancelable(false);
        mWorkLoadingProgress.show(getSupportFragmentManager(), "progress_dialog");
        mVideoOutputPath = RecordUtil.getCustomVideoOutputPath();
        mTXVideoJoiner.joinVideo(VIDEO_COMPRESSED, mVideoOutputPath);
    }

    @Override
    public void onJoinProgress(float progress) {
        // The joiner reports a fraction that becomes a percentage; e.g. 0.375 gives 37 because the
        // cast truncates.
        mWorkLoadingProgress.setProgress((int) (progress * 100));
    }

    @Override
    public void onJoinComplete(TXVideoEditConstants.TXGenerateResult result) {
        mWorkLoadingProgress.dismiss();
        // Any non-zero retCode is a failure: the button works again and descMsg is shown.
        if (result.retCode != 0) {
            tv_right.setEnabled(true);
            Toast.makeText(this, "合成失败：" + result.descMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        // 和编辑页生成后一样进入发布页;时长按秒向上取整
        Intent intent = new Intent(getApplicationContext(), RecordFinishAcitivity.class);
        intent.putExtra(RecordUtil.VIDEO_RECORD_TYPE, RecordUtil.VIDEO_RECORD_TYPE_EDIT);
        intent.putExtra(RecordUtil.VIDEO_RECORD_RESULT, result.retCode);
        intent.putExtra(RecordUtil.VIDEO_RECORD_DESCMSG, result.descMsg);
        intent.putExtra(RecordUtil.VIDEO_RECORD_VIDEPATH, mVideoOutputPath);
        // Converts milliseconds to seconds and rounds up; dividing by a float keeps the fraction,
        // so 12 300 ms gives 12.3 and then 13.
        intent.putExtra(RecordUtil.VIDEO_RECORD_DURATION, (long) Math.ceil(mTotalDuration / 1000f));
        intent.putExtra(RecordUtil.PUBLISH_TYPE, RecordFinishAcitivity.EDITE_VIDEO_TYPE);
        startActivity(intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_to_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the listener first keeps callbacks from the cancelled join away from the
        // destroyed activity.
        mTXVideoJoiner.setVideoJoinerListener(null);
        mTXVideoJoiner.cancel();
    }
}
