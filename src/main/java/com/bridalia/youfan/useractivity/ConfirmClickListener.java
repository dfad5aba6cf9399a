/*
 * Handles the confirm button of a dialog on HostInfoActivity: it calls attentHost, then dismisses
 * the clicked dialog.
 */
package com.bridalia.youfan.useractivity;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final HostInfoActivity activity;

	ConfirmClickListener(HostInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.attentHost();
		dialog.dismiss();
	}
}
