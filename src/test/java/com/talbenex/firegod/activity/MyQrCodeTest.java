/*
 * Robolectric tests for a user created without a phone (registttype "1", as the test names a
 * WeChat user) binding one in BindPhoneActivity, logging in with it and seeing it in their QR
 * code. The first test binds the phone, clears the saved token and logs in again through
 * LoginActivity's login tab. It then checks that the new token maps to the same User and decodes
 * MyQRCodeAcitivity's image with ZXing to read "firegod:" plus the user's id. The second test
 * types the password after the code and checks the bound phone is stored as "mobile". The third
 * test checks that tapping share opens DialogShare. Users are added straight into the server
 * store, and the token saved with SpUtil picks which user each activity acts for.
 */
package com.talbenex.firegod.activity;

import static com.talbenex.firegod.activity.AppTestSupport.idleUntil;
import static com.talbenex.firegod.activity.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.talbenex.firegod.R;
import com.talbenex.firegod.fragment.LoginFragment;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.widget.DialogShare;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.User;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyQrCodeTest {

    @BeforeClass
    public static void startServer() {
        // One server is shared by all three tests, so each uses its own phone number and user
        // name.
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void weChatUserBindsAPhoneLogsInWithItAndHisQrCodeHoldsHisId() throws Exception {
        // The user exists only in the store with no phone; issuing and saving a token makes
        // BindPhoneActivity act for them.
        User user = new User();
        user.userName = "wx-openid-41";
        user.registttype = "1";
        user.nickname = "微信用户";
        server.store().addUser(user);
        SpUtil.putString(RuntimeEnvironment.getApplication(), "token", server.store().issueToken(user));

        final BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((TextView) bind.findViewById(R.id.cet_phonenum)).setText("13900000041");
        // Asking for a code makes the server record a captcha for the phone; the test waits until
        // it exists and types it back in.
        bind.findViewById(R.id.tv_getphone_code).performClick();
        idleUntil(() -> server.captcha("13900000041") != null);
        ((TextView) bind.findViewById(R.id.cet_passwordd)).setText("secret1");
        ((TextView) bind.findViewById(R.id.cet_code)).setText(server.captcha("13900000041"));
        // On a successful bind the activity finishes, which is what the wait below detects.
        bind.findViewById(R.id.bt_make_sure).performClick();
        idleUntil(bind::isFinishing);

        // Clearing the saved token means the login below must issue a fresh one, so the assertion
        // after it proves the phone and password worked.
        SpUtil.putString(RuntimeEnvironment.getApplication(), "token", "");
        // The "login" value of toWhich is the extra this test uses to ask for the login tab.
        Intent toLogin = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("toWhich", "login");
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = null;
        // Keeps the view of the last LoginFragment found; tab stays null if there is none, and the
        // lines after then throw.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            tab = f instanceof LoginFragment ? f.getView() : tab;
        }
        ((TextView) tab.findViewById(R.id.cet_phone_input)).setText("13900000041");
        ((TextView) tab.findViewById(R.id.cet_password_input)).setText("secret1");
        tab.findViewById(R.id.bt_login_login).performClick();
        // A successful login starts another activity; waiting on peek leaves that intent in the
        // queue.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        // assertSame checks that the token saved by the login maps to the very User object the
        // test created.
        assertSame(user, server.store().userByToken(SpUtil.getString(login, "token", "")));

        final ImageView qrcode = (ImageView) Robolectric.buildActivity(MyQRCodeAcitivity.class).setup().get()
                .findViewById(R.id.iv_qrcode);
        // The QR image is set asynchronously, so the test waits until the ImageView has a
        // drawable.
        idleUntil(() -> qrcode.getDrawable() != null);
        Drawable picture = qrcode.getDrawable();
        // For a LayerDrawable the top layer, the last one, is taken as the QR picture.
        if (picture instanceof LayerDrawable) {
            picture = ((LayerDrawable) picture).getDrawable(((LayerDrawable) picture).getNumberOfLayers() - 1);
        }
        // The drawable is redrawn at its intrinsic size into an ARGB bitmap so its pixels can be
        // read.
        Bitmap bitmap = Bitmap.createBitmap(picture.getIntrinsicWidth(), picture.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        picture.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        picture.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // QRCodeReader throws if no QR code is found in the pixels, which fails the test.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // For example a user with id 7 must decode to "firegod:7".
        assertEquals("firegod:" + user.id, text);
    }

    @Test
    public void passwordTypedAfterTheCodeStillLetsTheUserBind() throws Exception {
        User user = new User();
        user.userName = "wx-openid-42";
        user.registttype = "1";
        user.nickname = "微信用户二";
        server.store().addUser(user);
        SpUtil.putString(RuntimeEnvironment.getApplication(), "token", server.store().issueToken(user));

        final BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((TextView) bind.findViewById(R.id.cet_phonenum)).setText("13900000042");
        bind.findViewById(R.id.tv_getphone_code).performClick();
        idleUntil(() -> server.captcha("13900000042") != null);
        ((TextView) bind.findViewById(R.id.cet_code)).setText(server.captcha("13900000042"));
        ((TextView) bind.findViewById(R.id.cet_passwordd)).setText("secret2");
        bind.findViewById(R.id.bt_make_sure).performClick();
        idleUntil(bind::isFinishing);
        // The bound phone saved under "mobile" in preferences shows the bind succeeded.
        assertEquals("13900000042", SpUtil.getString(bind, "mobile", ""));
    }

    @Test
    public void sharingOpensTheShareDialogWhenTheScreenshotCannotBeSaved() throws Exception {
        // 共享存储写不进去(没有存储权限),截图存不下来
        AppTestSupport.logIn(AppTestSupport.addUser("13900000043", "分享的人"));
        // No storage permission is granted in this test, so saving the screenshot is expected to
        // fail.
        MyQRCodeAcitivity qr = Robolectric.buildActivity(MyQRCodeAcitivity.class).setup().get();
        qr.findViewById(R.id.iv_share).performClick();
        // Even without the saved screenshot, the share tap must leave DialogShare as the latest
        // dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogShare);
    }
}
