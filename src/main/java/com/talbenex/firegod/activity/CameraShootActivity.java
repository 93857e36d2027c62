/*
 * Hosts the capture screen with two tabs that swap fragments in R.id.content: a ShootFragment for
 * the camera and a lazily created PhotoAlbumFragment2 for the album. mCurrent records which
 * fragment is shown. Back presses, permission results and activity results go to ShootFragment
 * only while it is current. The intent's "type" extra is passed to every ShootFragment and, when
 * 1, first shows an informational dialog. A thin underline view sized to a third of the screen
 * width is moved by its left margin as tabs change. EventBus events either finish the screen
 * (RECORDFINISH) or rebuild the shoot fragment (RESTARTCAREMRA).
 */
package com.talbenex.firegod.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jaeger.library.StatusBarUtil;
import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.event.EventConstant;
import com.talbenex.firegod.event.EventMessage;
import com.talbenex.firegod.fragment.PhotoAlbumFragment2;
import com.talbenex.firegod.fragment.ShootFragment;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.widget.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 照相Fragment容器
 */

public class CameraShootActivity extends BaseActivity {

    private RadioButton rb_picture;
    private RadioButton rb_record_video;
    private RadioGroup radio_group;
    private int screenWidth;
    private View botom_line;
    Fragment mCurrent;
    ShootFragment shootFragment;
    FragmentManager supportFragmentManager;
    PhotoAlbumFragment2 photoAlbumFragment;
    /**
     * Defaults to 0 when the launching intent has no "type" extra.
     */
    private int type;//类型（1-隐藏功能模式）

