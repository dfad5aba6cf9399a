/*
 * Handles the reply to a follow-host request from HomeThemeActivity: error and failed close the
 * loading dialog and toast a failure, while success parses the JSON reply and, on a confirmed
 * follow, marks the event and every listed event with the same host as followed. The activity's
 * loading dialog and theme adapter are shared state, so this callback needs both to exist when it
 * runs.
 */
package com.bridalia.youfan;

import com.bridalia.common.entity.Event;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class AttentionCallback implements OperatorCallback {
  final HomeThemeActivity activity; 
  final Event           event;
  
  AttentionCallback(HomeThemeActivity homeThemeActivity, Event hostEvent) {
    this.activity = homeThemeActivity;
    this.event    = hostEvent;
  }
  
  @Override
  public void error() {
    this.activity.mLdDialog.dismiss();
    ToastUtil.show(this.activity, "关注失败,请稍后重试.");
  }
  
  @Override
  public void failed() {
    this.activity.mLdDialog.dismiss();
    ToastUtil.show(this.activity, "关注失败,请稍后重试.");
  }
  
  @Override
  public void success(List list) {
    // The reply arrives as the first list element, a raw JSON string.
    String str = (String) list.get(0);
    
    try {
      JSONObject json = new JSONObject((String) str);
      // Two status levels: an outer status of 0 means the request went through, and an inner
      // result.status of 1 means the follow took effect; any other inner status only closes the
      // dialog, with no toast.
      if(json.getInt("status") == 0) {
        json = json.getJSONObject("result");
        if(json.getInt("status") == 1) {
          ToastUtil.show(this.activity,"关注成功");
          this.event.setIs_attention(true);
          //更新event
          for (Event item: (List<Event>) this.activity.themeAdapter.getItems()) {
            if (item.getHost_id().equals(this.event.getHost_id())) {
              item.setIs_attention(true);
            }
          }
          this.activity.themeAdapter.notifyDataSetChanged();
        }
      } else {
        ToastUtil.show(this.activity, "关注失败,请稍后重试.");
      }
      this.activity.mLdDialog.dismiss();
      
    } catch (JSONException e) {
      e.printStackTrace();
      this.activity.mLdDialog.dismiss();
      ToastUtil.show(this.activity, "关注失败,请稍后重试.");
    }
  }
}
