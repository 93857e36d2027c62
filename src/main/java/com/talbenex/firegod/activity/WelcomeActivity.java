/*
 * Shows a start screen that plays a VideoFragment and offers a login button, unless a saved
 * "token" already exists, in which case it opens MainActivity and closes itself. init sets things
 * up in order: it subscribes to EventBus, checks the token, binds the views and adds the fragment.
 * The login button opens AuthorityLoginActivity. This screen stays open behind it until an
 * EventBus message with state CLOSELOGINSUCESS arrives, which closes it.
 */
package com.talbenex.firegod.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.event.EventConstant;
import com.talbenex.firegod.event.EventMessage;
import com.talbenex.firegod.fragment.VideoFragment;
import com.talbenex.firegod.util.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvLogin;
    private FrameLayout fragment_content;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_welcome, null);
    }

    @Override
    protected void init() {
        // Registering here pairs with the unregister in onDestroy; without it onMainEvent would
        // never receive the close message.
        EventBus.getDefault().register(this);
        overridePendingTransition(R.anim.fade_in_fast,0);
        // finish() inside jumpTo only schedules closing, so initView and initData below still run
        // and the fragment is still added even when the user is sent on.
        jumpTo();

        initView();
        initData();
    }

    private void jumpTo() {

        // A missing token reads as the default "", so only a non-empty stored token skips this
        // screen.
        if (!TextUtils.isEmpty(SpUtil.getString(this, "token", ""))){
           startActivity(new Intent(this,MainActivity.class));
            overridePendingTransition(R.anim.fade_in_fast, 0);
            finish();
        }
    }

    @Override
    protected void initNetAndData() {

    }

    private void initData() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction=manager.beginTransaction();
        VideoFragment videoFragment=VideoFragment.newInstance(2);
        transaction.add(R.id.fragment_content,videoFragment);
        // commitAllowingStateLoss does not throw if the activity state was already saved, but this
        // add can then be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    private void initView() {
        tvLogin = (TextView) findViewById(R.id.tv_login);
        tvLogin.setOnClickListener(this);
        fragment_content=(FrameLayout)findViewById(R.id.fragment_content);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_login:
                jumpToAuthority();
                break;
            default:
                break;
        }
    }

    public void jumpToAuthority() {
        Intent intent = new Intent(this, AuthorityLoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Exit animation: no enter animation, and this screen fades out.
        overridePendingTransition(0,R.anim.fade_out_fast);
    }

    @Override
    protected boolean getTitleEnable() {
        return false;
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so finish() is called there whatever
     * thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventMessage eventMessage){
        if (eventMessage.getState()==EventConstant.CLOSELOGINSUCESS){
            finish();
        }
    }
}
