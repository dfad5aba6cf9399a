/*
 * Routes taps on the three share buttons to ShareManager, dismissing the share popup first in each
 * case. Each share sends the same link, built from the event id plus a type query parameter,
 * together with the event's cover, title and description. Only the ShareManager method differs
 * between the buttons: shareWX, shareFriend or shareSina. Clicks on other view ids do nothing.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;

import com.bridalia.youfan.R;
import com.bridalia.youfan.wxapi.ShareManager;

/**
 * Share button.
 */
class ShareClickListener implements View.OnClickListener {
    private DinnerTableInfoActivity activity;

    ShareClickListener(DinnerTableInfoActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // ShareManager is fetched through getInstance on every click rather than held by this
        // listener.
        ShareManager shareManager = ShareManager.getInstance(activity);

        switch (v.getId()) {
            case R.id.share_wx_btn:
                activity.sharePopWindow.dismiss();
                shareManager.shareWX("https://www.dinnerapp.example/mobile/events/"+ activity.eventInfo.getId()+"?type=baozhuo", activity.eventInfo.getCover(), activity.eventInfo.getTitle(), activity.eventInfo.getDescription());
                break;
            case R.id.share_friend_btn:
                activity.sharePopWindow.dismiss();
                shareManager.shareFriend("https://www.dinnerapp.example/mobile/events/"+ activity.eventInfo.getId()+"?type=baozhuo", activity.eventInfo.getCover(), activity.eventInfo.getTitle(), activity.eventInfo.getDescription());
                break;
            case R.id.share_weibo_btn:
                activity.sharePopWindow.dismiss();
                shareManager.shareSina("https://www.dinnerapp.example/mobile/events/"+ activity.eventInfo.getId()+"?type=baozhuo", activity.eventInfo.getCover(), activity.eventInfo.getTitle(), activity.eventInfo.getDescription());
                break;
        }
    }
}
