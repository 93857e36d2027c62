/*
 * Covers the other actions on a work page: sharing to WeChat, rewarding, reporting, claiming a
 * follow red packet, the author deleting the work, and a red packet share that is given only once
 * per follow. Wallets, follows and works are set and read directly through the server's routes and
 * store. The app runs as whichever user logIn stored last. publish posts an upload in the
 * recording screen's format, openWork builds the page and waits until the author's name has
 * loaded, and latestPopup returns the last popup the application shadow saw. In both tests the
 * packet is 100 coins for 3 people, and the viewer's share comes out at 34 beans.
 */
package com.talbenex.firegod.activity;

import static com.talbenex.firegod.activity.AppTestSupport.addUser;
import static com.talbenex.firegod.activity.AppTestSupport.idleUntil;
import static com.talbenex.firegod.activity.AppTestSupport.logIn;
import static com.talbenex.firegod.activity.AppTestSupport.post;
import static com.talbenex.firegod.activity.AppTestSupport.server;
import static com.talbenex.firegod.activity.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.uploadvideobean.UpLoadVideoBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.constants.SharePrefenceUtil;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.widget.RedWalletPopWindow;
import com.talbenex.firegod.widget.pullzoom.PullZoomRecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import server.SettingRoutes;
import server.User;
import server.WalletRoutes;
import server.WorkRoutes;

@RunWith(RobolectricTestRunner.class)
public class WorkPageActionsTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void viewerSharesRewardsReportsAndTakesARedPacketThenTheAuthorDeletesTheWork() throws Exception {
        User author = addUser("13800000031", "作者丙");
        User viewer = addUser("13800000032", "观众丁");
        String authorToken = server.store().issueToken(author);
        WalletRoutes wallets = (WalletRoutes) server.route(UrlConstants.MY_WALLET);
        // Both users start with 100 coins: the viewer's pay for the reward and the author's fund
        // the red packet.
        wallets.wallet(viewer.id).coins = 100;
        wallets.wallet(author.id).coins = 100;
        // the author publishes two works as RecordFinishAcitivity does (plain text naming the viewer)
        // and opens a follow red packet of 100 coins for 3 people, for fans only; the viewer follows
        int workId = publish(authorToken, "海边的日落 @观众丁", viewer.id);
        publish(authorToken, "第二个", viewer.id);
        // With packetnumber 3 and size 100, the later assertions treat the packet as 100 coins
        // shared by 3 people; redRange 2 is the fans-only choice.
        post(UrlConstants.OPEN_FOLLOW_LUCK_MONEY, "{\"packetnumber\":3,\"size\":100,\"redRange\":2}", authorToken);
        // The follow is written straight to the store, so the viewer is already a fan when the
        // page opens and the red packet tip is shown.
        server.store().follow(viewer.id, author.id);

        logIn(viewer);
        final VideoActivity page = openWork(workId);
        // tv_user_name carries the work's description text.
        assertTrue(text(page, R.id.tv_user_name).contains("海边的日落"));

