/*
 * Handles the reply to ProfileFragment's home request. A status 0 reply becomes the fragment's
 * UserRelateInfo, its host id is saved as the login host id, and the profile views are refreshed.
 * Any other status shows a fetch-failed toast.
 */
package app.gartavik;

import com.bridalia.common.entity.UserRelateInfo;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileDataCallback implements OperatorCallback {
    final ProfileFragment owner;

    ProfileDataCallback(ProfileFragment owner) {
        this.owner = owner;
    }

    /**
     * Network errors and failures are ignored, which leaves the last loaded profile on screen.
     */
    @Override
    public void error() {
    }

    @Override
    public void failed() {
    }

    @Override
    public void success(List list) {
        String response = (String) list.get(0);
        try {
            JSONObject obj = new JSONObject(response);
            int code = obj.getInt("status");
            // result and user_relate_info are read before the status check. A reply missing either
            // one therefore goes to the catch, which only prints the trace and shows no toast.
            JSONObject result_obj = obj.getJSONObject("result");
            JSONObject userInfo = result_obj.getJSONObject("user_relate_info");
            if (code == 0) {
                owner.relateInfo = new UserRelateInfo(userInfo);
                if (owner.relateInfo != null) {
                    String hostId = owner.relateInfo.getHost_id();
                    HXPreferenceUtils.getInstance().setLoginHostId(hostId);
                    owner.refreshProfile();
                }
            } else {
                ToastUtil.show(owner.getActivity(), "获取信息失败,请稍后重试.");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
