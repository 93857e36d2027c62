package com.talbenex.firegod.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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

import java.util.function.BooleanSupplier;

import server.AppServer;
import server.User;
import server.WalletRoutes;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private static AppServer server;
    private WalletRoutes.Wallet wallet;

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

    /** A fresh user, logged in as the login screen leaves it: the token saved for the requests. */
    @Before
    public void logIn() {
        User user = new User();
        user.registttype = "3";
        user = server.store().addUser(user);
        user.userName = "1390000" + (1000 + user.id);
        SpUtil.putString(RuntimeEnvironment.getApplication(), "token", server.store().issueToken(user));
        wallet = ((WalletRoutes) server.route(UrlConstants.MY_WALLET)).wallet(user.id);
    }

    @Test
    public void beansBecomeCoinsAndTheWalletShowsTheNewBalances() throws Exception {
        wallet.beans = 30;
        ActivityController<WalletActivity> controller = Robolectric.buildActivity(WalletActivity.class).setup();
        final WalletActivity walletActivity = controller.get();
        idleUntil(() -> text(walletActivity, R.id.tv_bean_num).equals("30"));
        assertEquals("0", text(walletActivity, R.id.tv_coin_num));

        final YellowToFireCoinActivity exchange = Robolectric.buildActivity(YellowToFireCoinActivity.class,
                opened(walletActivity, R.id.tv_bean_to_coin, YellowToFireCoinActivity.class)).setup().get();
        idleUntil(() -> text(exchange, R.id.yellow_coin_num).equals("30"));
        exchange.findViewById(R.id.tv_all).performClick();
        assertEquals("3.00", text(exchange, R.id.red_people));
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
        WalletActivity walletActivity = Robolectric.buildActivity(WalletActivity.class).setup().get();
        final RedPackgeActivity red = Robolectric.buildActivity(RedPackgeActivity.class,
                opened(walletActivity, R.id.ll_red_packge, RedPackgeActivity.class)).setup().get();
        final RecyclerView people = (RecyclerView) red.findViewById(R.id.rv_people_num);
        idleUntil(() -> people.findViewHolderForAdapterPosition(0) != null);
        // 100 coins (the amount chosen on opening) for the first people count, to followers
        people.findViewHolderForAdapterPosition(0).itemView.performClick();
        red.findViewById(R.id.rb_button_1).performClick();

        red.findViewById(R.id.btn_control).performClick();
        idleUntil(() -> shadowOf(red).peekNextStartedActivity() != null);
        assertEquals(RechargeActivity.class.getName(),
                shadowOf(red).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, wallet.coins);

        wallet.coins = 500;
        red.findViewById(R.id.btn_control).performClick();
        idleUntil(red::isFinishing);
        assertEquals(400, wallet.coins);
        assertNull(shadowOf(red).getNextStartedActivity());
    }

    /** Clicks the view and returns the intent it starts, which must be for the screen given. */
    private static Intent opened(Activity activity, int id, Class<?> screen) {
        activity.findViewById(id).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets the HTTP thread answer until the condition holds (at most 10 s). */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }
}