        // share to WeChat: the work's content reaches the share service
        final Map<String, Object> shared = new HashMap<>();
        // The listener copies the content that the share action reports, so the test can check
        // what would be sent to WeChat.
        ShareSDK.getPlatform(Wechat.NAME).setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform platform, int action, HashMap<String, Object> content) {
                shared.putAll(content);
            }

            public void onError(Platform platform, int action, Throwable t) {
            }

            public void onCancel(Platform platform, int action) {
            }
        });
        page.findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_weixin).performClick();
        idleUntil(() -> !shared.isEmpty());
        // The title is the author's name followed by "的作品"; the text is the description and the
        // url is the video file's.
        assertEquals("作者丙的作品", shared.get("title"));
        assertEquals("海边的日落 @观众丁", shared.get("text"));
        assertEquals(server.getBaseUrl() + "video.mp4", shared.get("url"));

        // reward the second amount (10 coins) from the menu; both sides' records list it
        page.findViewById(R.id.iv_commit).performClick();
        // Each menu step opens a new popup, so latestPopup is read again after every click.
        latestPopup().getContentView().findViewById(R.id.tv_reward).performClick();
        final GridView amounts = (GridView) latestPopup().getContentView().findViewById(R.id.gv_reward_num);
        idleUntil(() -> amounts.getAdapter().getCount() > 0);
        // Position 1 is the second amount, 10 coins, so the viewer goes from 100 to 90 and the
        // author gains 10 beans.
        amounts.performItemClick(null, 1, 1);
        idleUntil(() -> wallets.wallet(viewer.id).coins == 90);
        assertEquals(10, wallets.wallet(author.id).beans);
        // Tab 1 is the viewer's sent rewards, which must list this one reward.
        assertEquals(1, rewardRows(1));

        // report it
        page.findViewById(R.id.iv_commit).performClick();
        latestPopup().getContentView().findViewById(R.id.tv_report).performClick();
        latestPopup().getContentView().findViewById(R.id.tv_report_1).performClick();
        SettingRoutes settings = (SettingRoutes) server.route(UrlConstants.REPORTVIDEO);
        idleUntil(() -> settings.reports().size() == 1);
        // The single stored report's entityid is the work id as a string.
        assertEquals(String.valueOf(workId), settings.reports().get(0).getString("entityid"));

        // the red packet tip gives the viewer a third of the packet, as beans
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_red_walle_tip).getVisibility());
        page.findViewById(R.id.iv_red_walle_tip).performClick();
        idleUntil(() -> page.findViewById(R.id.iv_red_walle_tip).getVisibility() == View.GONE);
        // The viewer's share of 100 coins over 3 people is credited as 34 beans, and the tip is
        // then hidden.
        assertEquals(34, wallets.wallet(viewer.id).beans);

        // the author sees the reward and deletes the work from its page
        logIn(author);
        // The author's received tab (0) lists the viewer's reward.
        assertEquals(1, rewardRows(0));
        final VideoActivity own = openWork(workId);
        own.findViewById(R.id.iv_commit).performClick();
        // The delete button is in the author's menu on their own work; the page finishes, and the
        // server no longer has a work with that id.
        latestPopup().getContentView().findViewById(R.id.bt_delete).performClick();
        idleUntil(own::isFinishing);
        assertNull(((WorkRoutes) server.route(UrlConstants.ADDWORD)).work(workId));
        // UserType 1 opens the logged-in user's own profile, which is the author's at this point.
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), PersonalDataActivity.class).putExtra("UserType", 1);
        final RecyclerView works = ((PullZoomRecyclerView) Robolectric.buildActivity(PersonalDataActivity.class, mine)
                .setup().get().findViewById(R.id.recycleview)).getRecyclerView();
        // Two works were published and one was deleted, so the profile header must read "1 作品".
        idleUntil(() -> "1 作品".equals(headerCount(works)));
    }

    @Test
    public void followingFromTheWorkPageHandsOverAShareOfTheAuthorsRedPacketOnce() throws Exception {
        User author = addUser("13800000033", "作者丙");
        User viewer = addUser("13800000034", "观众戊");
        String authorToken = server.store().issueToken(author);
        WalletRoutes wallets = (WalletRoutes) server.route(UrlConstants.MY_WALLET);
        wallets.wallet(author.id).coins = 100;
        int workId = publish(authorToken, "跟随红包", viewer.id);
        // for fans only: the follow itself makes the viewer one
        post(UrlConstants.OPEN_FOLLOW_LUCK_MONEY, "{\"packetnumber\":3,\"size\":100,\"redRange\":2}", authorToken);

        logIn(viewer);
        VideoActivity page = openWork(workId);
        page.findViewById(R.id.tv_attention).performClick();
        // The follow answer brings up a RedWalletPopWindow showing the author's name and the 34
        // beans just credited.
        idleUntil(() -> latestPopup() instanceof RedWalletPopWindow);
        PopupWindow popup = latestPopup();
        assertEquals("作者丙", text(popup.getContentView(), R.id.tv_red_name));
        assertEquals("34火神豆", text(popup.getContentView(), R.id.tv_red_money));
        assertEquals(34, wallets.wallet(viewer.id).beans);

        // unfollowing and following again gives nothing more
        post(UrlConstants.ADD_FOLLWING, "{\"followinguid\":" + author.id + ",\"fltype\":2}", SpUtil.getString(page, "token", ""));
        // Clearing the follow-status preference means the wait below can only succeed once the new
        // follow answer has been handled.
        SpUtil.putString(page, SharePrefenceUtil.LOVE_FOLLOW_STATUS, "");
        page = openWork(workId);
        page.findViewById(R.id.tv_attention).performClick();
        idleUntil(() -> "#1".equals(SpUtil.getString(RuntimeEnvironment.getApplication(), SharePrefenceUtil.LOVE_FOLLOW_STATUS, "")));
        // The same popup is still the latest, so the second follow showed no red packet and the
        // beans stay at 34.
        assertSame(popup, latestPopup());
        assertEquals(34, wallets.wallet(viewer.id).beans);
    }

    /** The rows of a tab (0 received, 1 sent) of the logged-in user's reward records. */
    private static int rewardRows(int tab) throws Exception {
        // The records screen's fragments are in tab order; the wait is for the adapter, which may
        // be set only after the records load.
        ReWardInforActivity records = Robolectric.buildActivity(ReWardInforActivity.class).setup().get();
        Fragment fragment = records.getSupportFragmentManager().getFragments().get(tab);
        final RecyclerView rows = (RecyclerView) fragment.getView().findViewById(R.id.red_recycle);
        idleUntil(() -> rows.getAdapter() != null);
        return rows.getAdapter().getItemCount();
    }

    /** The work count in the profile's header, once the list is laid out. */
    private static String headerCount(RecyclerView list) {
        // Lays the list out at 1080×1920 so the header at position 0 is bound; while it is not,
        // this returns null and idleUntil keeps polling.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder head = list.findViewHolderForAdapterPosition(0);
        return head == null ? null : text(head.itemView, R.id.rb_production_num);
    }

    /**
     * Width and height go in as strings, matching the other tests; the wait expects an author
     * named "作者丙", the name both tests give their author.
     */
    private static VideoActivity openWork(int workId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("workid", workId).putExtra("width", "720").putExtra("height", "1280");
        final VideoActivity page = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        final TextView name = (TextView) page.findViewById(R.id.tv_user_desc_name);
        idleUntil(() -> "作者丙:".equals(name.getText().toString()));
        return page;
    }

    private static PopupWindow latestPopup() {
        // Any popup shown later replaces this one, which is what assertSame relies on to prove
        // that no new popup appeared.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Publishes a video work with the test server's cover and video URLs and names one user id in
     * uList; returns the new work id from the answer's data.
     */
    private static int publish(String token, String description, int named) throws Exception {
        UpLoadVideoBean upload = new UpLoadVideoBean();
        upload.work = new UpLoadVideoBean.Work();
        upload.work.fileType = 1;
        upload.work.description = description;
        upload.work.width = 720;
        upload.work.height = 1280;
        upload.work.img = server.getBaseUrl() + "cover.png";
        UpLoadVideoBean.FileUrl file = new UpLoadVideoBean.FileUrl();
        file.fileUrl = server.getBaseUrl() + "video.mp4";
        upload.work.fileUrl = Collections.singletonList(file);
        upload.uList = Collections.singletonList(String.valueOf(named));
        return JSON.parseObject(post(UrlConstants.ADDWORD, JsonUtil.toJson(upload), token)).getIntValue("data");
    }
}
