/*
 * Lists telephone regions using two row layouts. Entries whose is_hot value is 5 become hot rows
 * that show only the country; all other entries show the country, the phone prefix and an optional
 * divider. Hot rows are also disabled, so only regular regions can be selected. Reporting two view
 * types lets the list recycle each layout only into rows of the same type, which keeps the tag
 * casts in getView valid.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.common.entity.TelephoneRegion;
import com.bridalia.common.util.FontsUtils;

import java.util.List;

public class TelephoneRegionAdapter extends BaseAdapterExt
{
	/**
	 * The same list handed to the base class, kept so the type and enabled checks can index it
	 * directly.
	 */
	private List regions;
	/**
	 * Type of the row most recently bound; it is only read inside getView.
	 */
	private int viewType;
	private final int typeHot = 0;
	private final int typeRegion = 1;
	private final int typeHeader = 2;

	public TelephoneRegionAdapter(List list, Activity context,
			ViewGroup rootView)
	{
		super(list, context, rootView);
		this.regions = list;
	}

	@Override
	public int getItemViewType(int position)
	{
		TelephoneRegion server = (TelephoneRegion) regions.get(position);
		// Example: is_hot 5 yields typeHot (0), and any other value, such as 0 or 1, yields
		// typeRegion (1).
		return server.getIs_hot() == 5 ? typeHot : typeRegion;
	}

	@Override
	public View getView(int i, View v, ViewGroup vg)
	{
		viewType = getItemViewType(i);
		if (viewType == typeHot)
		{
			HotRegionViewHolder hrvHolder = null;
			if (v == null)
			{
				v = LayoutInflater.from(context).inflate(
						R.layout.telephone_region_item1, null);
				hrvHolder = new HotRegionViewHolder(this, v);
				v.setTag(hrvHolder);
			}
			else
				hrvHolder = (HotRegionViewHolder) v.getTag();

			TelephoneRegion server = (TelephoneRegion) regions.get(i);
			FontsUtils.getInstance().setFonts(hrvHolder.countryView);
			hrvHolder.countryView.setText(server.getCountry());
		}
		else if (viewType == typeRegion)
		{
			RegionViewHolder rvHolder = null;
			if (v == null)
			{
				v = LayoutInflater.from(context).inflate(
						R.layout.telephone_region_item2, null);
				rvHolder = new RegionViewHolder(this, v);
				v.setTag(rvHolder);
			}
			else
				rvHolder = (RegionViewHolder) v.getTag();

			TelephoneRegion region = (TelephoneRegion) regions.get(i);
			FontsUtils.getInstance().setFonts(rvHolder.countryView);
			rvHolder.countryView.setText(region.getCountry());

			FontsUtils.getInstance().setFonts(rvHolder.prefixView);
			rvHolder.prefixView.setText(region.getPhone_prefix());

			if (region.isHasLine())
				rvHolder.dividerView.setVisibility(View.VISIBLE);
			else
				rvHolder.dividerView.setVisibility(View.GONE);
		}
		return v;
	}

	@Override
	public boolean isEnabled(int position)
	{
		TelephoneRegion s = (TelephoneRegion) regions.get(position);
		// Hot rows return false so they cannot be selected; all other rows defer to the base
		// adapter.
		return s.getIs_hot() == 5 ? false : super.isEnabled(position);

	}

	@Override
	public int getViewTypeCount()
	{
		// Matches the two values getItemViewType can return, 0 and 1; every view type id must be
		// below this count.
		return 2;
	}
}
