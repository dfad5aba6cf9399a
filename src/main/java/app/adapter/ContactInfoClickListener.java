/*
 * Opens the friend profile screen for a contact on tap, putting the contact id in the "userId"
 * extra; the intent is built from the adapter's context but started from its activity.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.bridalia.common.entity.ContactMember;
import com.bridalia.youfan.useractivity.UserFriendInfoNewActivity;

class ContactInfoClickListener implements View.OnClickListener
{

	final ContactMember.Contact contact;
	final ContactListAdapter adapter;

	ContactInfoClickListener(ContactListAdapter adapter, ContactMember.Contact contact)
	{
		this.adapter = adapter;
		this.contact = contact;
	}

	@Override
	public void onClick(View v)
	{
		final Intent it = new Intent(adapter.context,
				UserFriendInfoNewActivity.class);
		it.putExtra("userId", contact.getId());
		adapter.activity.startActivity(it);
	}
}
