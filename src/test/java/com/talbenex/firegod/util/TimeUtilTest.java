/*
 * Checks the clock-style strings TimeUtil.formatTime builds from milliseconds and
 * TCUtils.formattedTime builds from seconds. 9999 ms truncates to 00:09, and 3725000 ms is 1 h 2
 * min 5 s, shown as 1:02:05 with an unpadded hour.
 */
package com.talbenex.firegod.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TimeUtilTest {

    @Test
    public void millisShowAsMinutesAndSeconds() {
        assertEquals("00:00", TimeUtil.formatTime(0));
        assertEquals("00:09", TimeUtil.formatTime(9999));
        assertEquals("03:25", TimeUtil.formatTime(205000));
    }

    @Test
    public void anHourOrMoreAddsTheHours() {
        assertEquals("1:02:05", TimeUtil.formatTime(3725000));
    }

    @Test
    public void secondsForTheVideoListAreTheSameFormat() {
        assertEquals("01:05", TCUtils.formattedTime(65));
    }
}
