/*
 * Contract a wheel widget relies on to get its row count, a view per row and a view for empty
 * positions, and to register or remove observers of data changes.
 */
package com.bridalia.common.view.widgets.dapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter{

	int getItemsCount();
	
	View getItem(int index, View convertView, ViewGroup parent);
	
	View getEmptyItem(View convertView, ViewGroup parent);
	
	void registerDataSetObserver(DataSetObserver observer);
	
	void unregisterDataSetObserver(DataSetObserver observer);
}
