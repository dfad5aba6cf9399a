/*
 * Image-loading listener for the banner of an event row whose theme_type is 1. themeImage gets the
 * recommend_default_bg placeholder when loading starts or fails and the bitmap on completion, and
 * a cancellation changes nothing.
 */
package adapters;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bridalia.youfan.R;

class BannerLoadListener implements ImageLoadingListener {

	final EventAdapter adapter;
	final EventViewHolder holder;

	BannerLoadListener(EventAdapter adapter, EventViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		holder.themeImage.setImageBitmap(bitmap);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason message) {
		// The start callback already replaces any image a recycled row still shows from an earlier
		// event, and a failure restores that same placeholder.
		holder.themeImage.setImageResource(R.drawable.recommend_default_bg);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		holder.themeImage.setImageResource(R.drawable.recommend_default_bg);
	}

}
