/*
 * Handles the server reply for loading phone contacts. On success it parses the JSON, appends each
 * contact to the activity's contacts list and rebuilds the list. On error, failure or bad JSON it
 * shows a generic failure toast, and every outcome dismisses the loading dialog.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.entity.ContactMember;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人加载回调
 */
class ContactsLoadCallback implements OperatorCallback {
	final TelephoneFriendListActivity activity;

    ContactsLoadCallback(TelephoneFriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.context, "操作失败,请稍后再试");
    }

    @Override
    public void failed() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.context, "操作失败,请稍后再试");
    }

    @Override
    public void success(List result) {
        // The reply text is the first element of the result list.
        String resultStr = (String) result.get(0);
        try {
            JSONObject jsonObject = new JSONObject(resultStr);
            if (jsonObject.getInt("status") == 0) {
                JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("phones");
                // Contacts are appended, not swapped in for existing entries, and an empty phones
                // array skips buildContactList.
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ContactMember.Contact item = new ContactMember.Contact(jsonArray.getJSONObject(i));
                        activity.contacts.add(item);
                    }
                    activity.buildContactList();
                }
            } else {
                // A nonzero status shows the server's msg text instead.
                String msg = jsonObject.getString("msg");
                ToastUtil.show(activity.context, msg);
            }
            activity.mLdDialog.dismiss();
        } catch (JSONException e) {
            activity.mLdDialog.dismiss();
            ToastUtil.show(activity.context, "操作失败,请稍后再试");
            e.printStackTrace();
        }
    }
}
