/*
 * Fills MessageCenterFragment from one message-center response. It dismisses the loading dialog
 * and passes avatar strings from friendDynamic and hostDynamic to showAvatars as groups 1 and 2.
 * It then shows or hides the unread badge from the notice count. A non-zero status shows the
 * server's msg instead.
 */
package app.gartavik;

import android.view.View;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主人消息中心（16/messages/center）：好友动态和主人动态的头像，未读通知数显示在角标里。
 */
class UnreadNoticeCallback implements OperatorCallback {
    final MessageCenterFragment fragment;

    UnreadNoticeCallback(MessageCenterFragment fragment) {
        this.fragment = fragment;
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
        String responseString = (String) result.get(0);
        // Dismissed before parsing, so the dialog closes whether or not the body is valid.
        fragment.loadingDialog.dismiss();
        try {
            JSONObject responseObject = new JSONObject(responseString);
            if (responseObject.getInt("status") == 0) {
                JSONObject dataObject = responseObject.getJSONObject("result").getJSONObject("data");
                // friendDynamic 是对象数组，hostDynamic 是头像地址数组
                JSONArray dynamicArray = dataObject.getJSONArray("friendDynamic");
                ArrayList avatarList = new ArrayList();
                for (int i = 0; i < dynamicArray.length(); i++) {
                    // optString turns a missing avatar key into an empty string instead of an
                    // error, so the list keeps one slot per friend entry.
                    avatarList.add(dynamicArray.getJSONObject(i).optString("avatar"));
                }
                // The first argument selects which avatar group the fragment fills: friends go to
                // 1 here, and hosts go to 2 below.
                fragment.showAvatars(1, avatarList);

                JSONArray hostArray = dataObject.getJSONArray("hostDynamic");
                avatarList = new ArrayList();
                for (int i = 0; i < hostArray.length(); i++) {
                    // Here the array holds the strings themselves, so each element is read
                    // directly by index.
                    avatarList.add(hostArray.optString(i));
                }
                fragment.showAvatars(2, avatarList);

                // optInt gives 0 when the key is absent, which hides the badge; a missing notice
                // object still throws.
                int count = dataObject.getJSONObject("notice").optInt("notReadNoticeCount");
                if (count > 0) {
                    fragment.chatContainer.setVisibility(View.VISIBLE);
                    // The badge shows the count as text, e.g. 3 unread notices shows "3".
                    fragment.noticeText.setText(count + "");
                } else {
                    fragment.chatContainer.setVisibility(View.GONE);
                }
            } else {
                ToastUtil.show(fragment.getActivity(), responseObject.getString("msg"));
            }
        } catch (JSONException e) {
            // A parse error only logs the stack trace, with no toast. Any avatar group already
            // passed to showAvatars stays on screen.
            e.printStackTrace();
        }
    }
}
