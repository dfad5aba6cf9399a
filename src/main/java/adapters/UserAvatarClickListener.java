/*
 * Handles a tap on a named commenter's avatar: logged-out users are sent to LoginActivity, and
 * logged-in users to UserFriendInfoNewActivity with the comment's user id as "userId".
 * CommentAdapter attaches it only when the comment is not anonymous.
 */
package adapters;

import android.content.Intent;
import android.view.View;

import com.bridalia.common.entity.Comment;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.LoginActivity;
import com.bridalia.youfan.useractivity.UserFriendInfoNewActivity;

class UserAvatarClickListener implements View.OnClickListener {

	final CommentAdapter adapter;
	final Comment comment;

	UserAvatarClickListener(CommentAdapter adapter, Comment comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		if (!HXPreferenceUtils.getInstance().getUserIsLogin()) {
			adapter.context.startActivity(new Intent(adapter.context,
					LoginActivity.class));
		} else {
			Intent intent = new Intent(adapter.context,
					UserFriendInfoNewActivity.class);
			intent.putExtra("userId", comment.getUser_id());
			adapter.context.startActivity(intent);
		}
	}
}
