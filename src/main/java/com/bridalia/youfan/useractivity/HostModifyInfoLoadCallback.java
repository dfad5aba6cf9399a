package com.bridalia.youfan.useractivity;

import com.bridalia.common.entity.HostInfo;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads host details for HostModifyActivity. An error, a failure or a non-zero status all close
 * the screen.
 */
class HostModifyInfoLoadCallback
  implements OperatorCallback
{
  final HostModifyActivity activity;
  
  HostModifyInfoLoadCallback(HostModifyActivity paramHostModifyActivity)
  {
    this.activity = paramHostModifyActivity;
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
  
  public void success(List paramList)
  {
    String str = (String)paramList.get(0);
    try
    {
      JSONObject localJSONObject = new JSONObject(str);
      if (localJSONObject.getInt("status") == 0)
      {
        // The host object sits under result.host.
        activity.hostInfo = new HostInfo(localJSONObject.getJSONObject("result").getJSONObject("host"));
        activity.bindHostInfo();
        return;
      }
      ToastUtil.show(this.activity.context, "获取信息失败,请稍后重试.");
      activity.finish();
      return;
    }
    catch (JSONException localJSONException)
    {
      // Malformed JSON is logged and closes the activity like any other failure.
      localJSONException.printStackTrace();
      ToastUtil.show(this.activity.context, "获取信息失败,请稍后重试.");
      activity.finish();
    }
  }
}
