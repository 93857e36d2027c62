package com.talbenex.firegod.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.design.widget.NavigationView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.UserBean;
import com.talbenex.firegod.chat.utils.TTIMManager;
import com.talbenex.firegod.constants.SharePrefenceUtil;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.widget.TipImageView;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import server.AppServer;
import server.User;

@RunWith(RobolectricTestRunner.class)
public class MainActivityUnreadTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() {
        server = new AppServer();
        server.start();
        System.setProperty("firegod.baseurl", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void chatMessageShowsOnThePrivateLetterBadge() throws Exception {
        // a fresh user logs in through the server, and the answer is saved as the login page saves it
        User me = new User();
        me.userName = "13900000" + System.nanoTime() % 1000;
        me.password = "pw";
        me.registttype = "3";
        me.nickname = "收信人";
        server.store().addUser(me);
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url(UrlConstants.LOGIN)).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        OutputStream out = connection.getOutputStream();
        out.write(("{\"userName\":\"" + me.userName + "\",\"password\":\"pw\",\"registttype\":\"3\"}")
                .getBytes(StandardCharsets.UTF_8));
        out.close();
        String answer = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        UserBean bean = JsonUtil.parseJson(JsonUtil.parseJson(answer, BaseBean.class).getData(), UserBean.class);
        SharePrefenceUtil.saveUserInfo(RuntimeEnvironment.getApplication(), bean);
        TTIMManager.LoginTIM();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavigationView nav = (NavigationView) activity.findViewById(R.id.nav_view);
        TipImageView badge = (TipImageView) nav.getHeaderView(0).findViewById(R.id.iv_private_letter);
        assertEquals(0, drawnTexts(badge).size());

        // another user writes to this user through the chat service
        TIMManager manager = TIMManager.getInstance();
        manager.login("unread_peer_" + System.nanoTime(), "sig", null);
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText("你好");
        message.addElement(elem);
        manager.getConversation(TIMConversationType.C2C, me.identifier()).sendMessage(message, null);
        TTIMManager.LoginTIM();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = drawnTexts(badge);
        assertEquals(1, texts.size());
        assertEquals("1", texts.get(0));
    }

    /** Draws the badge and returns the texts it paints. */
    private static List<String> drawnTexts(TipImageView badge) {
        final List<String> texts = new ArrayList<>();
        badge.layout(0, 0, 60, 60);
        badge.draw(new Canvas(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }
}
