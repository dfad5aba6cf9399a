/*
 * Sends a friend request to the user whose id arrives in the "userId" intent extra, with the text
 * of messageEdit as its message. findViews sets the layout, injects the views and creates
 * requestOperator. The send click then calls sendFriendRequest, which builds the form map and
 * posts it.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.R;

import java.util.HashMap;
import java.util.Map;

public class UserFriendAddActivity extends BaseActivity {

    @ViewInject(R.id.friend_add_message_edit)
    private EditText messageEdit;

    Activity activity;

    private Operator requestOperator;

    /**
     * Sends nothing when getIntent() returns null. A missing "userId" extra is not checked, so
     * friend_id is then null. The message goes out as typed, even when it is empty.
     */
    private void sendFriendRequest() {
        Intent intent = getIntent();
        if (intent != null) {
            mLdDialog.show();
            String friendId = intent.getStringExtra("userId");
            Map params = new HashMap();
            params.put("friend_id", friendId);
            params.put("user_id", HXPreferenceUtils.getInstance().getLoginUserId());
            params.put("content", messageEdit.getText().toString());
            // user_id is read from HXPreferenceUtils at the moment of the click, so it reflects
            // whoever is logged in then; the reply goes to a FriendAddCallback holding this
            // activity.
            requestOperator.operator("/friends/", params, null, null, 1, new FriendAddCallback(this));
        }
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.user_friend_add);
        ViewUtils.inject(this);
        requestOperator = new Operator();
    }

    @Override
    protected void initView() {
    }

    @Override
    @OnClick({R.id.friend_add_send, R.id.friend_add_back, R.id.friend_add_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.friend_add_send:
                sendFriendRequest();
                break;
            // This id and R.id.friend_add_close do the same thing: both only close the screen.
            case R.id.friend_add_back:
                finish();
                break;
            case R.id.friend_add_close:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }
}
