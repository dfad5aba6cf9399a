/*
 * Click handler for a comment's author. It opens that author's profile screen, passing the
 * comment's user id as the "userId" extra, but sends a user who is not logged in to the login
 * screen instead.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.view.View;

import com.bridalia.common.entity.Comment;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.LoginActivity;

class CommentUserClickListener implements View.OnClickListener{

	final HostOderTableInfoActivity activity;
	final Comment comment;
	
	CommentUserClickListener(HostOderTableInfoActivity activity,Comment comment) {
		this.activity=activity;
		this.comment=comment;
	}
	@Override
	public void onClick(View v) {
		 //获取登录状态
	  	if(!HXPreferenceUtils.getInstance().getUserIsLogin()){
	  		// A logged-out user only reaches the login screen; the profile is not opened from this
	  		// branch.
	  		activity.startActivity(new Intent(activity.activityContext,LoginActivity.class));
	  	}else{
	  		Intent intent=new Intent(activity.activityContext,UserFriendInfoNewActivity.class);
			intent.putExtra("userId", comment.getUser_id());
			activity.startActivity(intent);
	  	}
	}

}
