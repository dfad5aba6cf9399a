/*
 * Supplies TextView rows for WheelView. Subclasses give only getItemText; this class creates or
 * reuses the TextView, fills it, and keeps the observer list that WheelView registers with. Real
 * rows and empty filler rows both come from createTextView, so they share size and padding and the
 * wheel's rows line up.
 */
package com.bridalia.common.view.widgets.dapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮的adapter基类：每行是一个TextView，文字由子类的getItemText给出。
 * 给了行布局时用该布局(根视图须是TextView)，否则用居中的18sp文字。
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	private static final int DEFAULT_TEXT_SIZE = 18;
	private static final int DEFAULT_PADDING = 10;

	protected Context context;
	/** 行布局，0表示不用布局 */
	protected int itemResourceId;
	/**
	 * Holds registered observers, such as a WheelView's dataObserver.
	 */
	private List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

	protected AbstractWheelTextAdapter(Context context) {
		this(context, 0);
	}

	protected AbstractWheelTextAdapter(Context context, int itemResource) {
		this.context = context;
		this.itemResourceId = itemResource;
	}

	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// A convertView that is not a TextView is not reused; a fresh row is built instead.
		TextView view = convertView instanceof TextView ? (TextView) convertView : createTextView(parent);
		CharSequence text = getItemText(index);
		// Null text is shown as an empty row.
		view.setText(text == null ? "" : text);
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : createTextView(parent);
		view.setText("");
		return view;
	}

	private TextView createTextView(ViewGroup parent) {
		if (itemResourceId != 0) {
			// The layout's root must be a TextView, or the cast throws ClassCastException.
			return (TextView) LayoutInflater.from(context).inflate(itemResourceId, parent, false);
		}
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
		// 10dp vertical padding in pixels, e.g. 30px at density 3.
		int padding = (int) (DEFAULT_PADDING * context.getResources().getDisplayMetrics().density);
		view.setPadding(0, padding, 0, padding);
		// A single line keeps every row the same height whatever the text length.
		view.setSingleLine();
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
	}
}
