/*
 * Holds the country label of a hot-region row; TelephoneRegionAdapter stores the holder as the row
 * tag after creating it.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import com.bridalia.youfan.R;

class HotRegionViewHolder
{
	final TelephoneRegionAdapter adapter;
	TextView countryView;

	public HotRegionViewHolder(TelephoneRegionAdapter adapter,View v)
	{
		this.adapter = adapter;
		countryView = (TextView) v.findViewById(R.id.tv_frientlistitem);
	}
}
