/*
 * Runs one side of a two-person video call whose time is paid for. It fetches an IM signature,
 * initialises the RTC room, and then either creates a room or enters a given one. It signals the
 * peer with C2C IM custom messages whose JSON carries a "cmd" string and a "data" map. EventBus
 * events then drive acceptance, the remote camera cover, gifts and hang-up. Two background threads
 * post ticks to a main-thread handler: an authorisation clock runs until uploadInfo creates the
 * call record, and then a billed clock runs against the seconds budget in miaoCount. Every hang-up
 * path goes through handleHangUp, which signals the peer, stops sound and timers, leaves the room
 * and finishes the activity.
 */
package com.talbenex.firegod.double_room.double_room_activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.talbenex.firegod.R;
import com.talbenex.firegod.app.FireGodApplication;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.base.CreateRoomBean;
import com.talbenex.firegod.bean.Gift;
import com.talbenex.firegod.bean.PusherInfo;
import com.talbenex.firegod.bean.RecordCallBean;
import com.talbenex.firegod.bean.SelfAccountInfo;
import com.talbenex.firegod.bean.TCBGMInfo;
import com.talbenex.firegod.bean.TIMCustomElemBean;
import com.talbenex.firegod.bean.UserLineBean;
import com.talbenex.firegod.bean.UserSigBean;
import com.talbenex.firegod.chat.interfaces.ChatView;
import com.talbenex.firegod.chat.present.ChatPresenter;
import com.talbenex.firegod.chat.utils.YellowObserver;
import com.talbenex.firegod.constants.Constants;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.double_room.IRTCRoomListener;
import com.talbenex.firegod.double_room.RTCRoom;
import com.talbenex.firegod.double_room.double_room_inteface.RTCDoubleRoomActivityInterface;
import com.talbenex.firegod.event.EventConstant;
import com.talbenex.firegod.event.EventMessage;
import com.talbenex.firegod.fragment.FragmentGiftDialog;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.CallSoundUtil;
import com.talbenex.firegod.util.HangUpTimer;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.GiftItemView;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ChatView only so it can be passed to ChatPresenter when sending call signals; its UI
 * callbacks are empty.
 */
public class DoubleRoomActivity extends BaseActivity implements ChatView {

    private static final String TAG = "DoubleRoomActivity";

    private TXLivePusher mLivePusher;
    private ImageView beautyFilter;
    private Button btn_stop;
    private ImageView iv_switch_camer;
    private GiftItemView giftView;
    private TextView tv_tonghua_desc;
    private ImageView iv_user_icon_rtc;
    private TextView tv_nick_name;
    private LinearLayout ll_stop;
    private ImageView iv_cover_img0;
    private ImageView iv_cover_img1;
    private ImageView iv_end_call;

    private LinearLayout ll_jietong;
    /**
     * 时间表
     */
    private TextView tv_timer;

    /**
     * 按钮
     */
    private ImageView iv_live_luck_money;
    private TextView tv_camera_status;
    private View topCover;

    /**
     * Created in initValue, so initValue must run before doInit, which installs the room listener
     * on it.
     */
    private RTCRoom mRTCRoom;

    private String userName;
    TCBGMInfo info;

    private List<PusherInfo> pusherInfos = new ArrayList<>();
    private AlertDialog.Builder mDialogExit;

    private TXCloudVideoView rtmproom_video_1;
    private TXCloudVideoView rtmproom_video_0;
    private RTCDoubleRoomActivityInterface myInterface;
    private LinearLayout ll_guaduan;

    boolean screenFlag = true;

    /**
     * Local camera state for the toggle button. True means the picture is shown, so the next tap
     * covers it and sends a "reject" closePicture signal.
     */
    private boolean flag = true;

    private ImageView rtmproom_video_name_0;
    /**
     * Empty until set from the intent, or until enterRoom succeeds. An empty value makes
     * initRTCRoom create a new room instead of entering one.
     */
    String roomId = "";

    /**
     * IM identifier of the peer that call and closePicture signals go to. It falls back to the
     * "msgUserId" extra when null.
     */
    private String id;
    /**
     * Thread that drives the billed call clock. handleHangUp interrupts it.
     */
    private Thread mCallTimeThread;
    /**
     * Thread that drives the authorisation clock. stopAuthTime interrupts it.
     */
    private Thread mAuthTimeThread;
    /**
     * 礼物弹窗
     */
    private FragmentGiftDialog mGiftDialog;
    private RelativeLayout cl_calling;

    /**
     * 时间
     */
    public int TIME = 10;
    /**
     * TIME (10) and AUTHTIME (20) are used as Message.what codes that tell the handler which clock
     * to advance. Messages coded 1010 carry a new seconds budget.
     */
    public int AUTHTIME = 20;
    String userId = "";

    /**
     * Seconds of billed talk allowed. The handler compares it with count, so it is an absolute
     * total of ticks, not a remainder. It comes from the intent, getInfo, recordCall or a gift
     * reply.
     */
    int miaoCount = 0;
    /**
     * Minutes shown on the billed clock; miao holds the seconds part, from 0 to 59.
     */
    int fen = 0;

    private String avatarUrl = "avatar";

    private int miao = 0;
    /**
     * Total billed ticks since the call clock started. It is never reset, which is why it, and not
     * miao, is checked against miaoCount.
     */
    private int count = 0;
    /**
     * Sent to the peer in the closeCall signal. It is set only by the stop button and by the
     * no-answer timer.
     */
    private boolean isMissCall;

