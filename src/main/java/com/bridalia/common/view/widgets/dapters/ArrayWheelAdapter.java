/*
 * Exposes a fixed array to a wheel widget as text: an element that is already a CharSequence is
 * shown as is, and any other element through toString().
 */
package com.bridalia.common.view.widgets.dapters;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	private T[] items;

	public ArrayWheelAdapter(Context context, T items[]) {
		super(context);
		this.items = items;
	}

	public ArrayWheelAdapter(Context context, T items[], int textResId) {
		super(context, textResId);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		CharSequence txt = null;
		// Indexes outside the array, negative ones included, give null text instead of throwing.
		if (index >= 0 && index < items.length) {
			Object o = items[index];
			if (o instanceof CharSequence) {
				txt = (CharSequence) o;
			} else {
				txt = o.toString();
			}
		}
		return txt;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

}
