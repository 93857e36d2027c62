/*
 * Lists every image path from external MediaStore storage in a grid, previews the first image in a
 * large view, and keeps a horizontal RecyclerView for multiple picks. The grid adapter gets both
 * the preview view and the RecyclerView so it can drive them. The exchange button hides the single
 * preview and shows the multi-pick strip, and the back arrow finishes the activity.
 */
package com.talbenex.firegod.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.PhotoAlbumAdapter;

import java.io.File;
import java.util.ArrayList;

public class PhotoAlbumFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Raw list holding image file paths as Strings; initData casts its items back to String.
     */
    private ArrayList paths;
    private Context mContext;
    private View photoAlbumView;
    //自定义标题栏
    private RadioButton rbToTitle;
    private ImageView ivLeftTitle;
    private TextView tvNext;
    //重选按钮
    private LinearLayout llExChangePhoto;
    //图片展示
    private ImageView ivReviewPhoto;
    private RecyclerView rvMultiplePhoto;
    private GridView lvPhotoContainer;
    private RelativeLayout rlSinglePhoto;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        photoAlbumView = inflater.inflate(R.layout.fragment_photo_album, null);
        // mContext is set before initUI because initHorizontalRecycleView builds its layout
        // manager from it.
        mContext = getActivity();
        initUI();
        // initData must follow initUI, since it fills views that initUI looks up.
        initData();
        initListener();

        return photoAlbumView;
    }

    private void initListener() {
        ivLeftTitle.setOnClickListener(this);
        rbToTitle.setOnCheckedChangeListener(this);
        tvNext.setOnClickListener(this);
        llExChangePhoto.setOnClickListener(this);
    }

    private void initData() {
        getAllImagePath();
        lvPhotoContainer.setAdapter(new PhotoAlbumAdapter(mContext, paths, ivReviewPhoto,rvMultiplePhoto));
        // With no images on the device, the grid stays empty and no preview is loaded.
        if (!paths.isEmpty()) {
            // Loads the first path into the preview, center-cropped, caching both the original and
            // the transformed image on disk.
            Glide.with(mContext).load(new File((String) paths.get(0))).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(ivReviewPhoto);
        }
    }


    private void initUI() {
        ivLeftTitle = (ImageView) photoAlbumView.findViewById(R.id.iv_left_title);
        rbToTitle = (RadioButton) photoAlbumView.findViewById(R.id.rb_center_title);
        tvNext = (TextView) photoAlbumView.findViewById(R.id.tv_right_title);
        rlSinglePhoto = (RelativeLayout) photoAlbumView.findViewById(R.id.rl_single_picture);
        llExChangePhoto = (LinearLayout) photoAlbumView.findViewById(R.id.ll_exchange_photo);
        ivReviewPhoto = (ImageView) photoAlbumView.findViewById(R.id.iv_review_picture);
        rvMultiplePhoto = (RecyclerView) photoAlbumView.findViewById(R.id.rv_multiple_picture);
        lvPhotoContainer = (GridView) photoAlbumView.findViewById(R.id.lv_picture_container);

        //图片展示RecycleView
        initHorizontalRecycleView();
    }

    //图片展示RecycleView
    private void initHorizontalRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Horizontal orientation makes the selected pictures scroll sideways in one row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMultiplePhoto.setLayoutManager(layoutManager);
    }
    /**
     * 获取所有图片的路径
     */
    private void getAllImagePath() {
        // Rebuilt on each call, so a repeated call replaces the old paths instead of appending to
        // them.
        paths = new ArrayList<>();
        ContentResolver cr = mContext.getContentResolver();
        // Queries all columns of external images with no filter and the provider's default sort
        // order.
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        while (cursor.moveToNext()) {
            //获得图片的路径
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            paths.add(path);
            System.out.println(path);
        }
        // Closing releases the cursor once every row is read.
        cursor.close();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_title:
                getActivity().finish();
                break;
            case R.id.ll_exchange_photo:
                // Hides the single preview and its container and shows the horizontal multi-pick
                // strip.
                rlSinglePhoto.setVisibility(View.GONE);
                ivReviewPhoto.setVisibility(View.GONE);
                rvMultiplePhoto.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Empty; the title radio button's checked state has no effect yet.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }
}
