/*
 * Handles the server's reply to the add-photo screen's submit request; every outcome dismisses the
 * loading dialog. Status 0 shows a success toast and closes the screen, and any other status shows
 * the server's msg text. A transport failure shows a generic error toast and makes the submit
 * button clickable again.
 */
package com.bridalia.youfan.useractivity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bridalia.common.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UploadResponseHandler
  extends AsyncHttpResponseHandler
{
  final HostInfoAddPhotoActivity activity;
  
  UploadResponseHandler(HostInfoAddPhotoActivity activity)
  {
    this.activity = activity;
  }
  
  public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
  {
    activity.mLdDialog.dismiss();
    activity.submitButton.setClickable(true);
    ToastUtil.show(activity.context, "提交信息失败");
  }
  
  public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
  {
    activity.mLdDialog.dismiss();
    // The body is decoded with the platform's default charset.
    String str = new String(responseBody);
    try
    {
      JSONObject json = new JSONObject(str);
      if (json.getInt("status") == 0)
      {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.context, "上传成功");
        activity.finish();
        return;
      }
      // getString throws if msg is absent, which falls into the parse-error branch below.
      String msg = json.getString("msg");
      ToastUtil.show(activity.context, msg);
      return;
    }
    catch (JSONException e)
    {
      // Only a parse error here makes the submit button clickable again; a non-zero status leaves
      // it as it was.
      activity.submitButton.setClickable(true);
      e.printStackTrace();
    }
  }
}
