/*
 * Opens the detail page for the tapped row's Event, read from parent's adapter at that position;
 * openEventDetail ignores a null item.
 */
package app.home;

import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.Event;

class HomeItemClickListener implements AdapterView.OnItemClickListener {
	final HomeFragment fragment;
	HomeItemClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Event e=(Event) parent.getAdapter().getItem(position);
		fragment.openEventDetail(e);
	}
}
