/*
 * Robolectric tests of SearchActivity. They seed the shared server with users and, through
 * ADDWORD, works carrying labels, then drive the search box through IME search actions. The first
 * test searches users by nickname, opens the labels tab to see recommended labels ordered by work
 * count, searches a label and opens LabelActivity from the result. The second adds 21 look-alike
 * users and checks that a pull-up gesture on the results loads the 21st after a first page of 20.
 */
package com.talbenex.firegod.activity;

import static com.talbenex.firegod.activity.AppTestSupport.addUser;
import static com.talbenex.firegod.activity.AppTestSupport.idleUntil;
import static com.talbenex.firegod.activity.AppTestSupport.idledUntil;
import static com.talbenex.firegod.activity.AppTestSupport.post;
import static com.talbenex.firegod.activity.AppTestSupport.server;
import static com.talbenex.firegod.activity.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.UserFoundBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.util.SpUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void startServer() {
        // Starts the server shared by both tests; their phone numbers differ, so their users do
        // not clash.
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void searchFindsUsersAndLabelsAndTheLabelPageListsItsWorks() throws Exception {
        // The seed gives 旅行 two works and 美食 one; 路人丙 publishes nothing.
        String first = publisher("13800000031", "旅人甲", "[\"旅行\",\"美食\"]");
        publisher("13800000032", "旅人乙", "[\"旅行\"]");
        addUser("13800000033", "路人丙");
        // The search is run as the first publisher.
        SpUtil.putString(RuntimeEnvironment.getApplication(), "token", first);

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Idling 300 ms lets delayed startup work run before typing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        EditText input = (EditText) search.findViewById(R.id.cet_search_input);
        input.setText("旅人");
        // Sending IME_ACTION_SEARCH to the field starts the search as the keyboard's search key
        // would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView users = (ListView) search.findViewById(R.id.lv_found_user);
        idleUntil(() -> users.getAdapter() != null);
        // "旅人" matches the two publishers but not 路人丙.
        assertEquals(2, users.getAdapter().getCount());
        assertEquals("旅人甲", ((UserFoundBean) users.getAdapter().getItem(0)).getNickname());
        assertEquals("旅人乙", ((UserFoundBean) users.getAdapter().getItem(1)).getNickname());

        // the 标签 tab: the recommended labels, most works first, then a label search
        ((TabLayout) search.findViewById(R.id.main_tab)).getTabAt(1).select();
        // Idling lets the labels tab load after the tab switch.
        shadowOf(Looper.getMainLooper()).idle();
        final GridView grid = (GridView) search.findViewById(R.id.gv_label);
        idleUntil(() -> grid.getAdapter() != null);
        // 旅行, with two works, is listed before 美食, with one.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("旅行", labelName(grid, 0, R.id.tv_label));
        assertEquals("美食", labelName(grid, 1, R.id.tv_label));
        // The same input field is used for the label search; "旅" matches only 旅行.
        input.setText("旅");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView labels = (ListView) search.findViewById(R.id.lv_search_lable);
        idleUntil(() -> labels.getAdapter() != null);
        assertEquals(1, labels.getAdapter().getCount());
        // tv_number shows the label's work count, 2 for 旅行.
        assertEquals("2", labelName(labels, 0, R.id.tv_number));

        // The row view is built fresh from the adapter and its result area clicked, which must
        // start LabelActivity.
        labels.getAdapter().getView(0, null, labels).findViewById(R.id.ll_lable_result).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        LabelActivity page = Robolectric.buildActivity(LabelActivity.class, intent).setup().get();
        final TextView title = (TextView) page.findViewById(R.id.tv_title);
        // The title is filled in after loading, so the test waits for it.
        idleUntil(() -> "旅行".equals(title.getText().toString()));
        assertEquals("旅行", title.getText().toString());
        // Both works labelled 旅行 are listed.
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void pullingUpUnderAUserSearchAddsTheNextPage() throws Exception {
        // Makes 13800000101 to 13800000121; the zero is added only for i below 10, so i=5 gives
        // 13800000105 and i=21 gives 13800000121.
        for (int i = 1; i <= 21; i++) {
            addUser("138000001" + (i < 10 ? "0" : "") + i, "同名" + i);
        }

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        EditText input = (EditText) search.findViewById(R.id.cet_search_input);
        input.setText("同名");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView users = (ListView) search.findViewById(R.id.lv_found_user);
        // The first page holds exactly 20 of the 21 matches.
        idleUntil(() -> users.getAdapter() != null && users.getAdapter().getCount() == 20);

        // at the end of the first page the user pulls up for more
        users.setSelection(19);
        // Idling lets the list apply the selection of the last row before the gesture.
        shadowOf(Looper.getMainLooper()).idle();
        View layout = search.findViewById(R.id.ptrl_found_refresh);
        // The gesture presses at y=400, moves up 30 px every 10 ms for ten steps to y=100, then
        // releases at 120 ms: a 300 px upward drag.
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 240, 400, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 240, 400 - 30 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 240, 100, 0));
        // This wait uses idledUntil rather than idleUntil, until the second page has been added.
        idledUntil(() -> users.getAdapter().getCount() > 20);
        // The second page adds only the single remaining user.
        assertEquals(21, users.getAdapter().getCount());
        assertEquals("同名1", ((UserFoundBean) users.getAdapter().getItem(0)).getNickname());
        // Row 20, the 21st, is 同名21, built with a fresh view from the adapter.
        assertEquals("同名21", text(users.getAdapter().getView(20, null, users), R.id.tv_user_name));
    }

    /**
     * Builds a new view for the position with a null convertView, so it works for a GridView or a
     * ListView whether or not the row is on screen.
     */
    private static String labelName(android.widget.AdapterView<?> list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** A user who publishes a work with the labels through addwork; answers their token. */
    private static String publisher(String phone, String nickname, String labels) throws Exception {
        // The new user's token is issued first so the work is published as them.
        String token = server.store().issueToken(addUser(phone, nickname));
        // The labels string is a raw JSON array placed as is, and the description here is plain
        // text.
        post(UrlConstants.ADDWORD, "{\"work\":{\"fileType\":1,\"description\":\"" + nickname + "的作品\","
                + "\"img\":\"cover.png\",\"fileUrl\":[{\"fileUrl\":\"video.mp4\"}]},\"labels\":" + labels + "}", token);
        return token;
    }
}
