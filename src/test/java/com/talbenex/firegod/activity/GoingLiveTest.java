/*
 * Drives the anchor flow against the loopback server. In the first test, a user logs in by phone
 * and submits the anchor certification form with both ID-card photos, after which the server's
 * record shows user type 1. The test then follows the user's works page through the video page to
 * the live test screen and the anchor screen, and closing the anchor screen leads to the finish
 * screen. The second test takes the front photo twice and expects a toast and an unchanged type 0.
 * Camera captures are faked by handing back a small bitmap as the activity result.
 */
package com.talbenex.firegod.activity;

import static com.talbenex.firegod.activity.AppTestSupport.idleUntil;
import static com.talbenex.firegod.activity.AppTestSupport.opened;
import static com.talbenex.firegod.activity.AppTestSupport.phoneLogin;
import static com.talbenex.firegod.activity.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;

import com.talbenex.firegod.R;
import com.talbenex.firegod.chat.utils.TTIMManager;
import com.talbenex.firegod.constants.SharePrefenceUtil;
import com.talbenex.firegod.live.LiveAnchorActivity;
import com.talbenex.firegod.widget.pullzoom.PullZoomRecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.User;

@RunWith(RobolectricTestRunner.class)
public class GoingLiveTest {

    /**
     * One server serves the whole class, so each test uses its own phone number.
     */
    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void userCertifiesAndGoesLiveFromTheLiveWork() throws Exception {
        // phoneLogin creates the user with password pw and logs in through the server; the
        // returned user is saved with the app's user-info helper.
        SharePrefenceUtil.saveUserInfo(RuntimeEnvironment.getApplication(), phoneLogin("13700000001", "新主播"));
        TTIMManager.LoginTIM();
        // me is the server's own record for this user, read after submission to see what
        // certification changed.
        User me = server.store().user("13700000001", "3");
        // Camera and storage are granted before the photo steps that follow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // 设置 → 主播认证: the form, both sides of the ID card from the camera, 提交
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // opened clicks the settings row, checks that it starts AnchorAuthActivity, and returns
        // that intent, which is used to build the screen.
        final AnchorAuthActivity auth = Robolectric.buildActivity(AnchorAuthActivity.class,
                opened(set, R.id.ll_anchor_auth, AnchorAuthActivity.class)).setup().get();
        ((EditText) auth.findViewById(R.id.et_Name)).setText("张三");
        ((EditText) auth.findViewById(R.id.et_cardId)).setText("110101199001011234");
        ((EditText) auth.findViewById(R.id.et_phoneNum)).setText("13700000001");
        ((EditText) auth.findViewById(R.id.et_weChat_num)).setText("zhangsan");
        // Each side goes through the tap, the popup choice and a camera result, as takeCardPhoto
        // does.
        for (int side : new int[]{R.id.ll_card_id_befoure, R.id.ll_card_id_after}) {
            takeCardPhoto(auth, side);
        }
        auth.findViewById(R.id.tv_right_title).performClick();
        // Submission is asynchronous: the screen finishes only after the HTTP answer, and the test
        // fails if that takes more than 10 s.
        idleUntil(auth::isFinishing);
        assertEquals(BJVerificationActivity.class.getName(),
                shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        // Compare with the second test, where the refused submission leaves the type at 0.
        assertEquals(1, me.usertype);

        // the live work is among the user's works; its page leads to LiveTestActivity
        PersonalDataActivity works = Robolectric.buildActivity(PersonalDataActivity.class,
                new Intent().putExtra("UserType", 1)).setup().get();
        final RecyclerView list = ((PullZoomRecyclerView) works.findViewById(R.id.recycleview)).getRecyclerView();
        // Waits until the holder at adapter position 1 is bound and has a show_pic view, because
        // the list fills only after its request answers.
        idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null
                && list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.show_pic) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.show_pic).performClick();
        final VideoActivity page = Robolectric.buildActivity(VideoActivity.class,
                shadowOf(works).getNextStartedActivity()).setup().get();
        // The page opens the next screen asynchronously; peek leaves the intent in place for
        // getNextStartedActivity below.
        idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        LiveTestActivity liveTest = Robolectric.buildActivity(LiveTestActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        Button start = (Button) liveTest.findViewById(R.id.bt_live_enter);
        assertEquals("开始直播", start.getText().toString());

        // 开始直播: the anchor screen opens the live room on the server; closing it ends the live
        start.performClick();
        // The anchor screen is started for a result, so its intent comes from the for-result
        // record.
        ShadowActivity.IntentForResult anchorIntent = shadowOf(liveTest).getNextStartedActivityForResult();
        final ActivityController<LiveAnchorActivity> anchor =
                Robolectric.buildActivity(LiveAnchorActivity.class, anchorIntent.intent).setup();
        // The visible avatar list is the test's sign that the anchor screen has finished opening
        // the room.
        idleUntil(() -> anchor.get().findViewById(R.id.rv_anchor_avatar).isShown());
        anchor.get().finish();
        // Calling finish and then pause, stop and destroy runs the anchor screen's teardown as
        // closing it would.
        anchor.pause().stop().destroy();
        // The canceled result is handed to liveTest by hand; on receiving it, liveTest starts
        // LiveFinishActivity.
        shadowOf(liveTest).receiveResult(anchorIntent.intent, Activity.RESULT_CANCELED, null);
        assertEquals(LiveFinishActivity.class.getName(),
                shadowOf(liveTest).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFrontPickedTwiceIsNotSentAsBothSides() throws Exception {
        SharePrefenceUtil.saveUserInfo(RuntimeEnvironment.getApplication(), phoneLogin("13700000002", "二号主播"));
        User me = server.store().user("13700000002", "3");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // the front side taken twice (the first photo retaken), no back side, 提交
        AnchorAuthActivity auth = Robolectric.buildActivity(AnchorAuthActivity.class).setup().get();
        ((EditText) auth.findViewById(R.id.et_Name)).setText("李四");
        ((EditText) auth.findViewById(R.id.et_cardId)).setText("110101199002021234");
        ((EditText) auth.findViewById(R.id.et_phoneNum)).setText("13700000002");
        ((EditText) auth.findViewById(R.id.et_weChat_num)).setText("lisi");
        // Both photos go to the front side, so the back side is never filled.
        for (int i = 0; i < 2; i++) {
            takeCardPhoto(auth, R.id.ll_card_id_befoure);
        }
        auth.findViewById(R.id.tv_right_title).performClick();
        // Validation fails in the app with this toast, and the server's user type stays 0.
        assertEquals("请上传身份证正反面信息", ShadowToast.getTextOfLatestToast());
        assertEquals(0, me.usertype);
    }

    /** Taps one side of the ID card, chooses 拍照 and hands back the camera's photo. */
    private static void takeCardPhoto(AnchorAuthActivity auth, int side) {
        auth.findViewById(side).performClick();
        // The photo source is chosen in a popup window; its take-photo button starts the camera
        // for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(auth).getNextStartedActivityForResult();
        Intent photo = new Intent();
        // The capture comes back as a 32 by 20 bitmap in the data extra, the form a camera intent
        // uses when it returns a thumbnail.
        photo.putExtra("data", Bitmap.createBitmap(32, 20, Bitmap.Config.ARGB_8888));
        // RESULT_OK with the photo is delivered for the request the click just started.
        shadowOf(auth).receiveResult(camera.intent, Activity.RESULT_OK, photo);
    }
}
