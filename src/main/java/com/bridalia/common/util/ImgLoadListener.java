/*
 * Load listener that clears any animation on the target view when a load is cancelled, fails or
 * completes. On success it also sets the view's height from the bitmap's size.
 */
package com.bridalia.common.util;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImgLoadListener implements ImageLoadingListener{
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        if(null!=view){
            view.clearAnimation();
        }
                
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bmp) {
        view.clearAnimation();
        ViewGroup.LayoutParams params = view.getLayoutParams();
      
        /**按图片比例调整控件高度*/
        float height = ImageUtils.getPicHeight(bmp.getWidth(), bmp.getHeight()-60, params.width);
        
        // The height comes from ImageUtils.getPicHeight, given the bitmap width, the bitmap height
        // minus 60 and the layout width. The float result is truncated to int.
        params.height = (int)height;
        if(view instanceof ImageView)
        {
            ImageView img = (ImageView) view;
            
            
        }
        
        // Reassigning the params asks the view for a new layout, so the new height takes effect.
        view.setLayoutParams(params);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        view.clearAnimation();
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
       
    }

}
