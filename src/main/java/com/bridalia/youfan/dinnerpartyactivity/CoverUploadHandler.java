package com.bridalia.youfan.dinnerpartyactivity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.bridalia.common.entity.ReleaseDinnerInfo;
import com.bridalia.common.gson.Net;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片上传到又拍云的回调：成功后把图片地址加到列表末尾，点保存时提交
 */
class CoverUploadHandler extends TextHttpResponseHandler {
	final DinnerEditCoverActivity activity;

	/**
	 * The arguments are those of the upload itself (local file, policy, signature, upload url);
	 * only the activity is needed for the answer.
	 */
	CoverUploadHandler(DinnerEditCoverActivity activity, String imgPath, String policy,
			String signature, String action) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		activity.popWindow.dismiss();
		ToastUtil.show(activity, "上传图片失败,请稍后重试");
		throwable.printStackTrace();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		activity.popWindow.dismiss();
		if (statusCode == 200) {
			try {
				JSONObject json = new JSONObject(responseString);
				// The answer holds the saved path; the image host is prefixed as on the photo
				// upload screen.
				ReleaseDinnerInfo.Picture picture = new ReleaseDinnerInfo.Picture();
				picture.setUrl(Net.host("http://images.cdn.example") + json.optString("url"));
				// Both adapters show the activity's one picture list.
				List<ReleaseDinnerInfo.Picture> pictures = activity.pictureAdapter.getItems();
				picture.setSort(pictures.size());
				pictures.add(picture);
				activity.pictureAdapter.notifyDataSetChanged();
				activity.dragAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				ToastUtil.show(activity, "上传图片失败,请稍后重试");
				e.printStackTrace();
			}
		}
	}
}
