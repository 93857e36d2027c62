/*
 * Robolectric tests that check how incoming chat messages show up around MainActivity: as a number
 * drawn on the private-letter badge in the navigation header, and as a single notification whose
 * tap intent targets the latest sender. Each test first stores a fresh phone user's login answer
 * with saveUserInfo and starts the chat login with TTIMManager.LoginTIM. It then logs the shared
 * TIMManager in as a peer and sends a C2C text message. Calling LoginTIM again switches the chat
 * session back to the recipient, and the main looper is idled before results are read. The local
 * server is started once for the class and shared by both tests, so phones and peer ids carry
 * System.nanoTime to keep each test's accounts apart.
 */
package com.talbenex.firegod.activity;

import static com.talbenex.firegod.activity.AppTestSupport.drawnTexts;
import static com.talbenex.firegod.activity.AppTestSupport.phoneLogin;
import static com.talbenex.firegod.activity.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.chat.utils.TTIMManager;
import com.talbenex.firegod.constants.SharePrefenceUtil;
import com.talbenex.firegod.widget.TipImageView;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityUnreadTest {

    @BeforeClass
    public static void startServer() {
        // Starts the shared test server held in AppTestSupport.server; every HTTP call the app
        // makes in these tests goes there.
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after both tests, so accounts created by the first test are still in the store
        // during the second.
        server.stop();
    }

    @Test
    public void chatMessageShowsOnThePrivateLetterBadge() throws Exception {
        // a fresh user logs in through the server, and the answer is saved as the login page saves it
        String phone = "13900000" + System.nanoTime() % 1000;
        // The user info is saved before the chat login is started, so LoginTIM below runs as this
        // user.
        SharePrefenceUtil.saveUserInfo(RuntimeEnvironment.getApplication(), phoneLogin(phone, "收信人"));
        TTIMManager.LoginTIM();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the work that setup posted to the main thread, so the badge is read in its
        // settled state.
        shadowOf(Looper.getMainLooper()).idle();
        NavigationView nav = (NavigationView) activity.findViewById(R.id.nav_view);
        TipImageView badge = (TipImageView) nav.getHeaderView(0).findViewById(R.id.iv_private_letter);
        // A badge with no drawn text stands for zero unread messages.
        assertEquals(0, drawnTexts(badge).size());

        // another user writes to this user through the chat service
        TIMManager manager = TIMManager.getInstance();
        // Switches the one shared TIMManager to a sender identity; nanoTime keeps the sender id
        // different on each run.
        manager.login("unread_peer_" + System.nanoTime(), "sig", null);
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText("你好");
        message.addElement(elem);
        // The recipient's chat identifier is taken from the server store's record for the phone,
        // looked up with "3" as the other tests do.
        manager.getConversation(TIMConversationType.C2C, server.store().user(phone, "3").identifier()).sendMessage(message, null);
        // Logs the recipient back in, so the message just sent arrives as unread for them before
        // the looper is idled.
        TTIMManager.LoginTIM();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = drawnTexts(badge);
        // One message gives exactly one drawn text, the count "1".
        assertEquals(1, texts.size());
        assertEquals("1", texts.get(0));
    }

    @Test
    public void chatNotificationOpensTheChatOfTheLatestSender() throws Exception {
        String phone = "13900001" + System.nanoTime() % 1000;
        SharePrefenceUtil.saveUserInfo(RuntimeEnvironment.getApplication(), phoneLogin(phone, "收信人"));
        TTIMManager.LoginTIM();
        // the user leaves the app
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        // Recipient id used as the conversation target for both senders.
        String me = server.store().user(phone, "3").identifier();

        // two other users write in turn
        TIMManager manager = TIMManager.getInstance();
        String first = "notify_peer_a_" + System.nanoTime();
        String second = "notify_peer_b_" + System.nanoTime();
        // Each round logs a sender in, sends, logs the recipient back in and idles, so the first
        // message is fully handled before the second is sent.
        for (String peer : new String[]{first, second}) {
            manager.login(peer, "sig", null);
            TIMMessage message = new TIMMessage();
            TIMTextElem elem = new TIMTextElem();
            elem.setText("你好");
            message.addElement(elem);
            manager.getConversation(TIMConversationType.C2C, me).sendMessage(message, null);
            TTIMManager.LoginTIM();
            shadowOf(Looper.getMainLooper()).idle();
        }

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        // Two messages from two senders leave a single notification, not one per sender.
        assertEquals(1, shown.size());
        // The notification's contentIntent is a PendingIntent; its saved Intent carries the chat
        // target in the "identify" extra, which must be the later sender.
        Intent chat = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(second, chat.getStringExtra("identify"));
    }
}
