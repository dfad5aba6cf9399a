/*
 * Drills down through country, province, city and area, one level per instance of this screen.
 * Each instance copies the names and ids chosen so far from its intent and loads the next level's
 * list from a URL built from the deepest id it has. Item clicks go to CityItemClickListener, and
 * choiceIntent packs the current choices as extras. When a deeper level finishes with RESULT_OK,
 * onActivityResult passes its data up unchanged and closes this level as well, so the final choice
 * reaches the first caller.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.StrUtils;
import com.bridalia.youfan.R;

import app.adapter.CityListAdapter;

public class AddressManagerSelectCityActivity extends BaseActivity {

	@ViewInject(R.id.city_list)
	ListView cityList;
	private Operator operator;

	CityListAdapter adapter;

	String country;
	String countryId;
	String province;
	String provinceId;
	String city;
	String cityId;
	String area;
	String areaId;

	/**
	 * The names and ids chosen so far, as handed to the next level or back to the caller.
	 */
	Intent choiceIntent() {
		Intent intent = new Intent();
		intent.putExtra("country", country);
		intent.putExtra("countryId", countryId);
		intent.putExtra("province", province);
		intent.putExtra("provinceId", provinceId);
		intent.putExtra("city", city);
		intent.putExtra("cityId", cityId);
		intent.putExtra("area", area);
		intent.putExtra("areaId", areaId);
		return intent;
	}

	private void loadRegions() {
		// Each id that is set adds one segment; for example countryId "1", provinceId "2" and an
		// empty cityId give "/countries/1/provinces/2/cities", and with no ids the URL is just
		// "/countries".
		String url = "/countries" + (StrUtils.isEmpty(countryId) ? "" : "/" + countryId + "/provinces")
				+ (StrUtils.isEmpty(provinceId) ? "" : "/" + provinceId + "/cities")
				+ (StrUtils.isEmpty(cityId) ? "" : "/" + cityId + "/areas");
		operator.operator(url, null, null, null, 0,
				new RegionLoadCallback(this));
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_address_manager_select_city);
		ViewUtils.inject(this);
		operator = new Operator();
		setTitleContent(R.drawable.bottom_back_default, "选择所在地", false);
	}

	@Override
	protected void setListeners() {
		cityList.setOnItemClickListener(new CityItemClickListener(this));
	}

	@Override
	protected void initView() {
	}

	@Override
	@OnClick(R.id.title_left_button)
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_button:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// loadRegions uses operator without a null check, so it depends on findViews having run
		// inside this super call.
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			country = intent.getStringExtra("country");
			province = intent.getStringExtra("province");
			city = intent.getStringExtra("city");
			area = intent.getStringExtra("area");
			countryId = intent.getStringExtra("countryId");
			provinceId = intent.getStringExtra("provinceId");
			cityId = intent.getStringExtra("cityId");
			areaId = intent.getStringExtra("areaId");
		}
		loadRegions();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code is accepted; on any other result this level stays open so the user can
		// pick again.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
