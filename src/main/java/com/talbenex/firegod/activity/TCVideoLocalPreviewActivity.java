/*
 * Shows a swipeable preview of a list of local videos received through the intent, one page per
 * video, with a header showing "position/total" and the current video's duration. init reads the
 * serialized list and the start index and fills the header. initNetAndData then builds one preview
 * fragment per video, feeds them to a pager adapter and keeps currentPositon in sync with the
 * selected page. It relies on the viewpager that init looked up. The right title icon checks the
 * current video and opens the editor with a freshly grabbed thumbnail. The share icon passes the
 * path, cover and rounded-up duration to the publish screen and closes this one.
 */
package com.talbenex.firegod.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.fragment.VIdeoPreviewFragment;
import com.talbenex.firegod.util.BitmapUtils;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.TCUtils;
import com.talbenex.firegod.widget.recordwight.TCVideoFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频预览界面
 */

public class TCVideoLocalPreviewActivity extends BaseActivity implements View.OnClickListener{

    private ImageView iv_back;
    private ViewPager viewpager;
    /**
     * Video list from the "videoList" extra; its index matches both the pager page and the
     * fragment index in mFragments.
     */
    private ArrayList<TCVideoFileInfo> allVideo;
    /**
     * One preview fragment per entry of allVideo, in the same order; the adapter only serves
     * entries from this list.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Index into allVideo of the page on screen; it starts from the "position" extra and is
     * updated on every page change, and the click handlers read it.
     */
    private int currentPositon;
    private TextView tv_title;
    private ImageView title_image_right,iv_more,iv_share;
    private TextView tv_time;

    @Override
    protected View getContentView() {
        // The slide-in animation is requested while the content view is being created, so it
        // applies to this screen's entrance.
        overridePendingTransition(R.anim.slide_in_from_right,R.anim.activity_stay);
        return LayoutInflater.from(this).inflate(R.layout.activity_tcvideo_local_preview,null);
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        // The "position" extra defaults to 0 when absent.
        allVideo=(ArrayList<TCVideoFileInfo>)intent.getSerializableExtra("videoList");
        currentPositon=intent.getIntExtra("position",0);
        // A missing or empty list closes the screen, and the return keeps the header code below
        // from indexing into an empty list.
        if (allVideo==null||allVideo.size()==0){
            finish();
            return;
        }
        LogUtil.d("zzg","videoSize=="+allVideo.size());
        iv_back=(ImageView) findViewById(R.id.iv_back);
        title_image_right=(ImageView) findViewById(R.id.title_image_right);
        title_image_right.setImageDrawable(getResources().getDrawable(R.mipmap.loca_edite_right_icon));
        title_image_right.setVisibility(View.VISIBLE);
        title_image_right.setOnClickListener(this);

        tv_title=(TextView) findViewById(R.id.tv_title);
        iv_back.setOnClickListener(this);
        viewpager=(ViewPager) findViewById(R.id.viewpager);
        tv_time=(TextView) findViewById(R.id.tv_time);
        iv_share=(ImageView) findViewById(R.id.iv_share);
        iv_more=(ImageView) findViewById(R.id.iv_more);
        iv_more.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        // The header is 1-based: position 2 in a list of 5 shows "3/5".
        tv_title.setText((currentPositon+1)+"/"+allVideo.size());
        // Integer division drops the milliseconds before formatting, e.g. 65400 becomes 65.
        tv_time.setText(TCUtils.formattedTime(allVideo.get(currentPositon).getDuration()/1000));
    }

