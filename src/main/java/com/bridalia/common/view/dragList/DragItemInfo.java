/*
 * Pairs the image shown while an item is dragged with that item's data.
 */
package com.bridalia.common.view.dragList;

import android.widget.ImageView;

/**
 * 拖动时的view信息
 */

public class DragItemInfo
{
    public ImageView dragImgView;
    public Object obj;
}
