/*
 * After the chat-service login finishes, closes the owner's loading dialog and opens ChatActivity
 * with chat type 1, addressed to the fixed customer-service account id.
 */
package app.gartavik;

import android.content.Intent;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.bridalia.common.huanxin.HuanXinLogin;

class CustomerServiceLoginCallback implements HuanXinLogin.huanXinLoginCallBack {
    final UserCenterFragment owner;

    CustomerServiceLoginCallback(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterLogin() {
        owner.loadingDialog.dismiss();
        Intent intent = new Intent(owner.getActivity(), ChatActivity.class);
        intent.putExtra("chatType", 1);
        intent.putExtra("userId", "youfanapp_kefu");
        owner.startActivity(intent);
    }
}
