package com.bridalia.youfan.useractivity;

import android.content.Intent;

import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads photos one at a time. Each success appends the returned url to textBuffer and starts the
 * next index; the last success returns the joined list.
 */
class UploadImageResponseHandler
  extends TextHttpResponseHandler
{
  private String action;
  final HostInfoAddPhotoH5Activity activity;
  private int index;
  private List paths;
  private String policy;
  private String sign;
  
  public UploadImageResponseHandler(HostInfoAddPhotoH5Activity paramHostInfoAddPhotoH5Activity, int paramInt, List paramList, String paramString1, String paramString2, String paramString3)
  {
    this.activity = paramHostInfoAddPhotoH5Activity;
    index = paramInt;
    paths = paramList;
    policy = paramString1;
    sign = paramString2;
    action = paramString3;
  }
  
  public void onFailure(int paramInt, Header[] paramArrayOfHeader, String paramString, Throwable paramThrowable)
  {
    // A failure ends the chain without setting a result.
    activity.dismissProgressDialog();
    paramThrowable.printStackTrace();
  }
  
  public void onProgress(int paramInt1, int paramInt2)
  {
    super.onProgress(paramInt1, paramInt2);
    // Gives the percent of bytes sent: 512 of 2048 gives 25.
    activity.updateProgress(index, (int)((float)paramInt1 / paramInt2 * 100.0F));
  }
  
  public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString)
  {
    // Any code other than 200 neither continues the chain nor closes the dialog.
    if (paramInt == 200)
    {
      // More photos left: collect this url and upload the next one
      if (index < paths.size() - 1)
      {
        try
        {
          JSONObject localJSONObject = new JSONObject(paramString);
          // A trailing comma separates entries and the last url has none, so three photos give
          // "a,b,c", each with the base prefix.
          activity.textBuffer.append("http://images.cdn.example" + localJSONObject.optString("url") + ",");
        }
        catch (JSONException localJSONException)
        {
          // A bad response ends the chain without setting a result.
          localJSONException.printStackTrace();
          activity.dismissProgressDialog();
          return;
        }
        int i = index + 1;
        // Continues over activity.photoPaths, while the bound check above uses the list passed in.
        activity.uploadPhotos(activity.photoPaths, i);
        return;
      }
      try
      {
        JSONObject localJSONObject = new JSONObject(paramString);
        activity.textBuffer.append("http://images.cdn.example" + localJSONObject.optString("url"));
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
        activity.dismissProgressDialog();
        return;
      }
      activity.dismissProgressDialog();
      Intent localIntent = new Intent();
      localIntent.putExtra("imgs", activity.textBuffer.toString());
      activity.setResult(-1, localIntent);
      activity.finish();
    }
  }
}
