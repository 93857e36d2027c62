/*
 * Lists songs from TCMusicManager so the user can pick one background track. initNetAndData loads
 * the list at once if storage permission is already held; otherwise onRequestPermissionsResult
 * loads it after every permission is granted, or shows a message. onLoacMusicClick stores the
 * selection on the TCBGMInfo items themselves, deselects the previously tapped song, and remembers
 * the chosen item, which the confirm icon returns. A single MediaPlayer is created in init, shared
 * with the adapter for previews, and released in onDestroy.
 */
package com.talbenex.firegod.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.LocalMusicListAdapter;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.TCBGMInfo;
import com.talbenex.firegod.util.PersmissUtils;
import com.talbenex.firegod.util.TCMusicManager;

import java.util.List;

/**
 * 选择本地音乐:列出手机里的歌曲,点一首选中并试听(再点取消),可拖动选开始时间;
 * 点右上角把选中的歌曲以 "tcbgmResult" 交回(没选时不带),和 RecordMusicActivity 交回的一样
 */
public class LocalMusicActivity extends BaseActivity implements View.OnClickListener, LocalMusicListAdapter.OnLocalMusicClick {
    /**
     * PersmissUtils 申请权限用的请求码
     */
    private static final int PERMISSION_REQUEST = 100;
    private RecyclerView rv_local_music;
    private TextView tv_music_empty;
    private LocalMusicListAdapter adapter;
    /**
     * Shared with LocalMusicListAdapter; in this activity it is only stopped in onLoacMusicClick
     * and released in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private List<TCBGMInfo> mMusicList;
    /**
     * 上次点的歌曲位置,-1 表示没有
     */
    private int lastPosition = -1;
    /**
     * The selected song or null; this is what the confirm icon returns.
     */
    private TCBGMInfo tcbgmResult;

    @Override
    protected View getContentView() {
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.activity_stay);
        return LayoutInflater.from(this).inflate(R.layout.activity_local_music, null);
    }

    @Override
    protected void init() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        ImageView title_image_right = (ImageView) findViewById(R.id.title_image_right);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back.setImageDrawable(getResources().getDrawable(R.mipmap.return_x_close));
        iv_back.setOnClickListener(this);
        tv_title.setText("本地音乐");
        title_image_right.setImageDrawable(getResources().getDrawable(R.mipmap.edite_ok));
        title_image_right.setVisibility(View.VISIBLE);
        title_image_right.setOnClickListener(this);
        tv_music_empty = (TextView) findViewById(R.id.tv_music_empty);
        rv_local_music = (RecyclerView) findViewById(R.id.rv_local_music);
        rv_local_music.setLayoutManager(new LinearLayoutManager(this));
        mediaPlayer = new MediaPlayer();
        adapter = new LocalMusicListAdapter(this, this, mediaPlayer, 0);
        rv_local_music.setAdapter(adapter);
    }

    @Override
    protected void initNetAndData() {
        // 2 为文件读写权限;没有权限时先申请,结果在 onRequestPermissionsResult 里处理
        if (PersmissUtils.hasPermission(this, 2)) {
            loadMusic();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST) {
            return;
        }
        // Any denied permission ends here with a message; an empty grantResults array skips the
        // loop, so the list is loaded.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                tv_music_empty.setText("需要允许读取存储才能列出本地音乐");
                tv_music_empty.setVisibility(View.VISIBLE);
                return;
            }
        }
        loadMusic();
    }

    private void loadMusic() {
        mMusicList = TCMusicManager.getInstance(getApplicationContext()).getAllMusic();
        adapter.setDatas(mMusicList);
        // The same text view is the empty state: visible when no songs are found, hidden
        // otherwise.
        tv_music_empty.setVisibility(mMusicList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 点一首:没选中的选中并试听(上一首取消),已选中的取消并停止试听;开始时间都归零
     */
    @Override
    public void onLoacMusicClick(int position) {
        TCBGMInfo tcbgmInfo = mMusicList.get(position);
        // Resets only a different, earlier-tapped song; tapping the same song again falls through
        // to the toggle below.
        if (lastPosition != -1 && lastPosition != position) {
            mMusicList.get(lastPosition).setSelected(false);
            mMusicList.get(lastPosition).setStartTime(0);
        }
        if (tcbgmInfo.isSelected()) {
            tcbgmInfo.setSelected(false);
            tcbgmResult = null;
            // MediaPlayer.isPlaying and stop throw IllegalStateException in some player states;
            // every exception is ignored so the deselect still completes.
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (Exception e) {
            }
        } else {
            tcbgmInfo.setSelected(true);
            tcbgmResult = tcbgmInfo;
        }
        // The start time goes back to 0 on both select and deselect, so a song whose start was
        // dragged and then tapped again starts from the beginning.
        tcbgmInfo.setStartTime(0);
        // Refreshes every row because up to two items changed: the earlier selection and this one.
        adapter.notifyDataSetChanged();
        lastPosition = position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back finishes without calling setResult, so the caller gets RESULT_CANCELED.
            case R.id.iv_back:
                finish();
                break;
            case R.id.title_image_right:
                Intent intent = new Intent();
                // With nothing selected the result is still RESULT_OK but carries no extra, so the
                // caller has to check whether the extra is present.
                if (tcbgmResult != null) {
                    intent.putExtra(RecordMusicActivity.TCBGMRESULT, tcbgmResult);
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Slide-down exit that matches the slide-up entry set in getContentView.
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
