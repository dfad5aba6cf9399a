/*
 * Image-load listener that pulses an ImageView while its image loads. When loading starts it runs
 * an endless 1 s fade from 10% to full opacity, and cancel, completion or failure each clear that
 * animation.
 */
package com.bridalia.common.util;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class BigImageloadListener implements ImageLoadingListener {

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		if (view != null) {
			view.clearAnimation();
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		view.clearAnimation();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		view.clearAnimation();
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// Views that are null or not ImageViews get no animation, so the later clearAnimation
		// calls have nothing to stop.
		if (view != null) {
			if (view instanceof ImageView) {
				AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
				animation.setDuration(1000);
				animation.setRepeatCount(Animation.INFINITE);
				view.startAnimation(animation);
			}
		}

	}

}
