/*
 * End-to-end Robolectric tests of a paid one-to-one video call between a caller and a certified
 * anchor. Both phones run in one process against a local test server and share the chat SDK.
 * Helpers register users by phone, certify the anchor and publish its video, start the call from
 * the video page and bring up the ringing screen on the anchor's side. Around each switchTo, the
 * tests move the call screens' event bus registration by hand. They then check the call timer,
 * wallet coins and beans, the refusal message, the gift dialog and the paged call records.
 */
package com.talbenex.firegod.activity;

import static com.talbenex.firegod.activity.AppTestSupport.idleUntil;
import static com.talbenex.firegod.activity.AppTestSupport.phoneLogin;
import static com.talbenex.firegod.activity.AppTestSupport.post;
import static com.talbenex.firegod.activity.AppTestSupport.server;
import static com.talbenex.firegod.activity.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.UserBean;
import com.talbenex.firegod.bean.VideoSimpleBean;
import com.talbenex.firegod.bean.uploadvideobean.UpLoadVideoBean;
import com.talbenex.firegod.chat.utils.TTIMManager;
import com.talbenex.firegod.constants.SharePrefenceUtil;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.double_room.CallRecordActivity;
import com.talbenex.firegod.double_room.double_room_activity.DoubleRoomActivity;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.JumpUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.WalletRoutes;

