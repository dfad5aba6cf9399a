/*
 * Keeps the avatar, name, description and action views of one recommended-friend row, found once
 * by id, and tags the row with itself so RecommendFriendAdapter can rebind a recycled row
 * directly. The action view is looked up as a TextView because the adapter sets its text, color
 * and background.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class RecommendFriendHolder {
    ImageView avatar;
    TextView name;
    TextView description;
    TextView actionButton;
    final RecommendFriendAdapter adapter;

    public RecommendFriendHolder(RecommendFriendAdapter recommendAdapter,
                                 View view) {
        this.adapter = recommendAdapter;
        this.avatar = ((ImageView) view.findViewById(R.id.recommend_friend_avatar));
        this.name = ((TextView) view.findViewById(R.id.recommend_friend_name));
        this.description = ((TextView) view.findViewById(R.id.recommend_friend_description));
        this.actionButton = ((TextView) view.findViewById(R.id.recommend_friend_action));

        view.setTag(this);
    }
}
