/*
 * Image-loading callback for a theme row's picture, written through the holder's themeImage:
 * event_img stands in while loading and after a failure, and the loaded bitmap is set on success.
 * EventListAdapter pairs it with options that carry no placeholder, so this listener supplies the
 * interim image.
 */
package adapters;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bridalia.youfan.R;

class ThemeImageLoadListener implements ImageLoadingListener {

    final EventListAdapter adapter;
    final EventListHolder holder;

    ThemeImageLoadListener(EventListAdapter adapter, EventListHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        holder.themeImage.setImageResource(R.drawable.event_img);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        holder.themeImage.setImageResource(R.drawable.event_img);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        holder.themeImage.setImageBitmap(loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
