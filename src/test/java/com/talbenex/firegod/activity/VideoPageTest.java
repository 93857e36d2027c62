/*
 * Drives VideoActivity under Robolectric against the local test server that AppTestSupport starts
 * once for the class. The first test checks that a viewer's comment, like and follow on another
 * user's work show on the page and are recorded on the server. The second test checks that a reply
 * sent with nobody logged in stores nothing. Each test creates its own users with distinct phone
 * numbers. Results are read by polling with idleUntil, because the page's requests answer
 * asynchronously.
 */
package com.talbenex.firegod.activity;

import static com.talbenex.firegod.activity.AppTestSupport.addUser;
import static com.talbenex.firegod.activity.AppTestSupport.idleUntil;
import static com.talbenex.firegod.activity.AppTestSupport.logIn;
import static com.talbenex.firegod.activity.AppTestSupport.post;
import static com.talbenex.firegod.activity.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.VideoSimpleBean;
import com.talbenex.firegod.bean.uploadvideobean.UpLoadVideoBean;
import com.talbenex.firegod.constants.SharePrefenceUtil;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.JumpUtils;
import com.talbenex.firegod.util.SpUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import server.User;
import server.WorkRoutes;

@RunWith(RobolectricTestRunner.class)
public class VideoPageTest {

    /**
     * Starts the server once for both tests, so its store keeps the users, works and comments of
     * one test while the other runs.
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
    public void viewerCommentsLikesAndFollowsTheAuthorFromTheWorksPage() throws Exception {
        // The publisher only gets a token for direct posts, while the viewer is the one logged in
        // to the app, so the page's own requests run as the viewer.
        User publisher = addUser("13800000011", "作者甲");
        String authorToken = server.store().issueToken(publisher);
        User viewer = addUser("13800000012", "观众乙");
        logIn(viewer);

        // the author publishes as RecordFinishAcitivity does
        UpLoadVideoBean upload = new UpLoadVideoBean();
        upload.work = new UpLoadVideoBean.Work();
        upload.work.fileType = 1;
        // The description is itself a JSON string holding a user list and the text content.
        upload.work.description = "{\"ulist\":[],\"content\":\"别人的作品\"}";
        upload.work.width = 720;
        upload.work.height = 1280;
        upload.work.img = server.getBaseUrl() + "cover.png";
        UpLoadVideoBean.FileUrl file = new UpLoadVideoBean.FileUrl();
        file.fileUrl = server.getBaseUrl() + "video.mp4";
        file.width = 720;
        file.height = 1280;
        upload.work.fileUrl = Collections.singletonList(file);
        // The data field of the ADDWORD answer is the new work's id, which is later compared with
        // the intent extra and used to query comments.
        int workId = JSON.parseObject(post(UrlConstants.ADDWORD, JsonUtil.toJson(upload), authorToken)).getIntValue("data");

        // the feed's item opens the page through JumpUtils, as VideoFragment does
        String feed = post(UrlConstants.SELECTWORKLIST, "{\"pageNum\":1}", null);
        // Takes the first item of feed page 1, which the workid assertion below requires to be the
        // work just published.
        VideoSimpleBean item = JsonUtil.parseArray(JSON.parseObject(feed).getString("data"), VideoSimpleBean.class).get(0);
        // The bare Activity is only a context for JumpUtils, so its shadow can capture the started
        // intent without launching anything.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpToVideoActivity(host, item);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(workId, intent.getIntExtra("workid", 0));
        // The page is built from the captured intent, so it receives exactly the extras JumpUtils
        // set.
        final VideoActivity page = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        final TextView author = (TextView) page.findViewById(R.id.tv_user_desc_name);
        // The author's name with a trailing colon appears only after the work's details load, so
        // later clicks act on a loaded page.
        idleUntil(() -> "作者甲:".equals(author.getText().toString()));
        assertEquals("作者甲:", author.getText().toString());
        final TextView likes = (TextView) page.findViewById(R.id.tv_like_num);
        // A new work has no likes, so the count reads "0喜欢" before the heart is clicked.
        assertEquals("0喜欢", likes.getText().toString());

        ((EditText) page.findViewById(R.id.et_input_comment)).setText("好看");
        page.findViewById(R.id.tv_say_comment).performClick();
        final ListView comments = (ListView) page.findViewById(R.id.lv_comment);
        // The adapter can be absent until the comment request completes, so the wait needs both a
        // non-null adapter and one row.
        idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
        assertEquals(1, comments.getAdapter().getCount());
        TextView row = (TextView) comments.getAdapter().getView(0, null, comments).findViewById(R.id.tv_content_comment);
        assertEquals("好看", row.getText().toString());
        // Cross-checks the server: exactly one comment, its puid is the viewer's id, and its
        // pcontent includes the typed text.
        JSONArray stored = JSON.parseObject(post(UrlConstants.GET_COMMENT, "{\"workid\":" + workId + "}", null)).getJSONArray("data");
        assertEquals(1, stored.size());
        assertEquals(viewer.id, stored.getJSONObject(0).getIntValue("puid"));
        assertTrue(stored.getJSONObject(0).getString("pcontent").contains("好看"));

        // the like is sent when the heart's animation ends
        page.findViewById(R.id.iv_love).performClick();
        // Reads the server's own record of the work, so the like is checked at the source as well
        // as on screen.
        final WorkRoutes.Work work = ((WorkRoutes) server.route(UrlConstants.ADDWORD)).work(workId);
        idleUntil(() -> {
            // Each poll advances the main looper by 100 ms so the heart's animation can reach its
            // end, where the like is sent; plain idling would not move time forward.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return work.faverCount == 1 && "1喜欢".equals(likes.getText().toString());
        });
        assertEquals(1, work.faverCount);
        assertEquals("1喜欢", likes.getText().toString());

        // the follow's answer is handled when the page keeps the follow status
        page.findViewById(R.id.tv_attention).performClick();
        // The page stores "#1" under the follow-status preference once the follow answer is
        // handled, so the test waits on that value.
        idleUntil(() -> "#1".equals(SpUtil.getString(page, SharePrefenceUtil.LOVE_FOLLOW_STATUS, "")));
        assertEquals("#1", SpUtil.getString(page, SharePrefenceUtil.LOVE_FOLLOW_STATUS, ""));
        // Lists the author's followers using the author's token; the viewer must be the only one.
        JSONArray fans = JSON.parseObject(post("portal/api/firegod/following/flerlist", "{\"page\":1}", authorToken)).getJSONArray("data");
        assertEquals(1, fans.size());
        assertEquals(viewer.id, fans.getJSONObject(0).getIntValue("uid"));
    }

    @Test
    public void replyingToACommentWithoutLoggingInSendsNothing() throws Exception {
        User publisher = addUser("13800000013", "作者丙");
        String authorToken = server.store().issueToken(publisher);
        // addWork publishes directly with the author's token; the last argument 0 matches the
        // public works used elsewhere.
        int workId = JSON.parseObject(AppTestSupport.addWork(authorToken, "{\"ulist\":[],\"content\":\"图\"}", 720, 1280, 0)).getIntValue("data");
        // The author comments on their own work so the page has a row whose menu can be opened.
        post(UrlConstants.ADD_COMMENT, "{\"workid\":" + workId + ",\"commenteduid\":" + publisher.id
                + ",\"type\":1,\"content\":\"沙发\"}", authorToken);

        // nobody is logged in: the reply row of a comment's menu, then send
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("workid", workId).putExtra("width", "720").putExtra("height", "1280");
        // No logIn here, and Robolectric starts each test with a fresh application, so no token
        // from the other test remains in preferences.
        final VideoActivity page = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        final ListView comments = (ListView) page.findViewById(R.id.lv_comment);
        idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
        // Clicking the row's content opens a dialog, and its reply entry sets the page to reply to
        // that comment.
        comments.getAdapter().getView(0, null, comments).findViewById(R.id.tv_content_comment).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reply).performClick();
        ((EditText) page.findViewById(R.id.et_input_comment)).setText("回复");
        page.findViewById(R.id.tv_say_comment).performClick();
        // A single idle is enough, because the expected outcome is that nothing arrives at the
        // server.
        shadowOf(Looper.getMainLooper()).idle();
        JSONArray stored = JSON.parseObject(post(UrlConstants.GET_COMMENT, "{\"workid\":" + workId + "}", null)).getJSONArray("data");
        // The one top-level comment must still have an empty commentlist, so the reply never
        // reached the server.
        assertEquals(0, stored.getJSONObject(0).getJSONArray("commentlist").size());
    }
}
