/*
 * Applies one filter value picked on a tab screen in MainFragmentActivity's drawer. On click it
 * records the choice, turns the tapped label orange with an orange arrow, rebuilds the list URL
 * from every stored extra parameter, closes the drawers and passes a fresh TabEntity to
 * mainListener with the current city text. The click does nothing while mainListener is null.
 */
package com.bridalia.youfan.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import analytics.EventTracker;

import com.bridalia.common.entity.TabEntity;
import com.bridalia.common.entity.TabEntity.Screen;
import com.bridalia.common.util.StrUtils;
import com.bridalia.youfan.R;

class TabScreenClickListener implements View.OnClickListener {

	final MainFragmentActivity activity;
	final Screen screen;
	final TabEntity entity;
	final int index;
	final TextView textView;
	final String value;

	TabScreenClickListener(MainFragmentActivity activity, Screen screen,
			TabEntity entity, int index, TextView textView, String value) {
		this.activity = activity;
		this.screen = screen;
		this.entity = entity;
		this.index = index;
		this.textView = textView;
		this.value = value;
	}

	@Override
	public void onClick(View v) {
		if (activity.mainListener != null) {
			EventTracker.track(activity, screen.getTarget(), entity.getScreens()
					.get(index).getKeywords());
			textView.setTextColor(activity.getResources().getColor(
					R.color.main_orange));
			Drawable drawable = activity.getResources().getDrawable(
					R.drawable.bar_tab_arrow_orange);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			textView.setCompoundDrawables(null, null, drawable, null);
			TabEntity tmp = new TabEntity();
			// selectedFilters keeps the value as shown, while extraParams stores the key
			// StrUtils.getKey returns for that value from this screen's keywords.
			activity.selectedFilters.put(screen.getTarget(), value);
			String tmpValue = ""
					+ StrUtils.getKey(entity.getScreens().get(index)
							.getKeywords(), value);
			activity.extraParams.put(screen.getTarget(), tmpValue);
			// The URL is built from the whole extraParams map, so filters chosen earlier on other
			// screens are carried into the new URL.
			tmp.setUrl(entity.getUrl() + StrUtils.getKeyBuilder(activity.extraParams));
			activity.drawerLayout.closeDrawers();
			activity.mainListener.onMainAction(tmp, "" + activity.cityText.getText(),
					1);
			// Remembers the URL just sent to mainListener.
			activity.cachedLabel = tmp.getUrl();
		}

	}

}
