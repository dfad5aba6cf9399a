/*
 * Fills UserInviteActivity's invite screen from the server's coupon data. A status-0 reply sets
 * the secondary text to the coupon's invite description. When the user has no invite code, it also
 * shows the coupon number in its place.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class InviteInfoCallback implements OperatorCallback {
    final UserInviteActivity activity;

    InviteInfoCallback(UserInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity, "服务器异常，请稍后再试");
    }

    @Override
    public void failed() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity, "服务器异常，请稍后再试");
    }

    @Override
    public void success(List results) {
        // Unlike the other failures, a parse failure shows no toast; it is only logged, and the
        // dialog is then dismissed below.
        String result = (String) results.get(0);
        try {
            JSONObject obj = new JSONObject(result);
            int status = obj.getInt("status");
            if (status == 0) {
                String invite_desc = obj.getJSONObject("result").getJSONObject("coupon").optString("invite_desc");
                if (invite_desc != null)
                    activity.secondaryText.setText(invite_desc);
                if (StrUtils.isEmpty(activity.userInfo.getInvite_code()))
                    activity.inviteCodeText.setText(obj.optJSONObject("result").optJSONObject("coupon").optString("number"));
            } else {
                String msg = obj.getString("msg");
                ToastUtil.show(activity, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Because this runs after the try, the loading dialog closes on a success, a server error
        // message and a JSON failure alike.
        activity.mLdDialog.dismiss();
    }
}
