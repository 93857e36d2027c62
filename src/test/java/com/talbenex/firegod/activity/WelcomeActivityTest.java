/*
 * Checks WelcomeActivity's two start paths. With no saved token, it lists the server's public
 * works behind a visible login button, and clicking the first work opens VideoActivity for the
 * newest one. With a saved token, it starts MainActivity and finishes. Setup publishes three
 * works, and the one published with last argument 1 must be left out, since the list is expected
 * to hold 2.
 */
package com.talbenex.firegod.activity;

import static com.talbenex.firegod.activity.AppTestSupport.addUser;
import static com.talbenex.firegod.activity.AppTestSupport.addWork;
import static com.talbenex.firegod.activity.AppTestSupport.idleUntil;
import static com.talbenex.firegod.activity.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talbenex.firegod.R;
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

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Id of the last published work, kept as the data string of its add answer and parsed to an
     * int when compared with the clicked item's extra.
     */
    private static String newestWorkId;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.startServer();
        String token = server.store().issueToken(addUser("13800000002", "作者"));
        addWork(token, "公开作品一", 720, 1280, 0);
        // Published with last argument 1, so it must not be among the two listed works.
        addWork(token, "只有自己可见", 720, 1280, 1);
        // BaseBean's data carries the new work's id as a string.
        newestWorkId = JsonUtil.parseJson(addWork(token, "公开作品二", 720, 1280, 0), BaseBean.class).getData();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void withoutTokenShowsTheServersPublicWorksBehindTheLoginButton() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview_video);
        // Waits for the feed answer, then expects exactly the two works published with last
        // argument 0.
        idleUntil(() -> list.getAdapter().getItemCount() != 0);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView login = (TextView) activity.findViewById(R.id.tv_login);
        assertEquals(View.VISIBLE, login.getVisibility());
        assertEquals("登录 / 注册", login.getText().toString());
        // Without a token nothing is started, so the welcome screen stays in front.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the newest work comes first and opens the work's page
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // RecyclerView binds holders only during layout, so the list is measured and laid out at
        // 1080×1920 before the first holder is looked up.
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        // The first item must be the last work published, which shows the list puts the newest
        // first.
        assertEquals(Integer.parseInt(newestWorkId), next.getIntExtra("workid", 0));
    }

    @Test
    public void withSavedTokenOpensMainActivity() {
        // The server never issued this token, yet MainActivity opens, so this path checks only
        // that a token is present in preferences.
        SpUtil.putString(RuntimeEnvironment.getApplication(), "token", "saved-token");
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The welcome screen finishes itself after starting MainActivity.
        assertTrue(activity.isFinishing());
    }
}