    @Override
    protected void initNetAndData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fragment state saved by the support library is dropped before super.onCreate restores
        // it, so old fragments do not come back under the ones init() adds again.
        if (savedInstanceState != null) {
            //在activity重建时，删除原有保存的fragment信息
            savedInstanceState.remove("android:support:fragments");
        }
        // The EventBus registration below is paired with the unregister in onDestroy.
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
        //点亮并保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The orientation is pinned to whatever it was at creation, so rotating the device during
        // shooting does not recreate the activity.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_camera_shoot, null);
    }

    @Override
    protected boolean getTitleEnable() {
        return false;
    }

    @Override
    protected void init() {
        // The bottom slide-in enter animation is matched by the slide_out_to_bottom exit in
        // finish().
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.activity_stay);
        type = getIntent().getIntExtra("type", 0);
        LogUtil.d("zzg", "CameraShootActivity-----类型" + type);
        if (type == 1) {
            showHideDialog();
        }
        // The shoot fragment must exist before initData installs the tab listener that compares
        // mCurrent with it. It is added rather than replaced because the container starts empty.
        shootFragment = ShootFragment.newInstance(type);
        //初始化fragment管理类
        supportFragmentManager = getSupportFragmentManager();
        initID();
        initData();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.content, shootFragment);
        // commitAllowingStateLoss avoids an IllegalStateException if state was already saved, at
        // the cost of the transaction not being restored.
        fragmentTransaction.commitAllowingStateLoss();
        mCurrent = shootFragment;
        // The shoot tab starts with the transparent status bar; the album tab switches to light
        // mode. On versions below M neither call changes anything.
        transparent();
    }

    /**
     * 设置Android 6.0版本以上状态栏为默认效果
     */
    private void defaultStatusBar() {

        // Light mode gives dark status bar icons on the album's light background; below M the bar
        // is left as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setLightMode(CameraShootActivity.this);
        }


    }

    /**
     * 设置Android 6.0版本以上状态栏字体为白色
     */
    private void transparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            invideLayout(true);
            StatusBarUtil.setTranslucentForImageView(this, 0, null);
        }
    }

    /**
     * Shown only in type 1 mode, before the fragment is created; the positive button is given no
     * listener of its own.
     */
    private void showHideDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("本模式下可拍摄长达57秒的视频");
        builder.setTitle("隐藏功能");
        builder.setRightGreen(true);
        builder.setLeftGreen(true);
        builder.setPositiveButton("确定",
                null);
        builder.setGravity(Gravity.CENTER);
        builder.create().show();
    }

    /**
     * Each tab reacts only when its fragment is not already current, so re-selecting the same tab
     * does nothing. The album fragment is created once and reused on later switches.
     */
    private void initData() {
        //监听"选择拍照还是上传照片"RadioButton
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    // 如果按下的是相册
                    case R.id.rb_picture:
                        defaultStatusBar();

                        if (photoAlbumFragment == null) {
                            photoAlbumFragment = new PhotoAlbumFragment2();
                        }
                        if (mCurrent != photoAlbumFragment) {
                            LinearLayout.LayoutParams layoutparans = (LinearLayout.LayoutParams) botom_line.getLayoutParams();
                            layoutparans.leftMargin = 0;
                            botom_line.setLayoutParams(layoutparans);
                            replaceFragment(photoAlbumFragment);
                        }

                        break;
                    case R.id.rb_record_video:
                        transparent();
                        if (mCurrent != shootFragment) {
                            LinearLayout.LayoutParams layoutparans = (LinearLayout.LayoutParams) botom_line.getLayoutParams();
                            // With a screen width of 1080 the underline is 360 wide; this tab
                            // moves it to margin 540, while the album tab moves it to 0 and the
                            // initial margin is 360.
                            layoutparans.leftMargin = screenWidth / 2;
                            botom_line.setLayoutParams(layoutparans);
                            replaceFragment(shootFragment);
                        }

                        break;
                }
            }
        });
    }

    private void initID() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The width is in pixels for the current orientation; the underline width and all margins
        // derive from it.
        screenWidth = wm.getDefaultDisplay().getWidth();
        rb_picture = (RadioButton) findViewById(R.id.rb_picture);
        rb_record_video = (RadioButton) findViewById(R.id.rb_record_video);
        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        botom_line = findViewById(R.id.botom_line);
        LinearLayout.LayoutParams layoutparans = (LinearLayout.LayoutParams) botom_line.getLayoutParams();
        layoutparans.width = screenWidth / 3;
        layoutparans.leftMargin = screenWidth / 3;
        botom_line.setLayoutParams(layoutparans);
    }


    /**
     * replace removes whatever fragment is in the container. mCurrent is updated right after the
     * commit is scheduled, because the transaction itself runs asynchronously.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content, fragment);
        fragmentTransaction.commitAllowingStateLoss();
        mCurrent = fragment;
    }

    /**
     * While shooting, the fragment decides what back does; on the album tab the activity handles
     * back normally.
     */
    @Override
    public void onBackPressed() {
        if (mCurrent == shootFragment) {
            shootFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Results of permission requests made through the activity are forwarded only while the shoot
     * fragment is shown; otherwise they are dropped after the base handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mCurrent == shootFragment) {
            shootFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The exit animation is set after super.finish() so it applies to this close. It is skipped
     * when the shoot fragment reports it wants to finish without animation.
     */
    @Override
    public void finish() {
        super.finish();
        if (shootFragment != null && !shootFragment.getIsFinish_NoANIM()) {
            overridePendingTransition(0, R.anim.slide_out_to_bottom);
        }
    }

    /**
     * Activity results are forwarded to the shoot fragment only while it is current.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mCurrent == shootFragment) {
            shootFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Rebuilds the camera view by swapping in a new ShootFragment with the same type, only when
     * the shoot tab is showing. The underline is put back at half the screen width.
     */
    public void ResumeShootFragment() {
        if (mCurrent == shootFragment) {
            shootFragment = ShootFragment.newInstance(type);
            LinearLayout.LayoutParams layoutparans = (LinearLayout.LayoutParams) botom_line.getLayoutParams();
            layoutparans.leftMargin = screenWidth / 2;
            botom_line.setLayoutParams(layoutparans);
            replaceFragment(shootFragment);
        }
    }

    /**
     * Delivered on the main thread; RECORDFINISH closes the screen through finish(), which applies
     * its exit animation rules, and RESTARTCAREMRA rebuilds the shoot fragment. Other states are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventMessage em) {
        switch (em.getState()) {
            case EventConstant.RECORDFINISH:
                finish();
                break;
            case EventConstant.RESTARTCAREMRA:
                ResumeShootFragment();
                break;
        }
    }
}
