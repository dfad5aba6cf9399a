/*
 * Subclass of adapter.CpListAdapter that adds only getFoodNames, which returns the names list the
 * base class gives from getItems.
 */
package widget;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 新增菜品时的菜名列表，与adapter.CpListAdapter相同
 */
public class CpListAdapter extends adapter.CpListAdapter {

	public CpListAdapter(ArrayList<String> names, Activity context, ViewGroup listView) {
		super(names, context, listView);
	}

	public ArrayList<String> getFoodNames() {
		return getItems();
	}
}
