/*
 * Sends a text through ChatActivity and checks three effects: the message is stored in the IM
 * SDK's C2C conversation with the peer, it appears as the only row of the message list, and the
 * input field is cleared. The main looper is drained after setup and after the click, so callbacks
 * posted there have run before the assertions.
 */
package com.talbenex.firegod.chat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void sentTextIsStoredInTheConversationAndShown() {
        // Logs chat_me in before the activity starts. The null callback means the test does not
        // wait on a login result.
        TIMManager.getInstance().login("chat_me", "sig", null);
        // The identify and type extras point the screen at a one-to-one conversation with
        // chat_peer, which is where the stored message is looked up below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("identify", "chat_peer")
                .putExtra("type", TIMConversationType.C2C);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.et_chat_input)).setText("你好");
        activity.findViewById(R.id.btn_chat_send).performClick();
        shadowOf(getMainLooper()).idle();

        // getLastMsgs(10) asks for up to ten recent messages. Exactly one means the send was
        // stored once.
        List<TIMMessage> stored = TIMManager.getInstance()
                .getConversation(TIMConversationType.C2C, "chat_peer").getLastMsgs(10);
        assertEquals(1, stored.size());
        assertEquals("你好", ((TIMTextElem) stored.get(0).getElement(0)).getText());
        ListView list = (ListView) activity.findViewById(R.id.lv_chat_message);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("你好", ((TextView) row.findViewById(R.id.tv_chat_content)).getText().toString());
        // After sending, the input box must be emptied.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_chat_input)).getText().toString());
    }
}
