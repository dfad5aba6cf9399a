/*
 * Lunch option handler created by showMealOptions. Clearing all views in mealViews before styling
 * its own one keeps a single highlighted choice; it then stores timeStatus 1, which
 * TimessquareActivity returns as the picked slot, since only 0 means cancel.
 */
package com.bridalia.youfan.timecalendar;

import android.view.View;
import android.widget.TextView;

import com.bridalia.youfan.R;

import java.util.ArrayList;

class LunchOptionClickListener implements View.OnClickListener {

	final TimessquareActivity activity;
	final ArrayList mealViews;
	final TextView option;

	LunchOptionClickListener(TimessquareActivity timessquareActivity, ArrayList mealViews, TextView mealView) {
		this.activity = timessquareActivity;
		this.mealViews = mealViews;
		this.option = mealView;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < mealViews.size(); i++) {
			TextView child = (TextView) mealViews.get(i);
			child.setBackgroundResource(R.drawable.party_item_selector);
			child.setTextColor(activity.getResources().getColor(R.color.main_orange));
		}
		activity.timeStatus = 1;
		option.setBackgroundResource(R.drawable.party_item_selector2);
		option.setTextColor(activity.getResources().getColor(R.color.white));
	}

}
