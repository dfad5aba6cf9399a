package com.bridalia.youfan.useractivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.CityBean;
import com.bridalia.common.util.StrUtils;

/**
 * 选中一个地区：国家、省、市各打开下一级，选中区县后把整个地区返回
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
	final AddressManagerSelectCityActivity activity;

	CityItemClickListener(AddressManagerSelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CityBean region = (CityBean) activity.adapter.getItem(position);
		Intent intent = activity.choiceIntent();
		// The first empty id tells which level this list shows.
		if (StrUtils.isEmpty(activity.countryId)) {
			intent.putExtra("country", region.getCn_name());
			intent.putExtra("countryId", region.getId());
		} else if (StrUtils.isEmpty(activity.provinceId)) {
			intent.putExtra("province", region.getCn_name());
			intent.putExtra("provinceId", region.getId());
		} else if (StrUtils.isEmpty(activity.cityId)) {
			intent.putExtra("city", region.getCn_name());
			intent.putExtra("cityId", region.getId());
		} else {
			// An area is the last level: the whole choice goes back.
			intent.putExtra("area", region.getCn_name());
			intent.putExtra("areaId", region.getId());
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			return;
		}
		// Each level returns an OK result up through onActivityResult.
		intent.setClass(activity, AddressManagerSelectCityActivity.class);
		activity.startActivityForResult(intent, 100);
	}
}
