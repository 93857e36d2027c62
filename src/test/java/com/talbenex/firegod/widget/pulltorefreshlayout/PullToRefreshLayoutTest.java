/*
 * Gives a PullToRefreshLayout with one plain child a 480 by 800 px layout, drives it with three
 * vertical drags, and checks the listener calls they produce, in order. The short pull must call
 * nothing and the long pull down must call refresh. After finishRefresh and one second of looper
 * time, the pull up must call loadMore.
 */
package com.talbenex.firegod.widget.pulltorefreshlayout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshLayoutTest {

    @Test
    public void pullingDownPastTheHeaderRefreshesAndPullingUpLoadsMore() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        PullToRefreshLayout layout = new PullToRefreshLayout(context);
        layout.addView(new View(context));
        parent.addView(layout);
        parent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 480, 800);
        final List<String> calls = new ArrayList<>();
        layout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                calls.add("refresh");
            }

            @Override
            public void loadMore() {
                calls.add("loadMore");
            }
        });

        drag(layout, 100, 140);     // 没拉过头部高度,松手弹回
        drag(layout, 100, 500);
        // Ends the refresh. The second of looper time that follows lets the layout return to rest
        // before the upward pull.
        layout.finishRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A 400 px upward drag from near the bottom, the mirror of the refreshing pull.
        drag(layout, 700, 300);

        assertEquals(Arrays.asList("refresh", "loadMore"), calls);
    }

    /**
     * Sends one whole gesture: down at fromY, ten evenly spaced moves 10 ms apart, then up at toY
     * 120 ms after the down. From 100 to 500, each move steps 40 px.
     */
    private static void drag(View view, float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 240, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 240, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 240, toY, 0));
    }
}
