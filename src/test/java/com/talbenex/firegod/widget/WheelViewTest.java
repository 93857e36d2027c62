/*
 * Lays out a five-row WheelView of month labels at 300 by 200 px and drags it upward with
 * synthetic touch events. It then checks both the item the wheel settles on and the scroll
 * listener's start and finish callbacks. Advancing the main looper by one second lets anything the
 * wheel schedules on release complete before the assertions.
 */
package com.talbenex.firegod.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.talbenex.firegod.adapter.ArrayWheelAdapter;
import com.talbenex.firegod.interfaces.OnWheelScrollListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    @Test
    public void draggingUpTwoRowsSelectsTheItemTwoBelowAndReportsTheFinishedScroll() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        final WheelView wheel = new WheelView(context);
        parent.addView(wheel);
        wheel.setAdapter(new ArrayWheelAdapter<String>(new String[]{"1月", "2月", "3月", "4月", "5月"}));
        wheel.setVisibleItems(5);
        wheel.setCurrentItem(0);
        // 200 px of height over 5 visible rows gives the row height that the drag distances below
        // are built on.
        parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 300, 200);
        final List<String> events = new ArrayList<>();
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView w) {
                events.add("started");
            }

            @Override
            public void onScrollingFinished(WheelView w) {
                events.add("finished at " + w.getCurrentItem());
            }
        });

        // 每行 40px(默认密度),向上拖 80px 后停住再松手
        long time = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 150, 150, 0));
        // Eight moves of 10 px, 20 ms apart, carry the finger from y 150 to y 70: 80 px, or two
        // rows.
        for (int i = 1; i <= 8; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, MotionEvent.ACTION_MOVE, 150, 150 - i * 10, 0));
        }
        // A last move at the same y, 440 ms after the previous one, means the release carries
        // little or no speed, so the wheel should not travel past two rows.
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 600, MotionEvent.ACTION_MOVE, 150, 70, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 610, MotionEvent.ACTION_UP, 150, 70, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Pulling the content up two rows moves the selection from 0 to 2.
        assertEquals(2, wheel.getCurrentItem());
        // The whole gesture must produce exactly one started/finished pair.
        assertEquals(Arrays.asList("started", "finished at 2"), events);
    }
}
