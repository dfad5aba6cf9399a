/*
 * Handles a dialog button on HostInfoActivity by dismissing the clicked dialog, with no other
 * effect.
 */
package com.bridalia.youfan.useractivity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final HostInfoActivity activity;

	DismissClickListener(HostInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
