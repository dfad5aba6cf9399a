/*
 * Loads the host's details for the modify screen. A status 0 reply builds a HostInfo from
 * result.host and binds it to the screen. An error, a failure, a non-zero status or unparseable
 * JSON shows the same load-failed toast and closes the screen, so the screen is never left without
 * data.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.entity.HostInfo;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class HostModifyInfoLoadCallback
  implements OperatorCallback
{
  final HostModifyActivity activity;
  
  HostModifyInfoLoadCallback(HostModifyActivity activity)
  {
    this.activity = activity;
  }
  
  public void error()
  {
  
	  ToastUtil.show(this.activity.context, "获取信息失败,请稍后重试.");
	  activity.finish();
  }
  
  public void failed()
  {
	  ToastUtil.show(this.activity.context, "获取信息失败,请稍后重试.");
	  activity.finish();
  }
  
  public void success(List list)
  {
    // The reply arrives as the list's first element, a JSON string.
    String str = (String)list.get(0);
    try
    {
      JSONObject json = new JSONObject(str);
      if (json.getInt("status") == 0)
      {
        // hostInfo is assigned on the activity before bindHostInfo runs, and bindHostInfo takes no
        // argument.
        activity.hostInfo = new HostInfo(json.getJSONObject("result").getJSONObject("host"));
        activity.bindHostInfo();
        return;
      }
      ToastUtil.show(this.activity.context, "获取信息失败,请稍后重试.");
      activity.finish();
      return;
    }
    catch (JSONException e)
    {
      // Malformed JSON is logged and closes the activity like any other failure.
      e.printStackTrace();
      ToastUtil.show(this.activity.context, "获取信息失败,请稍后重试.");
      activity.finish();
    }
  }
}
