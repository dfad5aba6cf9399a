/*
 * Handles the HTTP reply to posting a comment from SendCommentActivity. Both outcomes close the
 * loading dialog. A failure also makes the submit button clickable and shows a toast. A success
 * parses the body as JSON: status 0 reports success, asks the cached purchase list fragment to
 * reload and closes the activity, and any other status shows the server's msg text.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.fragment.MainFragmentActivity;

import app.gartavik.PurchaseListFragment;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CommentSubmitHandler extends AsyncHttpResponseHandler {
    final SendCommentActivity activity;
    CommentSubmitHandler(SendCommentActivity sendCommentActivity) {
        super();
        activity = sendCommentActivity;
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
            Throwable error) {
        activity.mLdDialog.dismiss();
        // Makes the submit button clickable, so the user can send the comment again.
        activity.submitButton.setClickable(true);
        ToastUtil.show(activity.context, "提交信息失败");
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.mLdDialog.dismiss();
        // The bytes are decoded with the platform's default charset before JSON parsing.
        String object = new String(responseBody);
        try {
            JSONObject json = new JSONObject(object);
            int state = json.getInt("status");
            if (state == 0) {
                activity.mLdDialog.dismiss();
                ToastUtil.show(activity.context, "评论成功");
                // The orders tab reloads when it has been opened; MyOrderActivity reloads on resume.
                if (MainFragmentActivity.fragmentCache.get(PurchaseListFragment.class.getName()) != null) {
                    ((PurchaseListFragment) MainFragmentActivity.fragmentCache.get(PurchaseListFragment.class.getName())).initLoadingDialog();
                }
                activity.finish();
            } else {
                String msg = json.getString("msg");
                ToastUtil.show(activity.context, msg);
            }
        } catch (JSONException e1) {
            // A body that is not JSON, or that has no status or msg, is only logged. The activity
            // stays open and no toast is shown.
            e1.printStackTrace();
        }
    }
}
