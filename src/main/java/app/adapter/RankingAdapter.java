/*
 * Draws a ranking list in which each row's rank comes from its list position, not from the
 * RankingUser item, so position 0 is rank 01 and the data must already be in rank order. The first
 * three ranks get a badge image and their own text color, and later ranks share otherColor with no
 * badge. Ranks below 10 are zero-padded to two digits, and the user's avatar, name and total fill
 * the rest of the row.
 */
package app.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.common.entity.RankingUser;
import com.bridalia.common.util.FontsUtils;

import java.util.List;

public class RankingAdapter extends BaseAdapterExt {

    /**
     * Resolved once in the constructor: one color each for ranks 1, 2 and 3, and one for all later
     * ranks.
     */
    private int topColor;
    private int secondColor;
    private int thirdColor;
    private int otherColor;

    public RankingAdapter(List data, Activity ctr, ViewGroup list) {
        super(data, ctr, list);

        Resources resources = ctr.getResources();
        topColor = resources.getColor(R.color.colorHighlightPurple);
        secondColor = resources.getColor(R.color.colorHighlightBlue);
        thirdColor = resources.getColor(R.color.colorHighlightGreen);
        otherColor = resources.getColor(R.color.colorRegulerGray);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        RankingHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_ranking_list, null);
            holder = new RankingHolder(this, view);
        } else {
            holder = (RankingHolder) view.getTag();
        }

        RankingUser user = (RankingUser)getItem(position);
        FontsUtils.getInstance().setFonts(holder.rank);

        // Switches on the 1-based rank. The default branch hides the badge so a recycled top-three
        // row does not keep its medal.
        switch (position + 1) {
            case 1:
                holder.rankBadge.setImageResource(R.drawable.badge_golden);
                holder.rankBadge.setVisibility(View.VISIBLE);
                holder.rank.setTextColor(topColor);
                break;
            case 2:
                holder.rankBadge.setImageResource(R.drawable.badge_silver);
                holder.rankBadge.setVisibility(View.VISIBLE);
                holder.rank.setTextColor(secondColor);
                break;
            case 3:
                holder.rankBadge.setImageResource(R.drawable.badge_bronze);
                holder.rankBadge.setVisibility(View.VISIBLE);
                holder.rank.setTextColor(thirdColor);
                break;
            default:
                holder.rank.setTextColor(otherColor);
                holder.rankBadge.setVisibility(View.GONE);
                break;
        }

        // two-digit rank number
        String rankStr = "";
        // Position 0 gives "01", position 8 gives "09" and position 9 gives "10"; from position 99
        // on the rank has three digits, for example "100".
        if (position < 9) {
            rankStr = "0" + (position + 1);
        } else {
            rankStr = (position + 1) + "";
        }

        holder.rank.setText(rankStr);
        ImageLoader.getInstance().displayImage(user.getAvatar(), holder.avatar);
        holder.name.setText(user.getName());
        FontsUtils.getInstance().setFonts(holder.total);
        holder.total.setText(user.getTotal());

        return view;
    }

}
