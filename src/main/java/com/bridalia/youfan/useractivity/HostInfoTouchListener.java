/*
 * Implements pull-to-stretch for HostInfoActivity's header image. While the scroll view is at the
 * top, a downward drag grows viewPager by 0.3 of the finger's travel from where the stretch began,
 * keeping aspectRatio. attentionFlag marks a stretch in progress. Lifting any finger clears the
 * flag and calls animateImageHeight. Only stretching moves are consumed; all other events return
 * false.
 */
package com.bridalia.youfan.useractivity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class HostInfoTouchListener implements View.OnTouchListener {
	final HostInfoActivity activity;

	HostInfoTouchListener(HostInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = true;
		ViewGroup.LayoutParams p = activity.viewPager.getLayoutParams();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_UP:
			activity.attentionFlag = false;
			activity.animateImageHeight();
			break;

		case MotionEvent.ACTION_POINTER_UP:
			activity.attentionFlag = false;
			activity.animateImageHeight();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!activity.attentionFlag) {
				// When the content is scrolled, no stretch starts and the move is left to the
				// scroll view.
				if (activity.scrollView.getScrollY() != 0) {
					break;
				}
				// 记录下拉起始坐标
				activity.touchOffset = event.getY();
			}
			// Example: touchOffset 100 and a finger at y 300 give turn 60, so the height becomes
			// the base height plus 60 and the width becomes that height times aspectRatio. An
			// upward drag makes turn negative and is not consumed.
			int turn = (int) ((event.getY() - activity.touchOffset) * 0.3);
			if (turn >= 0) {
				activity.attentionFlag = true;
				p.width = (int) ((activity.imageLayoutParams.height + turn) * activity.aspectRatio);
				p.height = activity.imageLayoutParams.height + turn;
				activity.viewPager.setLayoutParams(p);
				return handled;
			}
			break;
		default:
			break;
		}
		return false;
	}
}
