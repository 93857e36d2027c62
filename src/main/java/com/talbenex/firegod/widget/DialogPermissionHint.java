/*
 * Guides the user through granting permissions in a non-cancellable dialog with two steps. The
 * first press of the confirm button swaps layout_normal for layout_lock_screen and relabels the
 * button; the second press dismisses the dialog. Each text row either requests a runtime
 * permission through the hosting Activity (location with request code 1, camera plus microphone
 * with code 2) or opens a system settings screen. Those screens are notification settings on API
 * 26+, overlay settings on API 23+, and otherwise the app's details page. Permission results go to
 * the Activity, not to this dialog.
 */
package com.talbenex.firegod.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.util.DensityUtils;
import com.talbenex.firegod.util.ToastUtils;

import org.feezu.liuli.timeselector.Utils.ScreenUtil;

public class DialogPermissionHint extends AlertDialog implements View.OnClickListener {

    private View mView;
    private Activity mContext;

    public DialogPermissionHint(Activity context, OnButtonClickListener onOkClickListener) {
        super(context);

    }

    public DialogPermissionHint(Activity context) {
        super(context);
        mContext  = context;
        mView = View.inflate(context, R.layout.dialog_permission, null);
        mBtNext = (Button) mView.findViewById(R.id.bt_confirm);
        // The Boolean tag records the step: true means the first screen is showing, and it is
        // flipped to false after the swap.
        mBtNext.setTag(true);
        mBtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean tag = (boolean) v.getTag();
                if(tag){
                    mBtNext.setTag(!tag);
                    // Looked up on the dialog rather than mView; this works because clicks only
                    // arrive after onCreate has set mView as the content.
                    findViewById(R.id.layout_normal).setVisibility(View.GONE);
                    findViewById(R.id.layout_lock_screen).setVisibility(View.VISIBLE);
                    mBtNext.setText("我已开启以上权限");
                }else {
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        ScreenUtil.getInstance(getContext());
        // The width is the screen width minus 40 dp converted to pixels. For example, a 1080 px
        // screen where 40 dp is 120 px gives 960 px. ScreenUtil.getInstance is called first so
        // that ScreenUtil.width is read after it.
        params.width = ScreenUtil.width - DensityUtils.dip2px(getContext(), 40);
        // Both outside touches and back presses are blocked, so the confirm button is the only way
        // out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();

    }

    private void initView() {
        mTvLocation = (TextView) findViewById(R.id.tv_location);
        mTvCamera = (TextView) findViewById(R.id.tv_camera);
        mTvNotify = (TextView) findViewById(R.id.tv_notify);
        mTvLockScreenShow = (TextView) findViewById(R.id.tv_lock_screen_show);
        mTvAutoLaunch = (TextView) findViewById(R.id.tv_auto_launch);
        mTvOverlay = findViewById(R.id.tv_overlay);
        findViewById(R.id.tv_background_wakeup).setOnClickListener(this);
        mTvLocation.setOnClickListener(this);
        mTvCamera.setOnClickListener(this);
        mTvNotify.setOnClickListener(this);
        mTvLockScreenShow.setOnClickListener(this);
        mTvAutoLaunch.setOnClickListener(this);
        mTvOverlay.setOnClickListener(this);
        // The overlay row is shown only where ACTION_MANAGE_OVERLAY_PERMISSION exists, matching
        // the API 23 guard in onClick.
        if(Build.VERSION.SDK_INT >= 23){
            mTvOverlay.setVisibility(View.VISIBLE);
        }else {
            mTvOverlay.setVisibility(View.GONE);
        }
    }

    public interface OnButtonClickListener {
        void onClick1();
        void onClick2();
    }
    private TextView mTvLocation, mTvCamera, mTvNotify, mTvLockScreenShow, mTvAutoLaunch;
    private View  mTvOverlay;
    private Button mBtNext;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_auto_launch:
                toApplicationSetting();
                break;
            case R.id.tv_background_wakeup:
                toApplicationSetting();
                break;
            case R.id.tv_camera:
                // Both camera and microphone are requested together if either one is missing; the
                // toast only appears when both are already granted.
                boolean fine = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                boolean audio = ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
                if(!fine || !audio){
                    ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO}, 2);
                }else {
                    ToastUtils.showShort("已获取");
                }

                break;
            case R.id.tv_location:
                int selfPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) ;
                // 0 is the value of PackageManager.PERMISSION_GRANTED, so any other value triggers
                // the request.
                if(selfPermission != 0){
                    ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                }else {
                    ToastUtils.showShort("已获取");
                }

                break;
            case R.id.tv_lock_screen_show:
                toApplicationSetting();
                break;
            case R.id.tv_notify:
                // From API 26 there is a per-app notification settings screen, chosen through
                // EXTRA_APP_PACKAGE. Older versions fall back to the app details page.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
                    mContext.startActivity(intent);
                }else {
                    toApplicationSetting();
                }
                break;
            case R.id.tv_overlay:
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    mContext.startActivity(intent);
                }
                break;
        }
    }

    /**
     * The package URI makes the system open this app's own details page, where the auto-launch,
     * wake-up and lock-screen rows send the user.
     */
    private void toApplicationSetting() {
        Intent localIntent = new Intent();
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        mContext.startActivity(localIntent);
    }

}
