/*
 * Image-loading callback for the host avatar of an event row: event_img is shown while loading and
 * after a failure, and the loaded bitmap replaces it on success, all written through the row's
 * holder rather than the view argument.
 */
package adapters;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bridalia.youfan.R;

class EventListAvatarLoadListener implements ImageLoadingListener {

    final EventListAdapter adapter;
    final EventListHolder holder;

    EventListAvatarLoadListener(EventListAdapter adapter, EventListHolder holder ) {
        this.adapter = adapter;
        this.holder = holder;
    }


    @Override
    public void onLoadingStarted(String imageUri, View view) {
        holder.hostAvatar.setImageResource(R.drawable.event_img);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        holder.hostAvatar.setImageResource(R.drawable.event_img);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        holder.hostAvatar.setImageBitmap(loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
