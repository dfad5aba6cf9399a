/*
 * Image-loading listener for the cover of a regular event row. cover shows recommend_default_bg
 * when a load starts and again if it fails, and the downloaded bitmap once it completes; a
 * cancelled load is ignored, so the placeholder set at the start stays.
 */
package adapters;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bridalia.youfan.R;

class CoverLoadListener implements ImageLoadingListener {

	final EventAdapter adapter;
	final EventViewHolder holder;

	CoverLoadListener(EventAdapter adapter, EventViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		holder.cover.setImageBitmap(bitmap);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		holder.cover.setImageResource(R.drawable.recommend_default_bg);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		holder.cover.setImageResource(R.drawable.recommend_default_bg);
	}

}
