/*
 * Receives the banner bitmap from the image loader and stores it in preferences as Base64 text
 * through setSplashImage. The start, failure and cancel callbacks do nothing, so only a completed
 * load with a non-null bitmap changes the stored image.
 */
package com.bridalia.youfan.fragment;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bridalia.common.util.HXPreferenceUtils;

import java.io.ByteArrayOutputStream;

class SplashImageLoadingListener implements ImageLoadingListener {
    final BannerLoadCallback listener;

    SplashImageLoadingListener(BannerLoadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadingStarted(String url, View view) {

    }

    @Override
    public void onLoadingFailed(String url, View view, FailReason reason) {

    }

    @Override
    @TargetApi(8)
    public void onLoadingComplete(String url, View view, Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 80 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
            byte[] bytes = byteArrayOutputStream.toByteArray();
            // Flag 0 is Base64.DEFAULT, which inserts line breaks into long output; the reader
            // must decode with a compatible flag.
            String bannerStr = new String(Base64.encodeToString(bytes, 0));
            HXPreferenceUtils.getInstance().setSplashImage(bannerStr);
        }
    }

    @Override
    public void onLoadingCancelled(String url, View view) {
    }
}
