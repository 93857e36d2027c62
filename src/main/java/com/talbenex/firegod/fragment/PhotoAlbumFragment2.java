/*
 * Shows the device's images in a four-column grid, with a preview area for one item and a
 * horizontal strip of up to 30 picked photos. onCreateView finds the views, loads every image path
 * from MediaStore, then wires listeners and adapters. Events from the album screen, sent over
 * EventBus, swap the grid contents: 1010 brings an album file list and 3010 a video list, while
 * 1020 picks which item to preview. photoPosition is shared by grid taps, showFirst and the next
 * button. The next button passes the previewed path to judgeFileType, which opens the video editor
 * or the publish screen depending on the file extension.
 */
package com.talbenex.firegod.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.CursorLoader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talbenex.firegod.R;
import com.talbenex.firegod.activity.AlbumActiivty;
import com.talbenex.firegod.activity.MultipleImageActivity;
import com.talbenex.firegod.activity.RecordFinishAcitivity;
import com.talbenex.firegod.activity.TCVideoEditerActivity;
import com.talbenex.firegod.adapter.PhotoAdapter;
import com.talbenex.firegod.adapter.RvPhotoAdapter2;
import com.talbenex.firegod.app.FireGodApplication;
import com.talbenex.firegod.bean.MyPair;
import com.talbenex.firegod.event.EventMessage;
import com.talbenex.firegod.util.BitmapUtils;
import com.talbenex.firegod.util.LocalImageHelper;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.recordwight.TCVideoFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as both click and checked-change listener for the title button. Only onClick does any
 * work, because the checked-change callback is empty.
 */
