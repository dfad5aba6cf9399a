/*
 * When the type popup closes, swaps the toggle text view's right-hand drawable back to the down
 * arrow.
 */
package com.bridalia.youfan.fragment;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import com.bridalia.youfan.R;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final PopupToggleListener toggleListener;

    PopupDismissListener(PopupToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onDismiss() {
        Drawable drawable = toggleListener.activity.getResources().getDrawable(R.drawable.down_arrow_icon);
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        toggleListener.textView.setCompoundDrawables(null, null, drawable, null);
        // Padding is 10 here, while PopupToggleListener uses 6 when the up arrow is shown.
        toggleListener.textView.setCompoundDrawablePadding(10);
    }
}
