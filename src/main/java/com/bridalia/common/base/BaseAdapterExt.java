package com.bridalia.common.base;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a plain List. The list passed in is kept, not copied, so a caller that changes
 * it afterwards only has to call notifyDataSetChanged(). Subclasses supply getView.
 */
public abstract class BaseAdapterExt extends BaseAdapter {

	public Activity context;
	protected List items;

	public BaseAdapterExt(List items, Activity context) {
		this.items = items;
		this.context = context;
	}

	/**
	 * listView is the list the adapter is meant for; it is not kept.
	 */
	public BaseAdapterExt(List items, Activity context, ViewGroup listView) {
		this(items, context);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List getItems() {
		return items;
	}

	/**
	 * Replaces the list; with notify the rows are redrawn at once.
	 */
	public void setItems(List items, boolean notify) {
		this.items = items;
		if (notify) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Adds the entries at the end of the current list (a new list if there is none yet).
	 */
	public void appendItems(List more, boolean notify) {
		if (items == null) {
			items = new ArrayList();
		}
		if (more != null) {
			items.addAll(more);
		}
		if (notify) {
			notifyDataSetChanged();
		}
	}
}
