package com.talbenex.firegod.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.uploadvideobean.UpLoadVideoBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.SpUtil;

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
import java.util.Scanner;

import server.AppServer;
import server.User;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private static AppServer server;
    private static String newestWorkId;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AppServer();
        server.start();
        System.setProperty("firegod.baseurl", server.getBaseUrl());
        User author = new User();
        author.userName = "13800000002";
        author.registttype = "3";
        author.nickname = "作者";
        String token = server.store().issueToken(server.store().addUser(author));
        addWork(token, "公开作品一", 0);
        addWork(token, "只有自己可见", 1);
        newestWorkId = addWork(token, "公开作品二", 0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void withoutTokenShowsTheServersPublicWorksBehindTheLoginButton() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview_video);
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        TextView login = (TextView) activity.findViewById(R.id.tv_login);
        assertEquals(View.VISIBLE, login.getVisibility());
        assertEquals("登录 / 注册", login.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the newest work comes first and opens the work's page
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Integer.parseInt(newestWorkId), next.getIntExtra("workid", 0));
    }

    @Test
    public void withSavedTokenOpensMainActivity() {
        SpUtil.putString(RuntimeEnvironment.getApplication(), "token", "saved-token");
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Publishes a work as RecordFinishAcitivity does (its addwork body); returns the work id. */
    private static String addWork(String token, String description, int secret) throws Exception {
        UpLoadVideoBean bean = new UpLoadVideoBean();
        bean.work = new UpLoadVideoBean.Work();
        bean.work.fileType = 1;
        bean.work.description = description;
        bean.work.width = 720;
        bean.work.height = 1280;
        bean.work.secret = secret;
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url(UrlConstants.ADDWORD)).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("token", token);
        OutputStream out = connection.getOutputStream();
        out.write(JsonUtil.toJson(bean).getBytes(StandardCharsets.UTF_8));
        out.close();
        String answer = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        return JsonUtil.parseJson(answer, BaseBean.class).getData();
    }
}
