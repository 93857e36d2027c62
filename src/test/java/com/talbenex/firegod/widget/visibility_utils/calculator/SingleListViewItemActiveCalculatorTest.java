/*
 * Feeds SingleListViewItemActiveCalculator hand-made visibility figures and records its activate
 * and deactivate calls. Each ListItem answers getVisibilityPercents from the percents map for the
 * view it is handed. The getter serves the views last set up by show as the list's children,
 * counted from the first visible row. The scenario: an item becomes active on the first scroll,
 * nothing changes while dragging, the most visible item takes over when scrolling goes idle, and a
 * second idle with the same winner repeats nothing.
 */
package com.talbenex.firegod.widget.visibility_utils.calculator;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.talbenex.firegod.widget.visibility_utils.items.ListItem;
import com.talbenex.firegod.widget.visibility_utils.scroll_utils.ItemsPositionGetter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SingleListViewItemActiveCalculatorTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Map<View, Integer> percents = new HashMap<>();
    private final List<String> calls = new ArrayList<>();
    private final List<View> visibleViews = new ArrayList<>();
    /**
     * Returns null past the last shown view, as a list would for a child index out of range.
     */
    private final ItemsPositionGetter getter = new ItemsPositionGetter() {
        @Override
        public View getChildAt(int index) {
            return index < visibleViews.size() ? visibleViews.get(index) : null;
        }
    };

    @Test
    public void theMostVisibleItemBecomesActiveWhenScrollingStops() {
        List<ListItem> items = Arrays.asList(item("a"), item("b"), item("c"));
        SingleListViewItemActiveCalculator calculator =
                new SingleListViewItemActiveCalculator(new DefaultSingleItemCalculatorCallback(), items);

        // A header row (position -1) above items a and b.
        show(100, 60, 100);
        // First visible position -1 makes child 0 the header. Children 1 and 2 are items a and b
        // at 60 and 100 percent, so b, at position 1, becomes active.
        calculator.onScroll(getter, -1, 3, 0);
        assertEquals(Arrays.asList("activate b 1"), calls);

        // While dragging nothing changes.
        show(20, 40, 100);
        // The figures now favour c at 100 percent, but no call is recorded during this pass.
        calculator.onScroll(getter, 0, 3, 1);
        assertEquals(1, calls.size());

        // On idle, c at 100 outranks b at 40, so b is deactivated before c is activated, each with
        // its list position.
        calculator.onScrollStateIdle(getter, 0, 2);
        assertEquals(Arrays.asList("activate b 1", "deactivate b 1", "activate c 2"), calls);

        // The same views and figures again: c is already active, so no further call is made.
        calculator.onScrollStateIdle(getter, 0, 2);
        assertEquals(3, calls.size());
    }

    private void show(int... visible) {
        visibleViews.clear();
        for (int p : visible) {
            View view = new View(context);
            percents.put(view, p);
            visibleViews.add(view);
        }
    }

    private ListItem item(final String name) {
        return new ListItem() {
            @Override
            public int getVisibilityPercents(View view) {
                return percents.get(view);
            }

            @Override
            public void setActive(View newActiveView, int newActiveViewPosition) {
                calls.add("activate " + name + " " + newActiveViewPosition);
            }

            @Override
            public void deactivate(View currentView, int position) {
                calls.add("deactivate " + name + " " + position);
            }
        };
    }
}
