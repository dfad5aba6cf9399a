/*
 * Holds the single title text view of a contact-list section header row, found once per inflated
 * row.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import com.bridalia.youfan.R;

class HeaderViewHolder
{
	final ContactListAdapter adapter;
	TextView titleView;

	public HeaderViewHolder(ContactListAdapter adapter, View v)
	{
		this.adapter = adapter;
		titleView = (TextView) v.findViewById(R.id.tv_frientlistitem);
	}
}
