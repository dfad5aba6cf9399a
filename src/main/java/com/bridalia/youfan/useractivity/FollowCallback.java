/*
 * Handles the server's reply to a follow or unfollow request on the host info screen. Every
 * outcome dismisses the loading dialog and closes the host popup if it is showing. On success the
 * reply's JSON sets the follower count and follow state on the activity, and the follow button and
 * count text are restyled to match. On error, failure or a non-zero status, a toast is chosen by
 * the current attentionState.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FollowCallback implements OperatorCallback
{
  final HostInfoActivity activity;
  
  FollowCallback(HostInfoActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * error and failed behave the same: attentionState 0 means the user was trying to follow, so the
   * follow-failed toast shows; any other value shows the unfollow-failed toast.
   */
  public void error()
  {
    activity.mLdDialog.dismiss();
    if (activity.hostPopWindow != null) {
      if (activity.hostPopWindow.isShowing()) {
        activity.hostPopWindow.dismiss();
      }
    }
    if (activity.attentionState == 0) {
      ToastUtil.show(activity.context, "关注失败,请稍后重试.");
    } else {
      ToastUtil.show(activity.context, "取消关注失败,请稍后重试.");
    }
  }
  
  public void failed()
  {
    activity.mLdDialog.dismiss();
    if (activity.hostPopWindow != null) {
      if (activity.hostPopWindow.isShowing()) {
        activity.hostPopWindow.dismiss();
      }
    }
    if (activity.attentionState == 0) {
      ToastUtil.show(activity.context, "关注失败,请稍后重试.");
    } else {
      ToastUtil.show(activity.context, "取消关注失败,请稍后重试.");
    }
  }
  
  public void success(List list)
  {
    // The reply arrives as the list's first element, a JSON string.
    String str = (String)list.get(0);
    try
    {
      if ((activity.hostPopWindow != null) && (activity.hostPopWindow.isShowing())) {
        activity.hostPopWindow.dismiss();
      }
      activity.mLdDialog.dismiss();
      JSONObject json = new JSONObject(str);
      // Status 0 means the request went through; the result holds the new follower count and a
      // status where 1 means followed and 0 means not followed.
      if (json.getInt("status") == 0)
      {
        JSONObject resultObject = json.getJSONObject("result");
        activity.statCount = resultObject.getInt("count");
        activity.attentionState = resultObject.getInt("status");
        if (activity.attentionState == 1) {
          ToastUtil.show(activity.context, "关注成功");
        } else {
          ToastUtil.show(activity.context, "取消关注成功");
        }
        if (activity.attentionState == 0)
        {
          activity.attentionButton.setText("关注");
          activity.attentionButton.setBackgroundResource(R.drawable.host_info_attention_shape);
          activity.attentionButton.setTextColor(activity.getResources().getColor(R.color.plain_white));
        }
        else
        {
          activity.attentionButton.setBackgroundResource(R.drawable.host_info_attentioned_shape);
          activity.attentionButton.setTextColor(activity.getResources().getColor(R.color.attention_done_text));
          activity.attentionButton.setText("已关注");
        }
        activity.statCountText.setText(activity.statCount + "");
        return;
      }
      // On a non-zero status attentionState is left unchanged, so it still holds the state from
      // before the request and picks the matching failure toast.
      if (activity.attentionState == 0)
      {
        ToastUtil.show(activity.context, "关注失败,请稍后重试.");
        return;
      }
      ToastUtil.show(activity.context, "取消关注失败,请稍后重试.");
      return;
    }
    catch (JSONException e)
    {
      // A parse failure is only logged and shows no toast; the popup and dialog were already
      // dismissed before parsing.
      e.printStackTrace();
    }
  }
}
