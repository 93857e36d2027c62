/*
 * Lets the user pick up to ten images from all the images the media store reports. All images
 * appear in a four-column grid, and the picks are mirrored in a horizontal strip. init loads every
 * path first, then builds the grid adapter over those paths and the strip adapter over the static
 * photoSelectList, and only then wires the two click listeners, because both listeners use those
 * adapters. A grid tap appends a (grid position, path) pair, and a strip tap removes that pair and
 * tells the grid adapter to unmark the position. The 下一步 button hands the list to
 * MultipleEditActivity, and onDestroy empties it again.
 */
package com.talbenex.firegod.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.MultiSelectPhotoAdapter;
import com.talbenex.firegod.adapter.RvPhotoAdapter2;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.MyPair;
import com.talbenex.firegod.event.EventConstant;
import com.talbenex.firegod.event.EventMessage;
import com.talbenex.firegod.util.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultipleImageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Horizontal strip of the picked images, driven by RvPhotoAdapter2 over photoSelectList.
     */
    private RecyclerView rv_multiple_pictures;
    /**
     * Four-column grid of every image path found in the media store, backed by mAdapter.
     */
    private RecyclerView rv_multiple_picture_container ;
    private ImageView iv_back;
    private TextView tv_right,tv_title;
    private MultiSelectPhotoAdapter mAdapter;
    private ArrayList<String> photoPaths;
    private Context mContext = this;
    /**
     * Static, so any instance and any other class (through getPhotoSelectList) see the same picks.
     * Each pair holds the grid position first and the file path second, and onDestroy is what
     * empties the list.
     */
    private static ArrayList<MyPair<Integer,String>> photoSelectList = new ArrayList<>();
    public ArrayList<Integer> mSelectPositions = new ArrayList<>();
    private RvPhotoAdapter2 multiplePhotoAdapter;
    private RelativeLayout rl_titile_layout;

    @Override
    protected View getContentView() {
        System.out.println("多图选择");
        View view = View.inflate(this, R.layout.activity_multiple_image, rv_multiple_pictures);
        return view;
    }

    @Override
    protected void initNetAndData() {

    }

    @Override
    protected void init() {
        // Registered here and unregistered in onDestroy, so the activity receives EventMessage
        // posts for as long as it lives.
        EventBus.getDefault().register(this);
        iv_back = (ImageView)findViewById(R.id.iv_back);
        tv_right = (TextView)findViewById(R.id.tv_right);
        rl_titile_layout = (RelativeLayout)findViewById(R.id.rl_titile_layout);
        rv_multiple_pictures = (RecyclerView)findViewById(R.id.rv_multiple_pictures);

        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText("多图选择");

        tv_right.setText("下一步");
        tv_right.setVisibility(View.VISIBLE);

        iv_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);

        rv_multiple_picture_container = (RecyclerView)findViewById(R.id.rv_multiple_picture_container);
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        rv_multiple_picture_container.setLayoutManager(manager);

        // Must run before the grid adapter is built, because photoPaths is only assigned inside
        // getAllImagePath.
        getAllImagePath();

        mAdapter = new MultiSelectPhotoAdapter(mContext,photoPaths,rv_multiple_pictures);
        rv_multiple_picture_container.setAdapter(mAdapter);


        // Creates multiplePhotoAdapter, which the delete listener below is registered on, so this
        // call has to come first.
        initHorizontalRecycleView();

        // 在 Activity 中实现监听，与节目交互做相关的操作
        mAdapter.setOnItemClickListener(new MultiSelectPhotoAdapter.OnSelectePhotoListener() {
            @Override
            public void onItemClick(ImageView view, int position, ArrayList<Integer> selectArray) {
                // The limit is checked before adding, so with 9 picks a tenth is still added and
                // only a tap at 10 picks shows the toast.
                if (photoSelectList.size() < 10){
                    // photoSelectList holds MyPair objects, so the gallery index kept in each
                    // pair's first field is compared with the tapped position.
                    boolean picked = false;
                    for (MyPair<Integer,String> pair : photoSelectList) {
                        if (pair.first == position) {
                            picked = true;
                        }
                    }
                    // A position already in the list is not added twice, but the strip is still
                    // refreshed and scrolled.
                    if (!picked){
                        photoSelectList.add(new MyPair(position,photoPaths.get(position)));
               }
                    multiplePhotoAdapter.notifyDataSetChanged();
                    // Scrolls the strip to its last item, which is where the newest pick was
                    // appended.
                    rv_multiple_pictures.smoothScrollToPosition(photoSelectList.size()-1);
                    System.out.println("photoPaths"+photoSelectList.size());
                }else {
                    ToastUtils.fullX("最多只能添加10张",mContext,Color.GRAY,Color.WHITE);
                }
            }
        });
        // 在 Activity 中实现监听
        multiplePhotoAdapter.setOnItemClickListener(new RvPhotoAdapter2.OnDeletePhotoListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (photoSelectList != null) {
                    // Here position is the index in the strip, not in the grid. The grid position
                    // is read from the pair before the pair is removed, since after removal the
                    // grid could no longer be told which cell to unmark.
                    mAdapter.removeSelected(photoSelectList.get(position).first);

                    photoSelectList.remove(position);
                    multiplePhotoAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initHorizontalRecycleView(){
        multiplePhotoAdapter = new RvPhotoAdapter2(mContext,photoSelectList);
        LinearLayoutManager layout_horizontal = new LinearLayoutManager(mContext);
        layout_horizontal.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_multiple_pictures.setLayoutManager(layout_horizontal);
        rv_multiple_pictures.setAdapter(multiplePhotoAdapter);
    }

    /**
     * 接收EventBus事件
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDataForEvent(EventMessage messageEvent) {
        if (messageEvent.getState() == EventConstant.CLOSE_ALL_ACTIVITY){
            finish();
        }
    }

    /**
     * 获取媒体库中所有图片的路径
     */
    private void getAllImagePath(){
        //用于存放图原本路径
        photoPaths = new ArrayList<>();
        // 获取SD卡中所有图片的URI
        Uri originUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        CursorLoader cursorLoader = new CursorLoader(mContext, originUri, null, null, null,null);
        // loadInBackground runs the query synchronously on the calling thread, which here is init.
        // A null projection returns all columns, of which only DATA is read, and a null cursor
        // leaves photoPaths empty.
        Cursor cursor = cursorLoader.loadInBackground();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // 获取图片的路径
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                photoPaths.add(path);
            }
            for (int i=0;i <photoPaths.size();i++){
                System.out.println(photoPaths.get(i)+"路径");
            };
            cursor.close();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // With no picks the next screen is not opened.
                if (photoSelectList.size() == 0){
                    Toast.makeText(mContext,"请选择图片",Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent1 = new Intent(this,MultipleEditActivity.class);
                    // Passes the static list itself as the extra, under the key imagePath.
                    intent1.putExtra("imagePath",photoSelectList);
                    startActivity(intent1);
                }
                break;
            default:
                break;
        }
    }

    public static ArrayList<MyPair<Integer,String>> getPhotoSelectList(){
        return photoSelectList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared picks so the next instance starts empty. It also clears the list
        // MultipleEditActivity exposes through getPath, when that list exists.
        photoSelectList.clear();
        if (null != MultipleEditActivity.getPath())
            MultipleEditActivity.getPath().clear();
        EventBus.getDefault().unregister(this);
    }
}
