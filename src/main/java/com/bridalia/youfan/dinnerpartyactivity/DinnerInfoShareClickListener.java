/*
 * Handles the three share buttons in the share popup. Each one dismisses the popup and then passes
 * the same four values to a different ShareManager method: a page URL built from a fixed prefix
 * plus the party id, the cover, the title and the description.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;

import com.bridalia.youfan.wxapi.ShareManager;
import com.bridalia.youfan.R;

class DinnerInfoShareClickListener implements View.OnClickListener
{
    final DinnerPartyInfoActivity activity;

    DinnerInfoShareClickListener(DinnerPartyInfoActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        ShareManager sharemanager;
        sharemanager = ShareManager.getInstance(activity);
        // Any other view id falls to default and does nothing, so the popup stays open.
        switch(view.getId())
        {
        case R.id.share_to_wechat:
            activity.sharePopWindow.dismiss();
            // The URL is rebuilt on each click, so it uses whichever party dinnerParty holds at
            // that moment.
            sharemanager.shareWX((new StringBuilder()).append("http://www.app.example/mobile/events/").append(activity.dinnerParty.getId()).toString(), activity.dinnerParty.getCover(), activity.dinnerParty.getTitle(), activity.dinnerParty.getDescription());
            return;
        case R.id.share_to_moments:
            activity.sharePopWindow.dismiss();
            sharemanager.shareFriend((new StringBuilder()).append("http://www.app.example/mobile/events/").append(activity.dinnerParty.getId()).toString(), activity.dinnerParty.getCover(), activity.dinnerParty.getTitle(), activity.dinnerParty.getDescription());
            return;
        case R.id.share_to_weibo:
            activity.sharePopWindow.dismiss();
            sharemanager.shareSina((new StringBuilder()).append("http://www.app.example/mobile/events/").append(activity.dinnerParty.getId()).toString(), activity.dinnerParty.getCover(), activity.dinnerParty.getTitle(), activity.dinnerParty.getDescription());
            return;
        default:
            return;
        }
    }
}