public class PhotoAlbumFragment2 extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

    private PhotoAdapter mAdapter;
    /**
     * Pairs of grid position and path, kept in the order they were picked. The strip adapter
     * displays this same list. Entries are unique by path, and at most 30 are kept.
     */
    private ArrayList<MyPair<Integer,String>> photoSelectList;
    private Context mContext;
    private RelativeLayout rlSinglePic;
    private RvPhotoAdapter2 multiplePhotoAdapter;
    private Bitmap watermarkBit;
    private TextView tv_multiple_photo;
    boolean isAddwaterMarker;
    private String mFilePath;
    /**
     * Index into photoPaths of the previewed item. It starts at 0 and is set by grid taps in
     * single mode and by showFirst.
     */
    private int photoPosition;
    private int lowerPosition;
    private ImageView ivPhoto;
    private static final int REQUEST_CAMERA_1 = 0x1;
    private static final int RESULT_CANCELED = 0;
    /**
     * Sets the direction of the arrow rotation on the next title tap. When true, the arrow turns
     * from 0 to -180 degrees, and each tap flips the flag.
     */
    boolean openFlag =true;
    RecyclerView rvMutiplePhoto;
    /**
     * The grid's data. getAllImagePath creates it, and later events clear and refill the same list
     * in place.
     */
    ArrayList<String> photoPaths;
    RecyclerView rvPhotoContainer;
    RadioButton rbToTitle;
    /**
     * The album list from the last 1010 event, held by position alongside photoPaths. It is null
     * before that event and after a 3010 event.
     */
    List<LocalImageHelper.LocalFile> files = null;
    private List<String> videoList;
    VideoView iv_video;
    ImageView ivLeftTitle, iv_open_album;
    TextView tvNext;
    View photoAlbumView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated with a null parent, so the root's layout params are not taken from
        // the container.
        photoAlbumView = inflater.inflate(R.layout.fragment_photo_album2, null);
        mContext = getActivity();
        // The order matters. initData loads the first image into ivPhoto, and logic builds
        // adapters over photoPaths and the views, so the views must be found first.
        initUI();
        initData();
        logic();
        // Pads the top of the root by the system dimension named status_bar_height, which is
        // looked up by name at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int resourceId = this.getResources().getIdentifier("status_bar_height","dimen", "android");

            int result = this.getResources().getDimensionPixelSize(resourceId);
            photoAlbumView.setPadding(0, result, 0, 0);
        }
        return photoAlbumView;
    }
    private void logic() {
        tv_multiple_photo.setOnClickListener(this);
        ivLeftTitle.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        rbToTitle.setOnCheckedChangeListener(this);
        rbToTitle.setOnClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        rvPhotoContainer.setLayoutManager(gridLayoutManager);
        mAdapter = new PhotoAdapter(mContext, photoPaths, rvMutiplePhoto);
        rvPhotoContainer.setAdapter(mAdapter);
        photoSelectList = new ArrayList<>();
        initHorizontalRecycleView();
        // Pairs with the unregister in onDestroy. Events can arrive only while this fragment is
        // registered.
        EventBus.getDefault().register(this);
        mAdapter.setOnItemClickListener(new PhotoAdapter.OnSelectePhotoListener() {
            @Override
            public void onItemClick(ImageView imageView, int position) {//点击照片选择，如果未选中就放在下面photoSelectList
                // In single-pick mode a tap only changes the preview and photoPosition. Otherwise
                // the path goes to the strip.
                if (rlSinglePic.getVisibility() == View.VISIBLE) {
                    Glide.with(mContext).load(new File(photoPaths.get(position))).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivPhoto);
                    photoPosition = position;
                } else {
                    // The cap is checked before the duplicate check. With 30 photos picked,
                    // tapping a photo that is already picked still shows the toast.
                    if (photoSelectList.size() < 30) {
                        String path = photoPaths.get(position);
                        boolean picked = false;
                        // Duplicates are matched by path, not by position. Tapping the same photo
                        // twice leaves the list unchanged, but it still notifies the strip and
                        // scrolls it.
                        for (MyPair<Integer,String> pair : photoSelectList) {
                            if (pair.second.equals(path)) {
                                picked = true;
                            }
                        }
                        if (!picked) {
                            photoSelectList.add(new MyPair<>(position, path));
                        }
                        multiplePhotoAdapter.notifyDataSetChanged();
                        // The list is never empty at this point: either a pair was just added or a
                        // matching one exists, so the index is at least 0.
                        rvMutiplePhoto.smoothScrollToPosition(photoSelectList.size() - 1);
                    } else {
                        ToastUtils.fullX("最多只能添加30张", mContext, Color.GRAY, Color.WHITE);
                    }
                }
            }
        });
    }
    // 初始化下面RecyclerView
    private void initHorizontalRecycleView() {
        // The strip adapter shows photoSelectList itself, so picked paths appear after a notify.
        multiplePhotoAdapter = new RvPhotoAdapter2(mContext, photoSelectList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMutiplePhoto.setLayoutManager(layoutManager);
        rvMutiplePhoto.setAdapter(multiplePhotoAdapter);
    }
    private void initData() {
        // Reads the watermark preference, defaulting to false, and builds a temp.png path at the
        // root of external storage.
        isAddwaterMarker = SpUtil.getBoolean(getActivity(), "savewatermaker", false);
        mFilePath = Environment.getExternalStorageDirectory().getPath();
        mFilePath = mFilePath + "/temp.png";
        getAllImagePath();
    }

    private void initUI() {
        iv_video = (VideoView) photoAlbumView.findViewById(R.id.iv_video);
        ivLeftTitle = (ImageView) photoAlbumView.findViewById(R.id.iv_left_title);
        rbToTitle = (RadioButton) photoAlbumView.findViewById(R.id.rb_center_title);
        iv_open_album = (ImageView) photoAlbumView.findViewById(R.id.iv_open_album);
        tvNext = (TextView) photoAlbumView.findViewById(R.id.tv_right_title);
        rvMutiplePhoto = (RecyclerView) photoAlbumView.findViewById(R.id.rv_multiple_picture);
        rvPhotoContainer = (RecyclerView) photoAlbumView.findViewById(R.id.rv_picture_container);
        ivPhoto = (ImageView) photoAlbumView.findViewById(R.id.iv_review_picture);
        tv_multiple_photo = (TextView) photoAlbumView.findViewById(R.id.tv_multiple_photo);
        rlSinglePic = (RelativeLayout) photoAlbumView.findViewById(R.id.rl_photo_select);
    }
    /**
     * 获取所有的图片路径
     */
    private void getAllImagePath() {
        // A new list is built on every call, so the adapter created later in logic gets this
        // instance.
        photoPaths = new ArrayList<>();

        String path;
        CursorLoader cursorloader;
        // Null projection, selection and sort order mean every column of every external image, in
        // the provider's default order.
        cursorloader = new CursorLoader(mContext, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null,
                null, null); // 查询所有图片
        // Calling loadInBackground directly runs the query synchronously on the caller's thread,
        // which here is the UI thread during onCreateView.
        Cursor cursor = cursorloader.loadInBackground();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The DATA column holds the file system path of each image.
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                photoPaths.add(path);
            }
            for (int i = 0; i< photoPaths.size(); i++) {
                System.out.println(photoPaths.get(i)+"路径");
            }
            cursor.close();
            // With at least one image on the device, the first image is previewed.
            if (photoPaths.size() > 0)
                Glide.with(mContext).load(photoPaths.get(0)).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivPhoto);
        }
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CANCELED is this class's own constant 0, the value of Activity.RESULT_CANCELED.
        if (resultCode == RESULT_CANCELED && requestCode == REQUEST_CAMERA_1) {
            // The path is read from the output extra and is only printed.
            Bundle extras = data.getExtras();
            String path = extras.getString("output");
            System.out.println(path+"tv_multiple_photo");
        }
    }

    /**
     * Matching is case-sensitive, so only all-lower or all-upper extensions are recognised. For
     * example, .Mp4 or .jpeg falls through to the unsupported-format toast.
     */
    public void judgeFileType(final String imgPath) { //  判断文件类型
        if (imgPath.endsWith(".mp4") || imgPath.endsWith(".MP4") || imgPath.endsWith(".flv") || imgPath.endsWith(".FLV")){ //  视频类型（点播视频）
            // Metadata is read and the thumbnail saved inside this Runnable, on the UI thread. If
            // setBaseVideoInfo throws, the error is logged and no screen opens.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getActivity(), TCVideoEditerActivity.class);
                    try {
                        TCVideoFileInfo fileInfo = setBaseVideoInfo(imgPath);
                        fileInfo.setType(1);
                        intent.putExtra("single_video", fileInfo);
                        startActivity(intent);
                    } catch (Exception e) {
                        LogUtil.d("zzg", "视频信息读取失败"+e.toString());
                    }

                }
            });
        }  else if(imgPath.endsWith(".png") || imgPath.endsWith(".jpg")
                || imgPath.endsWith(".PNG") || imgPath.endsWith(".JPG")
                || imgPath.endsWith(".gif") || imgPath.endsWith(".GIF")) { // 图片类型
            // Images go to the publish screen as a cover path with publish type 3.
            Intent intent = new Intent(getActivity(), RecordFinishAcitivity.class);
            intent.putExtra("coverpath", imgPath);
            intent.putExtra("publish_type", 3);
            startActivity(intent);
        } else {
            ToastUtils.showShort("该文件格式暂未支持");
        }
    }
    /**
     * 设置视频信息
     * @param path 视频路径
     */
    public static TCVideoFileInfo setBaseVideoInfo(String path) {
        TCVideoFileInfo videoFileInfo = new TCVideoFileInfo();
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(path);
        String duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION); //时长
        String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH); //视频宽度
        String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT); // 视频高度
        String rotationStr;
        int rotation = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && !TextUtil.isEmpty(rotationStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION))) { // 视频旋转角度
            rotation = Integer.parseInt(rotationStr);
        }

        // 竖屏视频交换宽高
        if (rotation == 90) {
            String w = width;
            width = height;
            height = w;
        }
        long duraLong = Long.parseLong(duration);
        LogUtil.d("zzg", "视频宽高---width"+width+"Height=="+height+ " rotation: "+rotation);
        videoFileInfo.setWidth(Integer.parseInt(width));
        videoFileInfo.setHeight(Integer.parseInt(height));
        videoFileInfo.setFilePath(path);
        Bitmap bitmap = retr.getFrameAtTime(); //获得第一帧图片
        // The frame is written to disk through the application context, and the returned path
        // becomes the thumbnail.
        String bitPath = BitmapUtils.saveBitmap(FireGodApplication.getContext() ,bitmap);
        videoFileInfo.setThumbPath(bitPath);
        // Milliseconds are converted to seconds and rounded up: 2500 ms becomes 2.5 and then 3,
        // and exactly 2000 ms stays 2.
        videoFileInfo.setDuration((long) Math.ceil(duraLong / 1000.0f));
        return videoFileInfo;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_title:
                // photoPosition comes from the last grid tap or showFirst, and defaults to 0. With
                // no photo at that position, as with no images on the device, nothing happens.
                if (photoPosition < photoPaths.size())
                    judgeFileType(photoPaths.get(photoPosition)); // 判断文件类型
                break;
            case R.id.iv_left_title:
                // Closes the host activity.
                getActivity().finish();
                break;
            case R.id.tv_multiple_photo: // 多选按钮的点击事件
                // Replaces this screen with the multi-image screen by finishing the host activity.
                startActivity(new Intent(mContext, MultipleImageActivity.class));
                getActivity().finish();
                break;
            case R.id.ll_exchange_photo:
                rlSinglePic.setVisibility(View.GONE);
                break;
            case R.id.rb_center_title:
                // Rotates iv_open_album around its centre over 500 ms. fillAfter keeps the end
                // angle, so the arrow stays flipped until the next tap. The album activity then
                // opens with the activity_open enter animation and no exit animation.
                RotateAnimation animation;
                if (openFlag) {
                    animation = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, .5f);
                    openFlag = false;
                } else {
                    animation = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, .5f);
                    openFlag = true;
                }
                animation.setDuration(500);
                animation.setFillAfter(true);
                iv_open_album.startAnimation(animation);
                startActivity(new Intent(getActivity(), AlbumActiivty.class));
                getActivity().overridePendingTransition(R.anim.activity_open, 0);
                break;
        }
    }
    //接收相册点击后传过来的图片地址
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDataForEvent(EventMessage event) {
        int state = event.getState();
        // 1010 carries the album's file list. The paths are resolved into a new list on a worker
        // thread, then photoPaths is refilled from it and the grid is reset on the UI thread.
        // files.get(0) throws if the list is empty.
        if (state == 1010) {
            // The cast is unchecked; the payload is assumed to be a LocalFile list.
            files = (List<LocalImageHelper.LocalFile>) event.getData();
            Log.d("fileUri", files.get(0).getOriginalUri() + "--");
            //相册里面的uri为content://形式，需要转换成文件路径
            new Thread() {
                @Override
                public void run() {
                    // A content URI that fails to resolve adds an empty string.
                    final ArrayList<String> paths = new ArrayList<>();
                    for (LocalImageHelper.LocalFile localFile : files) {
                        String originalUri = localFile.getOriginalUri();
                        // Runs on the worker thread, because uri2File queries a content provider
                        // for each file.
                        String s = uri2File(Uri.parse(originalUri));
                        paths.add(s);
                    }
                    // The screen may have been left meanwhile; then the grid is not updated.
                    FragmentActivity activity = getActivity();
                    if (activity == null)
                        return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //更新图片列表
                            photoPaths.clear();
                            photoPaths.addAll(paths);
                            mAdapter.setData(photoPaths);
                            mAdapter.resetSelectedPosition();
                            rvPhotoContainer.setAdapter(mAdapter);
                            // Previews the first album entry. This relies on files still being
                            // non-null, since a 3010 event in the meantime makes showFirst return.
                            showFirst(0);
                        }
                    });
                }
            }.start();
        }

        //接收图片点击后的position
        if (state == 1020) {
            // Unboxes the payload, so a null or non-integer payload throws. The position must be
            // within both files and photoPaths.
            int position = (int) event.getData();
            showFirst(position);
        }

        //处理videoList
        // 3010 carries a list of video paths. The grid is reset to it, and the album's files are
        // dropped so showFirst does not preview the previous album.
        if (state == 3010) {
            // Cleared before the refill, so the grid shows only the videos. The cast of the
            // payload to List<String> is unchecked.
            photoPaths.clear();
            videoList = (List<String>) event.getData();
            System.out.println("selectPosition"+videoList);
            photoPaths.addAll(videoList);
            files = null;
            mAdapter.setData(photoPaths);
            mAdapter.resetSelectedPosition();
            rvPhotoContainer.setAdapter(mAdapter);
        }
    }
    /**
     * Previews files[position]. A URI containing "video" plays in the VideoView and hides the
     * multi-select button. Anything else loads photoPaths[position] into the image view. Does
     * nothing while no album list is held, before one arrives or after a video list. position
     * must be valid for both files and photoPaths.
     */
    private void showFirst(int position) {
        if (files == null)
            return;
        LocalImageHelper.LocalFile file = files.get(position);
        // Chooses between video and image by searching the URI string for video.
        if (file.getOriginalUri().contains("video")) {
            iv_video.setVisibility(View.VISIBLE);
            ivPhoto.setVisibility(View.GONE);
            // The VideoView plays straight from the URI string, not from the resolved path in
            // photoPaths.
            iv_video.setVideoPath(file.getOriginalUri());
            iv_video.start();
            tv_multiple_photo.setVisibility(View.INVISIBLE);
        } else {
            System.out.println(photoPaths.get(position)+"Uri");
            iv_video.setVisibility(View.GONE);
            ivPhoto.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(photoPaths.get(position)).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivPhoto);
            Log.d("selectPosition", file.getOriginalUri() + "");
            tv_multiple_photo.setVisibility(View.VISIBLE);
        }
        // Set in both branches, so the next button acts on whichever item is previewed.
        photoPosition = position;
    }
    /**
     * 相册的uri转换
     */

    private String uri2File(Uri uri) {
        String img_path;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().managedQuery(uri, proj, null, null, null);
            if( cursor == null ){
                img_path = uri.getPath();
            } else{
                int colum_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                img_path = cursor.getString(colum_index);
            }
            File file = new File(img_path);
            return img_path;
        } catch (Exception e) {
            e.printStackTrace();
            return  "";
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the EventBus so events are not delivered to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
