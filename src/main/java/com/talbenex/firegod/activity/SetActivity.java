/*
 * Settings screen that sends taps on its rows to the account protection, phone binding, privacy,
 * local works, feedback, about and anchor verification pages, and handles logout. onResume shows
 * the phone-binding tip whenever no mobile number is stored. Logout goes through a confirmation
 * dialog and then a server request. Only a successful request sets a RESULT_OK result carrying
 * exit_login and closes the page; a failed request leaves the user on this screen.
 */
package com.talbenex.firegod.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.constants.SharePrefenceUtil;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.CustomDialog;
import com.talbenex.firegod.widget.DialogUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * 设置(侧边栏"设置"进入,requestCode 为 MainActivity.SETTING_ACTIVITY)。
 * 退出登录时通知服务器,再带 exit_login=true 返回,由 MainActivity 清除登录信息并回到欢迎页
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept as a field because onResume changes its visibility each time the page comes back into
     * view.
     */
    private TextView tv_bind_tip;

    @Override
    protected View getContentView() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_stay);
        return View.inflate(this, R.layout.activity_set, null);
    }

    @Override
    protected void init() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("设置");
        TextView tv_about_us = (TextView) findViewById(R.id.tv_about_us);
        // The about row names the app with the app_content string resource.
        tv_about_us.setText("关于" + getResources().getString(R.string.app_content));
        tv_bind_tip = (TextView) findViewById(R.id.tv_bind_tip);
        findViewById(R.id.ll_account_protect).setOnClickListener(this);
        tv_bind_tip.setOnClickListener(this);
        findViewById(R.id.ll_private_setting).setOnClickListener(this);
        findViewById(R.id.ll_local_works).setOnClickListener(this);
        findViewById(R.id.ll_feedback).setOnClickListener(this);
        findViewById(R.id.ll_about_us).setOnClickListener(this);
        findViewById(R.id.ll_anchor_auth).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    protected void initNetAndData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 和侧边栏设置图标上的提示一致:没有手机号时提示绑定;绑定后回到这里即隐藏
        String mobile = SpUtil.getString(this, SharePrefenceUtil.mobile, "");
        // Done in onResume rather than init so the tip is re-checked every time this page returns
        // to the front.
        tv_bind_tip.setVisibility(TextUtils.isEmpty(mobile) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Every row except logout simply opens its page and expects no result; logout first needs
        // confirmation.
        switch (v.getId()) {
            case R.id.ll_account_protect:
                startActivity(new Intent(this, AccountProtectActivity.class));
                break;
            case R.id.tv_bind_tip:
                startActivity(new Intent(this, BindPhoneActivity.class));
                break;
            case R.id.ll_private_setting:
                startActivity(new Intent(this, PrivateSettingActivity.class));
                break;
            case R.id.ll_local_works:
                startActivity(new Intent(this, LocalWorksActivity.class));
                break;
            case R.id.ll_feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.ll_about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.ll_anchor_auth:
                startActivity(new Intent(this, AnchorAuthActivity.class));
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                break;
        }
    }

    private void showLogoutDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定退出当前账号吗？");
        builder.setGravity(Gravity.CENTER);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Logout runs only from the dialog's confirm button, not directly from the row
                // tap.
                logout();
            }
        });
        builder.create().show();
    }

    /**
     * 通知服务器退出(请求头带着当前 token)。服务器有应答即退出:应答失败说明 token 已失效,本地也不必再留
     */
    public void logout() {
        // The body is an empty string; the request sends no parameters of its own.
        EasyHttpUtil.request(UrlConstants.LOGOUT, "").execute(new SimpleCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opens when the request starts and onCompleted closes it.
                DialogUtils.showDialog(SetActivity.this);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                DialogUtils.dissmissDialog();
            }

            @Override
            public void onError(ApiException e) {
                // On error no result is set and the page stays open.
                ToastUtils.showNetError();
            }

            @Override
            public void onSuccess(String s) {
                // Any successful response counts as logged out, whatever its body says; the body
                // is only written to the log.
                LogUtil.d("zzg", "退出登录" + s);
                Intent data = new Intent();
                data.putExtra("exit_login", true);
                // RESULT_OK with exit_login=true is the only result this page ever sets.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // Set before super.finish(): slide-out to the right, paired with the slide-in from
        // getContentView.
        overridePendingTransition(0, R.anim.slide_out_to_right);
        super.finish();
    }
}
