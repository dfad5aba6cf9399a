/*
 * Opens an image preview at the clicked position. It shows the centered share menu layout and
 * points the preview pager at an adapter over the party's index pictures, which is created the
 * first time it is needed.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.Gravity;
import android.view.View;

class ImagePagerClickListener implements View.OnClickListener 
{
    final int position;
    final DinnerPartyInfoActivity activity;

    ImagePagerClickListener(DinnerPartyInfoActivity activity, int i)
    {
        this.activity = activity;
        position = i;
    }

    public void onClick(View view)
    {
        activity.shareMenuLayout.setVisibility(View.VISIBLE);
        activity.shareMenuLayout.setGravity(Gravity.CENTER);
        if(activity.secondaryScrollHelper == null)
        {
        	// The adapter is built once, from the pictures present at the first click, and kept on
        	// the activity; later clicks reuse it. setCurrentItem with false jumps to the page
        	// without animation.
        	activity.secondaryScrollHelper = new DinnerInfoImagePagerAdapter(activity, activity.dinnerParty.getIndex_pictures());
            activity.imagePreviewPager.setAdapter(activity.secondaryScrollHelper);
            activity.imagePreviewPager.setCurrentItem(position, false);
        } else
        {
            activity.imagePreviewPager.setAdapter(activity.secondaryScrollHelper);
            activity.imagePreviewPager.setCurrentItem(position, false);
        }
    }
}
