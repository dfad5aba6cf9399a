/*
 * Image-loading callback for an event row's cover picture: it paints the event_img drawable when a
 * load starts or fails and the decoded bitmap when it completes, always on the holder's coverImage
 * rather than on the view argument.
 */
package adapters;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bridalia.youfan.R;

/**
 * Writes into holder.coverImage, the view the load is bound to; start and failure both show
 * event_img.
 */
class CoverImageLoadListener implements ImageLoadingListener {

    final EventListAdapter adapter;
    final EventListHolder holder;

    CoverImageLoadListener(EventListAdapter adapter, EventListHolder holder) {
        this.adapter =  adapter;
        this.holder = holder;
    }


    @Override
    public void onLoadingStarted(String imageUri, View view) {
        holder.coverImage.setImageResource(R.drawable.event_img);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        holder.coverImage.setImageResource(R.drawable.event_img);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Writing through the holder reaches the right view because each holder belongs to one row
        // view, whose coverImage is the view EventListAdapter passed to displayImage.
        holder.coverImage.setImageBitmap(loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
