/*
 * Adapter over CpInfo entries that shows each entry's name in the platform's one-line list row, in
 * its text1 view. A recycled row is reused and its text set again on every call. Each item is cast
 * to CpInfo, so the list must hold nothing else.
 */
package widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.common.entity.DinnerCpInfo;

import java.util.List;

/**
 * 新增菜品时可选的菜式列表，每行一个菜式名称
 */
public class CpSelectorView extends BaseAdapterExt {

	public CpSelectorView(List<DinnerCpInfo.CpInfo> types, Activity context, ViewGroup listView) {
		super(types, context, listView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, null);
		}
		((TextView) convertView.findViewById(android.R.id.text1))
				.setText(((DinnerCpInfo.CpInfo) getItem(position)).getName());
		return convertView;
	}
}
