package com.bridalia.youfan.useractivity;

import com.bridalia.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the upload policy and signature for one photo, then starts that photo's upload. Errors
 * and failures close the progress dialog, as the upload's own failures do.
 */
class UploadPolicyCallback
  implements OperatorCallback
{
  final HostInfoAddPhotoH5Activity activity;
  final int position;
  
  UploadPolicyCallback(HostInfoAddPhotoH5Activity activity, int position)
  {
    this.activity = activity;
    this.position = position;
  }
  
  public void error() {
    activity.dismissProgressDialog();
  }
  
  public void failed() {
    activity.dismissProgressDialog();
  }
  
  public void success(List list)
  {
    String str = (String)list.get(0);
    try
    {
      // Expects result.params to contain policy, sign and action. A missing key throws, and the
      // upload is skipped.
      JSONObject params = new JSONObject(str).getJSONObject("result").getJSONObject("params");
      activity.uploadPhoto(position, params.getString("policy"), params.getString("sign"), params.getString("action"));
      return;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
