/*
 * Row click handler that does nothing, so plain taps on message rows have no effect and only long
 * presses act.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemClickListener implements AdapterView.OnItemClickListener {
	final MessageListCallback parent;

	EmptyItemClickListener(MessageListCallback context) {
		parent = context;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	
	}

}
