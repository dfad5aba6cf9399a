/*
 * Supplies banner slides to a banner widget. createView builds a stretched ImageView and keeps it
 * in a field. bindView casts the data to Banner and loads its image URL into that view with the
 * image loader, so createView must run before any bind.
 */
package app.subway;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.entity.Banner;

import m.BannerItemFactory;

public class BannerViewFactory implements BannerItemFactory {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void bindView(Context context, int position, Object data) {
        loadBannerImage(context, position, (Banner)data);
    }

    public  void loadBannerImage(Context context, int position, Banner banner){
        ImageLoader.getInstance().displayImage(banner.getImg_url(),imageView);
    }

}
