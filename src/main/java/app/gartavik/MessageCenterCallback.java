package app.gartavik;

import android.view.View;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessageCenterCallback implements OperatorCallback {
    final UserMessageCenterFragment fragment;


    MessageCenterCallback(UserMessageCenterFragment messageCenterFragment) {
        this.fragment = messageCenterFragment;
    }


    @Override
    public void error() {

        fragment.loadingDialog.dismiss();
        ToastUtil.show(fragment.getActivity(), "获取数据失败");
    }

    @Override
    public void failed() {
        fragment.loadingDialog.dismiss();
        ToastUtil.show(fragment.getActivity(), "获取数据失败");
    }

    @Override
    public void success(List result) {
        String responseString  =  (String) result.get(0);
        fragment.loadingDialog.dismiss();

        try {
            JSONObject responseObject  = new JSONObject(responseString);
            if (responseObject.getInt("status") == 0) {

                JSONObject resultObject = responseObject.getJSONObject("result");
                JSONObject dataObject = resultObject.getJSONObject("data");
                JSONArray dynamicArray = dataObject.getJSONArray("friendDynamic");
                ArrayList avatarList = new ArrayList();
                String avatar = null;
                if (dynamicArray != null && dynamicArray.length() > 0) {
                    for (int i = 0; i < dynamicArray.length(); i++) {
                        JSONObject avatarObj = dynamicArray.getJSONObject(i);
                        avatar = avatarObj.optString("avatar");
                        avatarList.add(avatar);
                    }
                }
                fragment.updateAvatars(1, avatarList);


                JSONArray hostArray = dataObject.getJSONArray("hostDynamic");
                avatarList = new ArrayList();
                if (hostArray != null && hostArray.length() > 0) {
                    for (int i = 0; i < hostArray.length(); i++) {
                        avatar = hostArray.optString(i);
                        avatarList.add(avatar);
                    }
                }
                fragment.updateAvatars(2, avatarList);

                JSONObject noticeObj = dataObject.getJSONObject("notice");
                if (noticeObj.optString("status").equals("1")) {
                    fragment.noticeDot.setVisibility(View.VISIBLE);
                }
                else {
                    fragment.noticeDot.setVisibility(View.GONE);
                }
                int size = noticeObj.optInt("notReadNoticeCount");
                if (size > 0) {
                    fragment.countBadge.setVisibility(View.VISIBLE);
                    FontsUtils.getInstance().setFonts(fragment.countText);
                    fragment.countText.setText(size + "");
                }
                else {
                    fragment.countBadge.setVisibility(View.GONE);
                }

            }
            else {
                String message =  responseObject.getString("msg");
                ToastUtil.show(fragment.getActivity(), message);
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }

    }
}
