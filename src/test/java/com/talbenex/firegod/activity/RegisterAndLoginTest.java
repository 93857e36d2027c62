/*
 * Robolectric tests of phone registration and invitations. The register helper goes from
 * LoginActivity's register tab through RegisterVerifyActivity and RegisterSettingActivity and
 * returns the stored user. It keeps each activity and intent in fields, so the first test can pass
 * the results back up the chain, setting to verify and then verify to login, and log in on the
 * login tab. The second test registers with OpenInstall install data naming an inviter, then opens
 * the inviter's invitation page and promotion list to see a 100-bean earning. The fields are
 * filled only by register, so it must run before they are read.
 */
package com.talbenex.firegod.activity;

import static com.talbenex.firegod.activity.AppTestSupport.addUser;
import static com.talbenex.firegod.activity.AppTestSupport.idleUntil;
import static com.talbenex.firegod.activity.AppTestSupport.logIn;
import static com.talbenex.firegod.activity.AppTestSupport.opened;
import static com.talbenex.firegod.activity.AppTestSupport.server;
import static com.talbenex.firegod.activity.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fm.openinstall.OpenInstall;
import com.talbenex.firegod.R;
import com.talbenex.firegod.fragment.RegisterFragment;
import com.talbenex.firegod.util.SpUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.User;

@RunWith(RobolectricTestRunner.class)
public class RegisterAndLoginTest {

