/*
 * Runs the pager adapter's PhotoActionListener on a tap, and does nothing when the adapter holds
 * no listener.
 */
package adapters;

import android.view.View;

class PhotoClickListener implements android.view.View.OnClickListener {

	final PhotoPagerAdapter adapter;
	
	PhotoClickListener(PhotoPagerAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onAction();
		}
	}
	
}
