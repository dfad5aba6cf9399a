/*
 * Handles the user info reply for UserCenterFragment. A status 0 reply is stored as the owner's
 * userInfo and shown through refreshUserInfo. Network errors, failures and non-zero statuses all
 * show the same fetch-failed toast.
 */
package app.gartavik;

import com.bridalia.common.entity.UserRelateInfo;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class UserRelateInfoCallback implements OperatorCallback {
    final UserCenterFragment owner;

    UserRelateInfoCallback(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void error() {
        ToastUtil.show(owner.getActivity(), "获取信息失败,请稍后重试.");
    }

    @Override
    public void failed() {
        ToastUtil.show(owner.getActivity(), "获取信息失败,请稍后重试.");
    }

    @Override
    public void success(List list) {
        String response = (String) list.get(0);
        try {
            JSONObject obj = new JSONObject(response);
            int code = obj.getInt("status");
            // Both nested objects are read before the status check. A reply lacking either one
            // ends in the catch, which only prints the trace and shows no toast.
            JSONObject result_obj = obj.getJSONObject("result");
            JSONObject userInfo = result_obj.getJSONObject("user_relate_info");
            if (code == 0) {
                owner.userInfo = new UserRelateInfo(userInfo);
                owner.refreshUserInfo();
            } else {
                ToastUtil.show(owner.getActivity(), "获取信息失败,请稍后重试.");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
