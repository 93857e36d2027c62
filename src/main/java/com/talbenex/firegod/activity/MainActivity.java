package com.talbenex.firegod.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.MyFragmentPagerAdapter;
import com.talbenex.firegod.app.FireGodApplication;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.IndexLeftBean;
import com.talbenex.firegod.bean.TIMCustomElemBean;
import com.talbenex.firegod.chat.interfaces.ChatView;
import com.talbenex.firegod.constants.SharePrefenceUtil;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.double_room.CallRecordActivity;
import com.talbenex.firegod.event.EventConstant;
import com.talbenex.firegod.event.EventMessage;
import com.talbenex.firegod.fragment.VideoFragment;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.GLideLoadUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.JumpUtils;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.CircleImageView;
import com.talbenex.firegod.widget.DialogPermissionHint;
import com.talbenex.firegod.widget.DialogUtils;
import com.talbenex.firegod.widget.MyToolBar;
import com.talbenex.firegod.widget.TipImageView;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener, ChatView,ActivityCompat.OnRequestPermissionsResultCallback {


    private LinearLayout nav_tuijian;
    private LinearLayout navSearch;
    private TextView tvUserName;
    private LinearLayout navLocal, navSet;
    private LinearLayout navRichScan;
    private LinearLayout nav_fans_icon;
    private LinearLayout nav_test;
    private LinearLayout nav_wallet;
    private CircleImageView userIcon;
    private TabLayout mTableLayout;
    private ArrayList<Fragment> fragList;
    private DrawerLayout drawer;
    private boolean isDrawer = false;
    private CoordinatorLayout right;
    private NavigationView left;
    private ViewPager mViewPager;
    private RelativeLayout rl_private_letter;
    private TipImageView iv_messge, iv_private_letter;
    private RelativeLayout rl_message;
    private ImageView ivCameraShooting;
    private int screenWidth;
    private int screenHeight;
    public static final int SETTING_ACTIVITY = 1000;
    private TipImageView iv_tip_setting;
    private ActionBarDrawerToggle toggle;
    private TipImageView iv_gossip;
    private RelativeLayout rl_gossip, rLUser;
    private DialogPermissionHint mDialogPermissionHint;

    private String[] type = new String[]{"关注", "新人", "星级"};
    private Handler handler;
    private int count = 0;

    private long hide_firstTime = 0;//第一次点击时间

    private long interval = 500;//两次点击时间间隔

    private TimerTask task;

    private Timer delayTimer;

    private static int TAB_MARGIN_DIP = 11;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_main, null);
    }

    @Override
    protected void init() {
        boolean firstLaunch = SpUtil.getBoolean(MainActivity.this,"first_launch",true);
        if(firstLaunch){
            mDialogPermissionHint = new DialogPermissionHint(MainActivity.this);
            mDialogPermissionHint.show();
            SpUtil.putBoolean(MainActivity.this,"first_launch",false);
        }
        EventBus.getDefault().register(this);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    if (count == 1) {
                        JumpUtils.jumpToRecordVideo(MainActivity.this,0);
                    } else if (count == 3) {
                        JumpUtils.jumpToRecordVideo(MainActivity.this,1);
                    }
                    delayTimer.cancel();
                    count = 0;
                }
            }
        };
        initView();
        initData();
    }



    @Override
    protected void onResume() {
        super.onResume();
        requestLeftData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initData() {
        EventBus.getDefault().post(new EventMessage(EventConstant.CLOSELOGINSUCESS, null));

        String nickName=SpUtil.getString(MainActivity.this,"nickname","");

        String photoUrl=SpUtil.getString(MainActivity.this,"photo","");

        if (!TextUtils.isEmpty(nickName)){
            tvUserName.setText(nickName);
        }
        if(!TextUtils.isEmpty(photoUrl)){
            Glide.with(this).load(photoUrl).into(userIcon);
        }


        fragList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            VideoFragment fragment = VideoFragment.newInstance(i + 1);
            fragList.add(fragment);
        }
        MyFragmentPagerAdapter adapter = new com.talbenex.firegod.adapter.MyFragmentPagerAdapter(getSupportFragmentManager(), fragList,type);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(1);
        mTableLayout = (TabLayout) findViewById(R.id.main_tab);
        mTableLayout.setupWithViewPager(mViewPager);
        mTableLayout.setTabMode(TabLayout.MODE_FIXED);

    }

    /**
     * 将消息全部设置为已读
     */

    public void updateMSGStauts() {
        EasyHttpUtil.request(UrlConstants.UPDATEMSGSTATUS,"")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        requestLeftData();
                    }
                });

    }

    /**
     *
     * 获取未读消息总数之sdk中的unread功能
     *
     */

   public void getAllunReadNum(){
       try {
           List<TIMConversation> conversationList = TIMManagerExt.getInstance().getConversationList();
           int totalUnreadNum = 0;
           for (int i = 0; i < conversationList.size(); i ++) {
               TIMConversation conversation = conversationList.get(i);
               //获取单个会话未读消息数
               TIMConversationExt conversationExt = new TIMConversationExt(conversation);
               totalUnreadNum += conversationExt.getUnreadMessageNum();
           }
           //获取未读消息数后，更新 View
           LogUtil.d("zzg","所有未读消息"+totalUnreadNum);
           if(totalUnreadNum>0){
               iv_private_letter.setTipVisibility(1, totalUnreadNum);
           }else{
               iv_private_letter.setTipVisibility(0, totalUnreadNum);
           }

       }catch (Exception e){
           e.printStackTrace();
       }
   }



    /**
     * 获取左侧数据
     */

    private void requestLeftData() {
        EasyHttpUtil.request(UrlConstants.SHOWUSERMSG,"")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
                        if (NetResultUtil.isRequestOk(baseBean)){
                            IndexLeftBean indexLeftBean = JsonUtil.parseJson(baseBean.getData(), IndexLeftBean.class);
                            updateLeftUi(indexLeftBean);
                        }
                    }
                });

    }





    /**
     * 更新数据
     *
     * @param data
     */

    public void updateLeftUi(IndexLeftBean data) {
        String nickname = data.getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            tvUserName.setText(nickname);
        }
        String photo = data.getPhoto();
        if (!TextUtils.isEmpty(photo)) {
            GLideLoadUtil.loadUserPhoto(this, photo, userIcon);
        }
        if (TextUtils.isEmpty(data.getMobile())) {

            //提示请输入手机号
            iv_tip_setting.setTipVisibility(1, 0);
        } else {
            iv_tip_setting.setTipVisibility(0, 0);
        }

        String msgCount = data.getMsgCount();
        try {
            int count = Integer.parseInt(msgCount);
            if (count > 0) {
                iv_messge.setTipVisibility(1, count);
            } else {
                iv_messge.setTipVisibility(0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String operateCount = data.getOperateCount();
        try {
            int count = Integer.parseInt(operateCount);
            if (count > 0) {
                iv_gossip.setTipVisibility(1, count);
            } else {
                iv_gossip.setTipVisibility(0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        screenWidth = SpUtil.getInt(this, "screenwidth", 0);
        screenHeight = SpUtil.getInt(this, "screenheight", 0);
        MyToolBar toolbar = (MyToolBar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        right = (CoordinatorLayout) findViewById(R.id.right);
        left = (NavigationView) findViewById(R.id.nav_view);
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.zz_ze_zydotcategory));//这里设置图标
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!drawer.isDrawerVisible(Gravity.END)) {
                    drawer.openDrawer(Gravity.START);
                }
            }
        });
        toggle.syncState();

        //设置侧栏背景色
        NavigationView navigation_view = (NavigationView) findViewById(R.id.nav_view);
        navigation_view.setBackgroundColor(getResources().getColor(R.color.textcolor_white));

        View headerView = navigation_view.inflateHeaderView(R.layout.nav_header_main);


        userIcon = (CircleImageView) headerView.findViewById(R.id.user_icon);
        tvUserName = (TextView) headerView.findViewById(R.id.user_name);
        rl_gossip = (RelativeLayout) headerView.findViewById(R.id.rl_gossip);
        rl_message = (RelativeLayout) headerView.findViewById(R.id.rl_message);
        rl_private_letter = (RelativeLayout) headerView.findViewById(R.id.rl_private_letter);
        rLUser = (RelativeLayout) headerView.findViewById(R.id.rL_user);
        navSearch = (LinearLayout) headerView.findViewById(R.id.nav_search);
        navSet = (LinearLayout) headerView.findViewById(R.id.nav_set);
        nav_wallet = (LinearLayout) headerView.findViewById(R.id.nav_wallet);
        iv_tip_setting = (TipImageView) headerView.findViewById(R.id.iv_tip_setting);
        iv_gossip = (TipImageView) headerView.findViewById(R.id.iv_gossip);
        iv_messge = (TipImageView) headerView.findViewById(R.id.iv_messge);
        iv_private_letter = (TipImageView) headerView.findViewById(R.id.iv_private_letter);
        nav_fans_icon = (LinearLayout) headerView.findViewById(R.id.nav_fans_icon);


        View nav_invitation = headerView.findViewById(R.id.nav_invitation);

        nav_invitation.setOnClickListener(this);

        nav_fans_icon.setOnClickListener(this);
        userIcon.setOnClickListener(this);
        rl_gossip.setOnClickListener(this);
        rl_message.setOnClickListener(this);
        rl_private_letter.setOnClickListener(this);
        rLUser.setOnClickListener(this);
        navSearch.setOnClickListener(this);
        navSet.setOnClickListener(this);
        nav_wallet.setOnClickListener(this);
        right.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, final MotionEvent event) {
                if (isDrawer) {
                    return left.dispatchTouchEvent(event);
                }
                return false;
            }
        });
        drawer.setDrawerListener(new DrawerLayout.DrawerListener() {//设置简单的DrawerLayout监听器
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                isDrawer = true;
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                final int displayWidth = display.getWidth();
                final int displayHeight = display.getHeight();

                right.layout(left.getRight(), 0, left.getRight() + displayWidth, displayHeight);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                isDrawer = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        mViewPager = (ViewPager) findViewById(R.id.pager_shop);
        ivCameraShooting = (ImageView) findViewById(R.id.iv_camera_shooting);
        ivCameraShooting.setOnClickListener(this);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_camera_shooting:
                judgeJump();
                break;
            case R.id.nav_fans_icon://来电记录
                startActivity(new Intent(this, CallRecordActivity.class));
                break;
            case R.id.user_icon:
            case R.id.rL_user:
                intent = new Intent(this, PersonalDataActivity.class);
                intent.putExtra("UserType",1);
                startActivity(intent);

                break;
            case R.id.rl_gossip:
                updateMSGStauts();
                intent = new Intent(this, IMActivity.class);

                intent.putExtra("toWhich", "rb_gossip");
                startActivity(intent);
                break;
            case R.id.rl_message:
                updateMSGStauts();
                intent = new Intent(this, IMActivity.class);

                intent.putExtra("toWhich", "rb_message");
                startActivity(intent);
                break;
            case R.id.rl_private_letter:
                updateMSGStauts();
                intent = new Intent(this, IMActivity.class);

                intent.putExtra("toWhich", "rb_private_letter");
                startActivity(intent);
                break;

            case R.id.nav_invitation://邀请

                startActivity(new Intent(this, InvitaionActivity.class));
                break;
            case R.id.nav_search://搜索
                startActivity(new Intent(this, SearchActivity.class));
                break;

            case R.id.nav_wallet://钱包
                startActivity(new Intent(this, WalletActivity.class));

                break;
            case R.id.nav_set://设置
                Intent intentToSet = new Intent(this, SetActivity.class);
                startActivityForResult(intentToSet, SETTING_ACTIVITY);
                break;
        }
        drawer.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventMessage(EventConstant.CLOSEDRAWABLE, null));
            }
        }, 1000l);

    }

    /**
     * 请求粉丝头条url
     */

    public void requestFansUrl() {
        EasyHttpUtil.request(UrlConstants.TOINDEX,"")

                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showNetError();
                    }

                    @Override
                    public void onSuccess(String s) {
                        BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
                        if(NetResultUtil.isRequestOk(baseBean)){
                            String url=baseBean.getData();

                            Log.d("zzg","粉丝头条url"+url);

                            JumpUtils.jumpToH5Activity(MainActivity.this, 1, url);
                        }
                    }
                });
    }

    /**
     * 判断跳到相机拍摄还是多选图片
     */

    public void judgeJump() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - hide_firstTime <= interval) {
            count++;
        } else {
            count = 1;
        }
        delay();
        hide_firstTime = currentTime;
    }


    private void delay() {

        if (task != null) {
            task.cancel();
        }

        task = new TimerTask() {
           @Override
           public void run() {
               handler.sendEmptyMessage(0);
           }
       };
        delayTimer =new Timer();
        delayTimer.schedule(task,interval);

    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SETTING_ACTIVITY) {
            if (data != null) {
                boolean isExit = data.getBooleanExtra("exit_login", false);
                if (isExit) {
                    //执行退出操作
                    SharePrefenceUtil.clearUserInfo(this);
                    LogUtil.d("zzg","退出登录");
                    Intent intent = new Intent(this, WelcomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    long firstTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
                return true;
            } else {
                long secondTime = System.currentTimeMillis();
                if (secondTime - firstTime > 2000) {                                         //如果两次按键时间间隔大于2秒，则不退出
                    ToastUtils.fullX("再按一次返回退出程序", FireGodApplication.getContext(), 0xFF888888, 0xFFFFFFFF);
                    firstTime = secondTime;//更新firstTime
                    return true;
                } else {                                                    //两次按键小于2秒时，退出应用
                    finish();
                }
                return super.onKeyDown(keyCode, event);
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initNetAndData() {

    }


    @Override
    protected boolean getTitleEnable() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogUtils.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showMessage(TIMMessage Message) {

    }

    @Override
    public void showMessage(List<TIMMessage> message) {

    }

    @Override
    public void sending() {

    }

    @Override
    public void onSendMessageSuccess(TIMMessage Message) {

    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage Message) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showRevokeMessage(TIMMessageLocator timMessageLocator) {

    }

    @Override
    public void videoAction() {

    }

    @Override
    public void showDraft(TIMMessageDraft draft) {

    }

    @Override
    public void clearAllMessage() {

    }

    @Override
    public void startSendVoice() {

    }

    @Override
    public void cancelSendVoice() {

    }

    @Override
    public void endSendVoice() {

    }

    @Override
    public void sendText() {

    }

    @Override
    public void sendImage() {

    }

    @Override
    public void sendVideo(String videoPath) {

    }

    @Override
    public void sendFile() {

    }

    @Override
    public void sendPhoto() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventMessage event) {
        int state = event.getState();
        System.out.println("mainEvent" + state);


        if (state == EventConstant.CLOSEDRAWABLE) {

            drawer.closeDrawer(Gravity.START);


        }else if(state==EventConstant.REFRESHUSERPHOTO){

            requestLeftData();

        }else if(state==EventConstant.REFRESH_IM_MSGNUM){
                getAllunReadNum();

        }else if(state==EventConstant.LOGINBYOTHERDERVICES){
            DialogUtils.ShowLoginByOtherDialog(this);

        }
        else if(state==EventConstant.SEND_CALL){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    System.out.println("监听接通电话");
                    TIMCustomElemBean timCustomElemBean=(TIMCustomElemBean) event.getData();
                    System.out.println("Message@@"+timCustomElemBean.getData().getMessage());
                    Intent intent = new Intent(MainActivity.this, CallActivity.class);
                    intent.putExtra("roomId",timCustomElemBean.getData().getRoomID());
                    intent.putExtra("msgUserId",timCustomElemBean.getData().getUserID());
                    intent.putExtra("photo",timCustomElemBean.getData().getPhoto());
                    intent.putExtra("nickName",timCustomElemBean.getData().getNikeName());
                    String TIMID=SpUtil.getString(MainActivity.this,"TIM_identifier","");
                    System.out.println("MyIdAndUId"+timCustomElemBean.getData().getPhoto()+"--"+timCustomElemBean.getData().getNikeName());
                    if(!TIMID.equals(timCustomElemBean.getData().getUserID())){
                        startActivity(intent);
                        System.out.println("call......................");
                    }
                }
            });

        }
    }


    private void hasPerMission(){


    }

}
