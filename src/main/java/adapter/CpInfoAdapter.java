/*
 * Renders each DinnerCpInfo as a two-line system row, with its name on top and its food names
 * joined underneath. Rows are inflated once and then reused, and both lines are rebound on each
 * call.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.common.entity.DinnerCpInfo;

import java.util.List;

/**
 * 饭局菜单：每行一个菜式，下面列出它的菜名
 */
public class CpInfoAdapter extends BaseAdapterExt {

	public CpInfoAdapter(List<DinnerCpInfo> items, Activity context, ViewGroup listView) {
		super(items, context, listView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, null);
		}
		DinnerCpInfo cpInfo = (DinnerCpInfo) getItem(position);
		StringBuilder foods = new StringBuilder();
		for (DinnerCpInfo.CpInfo food : cpInfo.getFoods()) {
			// The separator goes before every name except the first, so foods A, B and C become
			// "A、B、C" with no trailing separator. An empty food list leaves the second line blank.
			if (foods.length() > 0) {
				foods.append("、");
			}
			foods.append(food.getName());
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(cpInfo.getName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(foods);
		return convertView;
	}
}
