/*
 * Robolectric test of the activity messages a user gets when others like and comment on their
 * work. A work, a like and a comment are first created by posting JSON straight to the test server
 * with each user's token. The author's token is then stored with SpUtil, and MainActivity, built
 * as the author, must show 2 on the message badge. Tapping the message row starts IMActivity,
 * which is built from that same intent; it lists the comment first and then the like, and the
 * badge drops to nothing once the messages are opened.
 */
package com.talbenex.firegod.activity;

import static com.talbenex.firegod.activity.AppTestSupport.addUser;
import static com.talbenex.firegod.activity.AppTestSupport.drawnTexts;
import static com.talbenex.firegod.activity.AppTestSupport.idleUntil;
import static com.talbenex.firegod.activity.AppTestSupport.post;
import static com.talbenex.firegod.activity.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talbenex.firegod.R;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.widget.TipImageView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.User;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @BeforeClass
    public static void startServer() {
        // Starts the shared server once for the class; it is stopped again after the test.
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void anotherUsersLikeAndCommentShowInMessagesAndReadingClearsTheBadge() throws Exception {
        // Two separate accounts are needed because a like or comment comes from another user.
        User author = addUser("13800000021", "作者丙");
        String authorToken = server.store().issueToken(author);
        User fan = addUser("13800000022", "粉丝丁");
        String fanToken = server.store().issueToken(fan);
        // The description is itself a JSON string, escaped inside the outer JSON, holding a ulist
        // array and the content text; the comment content below uses the same nested form.
        String work = "{\"work\":{\"fileType\":1,\"description\":\"{\\\"ulist\\\":[],\\\"content\\\":\\\"日落\\\"}\","
                + "\"img\":\"cover.png\",\"fileUrl\":[{\"fileUrl\":\"video.mp4\"}]},\"labels\":[]}";
        // ADDWORD answers with the new work's id in "data", which the like and comment then refer
        // to.
        int workId = JSON.parseObject(post(UrlConstants.ADDWORD, work, authorToken)).getIntValue("data");
        // the fan likes and comments as VideoActivity posts them
        post(UrlConstants.ADDLOVEWORK, "{\"workid\":" + workId + "}", fanToken);
        // commenteduid names the author as the one commented on; the comment is posted after the
        // like.
        post(UrlConstants.ADD_COMMENT, "{\"workid\":" + workId + ",\"commenteduid\":" + author.id
                + ",\"type\":1,\"content\":\"{\\\"ulist\\\":[],\\\"content\\\":\\\"好看\\\"}\"}", fanToken);

        // The stored token decides which user MainActivity acts for, so it is written before the
        // activity is built.
        SpUtil.putString(RuntimeEnvironment.getApplication(), "token", authorToken);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        final TipImageView badge = (TipImageView) header.findViewById(R.id.iv_messge);
        // The count comes back from the server asynchronously, so the test idles until it is drawn
        // before asserting the exact list.
        idleUntil(() -> drawnTexts(badge).contains("2"));
        // One like plus one comment gives the single text "2".
        assertEquals("[2]", drawnTexts(badge).toString());

        header.findViewById(R.id.rl_message).performClick();
        // Tapping the message row starts an activity, and the test takes that intent to build
        // IMActivity with the extras the app sets.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("rb_message", intent.getStringExtra("toWhich"));
        IMActivity im = Robolectric.buildActivity(IMActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) im.findViewById(R.id.rv_user_message);
        // Waits until row 1 has a laid-out holder, meaning both rows are bound and the text helper
        // below will not get null.
        idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // The comment, posted after the like, is at position 0 and shows the fan's nickname.
        assertEquals("粉丝丁", text(list, 0, R.id.tv_message_name));
        assertEquals("评论了你的作品: 好看", text(list, 0, R.id.tv_message_content));
        assertEquals("赞了你的作品", text(list, 1, R.id.tv_message_content));
        // opening 消息 marked them read: the badge is gone
        idleUntil(() -> drawnTexts(badge).isEmpty());
        assertEquals(0, drawnTexts(badge).size());
    }

    /**
     * Reads a TextView from a laid-out row; if that position has no view holder yet,
     * findViewHolderForAdapterPosition gives null and this throws.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
