/*
 * Sets rich text with mentions and a topic on a RichTextView, then attaches the click listeners,
 * and invokes the clickable spans directly to check what the listeners receive. The expected calls
 * show three things: a user matches whether or not its model name has the leading @, @Bob with no
 * model gets no span, and the topic's name reaches the listener without its # marks.
 */
package com.talbenex.firegod.widget.textutillib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.talbenex.firegod.widget.textutillib.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RichTextViewTest {

    @Test
    public void clickingAMentionOrTopicReportsItToTheListenerSetAfterTheText() {
        RichTextView textView = new RichTextView(RuntimeEnvironment.getApplication());
        textView.setRichText("hi @Tom and @Amy, not @Bob, #旅行# go",
                Arrays.asList(new UserModel("@Tom", "12"), new UserModel("Amy", "34")), null);
        final List<String> clicked = new ArrayList<>();
        // The listeners are set only after setRichText, yet clicks on the spans built earlier must
        // still reach them.
        textView.setSpanAtUserCallBackListener((widget, user) -> clicked.add("user " + user.getUser_id()));
        textView.setSpanTopicCallBackListener((widget, topic) -> clicked.add("topic " + topic.getTopicName()));

        click(textView, "@Tom");
        click(textView, "@Amy");
        click(textView, "#旅行#");

        assertEquals(Arrays.asList("user 12", "user 34", "topic 旅行"), clicked);
        Spanned text = (Spanned) textView.getText();
        // Exactly three spans exist: @Tom, @Amy and the topic. @Bob stays plain text.
        assertEquals(3, text.getSpans(0, text.length(), ClickableSpan.class).length);
    }

    /**
     * Finds the span whose covered text equals part and fires its onClick as a tap would; fails
     * the test if no span matches.
     */
    private static void click(TextView textView, String part) {
        Spanned text = (Spanned) textView.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(part)) {
                span.onClick(textView);
                return;
            }
        }
        fail("no clickable span on " + part);
    }
}
