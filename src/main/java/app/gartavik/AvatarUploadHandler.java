/*
 * Receives the result of the avatar upload for UserCenterFragment. Both outcomes close the owner's
 * loading dialog first, then either show the new picture or report an error as a toast.
 */
package app.gartavik;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bridalia.common.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadHandler extends AsyncHttpResponseHandler {
    final UserCenterFragment owner;

    AvatarUploadHandler(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        owner.loadingDialog.dismiss();
        ToastUtil.show(owner.getActivity(), "修改头像失败请稍后再试");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        owner.loadingDialog.dismiss();
        String response = new String(responseBody);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int status = jsonObject.getInt("status");
            // Only status 0 shows the bitmap held in the owner's pendingBitmap. Any other status
            // shows the server's msg text instead.
            if (status == 0) {
                owner.backgroundImage.setImageBitmap(owner.pendingBitmap);
            } else {
                String msg = jsonObject.getString("msg");
                ToastUtil.show(owner.getActivity(), msg);
            }
        } catch (JSONException e) {
            ToastUtil.show(owner.getActivity(), "修改头像失败请稍后再试");
            e.printStackTrace();
        }
    }
}
