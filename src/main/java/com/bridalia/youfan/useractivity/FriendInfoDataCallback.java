/*
 * Loads a user's profile for the friend info screen and decides what its single action button
 * offers. The reply's result.user object fills the activity's user field. The button's text and
 * actionType code depend on who is viewed: viewing oneself hides the button, and a host reached
 * from a group gets follow or unfollow. Anyone else gets add friend, accept request, or a menu for
 * an existing friend. The activity then binds the profile and closes its dialog.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

import com.bridalia.common.entity.Friend;
import com.bridalia.common.entity.User;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FriendInfoDataCallback implements OperatorCallback {

    final UserFriendInfoActivity friendInfoActivity;

    FriendInfoDataCallback(UserFriendInfoActivity userfriendinfoactivity) {
        friendInfoActivity = userfriendinfoactivity;
    }

    @Override
    public void failed() {
        friendInfoActivity.mLdDialog.dismiss();
        ToastUtil.show(friendInfoActivity.context, "获取信息失败");
    }

    @Override
    public void error() {
        friendInfoActivity.mLdDialog.dismiss();
        ToastUtil.show(friendInfoActivity.context, "获取信息失败");
    }

    @Override
    public void success(List list) {
        String jsonStr = (String)list.get(0);
        try {
            JSONObject json = new JSONObject(jsonStr);
            int statusCode = json.getInt("status");
            if (statusCode == 0) {

                friendInfoActivity.user = new User(json.getJSONObject("result").getJSONObject("user"));
                boolean hasF = json.getJSONObject("result").getJSONObject("user").has("friend");
                // Viewing one's own profile hides the button and skips every actionType choice
                // below.
                if (HXPreferenceUtils.getInstance().getLoginUserId().equals(friendInfoActivity.user.getId())) {
                    friendInfoActivity.actionButton.setVisibility(View.GONE);
                } else {
                    // The follow branch is taken only when the screen was opened from a group and
                    // the user's is_host field equals "1"; all other cases use the friend logic.
                    if (!friendInfoActivity.fromGroup || !friendInfoActivity.user.getIs_host().equals("1")) {
                        if (hasF) {
                            friendInfoActivity.friend = new Friend(json.getJSONObject("result").getJSONObject("user").getJSONObject("friend"));
                            // Status 1 gives the "· · ·" menu button (actionType 2). Otherwise,
                            // when the logged-in user's id is the record's friend_id, the button
                            // offers to accept the request (actionType 3). In every other case it
                            // offers to add a friend (actionType 1).
                            if (friendInfoActivity.friend.getStatus() == 1) {
                                friendInfoActivity.actionButton.setText("· · ·");
                                friendInfoActivity.actionType = 2;
                            } else if (HXPreferenceUtils.getInstance().getLoginUserId().equals(friendInfoActivity.friend.getFriend_id())) {
                                friendInfoActivity.actionButton.setText("接受好友请求");
                                friendInfoActivity.actionType = 3;
                            } else {
                                friendInfoActivity.actionButton.setText("+ 好友");
                                friendInfoActivity.actionType = 1;
                            }
                        } else {
                            friendInfoActivity.actionButton.setText("+ 好友");
                            friendInfoActivity.actionType = 1;
                        }
                    } else {
                        friendInfoActivity.hostId = json.getJSONObject("result").getJSONObject("user").optString("host_id");
                        // optInt gives 0 when is_attention is missing, which shows the follow
                        // button (actionType 5); a value of 1 shows unfollow (actionType 4).
                        friendInfoActivity.statusCode = json.getJSONObject("result").getJSONObject("user").optInt("is_attention");
                        if (friendInfoActivity.statusCode == 1) {
                            friendInfoActivity.actionButton.setText("取消关注");
                            friendInfoActivity.actionType = 4;
                        } else {
                            friendInfoActivity.actionButton.setText("关注");
                            friendInfoActivity.actionType = 5;
                        }

                    }
                }
                friendInfoActivity.bindUserInfo();
                friendInfoActivity.mLdDialog.dismiss();
            } else {
                friendInfoActivity.mLdDialog.dismiss();
                String msg = json.getString("msg");
                ToastUtil.show(friendInfoActivity.context, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            friendInfoActivity.mLdDialog.dismiss();
            ToastUtil.show(friendInfoActivity.context, "获取信息失败");
        }
    }
}
