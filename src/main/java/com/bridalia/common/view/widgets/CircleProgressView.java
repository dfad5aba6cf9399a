/*
 * Draws a progress ring: a full background circle with an arc over it whose sweep is progress/100
 * of 360 degrees. The arc starts at -90 degrees, the top, and runs clockwise. setProgress clamps
 * the value and invalidates, and onDraw recomputes all sizes on every pass.
 */
package com.bridalia.common.view.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：灰色底环上从12点方向顺时针画出已走的百分比(0~100)
 */
public class CircleProgressView extends View {

	private static final int MAX_PROGRESS = 100;
	private static final float STROKE_DP = 3f;

	private int progress;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();

	public CircleProgressView(Context context) {
		super(context);
	}

	public CircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 超出0~100的值按边界算
	 */
	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(progress, MAX_PROGRESS));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float stroke = STROKE_DP * getResources().getDisplayMetrics().density;
		// The ring fits the smaller side and is anchored at the top-left, so a view that is not
		// square leaves spare space to the right or at the bottom.
		float size = Math.min(getWidth(), getHeight());
		// Insetting by half the stroke keeps the whole stroke inside the view bounds.
		oval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(0xffdddddd);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(0xfff76d4f);
		// Example: progress 25 sweeps 90 degrees, from the top to the 3 o'clock position.
		canvas.drawArc(oval, -90, 360f * progress / MAX_PROGRESS, false, paint);
	}
}
