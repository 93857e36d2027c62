/*
 * Lets the user turn the watermark preference on or off and shows a preview line built from the
 * app name and the stored nickname. The checkbox is loaded from SAVAWATERMAKER and writes its
 * state back on every change.
 */
package com.talbenex.firegod.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.constants.SharePrefenceUtil;
import com.talbenex.firegod.util.SpUtil;

/**
 * 水印设置:打开后,拍摄页(ShootFragment、PhotoAlbumFragment2 读 "savewatermaker")给作品加上
 * "火神号:昵称" 的水印;下面预览水印的样子
 */
public class SettingWaterMarkActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private CheckBox cb_water_mark;

    @Override
    protected View getContentView() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_stay);
        return LayoutInflater.from(this).inflate(R.layout.activity_setting_water_mark, null);
    }

    @Override
    protected void init() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("水印设置");
        cb_water_mark = (CheckBox) findViewById(R.id.cb_water_mark);
        TextView tv_water_mark_name = (TextView) findViewById(R.id.tv_water_mark_name);
        String appname = getResources().getString(R.string.app_content);
        // The preview reads the nickname once in init, so it does not update while this page stays
        // open.
        tv_water_mark_name.setText(appname + "号：" + SpUtil.getString(this, "nickname", ""));
    }

    @Override
    protected void initNetAndData() {
        // The stored state is applied before the listener is attached, so loading it does not
        // write it back.
        cb_water_mark.setChecked(SpUtil.getBoolean(this, SharePrefenceUtil.SAVAWATERMAKER, false));
        cb_water_mark.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saved on every toggle; there is no separate save step, so leaving the page keeps the
        // last state.
        SpUtil.putBoolean(this, SharePrefenceUtil.SAVAWATERMAKER, isChecked);
    }

    @Override
    public void finish() {
        super.finish();
        // Slide-out to the right, paired with the slide-in set in getContentView.
        overridePendingTransition(0, R.anim.slide_out_to_right);
    }
}
