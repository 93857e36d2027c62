/*
 * Offers phone, register, WeChat and QQ entry points. The phone and register buttons open
 * LoginActivity with a toWhich extra and close this screen. For WeChat or QQ, ShareSDK fetches the
 * user's profile, and its callback copies the id, name, avatar, gender and unionid into fields and
 * posts to mHandler. The handler then looks up OpenInstall invite data, registers the user and
 * logs in. A successful login saves the user, signs in to the IM service and opens MainActivity.
 * These fields and cRegistType are shared across the callbacks, so the platform callback must fill
 * them before registerUser runs.
 */
package com.talbenex.firegod.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.UserBean;
import com.talbenex.firegod.chat.utils.TTIMManager;
import com.talbenex.firegod.constants.Constants;
import com.talbenex.firegod.constants.SharePrefenceUtil;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.DialogUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.HashMap;

public class AuthorityLoginActivity extends BaseActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Set from the platform in onComplete. The WeChat branch reads a local copy of the same value,
     * while the QQ branch reads this field.
     */
    private PlatformDb platDB;
    private String userId;
    private String userName;
    private String userIcon;
    /**
     * 1 for WeChat and 2 for QQ, set by the button handlers. It is sent as registttype in both the
     * register request and the login request.
     */
    private int cRegistType;
    private String userGender;
    /**
     * Null when the returned profile has no unionid key. Both requests send unionid + "", which
     * turns null into the text "null".
     */
    private String unionid;

    private IWXAPI api;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_login, null);
    }

    @Override
    public boolean getTitleDefault() {
        return false;
    }

    @Override
    protected boolean getTitleEnable() {
        return false;
    }

    @Override
    protected void init() {
        invideLayout(true);
        //解决沉浸式状态栏与图片的冲突
        StatusBarUtil.setTranslucentForImageView(this, findViewById(R.id.iv_close));
        //登录页面从规定动画从底部开启
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.activity_stay);

        api = WXAPIFactory.createWXAPI(this, Constants.WeiChatAPPID, false);

        initUI();
    }

    private void initUI() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.ll_phone_login_button).setOnClickListener(this);
        findViewById(R.id.ll_wechat_login_button).setOnClickListener(this);
        findViewById(R.id.ll_qq_login_button).setOnClickListener(this);
        findViewById(R.id.tv_other_login).setOnClickListener(this);
    }

    @Override
    protected void initNetAndData() {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.ll_phone_login_button:
                Intent intent = new Intent(AuthorityLoginActivity.this, LoginActivity.class);
                intent.putExtra("toWhich", "login");
                startActivity(intent);
                finish();
                break;
            case R.id.ll_qq_login_button:
                // The loading dialog shown here is closed by mHandler on error or cancel, by a
                // failed register request, or when the login request completes.
                cRegistType = 2;
                DialogUtils.showDialog(this);
                otherLogin(QQ.NAME, AuthorityLoginActivity.this);
                break;
            case R.id.ll_wechat_login_button:
                cRegistType = 1;
                DialogUtils.showDialog(this);
                otherLogin(Wechat.NAME, AuthorityLoginActivity.this);
                break;
            case R.id.tv_other_login:
                Intent toRegisterIntent = new Intent(AuthorityLoginActivity.this, LoginActivity.class);
                toRegisterIntent.putExtra("toWhich", "register");
                startActivity(toRegisterIntent);
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 第三方授权登录获取数据
     *
     * @param platformName 第三方平台的名字 目前仅仅只支持微信和QQ的登录
     * @param context      上下文对象
     */
    private void otherLogin(String platformName, Context context) {
        //1.初始化第三方平台信息
        final Platform plat = ShareSDK.getPlatform(platformName);

        //2.删除授权 每次登陆要删除授权 不然无法获取信息
        plat.removeAccount(true);
        plat.SSOSetting(false);
        //3.主动获取用户信息
        plat.showUser(null);

        //4.设置授权回调 获取第三方信息
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, final HashMap<String, Object> hashMap) {
                // Only the user-info action is handled. Any other action code posts nothing to
                // mHandler.
                if (i == Platform.ACTION_USER_INFOR) {
                    unionid = (String) hashMap.get("unionid");
                    System.out.println("wechatlogin" + unionid);

                    platDB = platform.getDb();
                    //微信登录
                    if (platform.getName().equals(Wechat.NAME)) {

                        // This local shadows the platDB field within the WeChat branch.
                        final PlatformDb platDB = platform.getDb();
                        userId = platDB.getUserId();
                        System.out.println("userId" + userId);
                        userGender = platDB.getUserGender();
                        userIcon = platDB.getUserIcon(); //获取用户头像URL
                        userName = platDB.getUserName();  //获取用户昵称
                        LogUtil.d("tqc", "微信登录---" + userId + "---" + userGender + "--");
                        //微信登录获取用户信息成功后，请求第三方注册登录接口
                        mHandler.sendEmptyMessage(0);

                    } else if (platform.getName().equals(QQ.NAME)) {  //QQ登录

                        userId = platDB.getUserId();
                        // For QQ, the nickname and avatar come from the returned map under
                        // nickname and figureurl_qq_2, not from PlatformDb. toString() throws if
                        // either key is absent.
                        userName = hashMap.get("nickname").toString();
                        userIcon = hashMap.get("figureurl_qq_2").toString();
                        userGender = platDB.getUserGender();
                        // WeChat posts 0 and QQ posts 1, and both cases run registerUser. Posting
                        // moves that work from the SDK callback onto the handler's thread.
                        mHandler.sendEmptyMessage(1);
                        LogUtil.d("zzg", "qq登录---" + userId);
                    }

                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
                //第三方登录取消 获取数据失败 关闭加载圆环
                mHandler.sendEmptyMessage(1000);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                mHandler.sendEmptyMessage(1000);
            }
        });
    }


    /**
     * Created with the no-argument constructor while the activity is being constructed, so it is
     * bound to the main looper. Message 1000 only closes the loading dialog.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    registerUser();
                    break;
                case 1:
                    registerUser();
                    break;
                case 1000:
                    DialogUtils.dissmissDialog();
                    break;

            }
        }
    };

    public void registerUser() {
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                //获取携带的自定义参数
                String bindData = appData.getData();
                Log.d("OpenInstall", "bind data: " + bindData);
                // Empty or missing install data means there is no inviter.
                if (TextUtils.isEmpty(bindData)) {    //自定义参数为空时可直接注册
                    registerUser(null);
                } else {
                    // 自定义参数不为空时，一般是有邀请关系
                    RegisterSettingActivity.BindData data = new Gson().fromJson(bindData, RegisterSettingActivity.BindData.class);
                    // The uid in the install JSON is the inviter id, and it is passed on as
                    // agentUid.
                    if (data.uid != null) {   //如果这个值不为空时，这个绑定安装是有效安装
                        registerUser(data.uid);//注册并绑定邀请关系
                    } else {
                        registerUser(null);   //自定义参数中没有这个字段，请直接注册
                    }
                }
            }
        });
    }

    public void registerUser(String agentUid) {
        System.out.println("unionid" + unionid);
        HashMap<String, Object> registerParam = new HashMap<>();
        registerParam.put("userName", userId);// 第三方登录的平台对应的id
        registerParam.put("registttype", cRegistType);// 第三方平台的注册类型
        registerParam.put("unionid", unionid + "");
        // A gender of f, in any case, maps to 0. Every other value, including null, maps to 1.
        registerParam.put("sex", "f".equalsIgnoreCase(userGender) ? 0 : 1);// 性别判断
        registerParam.put("headImg", userIcon);//头像URL
        registerParam.put("agentUid", agentUid);// 邀请人ID
        registerParam.put("nickname", userName);//用户昵称
        String registerParamJson = JsonUtil.toJson(registerParam);
        // Any successful HTTP response goes on to login() without its body being checked. login()
        // checks the result code of its own request.
        EasyHttpUtil.request(UrlConstants.REGISTER, registerParamJson).execute(new ProgressDialogCallBack<String>(null, false, false) {
            @Override
            public void onSuccess(String s) {
                // 注册成功后登录
                Log.d("LoginSuccess", s);
                login();
            }


            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                DialogUtils.dissmissDialog();
                ToastUtils.showNetError();
            }
        });
    }


    /**
     * 获取设备IMEI，没有权限时先申请权限并返回空串
     */
    public String getImei() {
        //检查权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            //请求权限  第三个参数1就是requestCode
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            // Returns an empty string when the permission is missing. The grant answer arrives
            // later in onRequestPermissionsResult with request code 1.
            return "";
        } else {
            //如果有权限，就获取Imei并返回
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            return telephonyManager.getDeviceId();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1 && grantResults.length > 0) {
            int iemiState = grantResults[0];
        }
    }


    /**
     * 第三方登录
     */
    public void login() {

        String registionID = JPushInterface.getRegistrationID(this);
        HashMap<String, Object> loginParam = new HashMap<>();
        loginParam.put("userName", userId);
        loginParam.put("registttype", cRegistType);// 第三方平台的注册类型
        loginParam.put("unionid", unionid + "");
        // The JPush registration id of this device is sent as jpushCode.
        loginParam.put("jpushCode", registionID);
        String loginParamJson = JsonUtil.toJson(loginParam);

        LogUtil.d("zzg", "三方登录——Jush_ID____" + registionID + "请求参数" + loginParamJson);
        EasyHttpUtil.request(UrlConstants.LOGIN, loginParamJson).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showNetError();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Closes the loading dialog that the WeChat or QQ button opened.
                DialogUtils.dissmissDialog();
            }

            @Override
            public void onSuccess(String s) {
                System.out.println("qq登录" + s);
                BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
                // A non-OK result shows no message and leaves the user on this screen, with the
                // dialog closed in onCompleted.
                if (NetResultUtil.isRequestOk(baseBean)) {
                    String data = baseBean.getData();
                    UserBean userBean = JsonUtil.parseJson(data, UserBean.class);
                    LogUtil.d("zzg", "登录成功" + data);
                    //保存数据
                    SharePrefenceUtil.saveUserInfo(AuthorityLoginActivity.this, userBean);
                    //登录腾讯IM
                    TTIMManager.LoginTIM();
                    //跳转到首页
                    startActivity(new Intent(AuthorityLoginActivity.this, MainActivity.class));
                    finish();
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        // The anonymous listener set in otherLogin holds this activity, so it is cleared on both
        // platforms before the activity is destroyed.
        resetPlatformListener();
        super.onDestroy();
        // The exit uses a fast fade, which pairs with the slide-in from the bottom set in init.
        overridePendingTransition(0, R.anim.fade_out_fast);
    }

    private void resetPlatformListener() {
        ShareSDK.getPlatform(Wechat.NAME).setPlatformActionListener(null);
        ShareSDK.getPlatform(QQ.NAME).setPlatformActionListener(null);
    }


}
