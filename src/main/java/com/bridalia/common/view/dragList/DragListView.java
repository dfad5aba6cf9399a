/*
 * Reorders rows by long-press drag. The long-click listener records the pressed row and stops
 * parents from intercepting. onTouchEvent then moves that picture row by row as the finger passes
 * over other rows, and lifting or cancelling ends the drag. With no drag active, touches go to
 * ListView as usual.
 */
package com.bridalia.common.view.dragList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 长按一行后拖动排序：手指移到哪一行，被拖的图片就挪到哪一行，松手结束。
 * adapter须是DragListAdapter。
 */
public class DragListView extends ListView {

	/**
	 * INVALID_POSITION means no drag is in progress.
	 */
	private int dragPosition = INVALID_POSITION;

	public DragListView(Context context) {
		super(context);
		init();
	}

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DragListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				dragPosition = position;
				// Keeps parent views from taking over the gesture mid-drag.
				requestDisallowInterceptTouchEvent(true);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int target = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (target != INVALID_POSITION && target != dragPosition) {
				((DragListAdapter) getAdapter()).move(dragPosition, target);
				// Tracks the new index, so the next move starts from where the picture now is.
				dragPosition = target;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragPosition = INVALID_POSITION;
			break;
		default:
			break;
		}
		// During a drag every event is consumed, so the list does not scroll.
		return true;
	}
}
