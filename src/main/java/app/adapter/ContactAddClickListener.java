/*
 * Opens the friend-add screen for one contact when its row control is tapped. The contact id goes
 * in the "userId" extra, and the screen is launched through the owning ContactListAdapter's
 * activity.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.bridalia.common.entity.ContactMember;
import com.bridalia.youfan.useractivity.UserFriendAddActivity;

class ContactAddClickListener implements View.OnClickListener
{

	final ContactMember.Contact contact;
	final ContactListAdapter adapter;

	ContactAddClickListener(ContactListAdapter adapter, ContactMember.Contact contact)
	{
		this.adapter = adapter;
		this.contact = contact;
	}

	@Override
	public void onClick(View v)
	{
		final Intent it1 = new Intent(adapter.context,
				UserFriendAddActivity.class);
		it1.putExtra("userId", contact.getId());
		adapter.activity.startActivity(it1);
	}
}
