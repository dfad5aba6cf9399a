/*
 * Handles the invite tag on a contact row: it opens the messaging app with a prefilled invitation,
 * then marks the contact as invited.
 */
package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bridalia.common.entity.ContactMember;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.ToastUtil;

class SmsInviteClickListener implements View.OnClickListener {

	final ContactMember.Contact contact;
	final ContactListAdapter adapter;

	SmsInviteClickListener(ContactListAdapter adapter, ContactMember.Contact contact) {
		this.adapter = adapter;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {
		// Without SEND_SMS permission, only a toast is shown and the contact is left unchanged.
		if (adapter.canSendSms()) {
			// 获得手机号
			String phone = HXPreferenceUtils.getInstance().getLoginUserId();
			// The stored login user id is resolved to the user's record, and that user's phone is
			// quoted as the inviter.
			phone = HXPreferenceUtils.getInstance().getLoginUser(phone).getPhone();
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("smsto:" + contact.getPhone()));
			sendIntent.putExtra("sms_body", "【食光】您的好友" + phone
					+ "邀请您加入食光（来自＃食光＃－最火热的私房饭局共享平台）http://a.app.qq.com/o/simple.jsp?pkgname=com.example.app");
			adapter.activity.startActivityForResult(sendIntent, 101);

			//最后一次发送短信邀请的号码
			HXPreferenceUtils.getInstance().setInvitationPhone(contact.getPhone());

			//修改为已经发送邀请短信
			contact.setStatus(3);
			// Status becomes 3 as soon as the SMS screen opens, whether or not a message is sent;
			// the refresh redraws the row as invited.
			adapter.notifyDataSetChanged();
        } else {
			ToastUtil.show(adapter.activity, "短信权限已被禁止");
        }
	}
}
