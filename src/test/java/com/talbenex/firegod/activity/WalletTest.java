/*
 * Exercises the wallet screens against the test server, using the user's in-memory WalletRoutes
 * wallet both to set balances and to check results. Before each test a new user is stored, given a
 * name derived from its id, and its token is saved in the app's preferences under "token". Each
 * test then sets beans or money directly on that wallet and walks the screens: bean-to-coin
 * exchange, opening and closing a red packet with its refund, the start-date picker, and a WeChat
 * withdrawal. Each screen is built from the intent that AppTestSupport.opened captures from a
 * click on the previous screen.
 */
package com.talbenex.firegod.activity;

import static com.talbenex.firegod.activity.AppTestSupport.idleUntil;
import static com.talbenex.firegod.activity.AppTestSupport.opened;
import static com.talbenex.firegod.activity.AppTestSupport.server;
import static com.talbenex.firegod.activity.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.util.SpUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import server.User;
import server.WalletRoutes;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * The server-side wallet of the user created in logIn; it is replaced before every test, so
     * each test starts from that user's fresh balances.
     */
    private WalletRoutes.Wallet wallet;

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A fresh user, logged in as the login screen leaves it: the token saved for the requests. */
    @Before
    public void logIn() {
        // registttype is set before the user is stored; the store assigns the id on the object it
        // returns, which the following lines use.
        User user = new User();
        user.registttype = "3";
        user = server.store().addUser(user);
        // The name is derived from the id, so each test user gets a distinct one; for example, id
        // 5 gives 1000 + 5 = 1005 and the name "13900001005".
        user.userName = "1390000" + (1000 + user.id);
        // The application context is used because no activity exists yet; the screens later read
        // the token from this same key.
        SpUtil.putString(RuntimeEnvironment.getApplication(), "token", server.store().issueToken(user));
        // Fetched through the route that serves MY_WALLET, so the test and the screens work on the
        // same object.
        wallet = ((WalletRoutes) server.route(UrlConstants.MY_WALLET)).wallet(user.id);
    }

    @Test
    public void beansBecomeCoinsAndTheWalletShowsTheNewBalances() throws Exception {
        wallet.beans = 30;
        ActivityController<WalletActivity> controller = Robolectric.buildActivity(WalletActivity.class).setup();
        final WalletActivity walletActivity = controller.get();
        // Balances arrive with the wallet request, so waiting for the bean count to read "30"
        // shows the answer was applied before the coin count is read.
        idleUntil(() -> text(walletActivity, R.id.tv_bean_num).equals("30"));
        assertEquals("0", text(walletActivity, R.id.tv_coin_num));

        final YellowToFireCoinActivity exchange = Robolectric.buildActivity(YellowToFireCoinActivity.class,
                opened(walletActivity, R.id.tv_bean_to_coin, YellowToFireCoinActivity.class)).setup().get();
        idleUntil(() -> text(exchange, R.id.yellow_coin_num).equals("30"));
        // tv_all fills in the whole 30 beans, and the preview reads "3.00", meaning 30 beans
        // become 3 coins at the rate shown here.
        exchange.findViewById(R.id.tv_all).performClick();
        assertEquals("3.00", text(exchange, R.id.red_people));
        // After confirming, the bean count falls to "0" once the server answers; the wallet then
        // holds 3 coins and 0 beans.
        exchange.findViewById(R.id.btn_control).performClick();
        idleUntil(() -> text(exchange, R.id.yellow_coin_num).equals("0"));
        assertEquals(3, wallet.coins);
        assertEquals(0, wallet.beans);

        // back on the wallet, which asks the server again on resume
        controller.pause().resume();
        idleUntil(() -> text(walletActivity, R.id.tv_coin_num).equals("3"));
        assertEquals("0", text(walletActivity, R.id.tv_bean_num));
    }

    @Test
    public void redPacketNeedsCoinsAndTakesThemOnTheServer() throws Exception {
        // Beans only, no coins, so the first attempt at a red packet must fail for lack of coins.
        wallet.beans = 5000;
        WalletActivity walletActivity = Robolectric.buildActivity(WalletActivity.class).setup().get();
        final RedPackgeActivity red = Robolectric.buildActivity(RedPackgeActivity.class,
                opened(walletActivity, R.id.ll_red_packge, RedPackgeActivity.class)).setup().get();
        final RecyclerView people = (RecyclerView) red.findViewById(R.id.rv_people_num);
        // The people-count list fills in asynchronously, and its first holder exists only once
        // items are bound.
        idleUntil(() -> people.findViewHolderForAdapterPosition(0) != null);
        // 100 coins (the amount chosen on opening) for the first people count, to followers
        people.findViewHolderForAdapterPosition(0).itemView.performClick();
        red.findViewById(R.id.rb_button_1).performClick();

        // With 0 coins, confirming starts RechargeActivity instead of opening the packet, and the
        // wallet's coins stay at 0.
        red.findViewById(R.id.btn_control).performClick();
        // peekNextStartedActivity waits without consuming; getNextStartedActivity below consumes
        // the intent, so the later assertNull sees only newer starts.
        idleUntil(() -> shadowOf(red).peekNextStartedActivity() != null);
        assertEquals(RechargeActivity.class.getName(),
                shadowOf(red).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, wallet.coins);

        final YellowToFireCoinActivity exchange = Robolectric.buildActivity(YellowToFireCoinActivity.class,
                opened(walletActivity, R.id.tv_bean_to_coin, YellowToFireCoinActivity.class)).setup().get();
        // Exchanging all 5000 beans at the same rate gives 500 coins.
        idleUntil(() -> text(exchange, R.id.yellow_coin_num).equals("5000"));
        exchange.findViewById(R.id.tv_all).performClick();
        exchange.findViewById(R.id.btn_control).performClick();
        idleUntil(() -> wallet.coins == 500);
        // The second confirm on the same page now succeeds: it takes 100 coins (500 − 100 = 400),
        // finishes the page and starts nothing else.
        red.findViewById(R.id.btn_control).performClick();
        idleUntil(red::isFinishing);
        assertEquals(400, wallet.coins);
        assertNull(shadowOf(red).getNextStartedActivity());

        // 再进来红包在开启中;关闭后没人领的 100 币退回
        final RedPackgeActivity running = Robolectric.buildActivity(RedPackgeActivity.class,
                opened(walletActivity, R.id.ll_red_packge, RedPackgeActivity.class)).setup().get();
        // A reopened page picks up the open packet from the server and shows the close label;
        // clicking it closes the packet and the label returns to "确定开启".
        idleUntil(() -> text(running, R.id.btn_control).equals("关闭赠送红包"));
        running.findViewById(R.id.btn_control).performClick();
        idleUntil(() -> text(running, R.id.btn_control).equals("确定开启"));
        // Closing the packet refunds the 100 unclaimed coins, so 400 + 100 = 500.
        assertEquals(500, wallet.coins);

        final MyBillActivity bills = Robolectric.buildActivity(MyBillActivity.class,
                opened(walletActivity, R.id.ll_my_bill, MyBillActivity.class)).setup().get();
        // Tab 0 of the bills lists the exchange and tab 1 lists the red packet, each read as its
        // first row's texts joined together.
        idleUntil(() -> firstBill(bills, 0).equals("充值了500个八卦币"));
        idleUntil(() -> firstBill(bills, 1).equals("关注赠送了100个八卦币"));
        // The refund list is reached through the right-hand title button of the red packet info
        // page, and its first row shows the 100-coin refund.
        Activity info = Robolectric.buildActivity(RedPacketInfoActivity.class,
                opened(walletActivity, R.id.ll_red_packet_info, RedPacketInfoActivity.class)).setup().get();
        final RefundInfoActivity refunds = Robolectric.buildActivity(RefundInfoActivity.class,
                opened(info, R.id.tv_right, RefundInfoActivity.class)).setup().get();
        final RecyclerView list = (RecyclerView) refunds.findViewById(R.id.recycleview);
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("收到红包退款100八卦币", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_coin_number));
    }

    @Test
    public void aPickedStartTimeIsShownWhileNoRedPacketIsOpen() throws Exception {
        // No balances are set, because this test only needs a page with no open packet, where the
        // start-time field shows the picked value.
        WalletActivity walletActivity = Robolectric.buildActivity(WalletActivity.class).setup().get();
        final RedPackgeActivity red = Robolectric.buildActivity(RedPackgeActivity.class,
                opened(walletActivity, R.id.ll_red_packge, RedPackgeActivity.class)).setup().get();
        final RecyclerView people = (RecyclerView) red.findViewById(R.id.rv_people_num);
        idleUntil(() -> people.findViewHolderForAdapterPosition(0) != null);
        // This click opens a dialog fragment tagged "YEAR_MONTH_DAY"; idling runs the fragment
        // transaction so that its view exists.
        red.findViewById(R.id.tv_start_redpocket).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> sure = new ArrayList<>();
        ((DialogFragment) red.getSupportFragmentManager().findFragmentByTag("YEAR_MONTH_DAY")).getView()
                .findViewsWithText(sure, "确定", View.FIND_VIEWS_WITH_TEXT);
        // The first view with the text "确定" is clicked as the confirm button; only a non-empty
        // field is asserted, not the exact date.
        sure.get(0).performClick();
        assertNotEquals("", text(red, R.id.tv_start_redpocket));
    }

    @Test
    public void withdrawalGoesToTheBoundWechatAndIsListedUnderTiqu() throws Exception {
        // 20 in money shows as "20.00" on the wallet.
        wallet.money = 20;
        // Gives the WeChat platform a signed-in account so the draw page has an openid to bind;
        // the finally block clears it so it does not stay set after this test.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setSignInAccount("wx-openid-1", "微信用户", "m", null, null);
        try {
            final WalletActivity walletActivity = Robolectric.buildActivity(WalletActivity.class).setup().get();
            idleUntil(() -> text(walletActivity, R.id.tv_money_num).equals("20.00"));
            final DrawMoneyActivity draw = Robolectric.buildActivity(DrawMoneyActivity.class,
                    opened(walletActivity, R.id.tv_draw_money, DrawMoneyActivity.class)).setup().get();
            // 没有绑定的微信:授权后绑定到服务器,显示提现表单
            idleUntil(() -> "wx-openid-1".equals(wallet.openid)
                    && draw.findViewById(R.id.draw_layout).getVisibility() == View.VISIBLE);
            ((EditText) draw.findViewById(R.id.et_draw_num)).setText("12.5");
            // Withdrawing 12.5 of 20 leaves 20 − 12.5 = 7.5 on the server, and the page finishes
            // on success.
            draw.findViewById(R.id.tv_draw).performClick();
            idleUntil(draw::isFinishing);
            // The delta is needed because money is compared as a floating-point value.
            assertEquals(7.5, wallet.money, 1e-9);

            final MyBillActivity bills = Robolectric.buildActivity(MyBillActivity.class,
                    opened(walletActivity, R.id.ll_my_bill, MyBillActivity.class)).setup().get();
            ((ViewGroup) ((ViewGroup) bills.findViewById(R.id.bill_tab)).getChildAt(0)).getChildAt(2).performClick();
            idleUntil(() -> firstBill(bills, 2).equals("提取了12.5元人民币   (审核中)"));
        } finally {
            wechat.setSignInAccount(null, null, null, null, null);
        }
    }

    /** The first line of the bill page's list on the tab, as its texts read, or "" while it has none. */
    private static String firstBill(MyBillActivity bills, int tab) {
        ViewPager pager = (ViewPager) bills.findViewById(R.id.view_page_bill);
        // The tab's fragment has no view until it is created; that case, like a missing or empty
        // list, returns "" so idleUntil keeps polling.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        ListView list = page == null ? null : (ListView) page.findViewById(R.id.lv_bill);
        if (list == null || list.getAdapter() == null || list.getAdapter().isEmpty()) {
            return "";
        }
        View row = list.getAdapter().getView(0, null, list);
        // The three texts are joined with no separator, so each expected string in the tests is
        // the row's parts run together.
        return text(row, R.id.tv_recharge1) + text(row, R.id.tv_recharge) + text(row, R.id.tv_recharge2);
    }
}
