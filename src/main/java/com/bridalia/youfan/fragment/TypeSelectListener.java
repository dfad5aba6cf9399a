/*
 * Callback from the type popup when a type is chosen. It dismisses the popup, hides the top tabs
 * and header, and shows the collapsed panel with the chosen type's title. It then marks the panel
 * open and asks the main listener to load page 1 for the chosen entity.
 */
package com.bridalia.youfan.fragment;

import android.view.View;

import com.bridalia.common.entity.TabEntity;
import com.bridalia.common.view.HomTypePopwindow;

class TypeSelectListener implements HomTypePopwindow.PopCallBack {
    final MainFragmentActivity activity;

    TypeSelectListener(MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void selectType(TabEntity tabEntity) {
        activity.typePopup.dismiss();
        activity.topTabContainer.setVisibility(View.GONE);
        activity.headerLayout.setVisibility(View.GONE);
        activity.collapsedPanel.setVisibility(View.VISIBLE);
        if (tabEntity != null) {
            activity.titleText.setText(tabEntity.getTitle());
            // The subtitle is shown only when the chosen type has at least one screen.
            if (tabEntity.getScreens().size() > 0) {
                activity.subtitleText.setVisibility(View.VISIBLE);
            } else {
                activity.subtitleText.setVisibility(View.GONE);
            }
        }
        if (activity.mainListener != null) {
            if (tabEntity != null && activity.latitude != null && activity.longitude != null) {
                // Coordinates are appended only when both are known, replacing any appended
                // before. For example, a url ending "?a=1" becomes "?a=1&lon=116.4&lat=39.9".
                tabEntity.setUrl(tabEntity.getUrl().replaceFirst("&lon=.*$", "") + "&lon=" + activity.longitude + "&lat=" + activity.latitude);
            }
            // panelOpen is set only when a main listener exists.
            activity.panelOpen = true;
            // A null tabEntity still reaches onMainAction; appending "" turns the city
            // CharSequence into a String.
            activity.mainListener.onMainAction(tabEntity, activity.cityText.getText() + "", 1);
        }
    }
}
