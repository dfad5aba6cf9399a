/*
 * Shows a list of strings as section headers and items. An entry starting with "titlebar" becomes
 * a disabled header using mixed_title_bar that shows the text after the first comma; any other
 * entry becomes a mixed_item_cell showing the whole string. Each getView call inflates a new row
 * for the entry's type.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.youfan.R;

import java.util.List;

public class MixedAdapter extends BaseAdapterExt {
	
	private final int titleViewType = 0;
	private final int itemViewType = 1;
	private final int extraViewType = 2;
	private int viewType;

	public MixedAdapter(List dataArray, Activity activity, ViewGroup listView) {
		super(dataArray, activity, listView);
	}
	
	@Override
	public int getItemViewType(int position) {
		String item = (String) getItem(position);
		if(item.startsWith("titlebar")) {
			return titleViewType;
		}
		return itemViewType;
	}
	
	@Override
	public int getViewTypeCount() {
		// Two matches the two values getItemViewType can return, 0 and 1.
		return 2;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		
		viewType = getItemViewType(index);
		
		View view = convertView;
		
		if(viewType == titleViewType) {
			view = LayoutInflater.from(context).inflate(R.layout.mixed_title_bar, null);
			String item = (String) getItem(index);
			TextView textView = (TextView) view.findViewById(R.id.title_text);
			// For example "titlebar,Drinks" shows "Drinks".
			textView.setText(item.split(",")[1]);
		}
		else if(viewType == itemViewType){
			view = LayoutInflater.from(context).inflate(R.layout.mixed_item_cell, null);
			String item = (String) getItem(index);
			TextView textView = (TextView) view.findViewById(R.id.item_title);
			textView.setText(item);
		}
		
		return view;
	}
	
	@Override
	public boolean isEnabled(int position) {
		String item = (String) getItem(position);
		// Headers return false, so the list does not treat them as clickable entries.
		if(item.startsWith("titlebar")) {
			return false;
		}
		return super.isEnabled(position);
	}
}
