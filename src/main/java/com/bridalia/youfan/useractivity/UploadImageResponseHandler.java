/*
 * Handles the HTTP reply for one photo in a chain of uploads on the H5 add-photo screen, where
 * each photo is uploaded after the one before it. Progress is reported to the activity as a
 * percentage for this photo's index. Each reply's url, prefixed with the image host, is appended
 * to the activity's shared textBuffer. If photos remain, the next upload starts with index plus
 * one. After the last photo, the joined urls are returned as the "imgs" extra with RESULT_OK and
 * the screen closes. A failure or an unparseable reply stops the chain and dismisses the progress
 * dialog.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;
import android.content.Intent;

import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UploadImageResponseHandler
  extends TextHttpResponseHandler
{
  private String action;
  final HostInfoAddPhotoH5Activity activity;
  private int index;
  private List paths;
  private String policy;
  private String sign;
  
  public UploadImageResponseHandler(HostInfoAddPhotoH5Activity activity, int photoIndex, List photoPaths, String uploadPolicy, String signature, String uploadAction)
  {
    this.activity = activity;
    index = photoIndex;
    paths = photoPaths;
    policy = uploadPolicy;
    sign = signature;
    action = uploadAction;
  }
  
  public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
  {
    activity.dismissProgressDialog();
    throwable.printStackTrace();
  }
  
  public void onProgress(int bytesWritten, int totalSize)
  {
    super.onProgress(bytesWritten, totalSize);
    // For example, 512 of 2048 bytes written reports 25 for this index.
    activity.updateProgress(index, (int)((float)bytesWritten / totalSize * 100.0F));
  }
  
  public void onSuccess(int statusCode, Header[] headers, String responseString)
  {
    if (statusCode == 200)
    {
      // More photos left: collect this url and upload the next one
      if (index < paths.size() - 1)
      {
        try
        {
          JSONObject json = new JSONObject(responseString);
          // A comma follows every url but the last, so three photos give url1,url2,url3.
          activity.textBuffer.append("http://images.cdn.example" + json.optString("url") + ",");
        }
        catch (JSONException e)
        {
          // A bad response ends the chain without setting a result.
          e.printStackTrace();
          activity.dismissProgressDialog();
          return;
        }
        // With 3 paths, indices 0 and 1 chain onward and index 2 finishes the upload.
        int i = index + 1;
        activity.uploadPhotos(activity.photoPaths, i);
        return;
      }
      try
      {
        JSONObject json = new JSONObject(responseString);
        activity.textBuffer.append("http://images.cdn.example" + json.optString("url"));
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        activity.dismissProgressDialog();
        return;
      }
      activity.dismissProgressDialog();
      // The result is only set after the last photo, so an earlier stop returns no urls.
      Intent intent = new Intent();
      intent.putExtra("imgs", activity.textBuffer.toString());
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
    }
  }
}
