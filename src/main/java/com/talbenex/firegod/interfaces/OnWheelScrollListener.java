/*
 * Tells a listener when a WheelView begins and stops scrolling, passing the wheel.
 */
package com.talbenex.firegod.interfaces;

import com.talbenex.firegod.widget.WheelView;

/**
 * WheelView 滚动开始、结束的监听
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
