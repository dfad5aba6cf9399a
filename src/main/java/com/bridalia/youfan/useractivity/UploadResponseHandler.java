package com.bridalia.youfan.useractivity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bridalia.common.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the result of submitting the photos. The submit button is re-enabled only on a network
 * failure or an unparseable response.
 */
class UploadResponseHandler
  extends AsyncHttpResponseHandler
{
  final HostInfoAddPhotoActivity activity;
  
  UploadResponseHandler(HostInfoAddPhotoActivity paramHostInfoAddPhotoActivity)
  {
    this.activity = paramHostInfoAddPhotoActivity;
  }
  
  public void onFailure(int paramInt, Header[] paramArrayOfHeader, byte[] paramArrayOfByte, Throwable paramThrowable)
  {
    activity.mLdDialog.dismiss();
    activity.submitButton.setClickable(true);
    ToastUtil.show(activity.context, "提交信息失败");
  }
  
  public void onSuccess(int paramInt, Header[] paramArrayOfHeader, byte[] paramArrayOfByte)
  {
    activity.mLdDialog.dismiss();
    // The bytes are decoded with the platform default charset.
    String str = new String(paramArrayOfByte);
    try
    {
      JSONObject localJSONObject = new JSONObject(str);
      // Status 0 closes the activity. Any other status shows the server's msg and leaves the
      // screen open.
      if (localJSONObject.getInt("status") == 0)
      {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.context, "上传成功");
        activity.finish();
        return;
      }
      String msg = localJSONObject.getString("msg");
      ToastUtil.show(activity.context, msg);
      return;
    }
    catch (JSONException localJSONException)
    {
      activity.submitButton.setClickable(true);
      localJSONException.printStackTrace();
    }
  }
}