    @BeforeClass
    public static void startServer() {
        // Starts the server shared by both tests; the invite test uses fixed phone numbers, so
        // they differ from the random ones of the first test.
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void phoneUserRegistersThroughTheScreensThenLogsIn() throws Exception {
        // 139 followed by the last eight digits of nanoTime, zero-padded; for example a remainder
        // of 1234 gives 13900001234.
        String phone = String.format("139%08d", System.nanoTime() % 100000000L);
        // substring(7) takes the last four digits, so 13900001234 gives the nickname 新用户1234.
        String nickname = "新用户" + phone.substring(7);
        User user = register(phone, nickname);
        assertEquals(nickname, user.nickname);
        // The male option chosen in register is stored as sex "1".
        assertEquals("1", user.sex);
        // Without install data the registration has no inviter.
        assertNull(user.agentUid);
        // user.photo is a full URL; removing the server's base URL leaves the upload path whose
        // stored bytes are checked.
        byte[] head = server.store().upload(user.photo.substring(server.getBaseUrl().length())).bytes;
        // FF D8 is the JPEG start marker, so the 40x40 bitmap was uploaded as JPEG.
        assertEquals((byte) 0xFF, head[0]); // a JPEG
        assertEquals((byte) 0xD8, head[1]);

        // the result goes back up the chain and LoginActivity turns to its login tab
        shadowOf(verify).receiveResult(toSetting, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        // RegisterVerifyActivity finishes once it gets the setting screen's result.
        assertTrue(verify.isFinishing());
        shadowOf(login).receiveResult(toVerify, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        // Idling 300 ms lets the delayed switch to the login tab run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Page 1 of the pager is the login tab.
        assertEquals(1, ((ViewPager) login.findViewById(R.id.vp_login)).getCurrentItem());

        ((TextView) tabs[1].findViewById(R.id.cet_phone_input)).setText(phone);
        ((TextView) tabs[1].findViewById(R.id.cet_password_input)).setText("secret1");
        // Logging in with the phone and password just registered must start MainActivity.
        tabs[1].findViewById(R.id.bt_login_login).performClick();
        Intent toMain = nextStarted(login);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // The token saved at login must map to the very user created by register.
        assertSame(user, server.store().userByToken(SpUtil.getString(login, "token", "")));
    }

    @Test
    public void inviteeRegisteringWithTheInstallDataEarnsTheInviterItsBeans() throws Exception {
        User inviter = addUser("13800000041", "邀请人");
        // The install data names the inviter's uid and is read during registration.
        OpenInstall.setInstallData("{\"uid\":\"" + inviter.id + "\"}");
        // finally resets the install data to null so later registrations in this JVM are not
        // attributed to the inviter.
        try {
            // agentUid holds the inviter's id as a string.
            assertEquals(String.valueOf(inviter.id), register("13800000042", "受邀人").agentUid);
        } finally {
            OpenInstall.setInstallData(null);
        }

        // the inviter's invitation page (opened from MainActivity) and its 推广收入账单 show the earning
        logIn(inviter);
        // The inviter logged in above is the one whose page is built.
        InvitaionActivity page = Robolectric.buildActivity(InvitaionActivity.class).setup().get();
        // One invited registration gives 100 beans on the invitation page.
        idleUntil(() -> "100".equals(text(page, R.id.tv_baguadou)));
        // opened taps tv_right and gives the intent it started, which must target
        // TuiguangListActivity.
        Intent toList = opened(page, R.id.tv_right, TuiguangListActivity.class);
        TuiguangListActivity list = Robolectric.buildActivity(TuiguangListActivity.class, toList).setup().get();
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_tuiguang);
        idleUntil(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getItemCount());
        // Creating and binding row 0 by hand gives its view without waiting for the RecyclerView
        // to lay out.
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().onBindViewHolder(row, 0);
        assertEquals("收益100八卦豆", text(row.itemView, R.id.tv_des));
    }

    /**
     * Fields filled by register and read afterwards by the first test to replay the results up the
     * chain.
     */
    private LoginActivity login;
    private View[] tabs;
    private Intent toVerify;
    private RegisterVerifyActivity verify;
    private Intent toSetting;
    private RegisterSettingActivity setting;

    /** Registers through the register tab, RegisterVerifyActivity and RegisterSettingActivity; the user made. */
    private User register(String phone, String nickname) throws Exception {
        // Camera and storage are granted up front so the photo step is not stopped by permission
        // checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // AuthorityLoginActivity opens the register tab this way
        Intent toLogin = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("toWhich", "register");
        // toWhich "register" opens LoginActivity on its register tab.
        login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tabs = new View[2];
        // The RegisterFragment view goes to slot 0 and any other fragment's view to slot 1; this
        // assumes the two tabs are the only fragments.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            tabs[f instanceof RegisterFragment ? 0 : 1] = f.getView();
        }
        ((TextView) tabs[0].findViewById(R.id.cet_phone_input)).setText(phone);
        tabs[0].findViewById(R.id.bt_register_next).performClick();
        // The next button must start RegisterVerifyActivity; its intent is kept for the result
        // replay in the first test.
        toVerify = nextStarted(login);
        assertEquals(RegisterVerifyActivity.class.getName(), toVerify.getComponent().getClassName());

        verify = Robolectric.buildActivity(RegisterVerifyActivity.class, toVerify).setup().get();
        ((TextView) verify.findViewById(R.id.cet_password_input)).setText("secret1");
        ((TextView) verify.findViewById(R.id.cet_verify_code)).setText(server.captcha(phone));
        verify.findViewById(R.id.bt_verify_confirm).performClick();
        toSetting = nextStarted(verify);
        assertEquals(RegisterSettingActivity.class.getName(), toSetting.getComponent().getClassName());

        setting = Robolectric.buildActivity(RegisterSettingActivity.class, toSetting).setup().get();
        // Tapping the shot button starts the capture intent that receiveResult answers below.
        setting.findViewById(R.id.iv_register_shot).performClick();
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        // The reply carries a bitmap in the "data" extra with RESULT_OK, the shape a camera
        // thumbnail result has.
        shadowOf(setting).receiveResult(shadowOf(setting).getNextStartedActivity(), Activity.RESULT_OK, photo);
        setting.findViewById(R.id.rb_register_male).performClick();
        ((TextView) setting.findViewById(R.id.et_userName)).setText(nickname);
        setting.findViewById(R.id.bt_finish).performClick();
        // The setting screen finishes once registration is done, so after this the user must exist
        // in the store.
        idleUntil(setting::isFinishing);
        // The user is looked up by phone with "3"; null fails with "not registered".
        User user = server.store().user(phone, "3");
        assertNotNull("not registered", user);
        return user;
    }

    /**
     * Waits with peek, which leaves the intent queued, then takes it with get so the next call
     * sees the following start.
     */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
