package com.bridalia.youfan.dinnerpartyactivity;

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

    /**
     * Opens the picture gallery at the tapped position. The adapter is built on the first tap from
     * the index pictures and reused afterwards.
     */
    public void onClick(View view)
    {
        activity.pictureLayout.setVisibility(0);
        // 17 is Gravity.CENTER.
        activity.pictureLayout.setGravity(17);
        if(activity.pictureAdapter == null)
        {
        	activity.pictureAdapter = new ImagePagerAdapter2(activity, activity.dinnerParty.getIndex_pictures());
            activity.picturePager.setAdapter(activity.pictureAdapter);
            // false jumps straight to the page without a smooth scroll.
            activity.picturePager.setCurrentItem(position, false);
        } else
        {
            activity.picturePager.setCurrentItem(position, false);
        }
    }
}
