/*
 * ViewPager subclass that changes only interception. It forwards to ViewPager, and when that
 * throws IllegalArgumentException it logs the error and reports the event as not intercepted, so
 * child views keep receiving it.
 */
package com.bridalia.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 看大图用的ViewPager。页里的图片可缩放时，多指触摸会让ViewPager拦截时抛
 * IllegalArgumentException(pointerIndex out of range)，这里吞掉异常，不拦截这次事件。
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			// Returning false leaves this event to the page's child view.
			return false;
		}
	}
}
