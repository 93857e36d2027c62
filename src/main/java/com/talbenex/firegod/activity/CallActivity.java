/*
 * Shows an incoming video call screen that wakes the device and appears over the lock screen,
 * filled from the launching intent's extras (room id, caller id, photo, nickname, price, call
 * message). Accepting sends a one-to-one custom IM message with cmd "call" and result "accept" to
 * the caller through a ChatPresenter, then opens DoubleRoomActivity for the same room and closes
 * this screen. Rejecting, or the shared HangUpTimer finishing, stops the ringtone and sends cmd
 * "closeCall" with result "reject" the same way. A CLOSE_CALL event on the EventBus closes the
 * screen without sending anything; registration happens in initViews and is undone in onDestroy.
 */
package com.talbenex.firegod.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.talbenex.firegod.R;
import com.talbenex.firegod.app.FireGodApplication;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.chat.interfaces.ChatView;
import com.talbenex.firegod.chat.present.ChatPresenter;
import com.talbenex.firegod.double_room.RTCRoom;
import com.talbenex.firegod.double_room.double_room_activity.DoubleRoomActivity;
import com.talbenex.firegod.double_room.double_room_inteface.RTCDoubleRoomActivityInterface;
import com.talbenex.firegod.event.EventConstant;
import com.talbenex.firegod.event.EventMessage;
import com.talbenex.firegod.util.CallSoundUtil;
import com.talbenex.firegod.util.HangUpTimer;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.SpUtil;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 接收到视频通话界面
 */

public class CallActivity extends BaseActivity implements RTCDoubleRoomActivityInterface, View.OnClickListener, ChatView {
    private ImageView iv_user_icon_rtc;
    private TextView tv_nick_name;
    private TextView tv_tonghua_desc;
    private Button btn_end;
    private Button btn_jietong;
    private int miao;
    private String payNum;
    private String photo;
    private String nickName;
    private String roomId;
    private String msgUserId;
    private String callMessage;

    /**
     * The window flags let a call arriving while the phone is asleep or locked turn the screen on,
     * keep it on, show above the lock screen and dismiss the keyguard.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 亮屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getContentView() {
        // The layout is inflated with no parent and returned for the base class to place.
        return View.inflate(this, R.layout.activity_calling, null);
    }

    @Override
    protected void initNetAndData() {

    }

    @Override
    protected void init() {
        // StatusBarUtil with alpha 0 and no offset view makes the status bar fully transparent
        // over the call layout.
        invideLayout(true);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        initViews();
        // The timer hook is set after initViews, so roomId and msgUserId are already read when an
        // automatic reject goes out.
        initTimer();
    }

    /**
     * 处理停止接听定时器
     */
    private void initTimer() {
        // HangUpTimer is a shared static timer that may be null; in that case no automatic hang-up
        // is wired and the call rings until a button or a CLOSE_CALL event ends it.
        if (HangUpTimer.getTimer() != null) {
            HangUpTimer.getTimer().setOnFinishListener(new HangUpTimer.OnFinishListener() {
                @Override
                public void onFinish() {
                    stopReceiving();
                }
            });
        }
    }

    /**
     * 停止接听
     */
    private void stopReceiving() {
        // The ringtone is stopped before end() sends the reject message and finishes, so the sound
        // does not outlive the screen.
        CallSoundUtil.getInstance(FireGodApplication.getContext()).stopCalling();
        end();
    }

    /**
     * getStringExtra returns null for any extra the launcher did not set, so these fields may be
     * null.
     */
    private void initViews() {
        roomId = getIntent().getStringExtra("roomId");
        callMessage = getIntent().getStringExtra("callMessage");
        payNum = getIntent().getStringExtra("payNum");
        photo = getIntent().getStringExtra("photo");
        nickName = getIntent().getStringExtra("nickName");
        msgUserId = getIntent().getStringExtra("msgUserId");
        iv_user_icon_rtc = findViewById(R.id.iv_user_icon_rtc);
        Glide.with(this).load(photo).into(iv_user_icon_rtc);
        tv_nick_name = ((TextView) findViewById(R.id.tv_nick_name));
        tv_tonghua_desc = (TextView) findViewById(R.id.tv_tonghua_desc);
        tv_nick_name.setText(nickName);
        btn_end =  findViewById(R.id.btn_end);
        btn_jietong =  findViewById(R.id.btn_jietong);
        btn_jietong.setOnClickListener(this);
        btn_end.setOnClickListener(this);
        // Registered once per init; onDestroy unregisters, and this pairing keeps the bus from
        // holding a destroyed activity.
        EventBus.getDefault().register(this);
        // The description is replaced only for the callback-request call message; for example,
        // payNum "10" puts 10 into the per-minute price sentence. Any other message keeps the
        // layout's default text.
        if ("发起主播回拨请求".equals(callMessage)) {
            tv_tonghua_desc.setText("主播正在回拨您，" + payNum + "八卦币每分钟，是否接听?");
        }
    }

    private void resetIntent() {
        getIntent().putExtra("consumed", true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Accept clears its own listener so a second tap cannot send a second accept or open a
            // second room. It also cancels the hang-up timer so a late onFinish cannot send a
            // reject after accepting.
            case R.id.btn_jietong:
                jietong();
                btn_jietong.setOnClickListener(null);
                if (HangUpTimer.getTimer() != null) {
                    HangUpTimer.getTimer().recycle().cancel();
                }
                break;
            // stopReceiving() stops the ring and calls end(), so one tap sends the reject message
            // once.
            case R.id.btn_end:
                // The listener is cleared first so repeated taps before finish() takes effect do
                // not send extra reject messages.
                btn_end.setOnClickListener(null);
                stopReceiving();
                break;
        }
    }

