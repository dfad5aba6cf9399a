/*
 * A GridView that measures to the full height of all its rows instead of scrolling them. This lets
 * it sit fully expanded inside a scrolling parent.
 */
package com.bridalia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		/**
		 * 重写GridView的onMeasure()方法，让该MyGridView能够完全展开
		 */
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// The width spec passes through unchanged. The height is an AT_MOST bound of
		// Integer.MAX_VALUE >> 2, the largest size that fits beside the two mode bits of a
		// MeasureSpec.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
