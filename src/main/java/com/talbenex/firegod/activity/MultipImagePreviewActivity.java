package com.talbenex.firegod.activity;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;

import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.FileBean;
import com.talbenex.firegod.bean.MyPair;
import com.talbenex.firegod.bean.TCBGMInfo;
import com.talbenex.firegod.widget.MultipleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MultipImagePreviewActivity extends BaseActivity {

    private MultipleImageView multiple_img_preview;
    private int type = -1;
    private List<FileBean> list;
    private int screenWidth;
    private int screenHeight;

    public static final int EDITE_SINGE_IMAGE = 3;
    public static final int EDITE_MULTIPLE = 4;

    private List<File> imageFile = new ArrayList<>();
    private List<MyPair<Integer,String>> imgPath = new ArrayList<>();
    int tag = 0;// 判断多图编辑  还是  长图 片编辑


    public static final int EDIT_MULTUPLE_LONG = 5;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_multip_image_preview, null);
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        tag = intent.getIntExtra("tag", 0);

        list = new ArrayList<>();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        multiple_img_preview = (MultipleImageView) findViewById(R.id.multiple_preview);
        type = getIntent().getIntExtra("publish_type", -1);
        imgPath = MultipleImageActivity.getPhotoSelectList();
        for (int i = 0; i < imgPath.size(); i++) {
            FileBean fileBean = new FileBean();
            fileBean.setFileUrl(imgPath.get(i).second);
            fileBean.setHeight(screenHeight);
            fileBean.setWidth(screenWidth);
            list.add(fileBean);

        }
        multiple_img_preview.setType(type);
        multiple_img_preview.setData(list);
        multiple_img_preview.setTag(tag);
        // 获取配乐数据
        TCBGMInfo tcbgmInfo = MultipleEditActivity.getTCBGMInfo();
        if(tcbgmInfo != null)
        {
            System.out.println("musicPathPre" + tcbgmInfo.getPath());
            multiple_img_preview.setBgm(tcbgmInfo);
        }

    }

    @Override
    protected boolean getTitleEnable() {
        return false;
    }

    @Override
    protected void initNetAndData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        multiple_img_preview.stopBgm();
        EventBus.getDefault().unregister(this);

    }
}
