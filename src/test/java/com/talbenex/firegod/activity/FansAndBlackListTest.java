/*
 * Robolectric tests of the fans, black list, follow, interest and profile screens, run against a
 * local test server that is started once for the class. Each test creates fresh users directly in
 * the server's store and sets up follows or blocks through authenticated API posts. It then logs
 * in the viewing user, builds the activity and polls with idleUntil until the list has loaded,
 * before checking rows, visibility, toasts or the next started activity.
 */
package com.talbenex.firegod.activity;

import static com.talbenex.firegod.activity.AppTestSupport.idleUntil;
import static com.talbenex.firegod.activity.AppTestSupport.logIn;
import static com.talbenex.firegod.activity.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.widget.pullzoom.PullZoomRecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.User;

@RunWith(RobolectricTestRunner.class)
public class FansAndBlackListTest {

    @BeforeClass
    public static void startServer() {
        // One server serves every test here, so tests stay apart through fresh users rather than a
        // fresh server.
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void followingAFanBackHidesTheFollowButtonForGood() throws Exception {
        User me = addUser("粉丝主");
        User fan = addUser("粉丝甲");
        // The fan follows me through the API, so my fans list has exactly one row.
        post("portal/api/firegod/following/addfollowing", "{\"followinguid\":" + me.id + ",\"fltype\":1}", fan);
        logIn(me);
        FansActivity fans = Robolectric.buildActivity(FansActivity.class).setup().get();
        final ListView list = (ListView) fans.findViewById(R.id.pull_to_fans_list);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_follow).getVisibility());

        row.findViewById(R.id.tv_follow).performClick();
        // The server recording the follow-back shows that the click's request has finished.
        idleUntil(() -> server.store().isFollowing(me.id, fan.id));
        // the row drawn again (scrolled back) keeps the button hidden
        row = list.getAdapter().getView(0, row, list);
        assertEquals(View.GONE, row.findViewById(R.id.tv_follow).getVisibility());
    }

    @Test
    public void theEmptyBlackListSaysSoUntilItHasRows() throws Exception {
        User me = addUser("拉黑者");
        logIn(me);
        BlackListActivity empty = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        // A fixed wait plus one idle gives the empty answer time to arrive, because an empty list
        // has no row count to poll for.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rl_blacklist_empty).getVisibility());

        // The block is posted after the first screen has loaded, so a second activity is built to
        // show the filled list. logIn runs again because post replaces the user's saved token.
        post("portal/api/firegod/blackList/addBack", "{\"uid\":" + addUser("被拉黑").id + "}", me);
        logIn(me);
        BlackListActivity filled = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        final ListView list = (ListView) filled.findViewById(R.id.lv_black_list);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(View.GONE, filled.findViewById(R.id.rl_blacklist_empty).getVisibility());
    }

    @Test
    public void tappingAFilteredFollowOpensThatUsersPage() throws Exception {
        User me = addUser("关注者");
        User first = addUser("关注甲");
        User second = addUser("关注乙");
        post("portal/api/firegod/following/addfollowing", "{\"followinguid\":" + first.id + ",\"fltype\":1}", me);
        post("portal/api/firegod/following/addfollowing", "{\"followinguid\":" + second.id + ",\"fltype\":1}", me);
        logIn(me);
        FollowActivity follows = Robolectric.buildActivity(FollowActivity.class).setup().get();
        final ListView list = (ListView) follows.findViewById(R.id.lv_concern_list);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        ((EditText) follows.findViewById(R.id.cet_search_input)).setText("关注甲");
        // The filter is checked right after setText, with no idle in between.
        assertEquals(1, list.getAdapter().getCount());
        // Position 0 refers to the filtered adapter, so the click has to open the matching user,
        // not whichever row came first before filtering.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent profile = shadowOf(follows).getNextStartedActivity();
        assertEquals(first.id, profile.getIntExtra("uid", 0));
    }

    @Test
    public void tappingAPersonOfInterestOpensThatPersonsPage() throws Exception {
        logIn(addUser("看推荐"));
        // The newest user is added after login but before the activity is built, so it is in the
        // list that loads.
        User newest = addUser("推荐甲");
        InterestPersonActivity interest = Robolectric.buildActivity(InterestPersonActivity.class).setup().get();
        final ListView list = (ListView) interest.findViewById(R.id.lv_interest);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // the newest user is the first row under the header
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent profile = shadowOf(interest).getNextStartedActivity();
        assertEquals(newest.id, profile.getIntExtra("uid", 0));
    }

    @Test
    public void followingFromAProfileThatDidNotLoadAsksToReopenIt() throws Exception {
        logIn(addUser("访客"));
        // a profile whose user the server no longer has: the header comes up, its user info does not
        Intent other = new Intent(RuntimeEnvironment.getApplication(), PersonalDataActivity.class)
                .putExtra("UserType", 2).putExtra("uid", 99999);
        PersonalDataActivity profile = Robolectric.buildActivity(PersonalDataActivity.class, other).setup().get();
        final RecyclerView list = ((PullZoomRecyclerView) profile.findViewById(R.id.recycleview)).getRecyclerView();
        // A RecyclerView creates no holders until it is measured and laid out, so each poll lays
        // it out at 1080 by 1920 until the header holder at position 0 exists.
        idleUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(0) != null;
        });
        // The button on a header whose user never loaded has to answer with the reload toast.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_edit_profile).performClick();
        assertEquals("加载失败，请重新进入", ShadowToast.getTextOfLatestToast());
    }

    private static User addUser(String nickname) {
        User user = new User();
        user.registttype = "3";
        user.nickname = nickname;
        // The store assigns the id; the returned object is the one used from here on.
        user = server.store().addUser(user);
        // Built from the assigned id, so every user gets a different one; id 5 gives
        // "13700001005".
        user.userName = "1370000" + (1000 + user.id);
        return user;
    }

    /** Posts as the user would through the app; the user's saved token is replaced. */
    private static void post(String path, String body, User user) throws Exception {
        // A reply without "status":1 fails the test here, instead of later at a UI check.
        assertTrue(AppTestSupport.post(path, body, server.store().issueToken(user)).contains("\"status\":1"));
    }
}
