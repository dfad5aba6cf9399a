/*
 * Click handler that toggles the activity's typePopup. If the popup is hidden, it shows it below
 * topTabContainer, turns the text view's arrow up, and installs PopupDismissListener to turn it
 * back down. If the popup is showing, it dismisses it, which fires that listener. When typePopup
 * is null, clicks do nothing.
 */
package com.bridalia.youfan.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.bridalia.youfan.R;

class PopupToggleListener implements View.OnClickListener {
    final MainFragmentActivity activity;
    final TextView textView;

    PopupToggleListener(MainFragmentActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        if (activity.typePopup != null) {
            if (!activity.typePopup.isShowing()) {
                activity.typePopup.showAsDropDown(activity.topTabContainer);
                Drawable drawable = activity.getResources().getDrawable(R.drawable.up_arrow_icon);
                // Compound drawables need explicit bounds to be drawn, so the bounds are set to
                // the drawable's minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
                textView.setCompoundDrawablePadding(6);
                // The listener is set on every open and replaces any earlier one, so the text view
                // tied to this click is the one restored.
                activity.typePopup.setOnDismissListener(new PopupDismissListener(this));
            } else {
                activity.typePopup.dismiss();
            }
        }
    }
}
