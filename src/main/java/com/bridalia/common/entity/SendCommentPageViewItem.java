package com.bridalia.common.entity;

import android.graphics.Bitmap;

/**
 * One picture page of the comment composer: either a picture already on the server (url) or one
 * just taken or picked on the phone (bitmap).
 */
public class SendCommentPageViewItem {
    private String url;
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getUrl() {
        return url;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
