/*
 * Binds each EnvironInfo.Place to a reused two-line system row. The place name goes on top, with a
 * marker appended for the default place, and its environment and space types go underneath,
 * separated by two spaces.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.common.entity.EnvironInfo;

import java.util.List;

/**
 * 接待者的饭局环境：名称(默认环境带"默认")，下面是环境类型和空间类型
 */
public class PlaceAdapter extends BaseAdapterExt {

	public PlaceAdapter(List<EnvironInfo.Place> items, Activity context, ViewGroup listView) {
		super(items, context, listView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, null);
		}
		// For example, a default place named X with environment A and space B shows "X（默认）" above
		// "A  B".
		EnvironInfo.Place place = (EnvironInfo.Place) getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1))
				.setText(place.is_default() ? place.getName() + "（默认）" : place.getName());
		((TextView) convertView.findViewById(android.R.id.text2))
				.setText(place.getEnvironment() + "  " + place.getSpace());
		return convertView;
	}
}