/**
 * One process plays both phones: switching phones saves the other user's login as the login page
 * does and logs in to chat (which hands over the messages sent meanwhile), and only the screens of
 * that phone listen on the event bus.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidCallTest {

    /**
     * JUnit makes a new instance for each test, so this holds the chat ids of the current test's
     * users only.
     */
    private final List<String> chatUsers = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The chat service lives as long as the process and knows users by their ids, which the next
     * test's server hands out from 1 again: the users of this test leave no chats behind.
     */
    @After
    public void leaveNoChats() {
        TIMManager manager = TIMManager.getInstance();
        for (String user : chatUsers) {
            // Logs in as each user in turn and deletes all of that user's conversations; the null
            // callback ignores the login result.
            manager.login(user, "sig", null);
            shadowOf(Looper.getMainLooper()).idle();
            for (TIMConversation conversation : manager.getConversationList()) {
                manager.deleteConversation(conversation.getType(), conversation.getPeer());
            }
        }
    }

    @Test
    public void callerCallsAnAnchorWhoAnswersAndBothSeeTheBilledCall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserBean anchor = logIn("13600000001", "主播甲");
        UserBean caller = logIn("13600000002", "观众乙");
        certifyWithAVideo(anchor, "甲", "13600000001");
        // Wallets are read and set directly on the server's wallet route.
        WalletRoutes wallets = (WalletRoutes) server.route(UrlConstants.MY_WALLET);
        WalletRoutes.Wallet callerWallet = wallets.wallet(Integer.parseInt(caller.getId()));
        // Starting at 100 coins, the one-second call below has to leave 90, and the anchor gains
        // 10 beans.
        callerWallet.coins = 100;
        // Camera and microphone are granted up front for both phones.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);

        final DoubleRoomActivity callerRoom = callFromTheVideoPage(caller);

        // the anchor's phone rings: 接听
        CallActivity ringing = ringingOnTheAnchorsPhone(anchor, callerRoom);
        // Answering starts the anchor's own call room, built here from the intent the ringing
        // screen started.
        ringing.findViewById(R.id.btn_jietong).performClick();
        final DoubleRoomActivity anchorRoom = Robolectric.buildActivity(DoubleRoomActivity.class,
                shadowOf(ringing).getNextStartedActivity()).setup().get();
        // cl_calling hiding marks the anchor's room as past the calling state.
        idleUntil(() -> anchorRoom.findViewById(R.id.cl_calling).getVisibility() == View.GONE);

        // back on the caller's phone the answer starts the billed call (createPayRoom) and its clock
        EventBus.getDefault().unregister(anchorRoom);
        EventBus.getDefault().register(callerRoom);
        switchTo(caller);
        final TextView timer = (TextView) callerRoom.findViewById(R.id.tv_timer);
        // Advances the main looper 100 ms per poll until the timer reads 0:01, one second into the
        // billed call.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "0:01".equals(timer.getText().toString());
        });
        callerRoom.findViewById(R.id.iv_end_call).performClick();
        // Hanging up has to close the room and charge the call: 100 − 10 = 90 coins.
        idleUntil(() -> callerRoom.isFinishing() && callerWallet.coins == 90);
        assertEquals(10, wallets.wallet(Integer.parseInt(anchor.getId())).beans);
        // The caller's list shows the anchor, with 呼出 as the direction.
        assertRecord("主播甲", "呼出");

        // the anchor's phone hears the hang-up and lists the call too
        EventBus.getDefault().unregister(callerRoom);
        EventBus.getDefault().register(anchorRoom);
        switchTo(anchor);
        // After the switch, the hang-up delivered through chat has to close the anchor's room on
        // its own.
        idleUntil(anchorRoom::isFinishing);
        // The anchor's list shows the caller, with 呼入 as the direction.
        assertRecord("观众乙", "呼入");
    }

    @Test
    public void giftListClosedBeforeItLoadsOpensAgainWithTheGifts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserBean anchor = logIn("13600000003", "主播丙");
        UserBean caller = logIn("13600000004", "观众丁");
        certifyWithAVideo(anchor, "丙", "13600000003");
        WalletRoutes wallets = (WalletRoutes) server.route(UrlConstants.MY_WALLET);
        wallets.wallet(Integer.parseInt(caller.getId())).coins = 100;
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);

        final DoubleRoomActivity callerRoom = callFromTheVideoPage(caller);
        idleUntil(() -> callerRoom.findViewById(R.id.iv_live_luck_money).isShown());

        // the gift list is opened and closed with back before its answer comes
        callerRoom.findViewById(R.id.iv_live_luck_money).performClick();
        // Runs the pending fragment transaction now, so the gift dialog exists for
        // getLatestDialog.
        callerRoom.getSupportFragmentManager().executePendingTransactions();
        final Dialog gifts = ShadowDialog.getLatestDialog();
        // Closed with back before the gift request has answered.
        gifts.onBackPressed();
        // Waits until the late answer has still filled the closed dialog's radio_group with one
        // child.
        idleUntil(() -> ((RadioGroup) gifts.findViewById(R.id.radio_group)).getChildCount() == 1);

        // opened again, it shows the gifts
        callerRoom.findViewById(R.id.iv_live_luck_money).performClick();
        // The same dialog object is shown again, so its views are read through gifts.
        final ViewPager pages = (ViewPager) gifts.findViewById(R.id.view_pager);
        idleUntil(() -> gifts.isShowing() && pages.getChildCount() > 0
                && ((GridView) pages.getChildAt(0)).getChildCount() > 0);
        // The first cell of the first page has to be 鲜花.
        assertEquals("鲜花", text(((GridView) pages.getChildAt(0)).getChildAt(0), R.id.tv_gift_name));
        EventBus.getDefault().unregister(callerRoom);
    }

    @Test
    public void anchorWhoDeclinesSendsTheCallerOneRefusal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserBean anchor = logIn("13600000005", "主播戊");
        UserBean caller = logIn("13600000006", "观众己");
        certifyWithAVideo(anchor, "戊", "13600000005");
        WalletRoutes wallets = (WalletRoutes) server.route(UrlConstants.MY_WALLET);
        wallets.wallet(Integer.parseInt(caller.getId())).coins = 100;
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        DoubleRoomActivity callerRoom = callFromTheVideoPage(caller);

        // the anchor's phone rings and the anchor taps 挂断
        CallActivity ringing = ringingOnTheAnchorsPhone(anchor, callerRoom);
        // Declining has to leave exactly one closeCall message for the caller.
        ringing.findViewById(R.id.btn_end).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int refusals = 0;
        // Still logged in as the anchor: reads up to 10 recent messages with the caller, treats
        // each one's first element as custom, and counts those whose payload contains closeCall.
        for (TIMMessage message : TIMManager.getInstance().getConversation(TIMConversationType.C2C,
                caller.getTelentsig().getIdentifier()).getLastMsgs(10)) {
            if (new String(((TIMCustomElem) message.getElement(0)).getData()).contains("closeCall")) {
                refusals++;
            }
        }
        assertEquals(1, refusals);
    }

    @Test
    public void callRecordsPageOnToTheLastPage() throws Exception {
        UserBean anchor = logIn("13600000007", "主播庚");
        UserBean caller = logIn("13600000008", "观众辛");
        certifyWithAVideo(anchor, "庚", "13600000007");
        ((WalletRoutes) server.route(UrlConstants.MY_WALLET)).wallet(Integer.parseInt(caller.getId())).coins = 100;
        // The anchor's work id is read as data.fireWork.id from the user info the caller gets.
        String line = post(UrlConstants.GET_USER_INFO, "{\"userid\":\"" + anchor.getId() + "\"}", caller.getToken());
        String workId = JSON.parseObject(line).getJSONObject("data").getJSONObject("fireWork").getString("id");
        // 41 calls are created directly through the API, so paging ends on a page with one record.
        for (int i = 0; i < 41; i++) {
            post(UrlConstants.CREATE_RROM, "{\"workId\":" + workId + "}", caller.getToken());
        }

        // the caller's records: 20 a page, pulled up at the end of the list twice for all 41
        switchTo(caller);
        CallRecordActivity records = Robolectric.buildActivity(CallRecordActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) records.findViewById(R.id.rl_call_record);
        View layout = records.findViewById(R.id.refresh_view);
        // Each pass waits for a full page of 20 more, scrolls to its last row and drags upward on
        // refresh_view.
        for (final int shown : new int[] {20, 40}) {
            idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == shown);
            list.scrollToPosition(shown - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            long time = SystemClock.uptimeMillis();
            // A made-up drag: down at y 400, then ten moves 30 px up each, ending at y 100, then
            // up at y 100, over 120 ms in all.
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 240, 400, 0));
            for (int i = 1; i <= 10; i++) {
                layout.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 240, 400 - 30 * i, 0));
            }
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 240, 100, 0));
        }
        // The third page brings in the last record: 40 + 1 = 41.
        idleUntil(() -> list.getAdapter().getItemCount() == 41);
    }

    /** The caller's phone: the anchor's video, 通话, 确定; returns the caller's call room. */
    private static DoubleRoomActivity callFromTheVideoPage(UserBean caller) throws Exception {
        switchTo(caller);
        // Reads page 1 of the feed without a token, and takes its first work as the anchor's
        // video.
        String feed = JSON.parseObject(post(UrlConstants.SELECTWORKLIST, "{\"pageNum\":1}", null)).getString("data");
        VideoSimpleBean video = JsonUtil.parseArray(feed, VideoSimpleBean.class).get(0);
        // "1" matches the fileType set by certifyWithAVideo.
        assertEquals("1", video.getFileType());
        // A bare host activity lets JumpUtils build the real VideoActivity intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpToVideoActivity(host, video);
        final VideoActivity page = Robolectric.buildActivity(VideoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        idleUntil(() -> page.findViewById(R.id.call).isShown());
        page.findViewById(R.id.call).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity started from the video page becomes the caller's call room.
        return Robolectric.buildActivity(DoubleRoomActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    /** The call message reaches the anchor, whose phone then rings (CallActivity, through the push of that message). */
    private static CallActivity ringingOnTheAnchorsPhone(UserBean anchor, DoubleRoomActivity callerRoom) throws Exception {
        final TIMConversation toAnchor = TIMManager.getInstance().getConversation(TIMConversationType.C2C,
                anchor.getTelentsig().getIdentifier());
        // Waits until the call message shows up in the caller's chat with the anchor.
        idleUntil(() -> toAnchor.getLastMsgs(1).size() == 1);
        EventBus.getDefault().unregister(callerRoom);
        switchTo(anchor);
        // 600 ms lets the messages handed over at login arrive and the ringing screen start from
        // the application.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return Robolectric.buildActivity(CallActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    /** A user who registered by phone logs in; the answer as the login page reads it. */
    /** The anchor is certified (as AnchorAuthActivity posts) and publishes a video. */
    private static void certifyWithAVideo(UserBean anchor, String realName, String mobile) throws Exception {
        // Every certification field is a fixed dummy except the name and the mobile.
        post(UrlConstants.CERTIFICATE, "{\"realName\":\"" + realName + "\",\"idcode\":\"1\",\"mobile\":\"" + mobile + "\","
                + "\"wxcode\":\"w\",\"frontUrl\":\"f\",\"backUrl\":\"b\"}", anchor.getToken());
        UpLoadVideoBean upload = new UpLoadVideoBean();
        upload.work = new UpLoadVideoBean.Work();
        upload.work.fileType = 1;
        // description is itself a JSON string: an empty ulist and the text.
        upload.work.description = "{\"ulist\":[],\"content\":\"来通话\"}";
        UpLoadVideoBean.FileUrl file = new UpLoadVideoBean.FileUrl();
        // The file is served by the test server.
        file.fileUrl = server.getBaseUrl() + "video.mp4";
        upload.work.fileUrl = Collections.singletonList(file);
        post(UrlConstants.ADDWORD, JsonUtil.toJson(upload), anchor.getToken());
    }

    private UserBean logIn(String phone, String nickname) throws Exception {
        UserBean bean = phoneLogin(phone, nickname);
        // Recorded so leaveNoChats can clean up after this user.
        chatUsers.add(bean.getTelentsig().getIdentifier());
        return bean;
    }

    private static void switchTo(UserBean user) {
        // Saves the user as the current login the way the login page does, logs in to chat, then
        // idles so the messages handed over are processed.
        SharePrefenceUtil.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        TTIMManager.LoginTIM();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** CallRecordActivity shows one call, with the other side's name and its direction. */
    private static void assertRecord(String name, String direction) throws Exception {
        CallRecordActivity records = Robolectric.buildActivity(CallRecordActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) records.findViewById(R.id.rl_call_record);
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Exactly one row is expected, because each test uses fresh users and only this call is
        // listed.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(name, text(row, R.id.tv_call_record_name));
        assertEquals(direction, text(row, R.id.tv_call_record_show));
    }
}
