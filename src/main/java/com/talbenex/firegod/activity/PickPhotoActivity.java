/*
 * Lists the file path of every image in the external MediaStore and shows the paths in a
 * four-column grid through PickPhotoAdapter. init runs initUI, initPhoto and logic in that order.
 * initUI sets mContext, which initPhoto needs for its query, and initPhoto fills paths before
 * logic hands the list to the adapter.
 */
package com.talbenex.firegod.activity;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.PickPhotoAdapter;
import com.talbenex.firegod.base.BaseActivity;

import java.util.ArrayList;

public class PickPhotoActivity extends BaseActivity{

    private Context mContext;
    private RecyclerView rvPhotoAlumn;
    /**
     * Raw list of String file paths in cursor order, filled only by initPhoto.
     */
    private ArrayList paths;


    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_pick_photo, null);
    }

    @Override
    protected void initNetAndData() {

    }

    @Override
    protected void init() {
        initUI();
        initPhoto();
        logic();
    }

    private void logic() {
        PickPhotoAdapter adapter = new PickPhotoAdapter(paths,mContext);
        rvPhotoAlumn.setAdapter(adapter);
        // Four images per row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        rvPhotoAlumn.setLayoutManager(layoutManager);
    }

    private void initPhoto() {
        paths = new ArrayList<String>();
        // A null projection, selection and sort order return every column of every image row; only
        // DATA is read below.
        Cursor query = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        while(query.moveToNext()){
            String string = query.getString(query.getColumnIndex(MediaStore.Images.Media.DATA));
            paths.add(string);
        }
        query.close();
    }

    private void initUI() {
        mContext = this;
        ImageView ivLeftTitle = (ImageView) findViewById(R.id.iv_left_title);
        ivLeftTitle.setImageResource(R.mipmap.zs_ze_qsdotreturn);
        ivLeftTitle.setVisibility(View.VISIBLE);
        TextView tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        tvCenterTitle.setText("选择头像");
        tvCenterTitle.setVisibility(View.VISIBLE);
        rvPhotoAlumn = (RecyclerView) findViewById(R.id.rv_photo_alumn);


    }

    @Override
    protected boolean getTitleEnable() {
        return false;
    }
}
