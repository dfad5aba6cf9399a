/*
 * Binds RecommendFriend items to rows with an avatar, a name, an optional description and an
 * action button. Status "1" shows the add label with the button_purple background and addedColor
 * text; any other status shows the added label with button_light_gray and normalColor. Every bind
 * attaches a RecommendFriendClickListener that reports the friend and position to the
 * RecommendFriendCallback, whatever the status.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.common.entity.RecommendFriend;
import com.bridalia.common.util.StrUtils;

import java.util.List;

// 推荐好友列表
public class RecommendFriendAdapter extends BaseAdapterExt {

    RecommendFriendCallback listener;
    private int addedColor;
    private int normalColor;

    public RecommendFriendAdapter(List data, Activity ctr, ViewGroup list, RecommendFriendCallback listener) {
        super(data, ctr, list);

        this.listener = listener;
        this.addedColor = ctr.getResources().getColor(R.color.colorHighlightRed);
        this.normalColor = ctr.getResources().getColor(R.color.colorHighlightPurple);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        RecommendFriendHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_recommend_friend_list, null);
            holder = new RecommendFriendHolder(this, view);
        } else {
            holder = (RecommendFriendHolder) view.getTag();
        }

        RecommendFriend friend = (RecommendFriend)getItem(position);
        ImageLoader.getInstance().displayImage(friend.getAvatar(), holder.avatar);

        holder.name.setText(friend.getName());
        // A description StrUtils.isNotEmpty rejects is replaced by "", so a recycled row never
        // keeps the previous friend's text.
        holder.description.setText(StrUtils.isNotEmpty(friend.getDescription()) ? friend.getDescription() : "");

        // getStatus must not be null; only "1" shows the add label.
        if (!friend.getStatus().equals("1")) {
            holder.actionButton.setText("已添加");
            holder.actionButton.setBackgroundResource(R.drawable.button_light_gray);
            holder.actionButton.setTextColor(normalColor);
        } else {
            holder.actionButton.setText("+ 好友");
            holder.actionButton.setBackgroundResource(R.drawable.button_purple);
            holder.actionButton.setTextColor(addedColor);
        }

        // The click is forwarded for every status, so the callback has to check the friend's
        // status itself.
        holder.actionButton.setOnClickListener(new RecommendFriendClickListener(this, friend, position));

        return view;
    }

}
