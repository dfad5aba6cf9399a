/*
 * Receives the friend and row position when a recommended friend's action button is tapped.
 */
package app.adapter;

import com.bridalia.common.entity.RecommendFriend;

public interface RecommendFriendCallback {
    void onFriendClicked(RecommendFriend friend, int position);
}