    @Override
    protected void initNetAndData() {
        // Repeats init's guard, because init only calls finish and this method can still be
        // reached.
        if (allVideo==null||allVideo.size()==0){
            return;
        }
        // All fragments are built up front, one per video, before the adapter is attached.
        for (int i=0;i<allVideo.size();i++){
            VIdeoPreviewFragment vIdeoPreviewFragment = VIdeoPreviewFragment.newInstant(allVideo.get(i));
            mFragments.add(vIdeoPreviewFragment);
        }
        VideoPageAdapter videoPageAdapter=new VideoPageAdapter(getSupportFragmentManager());
        viewpager.setAdapter(videoPageAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps currentPositon and the header in step with the visible page, so the edit and
            // share buttons act on the video being shown.
            @Override
            public void onPageSelected(int position) {
                currentPositon=position;
                tv_title.setText((currentPositon+1)+"/"+allVideo.size());
                tv_time.setText(TCUtils.formattedTime(allVideo.get(currentPositon).getDuration()/1000));
                LogUtil.d("zzg","切换到"+currentPositon);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The start page is selected after the adapter exists; the header for this index was
        // already filled in init.
        viewpager.setCurrentItem(currentPositon);
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit transition with a slide-out to the right after the activity is
        // marked finishing.
        overridePendingTransition(0,R.anim.slide_out_to_right);
    }

    /**
     * Serves the prebuilt fragments from mFragments instead of creating new ones, so page count
     * and order follow allVideo.
     */
    public class VideoPageAdapter extends FragmentPagerAdapter{

        public VideoPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }



    /**
     * Validates the chosen video, then opens the editor with it. A damaged or missing file shows a
     * dialog and stops. Otherwise a frame is grabbed, saved as a bitmap and recorded as the
     * video's thumbnail path. Any failure while grabbing the frame is only logged, and the editor
     * still opens, just without a new thumbnail.
     */
    public void jumpToEditeVideo(final TCVideoFileInfo fileInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(TCVideoLocalPreviewActivity.this,TCVideoEditerActivity.class);
                if (isVideoDamaged(fileInfo)) {
                    showErrorDialog("该视频文件已经损坏");
                    return ;
                }
                File file = new File(fileInfo.getFilePath());
                if (!file.exists()) {
                    showErrorDialog("选择的文件不存在");
                    return;
                }
                try {
                    android.media.MediaMetadataRetriever retr = new android.media.MediaMetadataRetriever();
                    retr.setDataSource(fileInfo.getFilePath());
                    // With no time argument the retriever picks a representative frame of its own
                    // choosing.
                    Bitmap bitmap = retr.getFrameAtTime(); //调用系统截帧
                    String thumbPath = BitmapUtils.saveBitmap(TCVideoLocalPreviewActivity.this, bitmap);
                    // This changes the entry inside allVideo itself, so a later share from this
                    // page sends this thumbnail as the cover.
                    fileInfo.setThumbPath(thumbPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.putExtra("single_video", fileInfo);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.title_image_right:
                // Edits the video of the page currently shown.
                jumpToEditeVideo(allVideo.get(currentPositon));
                break;
            case R.id.iv_more:
                Toast.makeText(this,getResources().getString(R.string.unFinishWord),Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_share:
                // The cover path is whatever thumbnail the entry holds, possibly the one set by a
                // previous edit. Publish type 1 marks the video as coming from local storage.
                Intent intent = new Intent(TCVideoLocalPreviewActivity.this, RecordFinishAcitivity.class);
                TCVideoFileInfo fileInfo = allVideo.get(currentPositon);
                intent.putExtra("path", fileInfo.getFilePath());
                intent.putExtra("coverpath", fileInfo.getThumbPath());
                intent.putExtra("publish_type", 1); //表示从本地计入到发布页面
                // Rounds the duration up to whole seconds, e.g. 1200 ms becomes 1.2 and then 2.
                intent.putExtra("duration",  (long)Math.ceil(fileInfo.getDuration()/1000.f));
                startActivity(intent);
                // This screen closes once the publish screen has been started.
                finish();
                break;
        }
    }

    /**
     * The dialog can only be closed with its single button; the null listener just dismisses it.
     */
    private void showErrorDialog(String msg) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.ConfirmDialogStyle);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.setPositiveButton("知道了", null);
        dialog.show();
    }

    /**
     *  自检该视频是否已经损坏
     * @return true表示已经损坏，false表示没有损坏
     */
    private boolean isVideoDamaged(TCVideoFileInfo fileInfo) {
        // Only a recorded duration of 0 triggers a real check. A non-zero duration counts as
        // undamaged without opening the file. When checked, the video counts as damaged if the
        // data source cannot be opened, or if its duration metadata is empty or 0.
        if (fileInfo.getDuration() == 0) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(fileInfo.getFilePath());
            } catch (Exception e) {
                return true;
            }
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (TextUtils.isEmpty(duration)) {
                return true;
            } else if (Integer.valueOf(duration) == 0) {
                return true;
            }
        }
        return false;
    }

}
