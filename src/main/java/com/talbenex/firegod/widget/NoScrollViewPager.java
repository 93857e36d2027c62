/*
 * ViewPager whose touch paging stays off until setScroll(true); while off, it never intercepts its
 * children's touches and never pages.
 */
package com.talbenex.firegod.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

	// 控制viewpager是否可以滑动
	private boolean isScroll= false;

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		if ( isScroll) {
			return super.onInterceptTouchEvent(ev);
		} else {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if ( isScroll) {
			return super.onTouchEvent(ev);
		} else {
			// Consuming the event keeps it from reaching parents while no paging happens.
			return true;
		}
	}

	public void setScroll(boolean isScroll) {
		this.isScroll = isScroll;
	}
	
}