    /**
     * Created during activity construction on the main thread, so handleMessage runs there and may
     * update views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stores the new budget, for example the looksecond value returned after a gift. The
            // message then falls through the branches below like any other non-AUTHTIME code.
            if (msg.what == 1010) {
                miaoCount = (int) msg.obj;
            }
            // Authorisation clock. It rolls 60 seconds into a minute, and it has no limit and no
            // dialog.
            if (msg.what == AUTHTIME) {
                System.out.println("popupWindow" + msg.what);
                miaoAuth++;
                if (miaoAuth >= 60) {
                    miaoAuth = 0;
                    fenAuth++;
                }
                // Pads single-digit seconds. For example, fenAuth 2 and miaoAuth 7 show "2:07";
                // miaoAuth 12 shows "2:12".
                if (miaoAuth <= 9) {
                    tv_timer.setText(fenAuth + ":0" + miaoAuth);
                } else {
                    tv_timer.setText(fenAuth + ":" + miaoAuth);
                }
            } else {
                System.out.println("popupWindow" + msg.what);
                // Billed clock tick. For example, after 75 ticks miao is 15, fen is 1 and count is
                // 75.
                miao++;
                count++;
                if (miao >= 60) {
                    miao = 0;
                    fen++;
                }
                System.out.println("Count" + count + "miaoCount" + miaoCount);
                // The budget is used up. Clearing flagTime ends the timer thread's loop, and
                // confirming the "balance too low, please recharge" dialog hangs up. With
                // miaoCount 0 this fires on the very first tick.
                if (count >= miaoCount) {
                    flagTime = false;
                    new AlertDialog.Builder(DoubleRoomActivity.this).setTitle("提示").setMessage("您的余额不足，请充值").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            handleHangUp(false);
                        }
                    }).show();
                }
                if (miao <= 9) {
                    tv_timer.setText(fen + ":0" + miao);
                } else {
                    tv_timer.setText(fen + ":" + miao);
                }
            }

        }
    };

    private ImageView cover_screen;


    /**
     * Empty until uploadInfo has created the call record. While it is empty, CALL_ACCEPT may
     * upload and SEND_CALL_ID starts the authorisation clock.
     */
    String callId = "";
    private String payNum;
    private String callMessage;
    /**
     * Server-side id of the call work item. endLive reports the end only when this is non-zero,
     * and gift requests carry it.
     */
    private int workId = 0;
    /**
     * Filled from the recordCall reply, or from the "userId" extra after uploadInfo when still
     * empty.
     */
    private String auId = "";

    private ArrayList<Gift> gifts = new ArrayList<>();
    int recordLooksecond;
    String msgId;
    String sig;

    /**
     * Loop guard for mCallTimeThread. Nothing sets it back to true once the budget check clears
     * it.
     */
    private boolean flagTime = true;
    /**
     * Loop guard for mAuthTimeThread. After stopAuthTime clears it nothing resets it, so a later
     * startAuthTime thread exits at once.
     */
    private boolean flagTimeAuch = true;
    private int fenAuth = 0;
    private int miaoAuth = 0;
    /**
     * Non-empty when this side is calling back an existing work item. enterRoom then takes the
     * recordCall path, and uploadInfo parses it as an integer when myWorkId is still -1.
     */
    private String workDetailId = "";
    /**
     * -1 means unset. getInfo fills it from the fetched user's fireWork; otherwise uploadInfo
     * derives it from workDetailId.
     */
    private int myWorkId = -1;
    private YellowObserver mYellowObserver;

    /**
     * The window flags go on before super.onCreate so that the call screen can wake the device and
     * show over the lock screen as the window is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_double_room, null);
    }

    @Override
    protected boolean getTitleEnable() {
        return false;
    }

    @Override
    public boolean getTitleDefault() {
        return false;
    }

    /**
     * Reads extras and binds views first. Then, when a non-zero "userId" extra is present, it
     * fetches that user's line info before joining the room; otherwise it joins straight away.
     */
    @Override
    protected void init() {
        initValue();
        if (getIntent().getIntExtra("userId", 0) != 0) {
            getInfo();
        } else {
            initRoom();
        }
        setFullScreen();

        initYellow();
    }

