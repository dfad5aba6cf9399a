/*
 * Shows Friend items as selectable rows: the avatar through Universal Image Loader, the name in
 * the FontsUtils font, and a mark that is visible only while the friend's isSelect flag is true.
 * The adapter only reads that flag and sets no click handling, so the mark changes only when the
 * list is bound again.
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

public class GroupFriendAdapter extends BaseAdapterExt {
    public GroupFriendAdapter(List data, Activity ctr, ViewGroup list) {
        super(data, ctr, list);
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        FriendHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_invite_message_list, null);
            holder = new FriendHolder(this, view);
        } else {
            holder = (FriendHolder) view.getTag();
        }

        Friend friend = (Friend)getItem(position);
        ImageLoader.getInstance().displayImage(friend.getAvatar(), holder.avatar);

        FontsUtils.getInstance().setFonts(holder.name);

        holder.name.setText(friend.getName());

        // Both branches set visibility because a recycled row would otherwise keep the previous
        // friend's mark.
        if (friend.isSelect()) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.GONE);
        }

        return view;
    }
}
