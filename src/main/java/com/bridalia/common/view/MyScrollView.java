/*
 * A ScrollView that sends its current vertical offset to a single listener whenever it scrolls.
 * Code that does not set a listener gets plain ScrollView behaviour.
 */
package com.bridalia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	private MyScrollView.OnScrollListener onScrollListener;

	public MyScrollView(Context context) {
		// The one- and two-argument constructors delegate down, ending at defStyle 0.
		this(context, null);
	}

	public MyScrollView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	public MyScrollView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
	}

	public static abstract interface OnScrollListener {
		public abstract void onScroll(int scrollY);
	}

	/**
	 * Calls super first, then forwards only y. Horizontal and previous offsets are ignored, and
	 * nothing happens while the listener is null.
	 */
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {

		super.onScrollChanged(x, y, oldX, oldY);
		if (this.onScrollListener != null) {
			this.onScrollListener.onScroll(y);
		}

	}

	/**
	 * Replaces any earlier listener. Passing null turns reporting off.
	 */
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

}
