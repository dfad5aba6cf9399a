/*
 * Holds references to a contact row's avatar, name, subtitle, tag and status views, looked up once
 * per inflated row. The constructor only performs the lookups, so storing the holder in the row's
 * tag is left to the caller.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.youfan.R;

class ContactViewHolder
{
	final ContactListAdapter adapter;
	ImageView avatarView;
	TextView nameView, subtitleView, tagView, statusView;

	public ContactViewHolder(ContactListAdapter adapter, View v)
	{
		this.adapter = adapter;
		avatarView = (ImageView) v.findViewById(R.id.friends_head);
		nameView = (TextView) v.findViewById(R.id.friends_names);
		subtitleView = (TextView) v.findViewById(R.id.yuyin);
		tagView = (TextView) v.findViewById(R.id.new_friends);
		statusView = (TextView) v.findViewById(R.id.tj_friends);
	}
}
