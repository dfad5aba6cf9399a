/*
 * Holds a region row's country name, phone prefix and divider views; TelephoneRegionAdapter tags
 * the row with the holder after creating it.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import com.bridalia.youfan.R;

class RegionViewHolder
{
	final TelephoneRegionAdapter adapter;
	TextView countryView, prefixView, dividerView;

	public RegionViewHolder(TelephoneRegionAdapter adapter,View v)
	{
		this.adapter = adapter;
		countryView = (TextView) v.findViewById(R.id.line1);
		prefixView = (TextView) v.findViewById(R.id.line2);
		dividerView = (TextView) v.findViewById(R.id.jiange);
	}
}