    /**
     * Lays content under a transparent status bar so that the video fills the screen.
     */
    private void setFullScreen() {
        invideLayout(true);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    protected void initNetAndData() {

    }



    /**
     * Asks the server for the IM user signature. On success it builds the account info and
     * continues in doInit. A network error is only printed, so the room is never initialised in
     * that case.
     */
    private void initRoom() {
        EasyHttpUtil.request(UrlConstants.GET_USER_SING, "").execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = JsonUtil.parseJson(response, BaseBean.class);
                // Assumes the reply carries a data object. A parse that yields null would throw at
                // getUserSig.
                UserSigBean sigBean = JsonUtil.parseJson(baseBean.getData(), UserSigBean.class);
                String userSig = sigBean.getUserSig();
                SelfAccountInfo info = new SelfAccountInfo(sigBean.getIdentifier(), null, null, userSig, "YOUR_ACCOUNT_TYPE", Constants.TECENT_IM_APPID);
                doInit(info);
            }
        });
    }

    /**
     * Wires the room listener and the beauty button, configures a TXLivePusher for paused video
     * and audio, and then starts RTC initialisation.
     */
    private void doInit(SelfAccountInfo info) {
        id = getIntent().getStringExtra("id");
        IRTCRoomListener roomListener = new IRTCRoomListener() {
            @Override
            public void onGetPusherList(List<PusherInfo> pusherInfos) {
                LogUtil.d(TAG, "onGetPusherList:" + pusherInfos.size());
                // Ignores a pusher list that arrives after the activity has begun finishing.
                if ((DoubleRoomActivity.this == null || isFinishing())) {
                    return;
                }
                // The first remote pusher is shown in the large view. Its arrival means the call
                // is connected, so the calling overlay is hidden and the ring is stopped.
                if (pusherInfos.size() > 0) {
                    mRTCRoom.addRemoteView(rtmproom_video_1, pusherInfos.get(0));
                    LogUtil.d(TAG, "onGetPusherList:" + pusherInfos.get(0).toString());
                    // 通话中
                    cl_calling.setVisibility(View.GONE);
                    endMusic();
                }
            }

            @Override
            public void onPusherJoin(PusherInfo pusherInfo) {
                LogUtil.d(TAG, "onPusherJoin:" + pusherInfo.toString());
            }

            @Override
            public void onPusherQuit(PusherInfo pusherInfo) {
                LogUtil.d(TAG, "onPusherQuit:" + pusherInfo.toString());
            }

            @Override
            public void onRoomClosed(String roomId) {
                LogUtil.d(TAG, "onRoomClosed:" + roomId);
            }

            @Override
            public void onDebugLog(String log) {
                LogUtil.d(TAG, "onDebugLog:" + log);
            }

            @Override
            public void onRecvRoomTextMsg(String roomid, String userId, String userName, String headPic, String msg) {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.d(TAG, "onDebugLog:" + errorCode + "  " + errorMsg);
            }

        };
        beautyFilter = findViewById(R.id.beautyFilter);
        beautyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beautyFilterSetting();
            }
        });
        // Installed before initRTCRoom, so no room callbacks are missed during init and enter.
        mRTCRoom.setRTCRoomListener(roomListener);
        mLivePusher = new TXLivePusher(this);
        TXLivePushConfig mLivePushConfig = new TXLivePushConfig();
        //设置暂停显示的画面
        mLivePushConfig.setPauseImg(300, 5);
        mLivePushConfig.setPauseFlag(TXLiveConstants.PAUSE_FLAG_PAUSE_VIDEO | TXLiveConstants.PAUSE_FLAG_PAUSE_AUDIO);
        mLivePusher.setConfig(mLivePushConfig);
        // Must come last, because the init callbacks start the local preview in the already-bound
        // view.
        initRTCRoom(info);
    }

    /**
     * On the observer's terminate callback the call is hung up like a user hang-up, so endLive
     * runs when workId is set.
     */
    private void initYellow() {
        mYellowObserver = new YellowObserver(this, new YellowObserver.OnTerminateListener() {
            @Override
            public void onTerminate() {
                handleHangUp(false);
            }
        });
    }

    /**
     * Stops the ringing or calling sound through the shared sound utility. It is called once the
     * peer connects and again on every hang-up.
     */
    private void endMusic() {
        CallSoundUtil.getInstance(FireGodApplication.getContext()).stopCalling();
    }

    /**
     * Reads all call parameters from the intent, binds the views and registers for EventBus. It
     * also creates mRTCRoom, which the later network callbacks depend on.
     */
    private void initValue() {
        // 防息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        info = new TCBGMInfo();
        info.setPath("http://203.0.113.10/images/music/20180304/1520173302657.mp3");
        workDetailId = getIntent().getStringExtra("workDetailId");

        // Initial budget from the intent, defaulting to 0. getInfo or recordCall may replace it
        // before the clock starts.
        miaoCount = getIntent().getIntExtra("miao", 0);
        id = getIntent().getStringExtra("id");
        msgId = getIntent().getStringExtra("msgUserId");
        roomId = getIntent().getStringExtra("roomId");
        payNum = getIntent().getStringExtra("PayNum");
        iv_end_call = (ImageView) findViewById(R.id.iv_end_call);
        giftView = (GiftItemView) findViewById(R.id.gift_item_first);
        btn_stop = (Button) findViewById(R.id.btn_stop);
        iv_switch_camer = (ImageView) findViewById(R.id.iv_switch_camer);
        tv_tonghua_desc = (TextView) findViewById(R.id.tv_tonghua_desc);
        iv_user_icon_rtc = (ImageView) findViewById(R.id.iv_user_icon_rtc);
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        ll_stop = (LinearLayout) findViewById(R.id.ll_stop);
        // The stop controls are shown while the call is still connecting.
        ll_stop.setVisibility(View.VISIBLE);
        iv_cover_img1 = (ImageView) findViewById(R.id.iv_cover_img1);
        iv_cover_img0 = (ImageView) findViewById(R.id.iv_cover_img0);
        tv_tonghua_desc.setText("正在连接...请稍后");

        btn_stop.setVisibility(View.VISIBLE);
        // The stop button marks the call as missed before hanging up, so the peer's closeCall
        // signal reports isMissCall true.
        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMissCall = true;
                handleHangUp(false);
            }
        });
        Glide.with(this).load(getIntent().getStringExtra("photo")).into(iv_user_icon_rtc);
        iv_switch_camer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRTCRoom.switchCamera();
            }
        });
        tv_nick_name.setText(getIntent().getStringExtra("myNi"));

        // Balanced by the unregister in onDestroy. Events are delivered on the main thread.
        EventBus.getDefault().register(this);
        rtmproom_video_1 = (TXCloudVideoView) findViewById(R.id.rtmproom_video_1);
        rtmproom_video_0 = (TXCloudVideoView) findViewById(R.id.rtmproom_video_0);
        ll_guaduan = (LinearLayout) findViewById(R.id.ll_guaduan);
        ll_jietong = (LinearLayout) findViewById(R.id.ll_jietong);
        ll_guaduan.setVisibility(View.GONE);
        ll_jietong.setVisibility(View.GONE);

        // 时间表
        tv_timer = findViewById(R.id.tv_timer);

        // 关闭视频和开启视频
        rtmproom_video_name_0 = (ImageView) findViewById(R.id.rtmproom_video_name_0);
        // 按钮
        iv_live_luck_money = (ImageView) findViewById(R.id.iv_live_luck_money);
        tv_camera_status = findViewById(R.id.tv_camera_status);
        topCover = findViewById(R.id.top_cover);
        // The tag holds whether the overlay is currently shown. Each tap on the video view flips
        // both the visibility and the tag.
        topCover.setTag(true);
        findViewById(R.id.video_view_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean hide = (boolean) topCover.getTag();
                if (hide) {
                    topCover.setVisibility(View.INVISIBLE);
                } else {
                    topCover.setVisibility(View.VISIBLE);
                }
                topCover.setTag(!hide);
            }
        });
        iv_live_luck_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLuckMoney();
            }
        });
        /**
         * 挂断接口
         */
        iv_end_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleHangUp(false);
            }
        });
        rtmproom_video_name_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap covers the local camera and tells the peer. The next tap opens it
                // again, alternating with flag.
                if (flag) {
                    coverScreen();
                    rtmproom_video_name_0.setImageResource(R.drawable.close_camer);
                    tv_camera_status.setText("我已关闭摄像头");
                    tv_camera_status.setTextColor(Color.RED);
                    flag = false;
                } else {
                    openScreen();
                    rtmproom_video_name_0.setImageResource(R.drawable.camera_open);
                    tv_camera_status.setText("我已打开摄像头");
                    tv_camera_status.setTextColor(0xfff5a66b);
                    flag = true;
                }
            }
        });
        cl_calling = (RelativeLayout) findViewById(R.id.cl_calling);
        System.out.println("roomId" + roomId);
        System.out.println("回拨请求" + callMessage);
        // In callback mode the gift button is shown. callMessage is read from the intent only
        // here, so the log line above prints its earlier value.
        callMessage = getIntent().getStringExtra("callMessage");
        if ("发起主播回拨请求".equals(callMessage)) {
            iv_live_luck_money.setVisibility(View.VISIBLE);
        }
        mRTCRoom = new RTCRoom(this.getApplicationContext());
        String img = getIntent().getStringExtra("img");
        // When a peer image is supplied, it is blurred into the background behind a translucent
        // dark layer. A dark solid colour shows while it loads.
        if (!TextUtils.isEmpty(img)) {
            ImageView iv_bg = findViewById(R.id.iv_bg);
            ImageView iv_front_bg = findViewById(R.id.iv_front_bg);
            Glide.with(this).load(img).crossFade().placeholder(new ColorDrawable(0xFF1D2E2C)).bitmapTransform(new BlurTransformation(this, 25, 5)).into(iv_bg);
            iv_front_bg.setBackground(new ColorDrawable(0x50000000));
        }
    }


    /**
     * Opens the gift picker.
     */
    private void sendLuckMoney() {
        showRewardPopwindow();
    }

    /**
     * Creates the gift dialog once and reuses it. Each pick posts the current workId and the gift
     * id to sendGift.
     */
    private void showRewardPopwindow() {
        if (mGiftDialog == null) {
            mGiftDialog = FragmentGiftDialog.newInstance();
            mGiftDialog.setOnGridViewClickListener(new FragmentGiftDialog.OnGridViewClickListener() {
                @Override
                public void click(Gift data) {
                    Map<String, String> map = new HashMap<>();
                    map.put("workId", workId + "");
                    map.put("broadcastGiftId", data.id + "");
                    sendGift(map);
                }
            });
        }
        mGiftDialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * 发送礼物
     */
    private void sendGift(Map<String, String> map) {

        EasyHttpUtil.request(UrlConstants.SEND_GIFT, JsonUtil.toJson(map)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                System.out.println("发送礼物" + s);
                BaseBean child = JsonUtil.parseJson(s, BaseBean.class);
                if (NetResultUtil.isRequestOk(child)) {
                    Toast.makeText(DoubleRoomActivity.this, "发送礼物成功", Toast.LENGTH_SHORT).show();
                    //增加看见时间
                    try {
                        // The budget is passed through the handler as a 1010 message rather than
                        // written here, so it is applied on the handler's queue alongside the
                        // ticks. A missing key yields 0.
                        int looksecond = new JSONObject(child.getData()).optInt("looksecond");
                        Message msg = Message.obtain();
                        msg.what = 1010;
                        msg.obj = looksecond;
                        handler.sendMessage(msg);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Lets the dialog update itself only after the server has accepted the gift.
                    mGiftDialog.onSendSuccess();
                } else {
                    Toast.makeText(DoubleRoomActivity.this, child.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 打开摄像头
     */
    private void openScreen() {
        // Falls back to the callee id from the intent when doInit did not get an "id" extra.
        if (id == null) {
            id = getIntent().getStringExtra("msgUserId");
        }
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        //创建自定义消息载体。
        Map<String, Object> param = new HashMap<>();
        // The closePicture signal uses result "accept" to mean the camera is back on; coverScreen
        // sends "reject" with the same shape.
        param.put("message", "call");
        param.put("roomID", roomId);//房间信息
        param.put("type", "request");
        param.put("result", "accept");
        param.put("userID", SpUtil.getString(this, "TIM_identifier", ""));
        Map<String, Object> map1 = new HashMap<>();
        map1.put("data", param);
        //从这里开始 创建cmd 字段。
        map1.put("cmd", "closePicture");
        // The JSON text is carried as raw bytes in the custom element, which the peer decodes.
        elem.setData(JsonUtil.toJson(map1).getBytes());

        msg.addElement(elem);
        System.out.println("sendMessage" + JsonUtil.toJson(map1));

        // A new ChatPresenter is built for each signal, addressed to the peer as a C2C
        // conversation.
        new ChatPresenter(DoubleRoomActivity.this, id,
                TIMConversationType.C2C).sendMessage(msg);
        // iv_cover_img1 masks this side's own picture locally while the camera is covered.
        iv_cover_img1.setVisibility(View.GONE);
    }

    /**
     * 关闭摄像头
     */

    private void coverScreen() {
        System.out.println("TIM ID " + id);
        if (id == null) {
            id = getIntent().getStringExtra("msgUserId");
        }
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        //创建自定义消息载体。
        Map<String, Object> param = new HashMap<>();
        param.put("message", "call");
        param.put("roomID", roomId);//房间信息
        param.put("type", "request");
        param.put("result", "reject");
        param.put("userID", SpUtil.getString(this, "TIM_identifier", ""));

        Map<String, Object> map1 = new HashMap<>();
        map1.put("data", param);
        //从这里开始 创建cmd 字段。
        map1.put("cmd", "closePicture");
        elem.setData(JsonUtil.toJson(map1).getBytes());

        msg.addElement(elem);
        System.out.println("sendMessage" + JsonUtil.toJson(map1));
        new ChatPresenter(DoubleRoomActivity.this, id,
                TIMConversationType.C2C).sendMessage(msg);
        iv_cover_img1.setVisibility(View.VISIBLE);
    }


    /**
     * Removes the EventBus subscription that initValue added. The room itself is left in
     * handleHangUp, not here.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Creates a new RTC room, then enters it under the id the server returns. A failure shows the
     * error and hangs up with isInitFailed true, so endLive is skipped.
     */
    private void createRoom(String createRoomId) {
        mRTCRoom.createRoom(createRoomId, new RTCRoom.CreateRoomCallback() {
            @Override
            public void onError(int errorCode, String errorInfo) {
                LogUtil.d("RTC CREATE error:" + errorCode + "  " + errorInfo);
                new AlertDialog.Builder(DoubleRoomActivity.this)
                        .setTitle("通知")
                        .setMessage(errorInfo)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                handleHangUp(true);
                            }
                        }).show();
            }

            @Override
            public void onSuccess(String roomId) {
                LogUtil.d("RTC CREATE success" );
                enterRoom(roomId);
            }
        });
    }

    /**
     * Initialises the room service with the signed account. Success starts the local preview and
     * then creates or enters a room depending on roomId. An init error is only logged, leaving the
     * screen in the connecting state.
     */
    private void initRTCRoom(SelfAccountInfo selfAccountInfo) {
        mRTCRoom.init("https://room.qcloud.com/weapp/double_room", selfAccountInfo, new RTCRoom.InitCallback() {
            @Override
            public void onError(int errorCode, String errorInfo) {
                LogUtil.e(TAG, "onError:" + errorCode + " " + errorInfo);
            }

            @Override
            public void onSuccess(String result) {
                mRTCRoom.startLocalPreview(rtmproom_video_0);
                // Empty roomId means this side is opening a new call; otherwise it joins the room
                // named in the intent.
                if (TextUtil.isEmpty(roomId)) {
                    createRoom("android_rtc_room");
                } else {
                    enterRoom(roomId);
                }
            }
        });
    }

    /**
     * Registers a callback against an existing work item. It reads price, budget and peer identity
     * from the reply, then sends the peer a "call" signal and remembers the peer as msgId.
     */
    private void recordCall(String messageDetail) {

        Map<String, String> map = new HashMap<>();
        System.out.println("回拨返回" + messageDetail);
        map.put("workDetailId", messageDetail);
        EasyHttpUtil.request(UrlConstants.CALL_BACK_FIRE_WORK, JsonUtil.toJson(map)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(String response) {
                System.out.println("回拨返回" + response);
                BaseBean baseBean = JsonUtil.parseJson(response, BaseBean.class);
                RecordCallBean recordCallBean = JsonUtil.parseJson(baseBean.getData(), RecordCallBean.class);

                String calling = "";
                // The caller is an anchor only when isAnchor is 1. In that case the gift button is
                // hidden and the signal carries the callback message text; otherwise the message
                // stays empty.
                if (recordCallBean != null && recordCallBean.getIsAnchor() == 1) {
                    iv_live_luck_money.setVisibility(View.GONE);
                    //发起主播回拨请求
                    calling = "发起主播回拨请求";
                    tv_tonghua_desc.setText("您回拨的用户马上接通，对方每分钟支出" + recordCallBean.getPaynum() + "八卦币");
                } else {
                    iv_live_luck_money.setVisibility(View.VISIBLE);
                }

                // A null bean has already shown the gift button through the else branch above, and
                // then nothing else happens.
                if (recordCallBean == null) {
                    return;
                }
                // The fireWork fields are read only when the response carries a fireWork.
                if (recordCallBean.getFireWork() != null) {
                    auId = recordCallBean.getFireWork().getUid() + "";
                    workDetailId = String.valueOf(recordCallBean.getFireWork().getId());

                    workId = recordCallBean.getFireWork().getId();
                }
                // 看见的时间
                recordLooksecond = recordCallBean.getLooksecond();
                miaoCount = recordLooksecond;
                TIMMessage msg = new TIMMessage();
                //回拨请求

                TIMCustomElem elem = new TIMCustomElem();
                Map<String, Object> param = new HashMap<>();
                param.put("roomID", roomId);//房间信息
                param.put("message", calling);
                param.put("payNum", recordCallBean.getPaynum() + "");
                System.out.println("PayNum" + recordCallBean.getPaynum());
                param.put("type", "request");
                param.put("result", "accept");
                String nikeName = SpUtil.getString(DoubleRoomActivity.this, "nickname", "");
                String photo = SpUtil.getString(DoubleRoomActivity.this, "photo", "");
                param.put("nikeName", nikeName);
                param.put("photo", photo);
                param.put("userID", SpUtil.getString(DoubleRoomActivity.this, "TIM_identifier", ""));
                Map<String, Object> map1 = new HashMap<>();
                map1.put("data", param);
                //从这里开始 创建cmd 字段。
                map1.put("cmd", "call");
                elem.setData(JsonUtil.toJson(map1).getBytes());
                msg.addElement(elem);
                System.out.println("回拨sendMessage" + JsonUtil.toJson(map1));
                // Later signals such as joinSucc, callId and closeCall go to this identifier.
                msgId = recordCallBean.getIdentifier();
                new ChatPresenter(DoubleRoomActivity.this, recordCallBean.getIdentifier(),
                        TIMConversationType.C2C).sendMessage(msg);

            }
        });
    }

    /**
     * Enters the room and then picks a role. With a workDetailId it is a callback; with an id it
     * is an outgoing call; otherwise it is the answering side.
     */
    private void enterRoom(String roomId) {
        mRTCRoom.enterRoom(roomId, new RTCRoom.EnterRoomCallback() {
            @Override
            public void onError(int errorCode, String errorInfo) {
                new AlertDialog.Builder(DoubleRoomActivity.this, R.style.RtmpRoomDialogTheme)
                        .setMessage("连接失败，请稍后再试")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A failed entry counts as an init failure, so handleHangUp skips
                                // endLive.
                                handleHangUp(true);
                            }
                        }).show();
            }

            @Override
            @SuppressLint("ResourceType")
            public void onSuccess() {
                mRTCRoom.setPauseImage(R.mipmap.ic_launcher);
                LogUtil.d(TAG, "加入成功"+id+"  workDetailId  "+workDetailId);
                // Callback: roomId is stored before recordCall so that its signal carries the
                // room. Both recordCall and sendCallMsg then signal the peer.
                if (!TextUtil.isEmpty(workDetailId)) {

                            DoubleRoomActivity.this.roomId = roomId;
                            recordCall(workDetailId);

                            sendCallMsg(roomId);


                } else {
                    // Outgoing call: invite the peer, then start the no-answer timer. When it
                    // fires, the call is marked missed and hung up.
                    if (!TextUtil.isEmpty(id)) {
                        if ("".equals(workDetailId)) {
                            iv_live_luck_money.setVisibility(View.GONE);
                        }
                        sendCallMsg(roomId);
                        iv_live_luck_money.setVisibility(View.VISIBLE);
                            DoubleRoomActivity.this.roomId = roomId;

                            HangUpTimer.initTimer().setOnFinishListener(new HangUpTimer.OnFinishListener() {
                                @Override
                                public void onFinish() {
                                    ToastUtils.showShort("对方没有接听,请稍后再试");
                                    isMissCall = true;
                                    handleHangUp(false);
                                }
                            }).start();

                    } else {
                        // No workDetailId and no id means this side was invited, so it reports
                        // that it has joined.
                        receiveEnterRoomMsg(roomId);

                    }
                }
            }


        });
    }

    /**
     * Sends the joinSucc response to msgId, the inviter taken from the "msgUserId" extra, with
     * this side's room and IM id.
     */
    private void receiveEnterRoomMsg(String roomId) {
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        Map<String, Object> param = new HashMap<>();
        param.put("message", "call");
        param.put("roomID", roomId);//房间信息
        param.put("type", "response");
        param.put("result", "accept");
        param.put("userID", SpUtil.getString(DoubleRoomActivity.this, "TIM_identifier", ""));
        Map<String, Object> map1 = new HashMap<>();
        map1.put("data", param);
        //从这里开始 创建cmd 字段。
        map1.put("cmd", "joinSucc");
        elem.setData(JsonUtil.toJson(map1).getBytes());
        msg.addElement(elem);
        LogUtil.d(TAG, "sendJoinSuccess: " + JsonUtil.toJson(map1));
        new ChatPresenter(DoubleRoomActivity.this, msgId,
                TIMConversationType.C2C).sendMessage(msg);
    }

    /**
     * Sends the "call" invitation to id. The element description is the caller's nickname plus an
     * invite phrase, and PayNum comes straight from the intent.
     */
    private void sendCallMsg(final String roomId) {
        //创建 message。
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setDesc(getIntent().getStringExtra("nickName") + "邀请您通话");
        //创建自定义消息载体。
        Map<String, Object> param = new HashMap<>();

        param.put("message", "call");
        param.put("roomID", roomId);//房间信息
        param.put("type", "request");
        param.put("result", "accept");
        param.put("nikeName", getIntent().getStringExtra("nickName"));
        param.put("photo", SpUtil.getString(DoubleRoomActivity.this, "photo", ""));
        param.put("PayNum", payNum);
        param.put("userID", SpUtil.getString(DoubleRoomActivity.this, "TIM_identifier", ""));
        Map<String, Object> map1 = new HashMap<>();
        map1.put("data", param);
        //从这里开始 创建cmd 字段。
        map1.put("cmd", "call");
        elem.setData(JsonUtil.toJson(map1).getBytes());
        msg.addElement(elem);
        LogUtil.d(TAG, "sendCall:" + JsonUtil.toJson(map1));
        new ChatPresenter(DoubleRoomActivity.this, id,
                TIMConversationType.C2C).sendMessage(msg);
    }

    /**
     * 计时功能的方法
     */

    public void timer() {
        mCallTimeThread = new Thread() {
            @Override
            public void run() {
                try {
                    while (flagTime) {
                        Thread.sleep(1000);
                        Message msg = Message.obtain();
                        msg.what = TIME;
                        handler.sendMessageDelayed(msg, 1000);
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        mCallTimeThread.start();
    }

    /**
     * 订阅传递消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//订阅在主线程 不能做耗时操作
    public void getData(EventMessage event) {
        int state = event.getState();
        System.out.println("double_room_status" + state);
        if (state == EventConstant.CLOSE_CALL) {
            Toast.makeText(FireGodApplication.getContext(), "电话挂断", Toast.LENGTH_SHORT).show();
            handleHangUp(false);
        } else if (state == EventConstant.COVER_SERCCEN) {
            myCoverSerccen();

        } else if (state == EventConstant.CALL_ACCEPT) {
            // The peer accepted. The pusher list is refreshed, and its result chooses the remote
            // view and may create the call record.
            final TIMCustomElemBean bean = (TIMCustomElemBean) event.getData();
            mRTCRoom.updatePushers(new RTCRoom.UpdatePushersCallback() {
                @Override
                public void onUpdatePushersComplete(int errorCode, List<PusherInfo> pusherInfos, List<PusherInfo> allPusherInfos,
                                                    HashMap<String, PusherInfo> pusherMap) {
                    System.out.println("errorcode" + pusherInfos);
                    if (pusherInfos != null && !pusherInfos.isEmpty() && pusherInfos.get(0) != null
                            && (DoubleRoomActivity.this != null || !isFinishing())) {
                        // With two pushers, index 1 is shown. With one, get(1) throws and the
                        // catch shows index 0 instead.
                        try {
                            mRTCRoom.addRemoteView(rtmproom_video_1, pusherInfos.get(1));
                        } catch (Exception e) {
                            mRTCRoom.addRemoteView(rtmproom_video_1, pusherInfos.get(0));
                        }

                        System.out.println("callId" + callId + "workDetailId" + workDetailId + (pusherInfos.size()));
                        // The record is created only once, because uploadInfo sets callId, and
                        // only when both sides are pushing.
                        if ("".equals(callId) && pusherInfos.size() >= 2) {
                            System.out.println("@@@@@@@@@@@@@@@@");
                            uploadInfo(pusherInfos);
                        }
                    }
                    // 通话中
                    cl_calling.setVisibility(View.GONE);
                    endMusic();
                    System.out.println("join" + pusherInfos);
                }
            });

        } else if (EventConstant.SEND_CALL_ID == state) {
            // The authorisation clock starts only before a call record exists.
            if ("".equals(callId)) {

                startAuthTime();
            }
            try {
                // The event data must be a numeric string. A failed parse is caught and leaves
                // workId unchanged.
                if (event.getData() != null) {

                    workId = Integer.parseInt((String) event.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (EventConstant.CALL_TIME == state) {
            // 设置可以观看的时间
            miaoCount = Integer.valueOf(event.getState());
            System.out.println("miao" + miaoCount);
        } else if (EventConstant.OPEN_SCREEN == state) {
            myOpemScreen();
        } else if (EventConstant.GET_RED_PACKAGE == state) {
            // Shows the received gift's text in a toast.
            Toast.makeText(DoubleRoomActivity.this, "收到礼物" + (String) event.getData(), Toast.LENGTH_SHORT).show();
        } else if (EventConstant.YELLOW == state) {
            //关键词警告
            mYellowObserver.handleYellow((TIMCustomElemBean.DataBean) event.getData());
        }
    }

    /**
     * Ends the call. It sends closeCall, stops the sound and both clocks, then leaves the room,
     * and the activity finishes only in the exit callback. If exitRoom reports an error, the error
     * is just logged and the screen stays open. isInitFailed true skips the server endLive report.
     */
    private void handleHangUp(final boolean isInitFailed) {
        endCallMsg();
        endMusic();
        stopAuthTime();
        if (mCallTimeThread != null && mCallTimeThread.isAlive()) {
            mCallTimeThread.interrupt();
        }

        // The room is uninitialised only after the exit succeeds. endLive runs only for a real
        // call that has a non-zero workId.
        mRTCRoom.exitRoom(new RTCRoom.ExitRoomCallback() {
            @Override
            public void onError(int errorCode, String errorInfo) {
                LogUtil.d(TAG, "退出房间失败" + errorCode + "  " + errorInfo);
            }

            @Override
            public void onSuccess() {
                LogUtil.d(TAG, "退出房间成功" );
                mRTCRoom.unInit();
                if (!isInitFailed) {
                    if (workId != 0) {

                        endLive();
                    }
                }
                if (mYellowObserver!=null){
                    mYellowObserver.onDestroy();
                }
                finish();
            }
        });
    }

    /**
     * Clearing the flag and interrupting ends the loop whether the thread is checking or sleeping.
     * Removing queued AUTHTIME messages stops ticks that were already posted.
     */
    private void stopAuthTime() {
        flagTimeAuch = false;
        if (mAuthTimeThread != null) {
            mAuthTimeThread.interrupt();
        }
        handler.removeMessages(AUTHTIME);
    }

    /**
     * Starts the authorisation clock thread. Each loop sleeps one second and posts AUTHTIME
     * delayed by two more, so the first tick appears about three seconds after start.
     */
    private void startAuthTime() {
        mAuthTimeThread = new Thread() {
            @Override
            public void run() {
                try {
                    // flagTimeAuch is cleared by stopAuthTime, which also interrupts the thread.
                    while (flagTimeAuch) {
                        Thread.sleep(1000);
                        Message msg = Message.obtain();
                        msg.what = AUTHTIME;
                        handler.sendMessageDelayed(msg, 2000);
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        mAuthTimeThread.start();
    }

    /**
     * 上传房间信息
     *
     * @param pusherInfos
     */
    private void uploadInfo(final List<PusherInfo> pusherInfos) {
        System.out.println("上传");
        Map<String, String> params = new HashMap<>();
        params.put("groupID", roomId);
        // Without a myWorkId from getInfo, workDetailId must be an integer string here.
        if (myWorkId == -1) {
            myWorkId = Integer.parseInt(workDetailId);
        }
        params.put("workId", String.valueOf(myWorkId));
        params.put("anchorUid", String.valueOf(getIntent().getIntExtra("userId", 0)));
        params.put("uid", SpUtil.getString(this, "userID", ""));
        params.put("lat", "");
        params.put("lng", "");
        // Index 0 is the anchor's stream, which is also sent as anchorPullUrl. With two or more
        // pushers the second one is this side's push URL.
        if (pusherInfos.size() == 1) {
            params.put("pushUrl", pusherInfos.get(0).accelerateURL);
        } else {
            params.put("pushUrl", pusherInfos.get(1).accelerateURL);
        }

        params.put("anchorPullUrl", pusherInfos.get(0).accelerateURL);

        System.out.println("上传workId" + myWorkId);
        EasyHttpUtil.request(UrlConstants.CREATE_RROM, JsonUtil.toJson(params)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(String response) {
                System.out.println(response + "create_room");

                BaseBean baseBean = JsonUtil.parseJson(response, BaseBean.class);
                CreateRoomBean createRoomBean = JsonUtil.parseJson(baseBean.getData(), CreateRoomBean.class);
                System.out.println("BaseBeanData" + response);
                TIMMessage msg = new TIMMessage();
                TIMCustomElem elem = new TIMCustomElem();
                Map<String, Object> param = new HashMap<>();
                // The record id travels in the message field, with looksecond fixed at "0".
                param.put("message", createRoomBean.getId() + "");
                param.put("roomID", roomId);//房间信息
                param.put("type", "response");
                param.put("result", "accept");
                param.put("looksecond", 0 + "");
                param.put("userID", SpUtil.getString(DoubleRoomActivity.this, "TIM_identifier", ""));
                Map<String, Object> map1 = new HashMap<>();
                map1.put("data", param);
                //从这里开始 创建cmd 字段。
                map1.put("cmd", "callId");
                elem.setData(JsonUtil.toJson(map1).getBytes());
                msg.addElement(elem);
                System.out.println("sendMessage" + JsonUtil.toJson(map1));
                new ChatPresenter(DoubleRoomActivity.this, msgId,
                        TIMConversationType.C2C).sendMessage(msg);

                // From here workId points at the new record, so hang-up reports it and gifts use
                // it. Setting callId blocks a second upload.
                workId = createRoomBean.getId();
                callId = String.valueOf(createRoomBean.getId());
                stopAuthTime();
                timer();
                if ("".equals(auId)) {
                    auId = getIntent().getIntExtra("userId", 0) + "";
                }
            }
        });


    }

    /**
     * Shows the cover over the remote video while the peer's camera is off.
     */
    private void myCoverSerccen() {
        iv_cover_img0.setVisibility(View.VISIBLE);
    }

    /**
     * Hides that cover again when the peer reopens its camera.
     */
    private void myOpemScreen() {
        iv_cover_img0.setVisibility(View.GONE);
    }

    /**
     * Opens a bottom popup with a single slider. Each slider move sets beauty style 1 with the
     * progress value as all three strengths; for example, progress 40 applies 40, 40 and 40.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void beautyFilterSetting() {
        View view = View.inflate(this, R.layout.item_nice_face, null);
        SeekBar skMeiyan = view.findViewById(R.id.sk_meiyan);

        skMeiyan.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int newSkinSmoothProgress = progress;
                mRTCRoom.setBeautyFilter(1, newSkinSmoothProgress, newSkinSmoothProgress, newSkinSmoothProgress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view); // 设置弹出窗体的布局
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that outside touches can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 要为popWindow设置一个背景才有效
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches outside the popup close it and are consumed.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.showAtLocation(rtmproom_video_1, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Back never leaves directly. It asks for confirmation, and only "确定" hangs up. The dialog
     * builder is created once and reused.
     */
    @Override
    public void onBackPressed() {
        if (mDialogExit == null) {
            mDialogExit = new AlertDialog.Builder(DoubleRoomActivity.this)
                    .setTitle("确认")
                    .setMessage("确定挂断电话？")
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            handleHangUp(false);
                        }
                    })
                    .setPositiveButton("按错了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
        mDialogExit.show();
    }

    /**
     * Sends the closeCall signal to msgId with this side's room, IM id and nickname. isMissCall
     * sits at the top level next to cmd, not inside data.
     */
    private void endCallMsg() {
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        Map<String, Object> param = new HashMap<>();
        param.put("message", "call");
        param.put("roomID", roomId);//房间信息
        param.put("type", "response");
        param.put("result", "accept");
        param.put("userID", SpUtil.getString(this, "TIM_identifier", ""));
        param.put("nikeName", SpUtil.getString(this, "nickname", ""));
        Map<String, Object> map1 = new HashMap<>();
        map1.put("data", param);
        map1.put("isMissCall",isMissCall);
        //从这里开始 创建cmd 字段。
        map1.put("cmd", "closeCall");
        elem.setData(JsonUtil.toJson(map1).getBytes());
        msg.addElement(elem);
        System.out.println("sendMessage endcall: " + JsonUtil.toJson(map1));
        new ChatPresenter(DoubleRoomActivity.this, msgId,
                TIMConversationType.C2C).sendMessage(msg);
    }

    /**
     * Tells the server the paid call for workId has ended. The result is only logged, and errors
     * are ignored.
     */
    private void endLive() {

        Map<String, String> map = new HashMap<>();
        map.put("workId", String.valueOf(workId));
        EasyHttpUtil.request(UrlConstants.EXIT_PAY_ROOM, JsonUtil.toJson(map)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.d(TAG, "endLive:" + response);
            }


        });

    }

    /**
     * Loads the called user's line info. On success with status 1, it takes the budget and that
     * user's fireWork id, then initialises the room. A failed request shows its message and closes
     * the screen. An ok request with another status does nothing further.
     */
    public void getInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", getIntent().getIntExtra("userId", 0) + "");
        EasyHttpUtil.request(UrlConstants.GET_USER_INFO, JsonUtil.toJson(map)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = JsonUtil.parseJson(response, BaseBean.class);
                if (NetResultUtil.isRequestOk(baseBean)) {
                    if (baseBean.getStatus() == 1) {
                        UserLineBean lineBean = JsonUtil.parseJson(baseBean.getData(), UserLineBean.class);
                        //本次充值能充的时间
                        miaoCount = lineBean.getLooksecond();

                        // Preset here so that uploadInfo does not need to parse workDetailId.
                        myWorkId = lineBean.getFireWork().getId();
                        initRoom();
                    }
                } else {
                    Toast.makeText(DoubleRoomActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });

    }



    /**
     * ChatPresenter is only constructed here to send call signals, so these ChatView callbacks
     * have nothing to update.
     */
    @Override
    public void videoAction() {

    }

    @Override
    public void sendImage() {

    }

    @Override
    public void sendPhoto() {

    }

    @Override
    public void sendFile() {

    }

    @Override
    public void cancelSendVoice() {

    }

    @Override
    public void sendText() {

    }

    @Override
    public void endSendVoice() {

    }

    @Override
    public void startSendVoice() {

    }

    @Override
    public void sending() {

    }

    @Override
    public void showMessage(TIMMessage message) {

    }

    @Override
    public void onSendMessageSuccess(TIMMessage timMessage) {

    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage timMessage) {

    }

    @Override
    public void showToast(String text) {

    }

    @Override
    public void clearAllMessage() {

    }

    @Override
    public void sendVideo(String filePath) {

    }

    @Override
    public void showMessage(List<TIMMessage> messages) {

    }

    @Override
    public void showDraft(TIMMessageDraft draft) {

    }

    @Override
    public void showRevokeMessage(TIMMessageLocator locator) {

    }
}
