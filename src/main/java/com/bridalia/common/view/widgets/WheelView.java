/*
 * Implements a wheel picker as a LinearLayout holding five child rows, rebuilt around currentItem
 * whenever the adapter, its data, the cyclic flag or the current item changes. Touch handling
 * turns drag distance into whole item steps and passes them to setCurrentItem. setCurrentItem
 * clamps or wraps the index, notifies listeners, then rebuilds. Rows are created anew on each
 * rebuild, because the adapter is always passed null as the view to reuse.
 */
package com.bridalia.common.view.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.bridalia.common.view.widgets.dapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：显示当前项和上下各两项，手指每拖过一项的高度(横向时为宽度)就换一项，
 * 中间一行是当前项。行的View由adapter提供，超出范围的位置用adapter的空行补齐。
 */
public class WheelView extends LinearLayout {

	/**
	 * The current item is the middle row, with VISIBLE_ITEMS/2 = 2 rows on each side.
	 */
	private static final int VISIBLE_ITEMS = 5;

	private WheelViewAdapter viewAdapter;
	private int currentItem;
	private boolean isCyclic;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	/**
	 * Drag coordinate at which the last whole step was taken; it only advances in whole steps, so
	 * leftover distance carries into the next move.
	 */
	private float lastTouch;

	/**
	 * Any change to the adapter's data rebuilds the rows.
	 */
	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuildItems();
		}

		@Override
		public void onInvalidated() {
			rebuildItems();
		}
	};

	public WheelView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		// Unregisters from the old adapter so that its later changes no longer rebuild this wheel.
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		rebuildItems();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		rebuildItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 循环时越界的位置绕回，不循环时停在第一项或最后一项
	 */
	public void setCurrentItem(int index) {
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		// With no adapter or no items the call does nothing, and currentItem keeps its value.
		if (count == 0) {
			return;
		}
		if (isCyclic) {
			// The double modulo keeps negatives in range: with 10 items, -1 becomes 9 and 12
			// becomes 2.
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(index, count - 1));
		}
		// Listeners fire only on an actual change, but the rows are rebuilt either way.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
		}
		rebuildItems();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void rebuildItems() {
		removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		// If the data shrank, currentItem is pulled back to the last item, or to 0 when the list
		// is empty; listeners are not told of this change.
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		// i runs from -2 to 2, so the rows show currentItem-2 through currentItem+2.
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			int index = currentItem + i;
			if (isCyclic && count > 0) {
				index = ((index % count) + count) % count;
			}
			View item;
			// Out of range only near either end of a non-cyclic wheel or with an empty adapter;
			// those slots get the adapter's empty row, so the current item stays in the middle.
			if (index >= 0 && index < count) {
				item = viewAdapter.getItem(index, null, this);
			} else {
				item = viewAdapter.getEmptyItem(null, this);
			}
			if (item == null) {
				item = new View(getContext());
			}
			// 当前项不透明，其余半透明
			item.setAlpha(i == 0 ? 1f : 0.4f);
			// Vertical rows take their own height; horizontal rows share the width equally through
			// weight 1.
			LayoutParams params = getOrientation() == VERTICAL
					? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
					: new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
			addView(item, params);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Takes every touch from the children, so a drag can start on any row.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float position = getOrientation() == VERTICAL ? event.getY() : event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouch = position;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// One step is a fifth of the view's extent, e.g. a 250px tall wheel gives 50px per
			// item.
			int itemSize = (getOrientation() == VERTICAL ? getHeight() : getWidth()) / VISIBLE_ITEMS;
			if (itemSize > 0) {
				// The cast truncates toward zero: a 120px drag down with 50px items gives 2 steps,
				// and the other 20px is kept for the next move.
				int steps = (int) ((position - lastTouch) / itemSize);
				if (steps != 0) {
					// 手指向下(向右)拖，前面的项滚到中间
					setCurrentItem(currentItem - steps);
					// Advances by exactly the distance used, even when setCurrentItem clamped the
					// index at an end.
					lastTouch += steps * itemSize;
				}
			}
			break;
		default:
			break;
		}
		return true;
	}
}
