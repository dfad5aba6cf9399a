/*
 * Lists friends with avatar, name and an optional content line, giving rows whose type is 1 a
 * highlight background. The subtitle view acts as a delete control: tapping it reports the friend
 * and row position to the FriendDeleteListener given at construction.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.common.entity.Friend;
import com.bridalia.common.util.FontsUtils;

import java.util.List;

public class FriendAdapter extends BaseAdapterExt {
	FriendDeleteListener listener;

	public FriendAdapter(List list, Activity context, ViewGroup rootView,
			FriendDeleteListener listener) {
		super(list, context, rootView);
		this.listener = listener;
	}

	@Override
	public View getView(final int i, View v, ViewGroup vg) {
		EventListHolder holder = null;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.useractivity_friend_item, null);
			holder = new EventListHolder(this, v);
		} else {
			holder = (EventListHolder) v.getTag();
		}

		Friend friend = (Friend) getItem(i);

		ImageLoader.getInstance().displayImage(friend.getAvatar(),
				holder.cover);
		FontsUtils.getInstance().setFonts(holder.name);
		holder.name.setText(friend.getName());

		holder.subtitle.setOnClickListener(new FriendDeleteClickListener(this,friend,i));

		// Both background branches are needed, since a recycled row would otherwise keep the
		// previous friend's background.
		if (friend.getType() == 1) {
			holder.layout.setBackgroundResource(R.color.friend_item_highlight_bg);
		} else {
			holder.layout.setBackgroundResource(R.color.plain_white);
		}
		// Null or empty content hides the date view entirely instead of leaving a blank line in
		// the row.
		if (friend.getContent() == null || friend.getContent().equals("")) {
			holder.date.setVisibility(View.GONE);
		} else {
			holder.date.setVisibility(View.VISIBLE);
			holder.date.setText(friend.getContent());
		}
		return v;
	}
}
