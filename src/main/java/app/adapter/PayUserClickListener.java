/*
 * Opens the profile screen of one paying user in an event row's avatar strip. That user's id is
 * passed as the "userId" extra, and the activity is started from the adapter's host context.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.bridalia.common.entity.UserDinner;
import com.bridalia.youfan.useractivity.UserFriendInfoNewActivity;

class PayUserClickListener implements View.OnClickListener
{
	final EventAdapter adapter;
	final UserDinner.PayUser user;

	PayUserClickListener(EventAdapter adapter, UserDinner.PayUser user)
	{
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v)
	{
		Intent it1 = new Intent(adapter.hostContext,UserFriendInfoNewActivity.class);
		it1.putExtra("userId", user.getId());
		adapter.hostContext.startActivity(it1);
	}
}
