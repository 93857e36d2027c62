/*
 * Builds a cut slider over a 10 s video drawn as a 1000 px strip and drags its left and right
 * handles. It checks the start and end times that the duration listener passes to the shared
 * TCVideoEditerWrapper. The expected values show how pixels map to milliseconds and how they are
 * clamped: the start stays at least 1000 ms before the end, and the end never goes past the
 * duration. Calling clear on the wrapper resets both times to 0.
 */
package com.talbenex.firegod.widget.recordwight.editor;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RangeSliderViewContainerTest {

    @Test
    public void draggingTheCutterHandlesHandsOnTheClampedRangeToTheWrapper() {
        Context context = RuntimeEnvironment.getApplication();
        // A 10 s video shown as a 1000 px strip: 0.1 px per ms.
        VideoProgressController controller = new VideoProgressController(10000);
        controller.setVideoProgressView(new VideoProgressView(context));
        // Ten thumbnails over 1000 px set the strip's width. At 0.1 px per ms, every 100 px of
        // drag is 1000 ms.
        controller.setThumbNum(10, 1000);
        RangeSliderViewContainer cutter = new RangeSliderViewContainer(context);
        // The cut starts at the full range, 0 to 10000 ms, of a 10000 ms video.
        cutter.init(controller, 0, 10000, 10000);
        // Wired as TCVideoEditeHighActivity does for the cut slider.
        cutter.setDurationChangeListener(new RangeSliderViewContainer.OnDurationChangeListener() {
            @Override
            public void onDurationChange(long startTime, long endTime) {
                TCVideoEditerWrapper.getInstance().setCutterStartTime(startTime, endTime);
            }
        });
        controller.addRangeSliderView(cutter);
        View left = cutter.getChildAt(0);
        View right = cutter.getChildAt(2);

        // -300 px on the right handle is -3000 ms, so the end moves from 10000 to 7000.
        drag(right, -300);
        assertCut(0, 7000);
        drag(left, 200);
        assertCut(2000, 7000);
        // Past the end: the start stops one second before it.
        drag(left, 900);
        assertCut(6000, 7000);
        // Past the video's end: the end stops at the duration.
        drag(right, 900);
        assertCut(6000, 10000);

        TCVideoEditerWrapper.getInstance().clear();
        assertCut(0, 0);
    }

    private static void assertCut(long start, long end) {
        assertEquals(start, TCVideoEditerWrapper.getInstance().getCutterStartTIme());
        assertEquals(end, TCVideoEditerWrapper.getInstance().getCutterEndTIme());
    }

    /**
     * Each drag is a down at x 0, a halfway move, a full move, then an up at dx. Only the change
     * in x reaches the handle.
     */
    private static void drag(View handle, float dx) {
        long t = SystemClock.uptimeMillis();
        send(handle, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        send(handle, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, dx / 2, 0, 0));
        send(handle, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, dx, 0, 0));
        send(handle, MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, dx, 0, 0));
    }

    private static void send(View view, MotionEvent event) {
        view.dispatchTouchEvent(event);
        // Returns each event to the pool once it has been dispatched; it is not touched again
        // afterwards.
        event.recycle();
    }
}
