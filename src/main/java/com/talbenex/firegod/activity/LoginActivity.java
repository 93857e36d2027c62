/*
 * Hosts a two-tab pager with registration at index 0 and login at index 1. It opens on login when
 * the launching intent's "toWhich" extra equals "login", and on registration otherwise. It
 * registers with the default EventBus in init and unregisters in onDestroy. It closes itself when
 * an event with state CLOSELOGINSUCESS arrives on the main thread. A result from the registration
 * verify screen that carries isFinish=true switches the pager to the login tab after a short
 * delay.
 */
package com.talbenex.firegod.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.event.EventConstant;
import com.talbenex.firegod.event.EventMessage;
import com.talbenex.firegod.fragment.LoginFragment;
import com.talbenex.firegod.fragment.RegisterFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页面
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private Context  mContext;
    private String   toWhich;
    private ViewPager vpLogin;
    private SmartTabLayout viewPagerTab;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_phone_login, null);
    }

    @Override
    protected void init() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_stay);
        EventBus.getDefault().register(this);
        mContext = this;
        // The launching intent must carry extras that include "toWhich". getExtras() returns null
        // when no extras were attached, and a null value would fail at equals in initTitle. initUI
        // has to run before initTitle because initTitle uses vpLogin and viewPagerTab.
        toWhich = getIntent().getExtras().getString("toWhich");
        initUI();
        initTitle();
    }

    @Override
    protected void initNetAndData() {
    }

    private void initTitle() {
        // The order of the add calls fixes the tab indices, 0 for register and 1 for login, and
        // the setCurrentItem values here and in onActivityResult depend on it.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(mContext)
                .add("注册", RegisterFragment.class)
                .add("登录", LoginFragment.class)
                .create());
        vpLogin.setAdapter(adapter);
        viewPagerTab.setViewPager(vpLogin);

        if (toWhich.equals("login")) {
            vpLogin.setCurrentItem(1);
        } else {
            vpLogin.setCurrentItem(0);
        }
    }

    private void initUI() {
        findViewById(R.id.iv_left_title).setOnClickListener(this);
        vpLogin = (ViewPager) findViewById(R.id.vp_login);
        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);

        ImageView leftBack = (ImageView) findViewById(R.id.iv_left_title);
        leftBack.setImageResource(R.mipmap.return_x_close);
    }

    /**
     * Only the close icon registers this listener, so any click here finishes the screen.
     */
    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    protected boolean getTitleEnable() {
        return false;
    }

    @Override
    public void finish() {
        // Sets the slide-out exit animation before the activity finishes.
        overridePendingTransition(0, R.anim.slide_out_to_right);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventMessage loginEvent) {
        if (loginEvent.getState() == EventConstant.CLOSELOGINSUCESS) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the REGISTER_FINISH request code with non-null data. The 200 ms postDelayed
        // defers the switch to the login tab through the pager's message queue instead of changing
        // it immediately.
        if (requestCode == RegisterVerifyActivity.REGISTER_FINISH && null != data) {
            if (data.getBooleanExtra("isFinish", false)) {
                vpLogin.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vpLogin.setCurrentItem(1);
                    }
                }, 200);
            }
        }
    }

}
