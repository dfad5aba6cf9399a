/*
 * A full-screen popup for picking a city from two tabs, internal and overseas. The constructor
 * inflates and injects the views and reads the saved tab from preferences. initCity then fills the
 * lists twice through setData, first from cached JSON and then from a network reply. setData
 * refills the two shared lists in place and creates the list adapter only once. The tab handlers
 * swap the adapter's items between the lists, and picking a row records the city, saves the tab
 * and closes the popup.
 */
package com.bridalia.common.view.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.adapter.CityListAdapter;

import analytics.EventTracker;

import cityselect.CitySelector;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bridalia.common.entity.CityBean;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.common.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeCityPopWindow extends PopupWindow {
	@ViewInject(R.id.city_tab_left)
	private TextView mLeft;
	@ViewInject(R.id.city_tab_right)
	private TextView mRight;
	/**
	 * Current tab, 1 for internal and 2 for overseas; selectTab, setData and the tab handlers
	 * compare against these two values, and the value is saved when a row is picked.
	 */
	int countryType = 1;
	@ViewInject(R.id.city_list_view)
	private ListView mListView;
	private View mMenuView;
	/**
	 * Created on first use by setData and afterwards cleared and refilled, so each list keeps the
	 * same object across reloads.
	 */
	ArrayList internal;
	ArrayList overseas;
	CityListAdapter mAdapter;
	private Operator  operator;

	Context context;

	public HomeCityPopWindow(final Context context, OnClickListener itemsOnClick, String cityName) {
		super(context);
		this.context = context;
		operator = new Operator();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.home_city_pop, null);
		ViewUtils.inject(this, mMenuView);
		// Read before initCity so that the first adapter is built on the matching list and
		// selectTab highlights the matching tab.
		countryType= HXPreferenceUtils.getInstance().getCountry();
		setContentView(mMenuView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		// Must come after ViewUtils.inject, because initCity uses mListView and selectTab uses
		// mLeft and mRight.
		initCity();
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.pop_background));
		setBackgroundDrawable(dw);
		// Touches that no child view consumes reach the root view and close the popup; returning
		// true consumes them.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				dismiss();
				return true;

			}
		});
		mLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				countryType=1;
				// Until the adapter and this list exist, a click only changes countryType; the
				// highlight and the list change once data has loaded.
				if (mAdapter != null && internal != null) {
					selectTab();
					mAdapter.setItems(internal, true);
					mAdapter.notifyDataSetInvalidated();

				}

			}
		});
		mRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				countryType=2;
				if (mAdapter != null && overseas != null) {
					selectTab();
					mAdapter.setItems(overseas, true);
					mAdapter.notifyDataSetInvalidated();

				}

			}
		});

	}

	/**
	 * Appends one CityBean per array element and keeps the entries already in list; optJSONObject
	 * gives null for an element that is not an object, and that null is passed to the CityBean
	 * constructor.
	 */
	private void JsonToBean(JSONArray array, ArrayList list) {
		int length = array.length();
		for (int i = 0; i < length; i++) {

			list.add(new CityBean(array.optJSONObject(i)));
		}
	}

	private void initCity() {
		// The cached response fills the list at once, and the network reply below replaces it
		// later.
		String temp= HXPreferenceUtils.getInstance().getNewCityCache();
		if (temp!=null){
			try {
				JSONObject JSON=new JSONObject(temp);
				setData(JSON);
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
		// The reply's first element is read as the raw JSON string. Status 0 caches it and reloads
		// the lists, and any other status shows its msg. failed and error do nothing, so the
		// cached list stays shown.
		operator.operator("16/citys", null, null, null, 0, new OperatorCallback() {

			@Override
			public void success(List list) {
				String cacheString = (String) list.get(0);
				try {
					JSONObject JSON=new JSONObject(cacheString);
					if (JSON.getInt("status")==0){
						HXPreferenceUtils.getInstance().setNewCityCache(cacheString);
						setData(JSON);
					}else {
						String msg=JSON.getString("msg");
						ToastUtil.show(context,msg);
					}
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
			}

			@Override
			public void failed() {

			}

			@Override
			public void error() {

			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long idParam) {
				// The item comes from the adapter, so it belongs to whichever list the current tab
				// last set.
				CityBean item= (CityBean) parent.getAdapter().getItem(position);
				mAdapter.setCity(item.getCn_name());
				mAdapter.notifyDataSetChanged();
				CitySelector.getInstance().selectCity(item.getCn_name());
				// The tab is saved only when a city is picked, so the next popup opens on the tab
				// of the last chosen city.
				HXPreferenceUtils.getInstance().setCountry(countryType);
			   dismiss();
				HashMap<String, String> map=new HashMap<String,String>();
				map.put("name",item.getCn_name());
				EventTracker.trackEvent(context, "home_city_tab"+item.getCn_name());//Event Name
			}
		});
		// Highlights the tab read from preferences.
		selectTab();

	}
	final void selectTab(){
		mLeft.setTextColor(context.getResources().getColor(countryType==1?R.color.sort_text_selected:R.color.tab_text_unselected));
		mRight.setTextColor(context.getResources().getColor(countryType==2?R.color.sort_text_selected:R.color.tab_text_unselected));
		mLeft.setBackgroundResource(countryType==1? R.drawable.city_pop_line_selected:R.drawable.city_pop_line_unselected);
		mRight.setBackgroundResource(countryType==2? R.drawable.city_pop_line_selected:R.drawable.city_pop_line_unselected);

	}
	/**
	 * JSON must hold a result object. Each array present replaces its list's contents, and a
	 * missing array leaves that list unchanged. Only the first call builds the adapter, on the
	 * current tab's list; later calls just call notifyDataSetChanged.
	 */
	final  void setData(JSONObject JSON){
		JSONObject result = JSON.optJSONObject("result");
		JSONArray internalJson = result.optJSONArray("internal");
		JSONArray overseasJson = result.optJSONArray("overseas");
		if (internalJson != null) {
			if (internal == null) {
				internal = new ArrayList<CityBean>();
			} else {
				internal.clear();
			}
			JsonToBean(internalJson, internal);
		}

		if (overseasJson != null) {
			if (overseas == null) {
				overseas = new ArrayList<CityBean>();
			} else {
				overseas.clear();
			}
			JsonToBean(overseasJson, overseas);
		}
		if (mAdapter == null) {
			// context is cast to Activity, so this popup must be created with an Activity context.
			mAdapter = new CityListAdapter(countryType==1?internal:overseas, (Activity) context, mListView);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}

	}
}
