/*
 * Hosts ConversationFragment in a bare FragmentActivity and checks that its list starts empty.
 * After a message from another user reaches the logged-in user, the list must show one row with
 * the sender, the last text and an unread count of 1. The test plays both sides of the chat
 * through the single TIMManager instance, switching users by logging in again.
 */
package com.talbenex.firegod.chat.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConversationFragmentTest {

    @Test
    public void arrivingMessageShowsWithItsUnreadCount() {
        TIMManager manager = TIMManager.getInstance();
        manager.login("conv_me", "sig", null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ConversationFragment fragment = new ConversationFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null on the following
        // lines.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(getMainLooper()).idle();
        // This same ListView is read again after the message arrives, so the fragment must update
        // it while it stays attached.
        ListView list = (ListView) fragment.getView().findViewById(R.id.lv_conversation);
        assertEquals(0, list.getAdapter().getCount());

        // the peer writes while this user is away; the message arrives at this user's next login
        manager.login("conv_peer", "sig", null);
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText("在吗");
        message.addElement(elem);
        // The conversation is keyed by the other side's id, which from conv_peer's side is
        // conv_me. The null callback skips the send result.
        manager.getConversation(TIMConversationType.C2C, "conv_me").sendMessage(message, null);
        manager.login("conv_me", "sig", null);
        // Idling after the re-login lets the fragment's posted refresh run before the list is
        // read.
        shadowOf(getMainLooper()).idle();

        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("conv_peer", ((TextView) row.findViewById(R.id.tv_conversation_name)).getText().toString());
        assertEquals("在吗", ((TextView) row.findViewById(R.id.tv_conversation_last)).getText().toString());
        TextView unread = (TextView) row.findViewById(R.id.tv_conversation_unread);
        // One unseen message makes the badge visible with the text 1.
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("1", unread.getText().toString());
    }
}
