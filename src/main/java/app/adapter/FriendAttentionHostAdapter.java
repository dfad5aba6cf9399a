/*
 * Shows a list of followed hosts with no click handling: each AttentionHostInfo item fills a row's
 * avatar, name and description. A new row is inflated only when there is no row to recycle, and
 * recycled rows carry their AttentionHostHolder in the view tag. Items must be AttentionHostInfo,
 * or the cast in getView throws.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.common.entity.AttentionHostInfo;

import java.util.List;

public class FriendAttentionHostAdapter extends BaseAdapterExt {
    public FriendAttentionHostAdapter(List data, Activity ctr, ViewGroup list) {
        super(data, ctr, list);
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        AttentionHostHolder holder;
        if (view == null) {
            // The holder tags itself onto the new view here, and the else branch relies on that
            // tag.
            view = LayoutInflater.from(context).inflate(R.layout.item_concerned_host_list, null);
            holder = new AttentionHostHolder(this, view);
        } else {
            holder = (AttentionHostHolder) view.getTag();
        }

        AttentionHostInfo host = (AttentionHostInfo)getItem(position);
        ImageLoader.getInstance().displayImage(host.getAvatar(), holder.avatar);
        holder.name.setText(host.getName());
        holder.description.setText(host.getDescription());

        return view;
    }
}
