/*
 * Finds the cover, badge, title, type label and info text of one group_cell row once and stores
 * itself as the row's tag.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.youfan.R;

class GroupViewHolder {
	ImageView cover;
	ImageView badge;
	TextView title;
	TextView typeLabel;
	TextView infoText;

	final GroupAdapter adapter;

	public GroupViewHolder(GroupAdapter adapter, View view) {
		this.adapter = adapter;

		cover = (ImageView) view.findViewById(R.id.cover_image);
		badge = (ImageView) view.findViewById(R.id.badge);
		title = (TextView) view.findViewById(R.id.item_title);
		typeLabel = (TextView) view.findViewById(R.id.type_label);
		infoText = (TextView) view.findViewById(R.id.info_text);

		// GroupAdapter reads this tag back when it reuses convertView.
		view.setTag(this);
	}

}
