/*
 * Lists cities by name and marks the one matching the current city with a right-hand check
 * drawable. The selection is read from the preference store in the constructor and can be replaced
 * with setCity. setCity only stores the name, so the mark moves only when the list next rebinds
 * its rows.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.common.entity.CityBean;
import com.bridalia.common.util.HXPreferenceUtils;

import java.util.List;

public class CityListAdapter extends BaseAdapterExt
{
	/**
	 * Default selection, used only until the constructor overwrites it with the stored preference
	 * value.
	 */
	private String city = "北京";

	public CityListAdapter(List list, Activity context, ViewGroup rootView)
	{
		super(list, context, rootView);
		city = HXPreferenceUtils.getInstance().getCity();
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	@Override
	public View getView(int i, View v, ViewGroup vg)
	{
		InjectedTitleHolder itHolder = null;
		if (v == null)
		{
			v = LayoutInflater.from(context).inflate(
					R.layout.city_item, null);
			itHolder = new InjectedTitleHolder(this, v);
		}
		else
			itHolder = (InjectedTitleHolder) v.getTag();

		CityBean c = (CityBean) getItem(i);
		String title = c.getCn_name();
		itHolder.title.setText(title);
		// the currently selected city gets a check mark on the right
		if (city.equals(title))
		{
			// The comparison is exact string equality on the displayed name. A recycled row may
			// still carry the check from its previous city, which is why the non-matching branch
			// clears all compound drawables.
			Drawable drawableRight = context.getResources().getDrawable(
					R.drawable.home_sort_selected);
			itHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null,
					drawableRight, null);
		}
		else
			itHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, null);
		return v;
	}
}
