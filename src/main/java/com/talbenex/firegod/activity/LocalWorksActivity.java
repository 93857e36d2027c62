/*
 * Lists the videos found under the recording output directory in a three-column grid, and lets the
 * user pick several of them to delete or to send on for joining. Loading starts in initNetAndData.
 * If read-storage permission is held, a progress dialog is shown and ScannerAnsyTask walks the
 * directory through getVideoFile off the main thread, then fills the adapter on the main thread.
 * Otherwise permission is requested and onRequestPermissionsResult retries the load. The
 * right-hand title label switches the adapter's multi-pick mode and slides the edit bar in or out.
 * The public doSelect(flag, position) either opens a preview or recolours the delete and join
 * buttons, and joining checks the count, readability and existence of each selected file before
 * the joiner screen starts.
 */
package com.talbenex.firegod.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.TCVideoEditerListAdapter;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.util.FileUtils;
import com.talbenex.firegod.util.RecordUtil;
import com.talbenex.firegod.widget.DialogUtils;
import com.talbenex.firegod.widget.recordwight.TCVideoFileInfo;
import com.tencent.liteav.basic.log.TXCLog;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

public class LocalWorksActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recycler_view;
    private TextView     tv_right;
    private TCVideoEditerListAdapter mAdapter;
    private LinearLayout ll_show_edit;
    private TranslateAnimation mShowAction;
    private TranslateAnimation mHiddenAction;
    private View empty_veiw;
    private TextView tv_delete;
    private ImageView iv_back;
    private TextView tv_combine;


    @Override
    protected View getContentView() {
        // Sets the slide-in enter animation here; finish() sets the matching slide-out exit
        // animation.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_stay);
        return View.inflate(this, R.layout.activity_local_works, null);
    }

    @Override
    protected void init() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_right = (TextView) findViewById(R.id.tv_right);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right.setVisibility(View.VISIBLE);
        tv_title.setText("本地作品集");
        tv_right.setText("选择");
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        // Three grid cells per row.
        recycler_view.setLayoutManager(new GridLayoutManager(this, 3));

        mAdapter = new TCVideoEditerListAdapter(this);
        recycler_view.setAdapter(mAdapter);

        iv_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        ll_show_edit = (LinearLayout) findViewById(R.id.ll_show_edit);
        //显示和隐藏编辑栏动画
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0f, Animation.RELATIVE_TO_SELF,0.0f
                ,Animation.RELATIVE_TO_SELF,1f,Animation.RELATIVE_TO_SELF,0.0f);
        // The show animation moves the bar from one full height of itself below (y from 1f) up to
        // its resting place (0f) over 600 ms.
        mShowAction.setDuration(600);

        // The hide animation is the reverse, moving from its resting place down by its own full
        // height, also over 600 ms.
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(600);
        empty_veiw = findViewById(R.id.empty_view);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_combine = (TextView) findViewById(R.id.tv_combine);
        tv_delete.setOnClickListener(this);
        tv_combine.setOnClickListener(this);
    }

    @Override
    protected void initNetAndData() {
        loadVideoList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // The label text doubles as the mode flag. It is compared with the same literal
                // that init sets, so changing one literal without the other breaks the toggle.
                if("选择".equals(tv_right.getText().toString())){
                    mAdapter.setMultiplePick(true);
                    tv_right.setText("取消");
                    ll_show_edit.startAnimation(mShowAction);
                    ll_show_edit.setVisibility(View.VISIBLE);
                }else{
                    mAdapter.setMultiplePick(false);
                    tv_right.setText("选择");
                    ll_show_edit.startAnimation(mHiddenAction);
                    ll_show_edit.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_delete:
                Log.d("zzg","删除文件");
                // Removal goes through the iterator, because removing inside a for-each over the
                // same list would throw ConcurrentModificationException. Each selected entry's
                // file is deleted first, and the remaining entries are then handed back to the
                // adapter with addAll.
                ArrayList<TCVideoFileInfo> allVideo = mAdapter.getAllVideo();
                Iterator<TCVideoFileInfo> iterator = allVideo.iterator();
                while(iterator.hasNext()){
                    TCVideoFileInfo tcVideoFileInfo = iterator.next();
                    if(tcVideoFileInfo.isSelected()){
                        FileUtils.deleteFile(tcVideoFileInfo.getFilePath());
                        iterator.remove();
                    }
                }
                mAdapter.addAll(allVideo);
                tv_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_local_work_gray));
                tv_delete.setClickable(false);
                // While picking, the label shows the cancel text, so this simulated click takes
                // the else branch: it turns multi-pick off, hides the edit bar and restores the
                // label.
                tv_right.performClick();
                break;
            case R.id.tv_combine:
                doSelect();
                break;
        }
    }

    /**
     * 合成视频
     */
    private void doSelect() {
        // The intent is built before validation but is used only when every check below passes.
        Intent intent=new Intent(LocalWorksActivity.this,TCVideoJoinerActivity.class);

        ArrayList<TCVideoFileInfo> arrayList = mAdapter.getMultiSelected();
        // An empty or null selection only writes a log line; the user sees no message.
        if (arrayList == null || arrayList.size() == 0) {
            TXCLog.d("zzg", "select file null");
            return;
        }
        // At least two files are needed. A single selected file gets the toast and stops here.
        if(arrayList.size()<2){
            Toast.makeText(this,"必须选择两个以上视频文件",Toast.LENGTH_SHORT).show();
            return;
        }
        //判断是否损坏
        if (isVideoDamaged(arrayList)) {
            showErrorDialog("包含已经损坏的视频文件");
            return;
        }

        // 判断是否被删除
        for(TCVideoFileInfo videoFileInfo:arrayList){
            File file=new File(videoFileInfo.getFilePath());
            if(!file.exists()){
                showErrorDialog("选择的文件不存在");
                return;
            }
        }

        // ArrayList is Serializable, so this call uses the Serializable overload of putExtra. The
        // screen then closes after starting the joiner.
        intent.putExtra("multi_video", arrayList);
        startActivity(intent);
        finish();
    }

    /**
     * 加载视频文件
     */
    private void loadVideoList() {
        // The progress dialog shown here is dismissed in ScannerAnsyTask.onPostExecute.
        if (ContextCompat.checkSelfPermission(LocalWorksActivity.this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            DialogUtils.showDialog(this);
            new ScannerAnsyTask(this).execute();
        } else{
            // Below API level M nothing is requested and no scan starts. Request code 1 is not
            // checked when the result arrives.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(LocalWorksActivity.this, new String[]{READ_EXTERNAL_STORAGE}, 1);
            }
        }

    }

    /**
     * When flag is 1, this opens the preview with the whole list and the tapped position, then
     * closes this screen. Any other flag recolours the buttons from the current selection count.
     * For example, one selected item turns delete red and clickable and join green, while zero
     * selected greys both and makes delete unclickable.
     */
    public void doSelect(int flag, int position) {
        if(flag==1){
            Intent intent=new Intent(LocalWorksActivity.this,TCVideoLocalPreviewActivity.class);
            intent.putExtra("videoList",mAdapter.getAllVideo());
            intent.putExtra("position",position);
            startActivity(intent);
            finish();
        }else{
            if(mAdapter.getMultiSelected().size()>0){
                tv_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_local_work_red));
                tv_delete.setClickable(true);
                tv_combine.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_local_work_green));
            }else{
                tv_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_local_work_gray));
                tv_delete.setClickable(false);
                tv_combine.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_local_work_gray));
            }
        }
    }

    /**
     * A stored nonzero duration passes without touching the file. Only a duration of 0, for
     * example when the MediaPlayer probe in getVideoFile failed, triggers a re-read with
     * MediaMetadataRetriever. An exception from setDataSource, an empty duration value or a
     * duration of 0 then counts as damaged.
     */
    private boolean isVideoDamaged(TCVideoFileInfo fileInfo) {
        long duration = fileInfo.getDuration();
        if (duration == 0) {
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            try {
                retr.setDataSource(fileInfo.getFilePath());
            } catch (Exception e) {
                return true;
            }

            String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (TextUtils.isEmpty(time))
                return true;
            int timeInMillisec = Integer.valueOf(time);
            if (timeInMillisec == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true at the first damaged entry; an empty list counts as not damaged.
     */
    private boolean isVideoDamaged(List<TCVideoFileInfo> arrayList) {
        for (TCVideoFileInfo fileInfo : arrayList) {
            if (isVideoDamaged(fileInfo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap. Its only button has no listener,
     * so pressing it just closes the dialog and leaves the list as it was.
     */
    private void showErrorDialog(String errorInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ConfirmDialogStyle);
        builder.setMessage(errorInfo);
        builder.setCancelable(false);
        builder.setPositiveButton("知道了", null);
        builder.show();
    }

    /**
     * doInBackground runs off the main thread and onPostExecute runs on it, which is why the
     * adapter and empty view are touched only in onPostExecute.
     */
    public class ScannerAnsyTask extends AsyncTask<Void, Integer, ArrayList<TCVideoFileInfo>> {

        private ArrayList<TCVideoFileInfo> mMediaInfoList = new ArrayList<>();

        public ScannerAnsyTask(Activity activity) {
        }

        @Override
        protected ArrayList<TCVideoFileInfo> doInBackground(Void... params) {
            // The output directory is created when absent, so the scan always has a directory to
            // list.
            File talbenexDir = new File(RecordUtil.OUTPUT_DIR_NAME);
            if(!talbenexDir.exists()){
                talbenexDir.mkdir();
            }
            mMediaInfoList = getVideoFile(mMediaInfoList, talbenexDir);
            return mMediaInfoList;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(ArrayList<TCVideoFileInfo> list) {
            super.onPostExecute(list);
            DialogUtils.dissmissDialog();
            // A null or empty result shows the empty view. Otherwise the found entries are added
            // to the adapter and the empty view is hidden.
            if (list != null && list.size()>0) {
                mAdapter.addAll(list);
                empty_veiw.setVisibility(View.GONE);
            } else{
                empty_veiw.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Glide image loads are paused while the screen is not in the foreground and resumed in
        // onResume.
        Glide.with(this).pauseRequests();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Glide.with(this).resumeRequests();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is read, since a single permission was requested. On grant,
        // loadVideoList runs again and now takes the scan branch. On denial the screen stays empty
        // with no message.
        if (grantResults!=null&&grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED) {
            loadVideoList();
        }
    }

    @Override
    public void finish() {
        // Sets the slide-out exit animation before the activity finishes.
        overridePendingTransition(0, R.anim.slide_out_to_right);
        super.finish();
    }

    /**
     * Collects .mp4 files recursively into the shared list. listFiles is used only for the side
     * effects of its filter, and the array it returns is discarded. Names are cut at the first
     * dot, so "a.MP4" is accepted case-insensitively while "clip.final.mp4" yields ".final.mp4"
     * and is not. A directory is entered only when its name has no dot. The same list instance is
     * returned.
     */
    private ArrayList<TCVideoFileInfo> getVideoFile(final ArrayList<TCVideoFileInfo> list, File talbenexDir) {
        talbenexDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                String name = file.getName();
                int i = name.indexOf('.');
                if (i != -1) {
                    name = name.substring(i);
                    if (name.equalsIgnoreCase(".mp4")) {
                        TCVideoFileInfo video = new TCVideoFileInfo();
                        video.setFilePath(file.getAbsolutePath());
                        long usableSpace = file.getUsableSpace();
                        video.setFileName(file.getName());
                        MediaPlayer mp = null;
                        try {
                            // The duration comes from synchronously preparing a MediaPlayer. On
                            // any exception setDuration is skipped, and finally releases the
                            // player on both paths.
                            mp = new MediaPlayer();
                            mp.setDataSource(file.getAbsolutePath());
                            mp.prepare();
                            int duration = mp.getDuration();
                            video.setDuration(duration);
                        } catch (Exception e) {
                            Log.d("zzg","获取视频时长"+e.toString());
                        } finally {
                            if (mp != null) {
                                mp.release();
                            }
                        }

                        // The entry is added even when the duration probe failed, so
                        // isVideoDamaged may re-check it later.
                        list.add(video);
                        return true;
                    }
                } else {
                    if (file.isDirectory()) {
                        getVideoFile(list, file);
                    }
                }
                return false;
            }
        });

        return list;
    }

}
