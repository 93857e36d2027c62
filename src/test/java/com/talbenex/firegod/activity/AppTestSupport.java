package com.talbenex.firegod.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talbenex.firegod.bean.UserBean;
import com.talbenex.firegod.bean.uploadvideobean.UpLoadVideoBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.widget.TipImageView;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import server.AppServer;
import server.User;

/**
 * What the tests that run the app against the server replacement share: the server (started in
 * each test class's @BeforeClass), its users, posts as the app sends them, idling the main looper
 * while the HTTP answers arrive, and reading what the screens show.
 */
public final class AppTestSupport {

    /** The server of the test class running now. */
    public static AppServer server;

    private AppTestSupport() {
    }

    /** Starts the server and points the app at it (FireGodApplication.onCreate reads firegod.baseurl). */
    public static void startServer() {
        // The field is static, so each test class replaces the server of the class before it.
        server = new AppServer();
        server.start();
        // Must be set before any activity is built, because FireGodApplication.onCreate reads it.
        System.setProperty("firegod.baseurl", server.getBaseUrl());
    }

    /** A user registered by phone, put in the store. */
    public static User addUser(String phone, String nickname) {
        User user = new User();
        user.userName = phone;
        // "3" is the same register type that phoneLogin sends.
        user.registttype = "3";
        user.nickname = nickname;
        return server.store().addUser(user);
    }

    /** Logs the user in as the login screen leaves it: a fresh token and the user's id saved. */
    public static void logIn(User user) {
        // "token" is the key TXUGCPublish reads for its request header.
        SpUtil.putString(RuntimeEnvironment.getApplication(), "token", server.store().issueToken(user));
        SpUtil.putString(RuntimeEnvironment.getApplication(), "userID", String.valueOf(user.id));
    }

    /** A user registered by phone with the password "pw" logs in through the server; the answer as the login page reads it. */
    public static UserBean phoneLogin(String phone, String nickname) throws Exception {
        // The password is set on the object the store returned, before the login post.
        addUser(phone, nickname).password = "pw";
        String answer = post(UrlConstants.LOGIN, "{\"userName\":\"" + phone + "\",\"password\":\"pw\",\"registttype\":\"3\"}", null);
        return JsonUtil.parseJson(JsonUtil.parseJson(answer, BaseBean.class).getData(), UserBean.class);
    }

    /** Publishes a work as RecordFinishAcitivity does (its addwork body); returns the server's answer. */
    public static String addWork(String token, String description, int width, int height, int secret) throws Exception {
        UpLoadVideoBean bean = new UpLoadVideoBean();
        bean.work = new UpLoadVideoBean.Work();
        bean.work.fileType = 1;
        bean.work.description = description;
        bean.work.width = width;
        bean.work.height = height;
        bean.work.secret = secret;
        return post(UrlConstants.ADDWORD, JsonUtil.toJson(bean), token);
    }

    /** Posts the JSON body as the app does, with the token unless it is null; returns the answer. */
    public static String post(String path, String body, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url(path)).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        OutputStream out = connection.getOutputStream();
        out.write(body.getBytes(StandardCharsets.UTF_8));
        out.close();
        // "\\A" makes Scanner return the whole answer as one token. An empty body makes next()
        // throw NoSuchElementException.
        return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** Lets the HTTP thread answer until the condition holds (at most 10 s); returns whether it does. */
    public static boolean idledUntil(BooleanSupplier condition) throws InterruptedException {
        // Measured in wall-clock time, because the HTTP thread runs for real while the main looper
        // only moves when idled here.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() >= end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives the server and HTTP threads time to run between idles.
            Thread.sleep(5);
        }
        return true;
    }

    /** Lets the HTTP thread answer until the condition holds; fails the test if it does not within 10 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        assertTrue(idledUntil(condition));
    }

    /** Clicks the view and returns the intent it starts, which must be for the screen given. */
    public static Intent opened(Activity activity, int id, Class<?> screen) {
        activity.findViewById(id).performClick();
        // Null when the click started nothing, and the next line then throws NullPointerException.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Draws the badge and returns the texts it paints. */
    public static List<String> drawnTexts(TipImageView badge) {
        final List<String> texts = new ArrayList<>();
        // Laid out by hand at 60x60 px, because the badge is not attached to a window.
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
