/*
 * Draws a two-thumb range over an integer interval and turns touches into values. valueToX and
 * xToValue convert between values and pixel positions, inset by one thumb radius on each side so
 * the thumbs stay inside the view; onDraw and onTouchEvent both rely on them. ACTION_DOWN stores
 * the nearer thumb in pressedThumb, moves update that thumb through the clamping setters, and any
 * other action releases it.
 */
package com.bridalia.common.view.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块区间条：在[最小值,最大值]上选一段，按下时离手指近的滑块跟着手指走，
 * 两个滑块上方显示当前值(前面加tips，如"￥")。
 */
public class RangeSeekBar extends View {

	private int absoluteMin = 0;
	private int absoluteMax = 100;
	private int selectedMin = 0;
	private int selectedMax = 100;
	private String tips = "";
	/** 正在拖的滑块：0无，1左，2右 */
	private int pressedThumb;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RangeSeekBar(Context context) {
		super(context);
	}

	public RangeSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Resets the selection to cover the whole new range.
	 */
	public void setRangeValues(int min, int max) {
		absoluteMin = min;
		absoluteMax = max;
		selectedMin = min;
		selectedMax = max;
		invalidate();
	}

	/**
	 * 超出范围的值按边界算，且不超过右滑块
	 */
	public void setSelectedMinValue(int value) {
		selectedMin = Math.max(absoluteMin, Math.min(value, selectedMax));
		invalidate();
	}

	/**
	 * 超出范围的值按边界算，且不小于左滑块
	 */
	public void setSelectedMaxValue(int value) {
		selectedMax = Math.min(absoluteMax, Math.max(value, selectedMin));
		invalidate();
	}

	public void setTips(String tips) {
		this.tips = tips;
		invalidate();
	}

	private float thumbRadius() {
		// 10dp in pixels; onDraw also derives the line width and text size from it.
		return 10 * getResources().getDisplayMetrics().density;
	}

	private float valueToX(int value) {
		float r = thumbRadius();
		// Kept at least 1 so that an empty range never divides by zero.
		int range = Math.max(1, absoluteMax - absoluteMin);
		// Example: in a 220px view with a 10px radius and range 0..100, value 50 lands at 10 +
		// 200*50/100 = 110.
		return r + (getWidth() - 2 * r) * (value - absoluteMin) / range;
	}

	private int xToValue(float x) {
		float r = thumbRadius();
		float width = Math.max(1, getWidth() - 2 * r);
		// The ratio is clamped to 0..1, so touches past either end map to the bounds; in the same
		// view, x = 60 gives (60-10)/200 = 0.25, i.e. value 25.
		float ratio = Math.max(0, Math.min(1, (x - r) / width));
		return absoluteMin + Math.round(ratio * (absoluteMax - absoluteMin));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float r = thumbRadius();
		// The track sits one radius above the bottom padding, which leaves room above it for the
		// value labels.
		float lineY = getHeight() - r - getPaddingBottom();
		float minX = valueToX(selectedMin);
		float maxX = valueToX(selectedMax);
		paint.setStrokeWidth(r / 3);
		paint.setColor(0xffdddddd);
		// The full track is drawn first, then the selected span and the thumbs on top of it.
		canvas.drawLine(r, lineY, getWidth() - r, lineY, paint);
		paint.setColor(0xfff76d4f);
		canvas.drawLine(minX, lineY, maxX, lineY, paint);
		canvas.drawCircle(minX, lineY, r, paint);
		canvas.drawCircle(maxX, lineY, r, paint);
		paint.setColor(0xff333333);
		paint.setTextSize(r * 1.4f);
		paint.setTextAlign(Paint.Align.CENTER);
		// Labels are centered one and a half radii above the track.
		canvas.drawText(tips + selectedMin, minX, lineY - 1.5f * r, paint);
		canvas.drawText(tips + selectedMax, maxX, lineY - 1.5f * r, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// On a tie, as when both thumbs share one value, the left thumb is taken.
			pressedThumb = Math.abs(x - valueToX(selectedMin)) <= Math.abs(x - valueToX(selectedMax)) ? 1 : 2;
			// Stops a scrolling parent from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (pressedThumb == 1) {
				setSelectedMinValue(xToValue(x));
			} else if (pressedThumb == 2) {
				setSelectedMaxValue(xToValue(x));
			}
			break;
		default:
			// Up, cancel and every other action release the thumb, so later moves are ignored
			// until the next down.
			pressedThumb = 0;
			break;
		}
		return true;
	}
}