    /**
     * 接通电话
     */
    private void jietong() {
        // The message body is JSON of the form
        // {"cmd":"call","data":{"message":"call","roomID":roomId,"type":"response","result":"accept","userID":own
        // TIM identifier or ""}}. It is encoded with String.getBytes, which uses the platform
        // default charset, and sent as a C2C custom element to msgUserId.
        miao = getIntent().getIntExtra("miao", 0);
        TIMMessage timMessage = new TIMMessage();
        TIMCustomElem timCustomElem = new TIMCustomElem();
        Map<String, Object> map_resoure = new HashMap<>();
        map_resoure.put("message", "call");
        map_resoure.put("roomID", roomId);
        map_resoure.put("type", "response");
        map_resoure.put("result", "accept");
        map_resoure.put("userID", SpUtil.getString(CallActivity.this, "TIM_identifier",""));
        Map<String, Object> map = new HashMap<>();
        map.put("data", map_resoure);
        map.put("cmd", "call");
        timCustomElem.setData(JsonUtil.toJson(map).getBytes());
        timMessage.addElement(timCustomElem);
        System.out.println("sendMessage" + JsonUtil.toJson(map));
        ChatPresenter chatpresenter;
        // A new presenter is built for each send with this activity as its view; the ChatView
        // callbacks below are empty, so send success or failure is not acted on here.
        chatpresenter = new ChatPresenter((ChatView) this, msgUserId, TIMConversationType.C2C);
        chatpresenter.sendMessage(timMessage);
        // The room screen gets the same roomId, msgUserId and callMessage. finish() then removes
        // the call screen, so back from the room does not return to it.
        Intent intent = new Intent(CallActivity.this, DoubleRoomActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("msgUserId", msgUserId);
        intent.putExtra("callMessage", callMessage);
        System.out.println("msgUserId" + roomId);
        System.out.println("msgUserId=" + SpUtil.getString(CallActivity.this, "TIM_identifier",""));
        startActivity(intent);
        finish();
    }

    @Override
    protected boolean getTitleEnable() {
        return false;
    }

    /**
     * The room and chat interface methods are stubs returning null or false or doing nothing; this
     * screen uses the presenter only to send the accept or reject message.
     */
    @Override
    public RTCRoom getRTCRoom() {
        return null;
    }

    @Override
    public void sendVideo(String fileName) {

    }

    @Override
    public void cancelSendVoice() {

    }

    @Override
    public void startSendVoice() {

    }

    @Override
    public void endSendVoice() {

    }

    @Override
    public void sendImage() {

    }

    @Override
    public void sendPhoto() {

    }

    @Override
    public void sendText() {

    }

    @Override
    public void sendFile() {

    }

    @Override
    public void videoAction() {

    }

    @Override
    public void showMessage(TIMMessage message) {

    }

    @Override
    public void showMessage(List<TIMMessage> messages) {

    }

    @Override
    public void showToast(String tipText) {

    }

    @Override
    public void clearAllMessage() {

    }

    @Override
    public void showDraft(TIMMessageDraft draft) {

    }

    @Override
    public void showRevokeMessage(TIMMessageLocator locator) {

    }

    @Override
    public void showGlobalLog(boolean print) {

    }

    @Override
    public boolean getTitleDefault() {
        return false;
    }

    @Override
    public void setTitle(String roomName) {

    }

    @Override
    public String getSelfUserID() {
        return null;
    }

    @Override
    public String getSelfUserName() {
        return null;
    }

    @Override
    public void sending() {

    }

    @Override
    public void printGlobalLog(String logInfo, Object... obj) {

    }

    @Override
    public void onSendMessageSuccess(TIMMessage message) {

    }

    @Override
    public void onSendMessageFail(int e, String s, TIMMessage message) {

    }

    /**
     * Unregistering here balances the register call in initViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Delivered on the main thread; only CLOSE_CALL is handled, and it closes the screen without
     * sending a reject, since the call is already ended elsewhere. Other states are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(EventMessage message) {
        System.out.println("calling_status" + message.getState());
        switch (message.getState()) {
            case EventConstant.CLOSE_CALL:
                finish();
                break;
        }
    }

    /**
     * 拒绝通话
     */
    private void end() {
        // Builds the same message shape as jietong, but with cmd "closeCall" and result "reject".
        // The caller id is read again from the intent into a local, which holds the same value
        // initViews stored in the field. finish() runs right after the send is issued.
        TIMMessage timMessage = new TIMMessage();
        TIMCustomElem timCustomElem = new TIMCustomElem();
        Map<String, Object> map_resoure = new HashMap<>();
        map_resoure.put("message", "call");
        map_resoure.put("roomID", roomId);
        map_resoure.put("type", "response");
        map_resoure.put("result", "reject");
        map_resoure.put("userID", SpUtil.getString(this, "TIM_identifier",""));
        Map<String, Object> map = new HashMap<>();
        map.put("data", map_resoure);
        map.put("cmd", "closeCall");
        timCustomElem.setData(JsonUtil.toJson(map).getBytes());
        timMessage.addElement(timCustomElem);
        System.out.println("sendMessage" + JsonUtil.toJson(map));
        ChatPresenter chatpresenter;
        String msgUserId = getIntent().getStringExtra("msgUserId");
        chatpresenter = new ChatPresenter((ChatView) this, msgUserId, TIMConversationType.C2C);
        chatpresenter.sendMessage(timMessage);
        finish();
    }

}
