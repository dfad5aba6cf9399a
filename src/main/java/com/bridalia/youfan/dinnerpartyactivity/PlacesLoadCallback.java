/*
 * Splits the places array in result between the two lists of DinnerEditEnvironActivity. A place
 * whose id equals selectedPlaceId goes to placeList through PlaceAdapter, and all others go to
 * secondaryList through SecondaryPlaceAdapter. activity.places keeps every place in server order.
 * Each adapter is created on the first successful load with the same tap and long-press listeners,
 * and later loads pass the new lists to setItems.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;

import adapter.PlaceAdapter;
import adapter.SecondaryPlaceAdapter;

import com.bridalia.common.entity.EnvironInfo;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接待者的饭局环境列表：饭局当前选用的环境单独列在上面，其余的列在下面
 */
class PlacesLoadCallback implements OperatorCallback {
	final DinnerEditEnvironActivity activity;

	PlacesLoadCallback(DinnerEditEnvironActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List result) {
		String response = (String) result.get(0);
		try {
			JSONObject json = new JSONObject(response);
			if (json.getInt("status") == 0) {
				JSONArray array = json.getJSONObject("result").getJSONArray("places");
				// Only activity.places is cleared; selected and others are rebuilt from scratch on
				// each call.
				activity.places.clear();
				ArrayList<EnvironInfo.Place> selected = new ArrayList<EnvironInfo.Place>();
				ArrayList<EnvironInfo.Place> others = new ArrayList<EnvironInfo.Place>();
				for (int i = 0; i < array.length(); i++) {
					// A malformed entry throws and aborts the load after places was cleared,
					// leaving it only partly filled.
					EnvironInfo.Place place = new EnvironInfo.Place(array.getJSONObject(i));
					activity.places.add(place);
					// selectedPlaceId is the event's place from the "placeId" extra (null when absent).
					if (place.getId().equals(activity.selectedPlaceId)) {
						selected.add(place);
					} else {
						others.add(place);
					}
				}
				// The top section is hidden when nothing matched. For example, 4 places with no
				// match give selected empty, GONE, and 4 rows below.
				activity.placeContainer.setVisibility(selected.isEmpty() ? View.GONE : View.VISIBLE);
				if (activity.placeAdapter == null) {
					activity.placeAdapter = new PlaceAdapter(selected, activity, activity.placeList);
					activity.placeList.setAdapter(activity.placeAdapter);
					// Both lists share the same listener classes, so a tap acts the same whichever
					// list holds the place.
					activity.placeList.setOnItemClickListener(new PlaceItemClickListener(activity));
					activity.placeList.setOnItemLongClickListener(new PlaceItemLongClickListener(activity));
				} else {
					activity.placeAdapter.setItems(selected, true);
				}
				// The two adapters are checked separately, so each one is created once and updated
				// on later loads.
				if (activity.secondaryAdapter == null) {
					activity.secondaryAdapter = new SecondaryPlaceAdapter(others, activity, activity.secondaryList);
					activity.secondaryList.setAdapter(activity.secondaryAdapter);
					activity.secondaryList.setOnItemClickListener(new PlaceItemClickListener(activity));
					activity.secondaryList.setOnItemLongClickListener(new PlaceItemLongClickListener(activity));
				} else {
					activity.secondaryAdapter.setItems(others, true);
				}
			} else {
				ToastUtil.show(activity, json.getString("msg"));
			}
		} catch (JSONException e) {
			ToastUtil.show(activity, "获取饭局环境失败,请稍后重试");
			e.printStackTrace();
		}
	}

	@Override
	public void failed() {
		ToastUtil.show(activity, "获取饭局环境失败,请稍后重试");
	}

	@Override
	public void error() {
		ToastUtil.show(activity, "获取饭局环境失败,请稍后重试");
	}
}
