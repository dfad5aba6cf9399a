/*
 * Lists Friend items with an avatar, a name and a status view that gets a new
 * FriendInviteListener, built from this adapter and the row's friend, on every bind. The
 * OnInviteListener given to the constructor is kept in a field visible within app.adapter. Rows
 * are recycled through the FriendViewHolder stored in each view's tag.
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

public class InviteFriendAdapter extends BaseAdapterExt {

    OnInviteListener listener;

    public InviteFriendAdapter(List data, Activity ctr, ViewGroup list, OnInviteListener listener) {
        super(data, ctr, list);

        this.listener = listener;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        FriendViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_invite_friend_list, null);
            holder = new FriendViewHolder(this, view);
        } else {
            holder = (FriendViewHolder) view.getTag();
        }

        Friend friend = (Friend) getItem(position);
        ImageLoader.getInstance().displayImage(friend.getAvatar(), holder.avatarView);

        FontsUtils.getInstance().setFonts(holder.nameView);

        holder.nameView.setText(friend.getName());
        // Rebinding the listener on each call keeps a recycled row's status view tied to the
        // friend it now shows.
        holder.statusView.setOnClickListener(new FriendInviteListener(this, friend));

        return view;
    }
}
