/*
 * A ScrollView that passes each new vertical scroll offset to one optional listener. Any code that
 * sets the listener then gets y after every scroll change.
 */
package com.bridalia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyNewScrollView extends ScrollView {
	private MyNewScrollView.OnScrollListener onScrollListener;

	public MyNewScrollView(Context context) {
		// Both shorter constructors chain to the three-argument one, with a null attribute set and
		// defStyle 0.
		this(context, null);
	}

	public MyNewScrollView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	public MyNewScrollView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
	}

	public static abstract interface OnScrollListener {
		public abstract void onScroll(int scrollY);
	}

	/**
	 * The framework calls this on every scroll change. super runs first, then only the new y goes
	 * to the listener. x and the old values are dropped.
	 */
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {

		super.onScrollChanged(x, y, oldX, oldY);
		if (this.onScrollListener != null) {
			this.onScrollListener.onScroll(y);
		}

	}

	/**
	 * Holds a single listener: a new one replaces the old, and null stops the callbacks.
	 */
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

}
