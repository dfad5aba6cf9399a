/*
 * Binds AttentionHostInfo items to rows that show an avatar, a name, a description and a follow
 * button whose text, background and color depend on the host's status. Each bind attaches a fresh
 * AttentionToggleListener that carries the host and row position, and that listener reports clicks
 * to the AttentionToggleCallback passed to the constructor. Recycled rows reuse their
 * AttentionToggleHolder from the view tag.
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

public class AttentionToggleAdapter extends BaseAdapterExt {

    /**
     * Package-visible so AttentionToggleListener can reach the callback through the adapter.
     */
    AttentionToggleCallback listener;
    private int followColor;
    private int followedColor;
    private Activity activity;

    public AttentionToggleAdapter(List data, Activity ctr, ViewGroup list, AttentionToggleCallback listener) {
        super(data, ctr, list);

        this.listener = listener;
        this.activity = ctr;
        // Both colors are resolved once here rather than on every bind: followColor is used for
        // status "1" and followedColor for every other status.
        this.followColor = ctr.getResources().getColor(R.color.colorHighlightRed);
        this.followedColor = ctr.getResources().getColor(R.color.colorHighlightPurple);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        AttentionToggleHolder holder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_theme_concerned_host_list, null);
            holder = new AttentionToggleHolder(this, view);
        } else {
            holder = (AttentionToggleHolder) view.getTag();
        }

        // getStatus must return a non-null value, or the equals call below throws.
        AttentionHostInfo host = (AttentionHostInfo) getItem(position);
        ImageLoader.getInstance().displayImage(host.getAvatar(), holder.avatar);
        holder.name.setText(host.getName());
        holder.description.setText(host.getDescription());

        // 1 表示 未关注
        if (host.getStatus().equals("1")){
            holder.actionButton.setText("+ 关注");
            holder.actionButton.setBackgroundResource(R.drawable.button_purple);
            holder.actionButton.setTextColor(followColor);
        } else {
            holder.actionButton.setText("已关注");
            holder.actionButton.setBackgroundResource(R.drawable.button_light_gray);
            holder.actionButton.setTextColor(followedColor);
        }


        // A new listener is created on every bind so a recycled row reports the host it now shows,
        // not the one it held before.
        holder.actionButton.setOnClickListener(new AttentionToggleListener(this, host, position));

        return view;
    }
}
