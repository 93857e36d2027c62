/*
 * Runs BaseActivity's lifecycle through two small subclasses and checks three things: the order of
 * its hooks, how the shared title bar sits against the subclass's own content, and what happens
 * when the bar is switched off. TitledActivity records each hook call in calls. Its content view
 * reuses the tv_title id, so the tests can see which of two views with the same id findViewById
 * reaches first.
 */
package com.talbenex.firegod.base;

import android.view.View;
import android.widget.TextView;

import com.talbenex.firegod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * A screen whose own layout also has a tv_title, as many of the app's layouts do.
     */
    public static class TitledActivity extends BaseActivity {
        final List<String> calls = new ArrayList<>();
        TextView ownTitle;

        @Override
        protected View getContentView() {
            // Records whether titleView already exists when the content is asked for. The expected
            // trace shows the bar is built before getContentView runs.
            calls.add("getContentView titleView=" + (titleView != null));
            ownTitle = new TextView(this);
            ownTitle.setId(R.id.tv_title);
            return ownTitle;
        }

        @Override
        protected void init() {
            calls.add("init");
        }

        @Override
        protected void initNetAndData() {
            calls.add("initNetAndData");
        }
    }

    public static class UntitledActivity extends TitledActivity {
        @Override
        protected boolean getTitleEnable() {
            return false;
        }
    }

    @Test
    public void sharedTitleBarComesFirstAndBackClosesTheScreen() {
        TitledActivity activity = Robolectric.buildActivity(TitledActivity.class).setup().get();
        assertEquals(Arrays.asList("getContentView titleView=true", "init", "initNetAndData"), activity.calls);
        assertTrue(activity.ownTitle.isShown());
        // Both the bar and the content hold a tv_title. The activity-wide lookup must reach the
        // bar's one, so the bar comes first in the view tree.
        assertSame(activity.titleView.findViewById(R.id.tv_title), activity.findViewById(R.id.tv_title));
        // The back arrow in the shared bar finishes the activity.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenWithoutTheTitleBarFindsItsOwnViews() {
        UntitledActivity activity = Robolectric.buildActivity(UntitledActivity.class).setup().get();
        // With the bar off, the only tv_title is the content's own, and no iv_back exists.
        assertSame(activity.ownTitle, activity.findViewById(R.id.tv_title));
        assertNull(activity.findViewById(R.id.iv_back));
        // All three hooks still run once each when the bar is off.
        assertEquals(3, activity.calls.size());
    }
}
