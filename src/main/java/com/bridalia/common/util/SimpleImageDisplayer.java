/*
 * BitmapDisplayer that rescales each loaded bitmap to a fixed width through
 * ImageUtils.resizeImageByWidth before putting it on the target. A null bitmap is passed on
 * without resizing.
 */
package com.bridalia.common.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class SimpleImageDisplayer implements BitmapDisplayer {

    private int targetWidth;

    public SimpleImageDisplayer(int width) {
        targetWidth = width;
    }

    /**
     * Extra overload for a plain ImageView that also returns the bitmap it actually set.
     */
    public Bitmap display(Bitmap bmp, ImageView view, LoadedFrom loadedFrom) {
        if (null != bmp) {
            bmp = ImageUtils.resizeImageByWidth(bmp, targetWidth);
        }
        view.setImageBitmap(bmp);
        return bmp;
    }

    /**
     * The interface method the image loader calls when it displays through an ImageAware.
     */
    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        if (null != bitmap) {
            bitmap = ImageUtils.resizeImageByWidth(bitmap, targetWidth);
        }
        imageAware.setImageBitmap(bitmap);
    }

}
