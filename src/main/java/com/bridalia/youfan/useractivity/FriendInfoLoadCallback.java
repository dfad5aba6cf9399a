/*
 * Parses the profile reply for the friend info page and decides what the single action button
 * shows and does. On status 0 it builds the User with extra counts, then picks a mode: hidden on
 * the login user's own profile, follow or unfollow for a host opened from a group, and remove,
 * accept or add by friend status otherwise. The chosen code goes into actionType, then the profile
 * is bound and the dialog closed. Other statuses and parse errors also close the dialog.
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

class FriendInfoLoadCallback implements OperatorCallback {
    final UserFriendInfoNewActivity activity;

    FriendInfoLoadCallback(UserFriendInfoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(List obj) {
        String value = (String) obj.get(0);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(value);
            if (jsonObject.getInt("status") == 0) {
                // The payload sits two levels deep, under result.result. The user object there
                // also carries host_id, is_attention and an optional friend record.
                JSONObject result = jsonObject.getJSONObject("result").getJSONObject("result");
                activity.user = new User(result.getJSONObject("user"));
                if (activity.user != null) {
                    activity.user.setRankingList(result.optString("rankingList"));
                    activity.user.setMoments_count(result.optString("moments_count"));
                    activity.user.setHost_count(result.optString("host_count"));
                    activity.user.setFavorites_count(result.optString("favorites_count"));
                }

                // 带有friend字段表示存在好友关系
                boolean isFriend = result.getJSONObject("user").has("friend");
                // Branch order matters: the own-profile check wins over the host and friend
                // checks, so viewing yourself never shows a follow or friend action.
                if (HXPreferenceUtils.getInstance().getLoginUserId().equals(activity.user.getId())) {
                    activity.actionButton.setVisibility(View.INVISIBLE);
                } else if (activity.fromGroup && activity.user.getIs_host().equals("1")) {

                    activity.hostId = result.getJSONObject("user").optString("host_id");
                    activity.mode = result.getJSONObject("user").optInt("is_attention");
                    // An is_attention of 1 means the host is already followed, so the button
                    // offers unfollow (actionType 4). Any other value, including a missing field
                    // read as 0, offers follow (actionType 5).
                    if (activity.mode == 1) {
                        activity.actionButton.setText("取消关注");
                        activity.actionType = 4;
                    } else {
                        activity.actionButton.setText("关注");
                        activity.actionType = 5;
                    }
                } else if (isFriend) {
                    activity.friend = new Friend(jsonObject.getJSONObject("result").getJSONObject("result").getJSONObject("user").getJSONObject("friend"));
                    // 是真正的好友,显示删除好友
                    if (activity.friend.getStatus() == 1) {
                        activity.actionButton.setText("解除好友");
                        activity.actionType = 2;
                    } else {
                        // 等待中，需要接受好友请求
                        // 如果当前用户是接受方，显示接受好友请求
                        if (HXPreferenceUtils.getInstance().getLoginUserId().equals(activity.friend.getFriend_id())) {
                            activity.actionButton.setText("接受好友请求");
                            activity.actionType = 3;
                        } else {
                            // The sender of a pending request gets the same add label and
                            // actionType 1 as a stranger, since only the friend_id side can
                            // accept.
                            activity.actionButton.setText("+ 加为好友");
                            activity.actionType = 1;
                        }
                    }
                } else {
                    activity.actionButton.setText("+ 加为好友");
                    activity.actionType = 1;
                }
                activity.bindUserInfo();
                activity.mLdDialog.dismiss();
            } else {
                activity.mLdDialog.dismiss();
                String msg = jsonObject.getString("msg");
                ToastUtil.show(activity.activity, msg);
            }
        } catch (JSONException e) {
            // A parse error closes the dialog but shows no toast, leaving the page without bound
            // data.
            activity.mLdDialog.dismiss();
            e.printStackTrace();
        }

    }

    @Override
    public void failed() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.activity, "获取信息失败");
    }

    @Override
    public void error() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.activity, "获取信息失败");
    }
}
