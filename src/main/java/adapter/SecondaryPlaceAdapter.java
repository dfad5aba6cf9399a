/*
 * Overrides nothing, so its rows are bound exactly as PlaceAdapter binds them, from the same kind
 * of list.
 */
package adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.bridalia.common.entity.EnvironInfo;

import java.util.List;

/**
 * 第二个环境列表，行的样式与PlaceAdapter相同
 */
public class SecondaryPlaceAdapter extends PlaceAdapter {

	public SecondaryPlaceAdapter(List<EnvironInfo.Place> items, Activity context, ViewGroup listView) {
		super(items, context, listView);
	}
}
