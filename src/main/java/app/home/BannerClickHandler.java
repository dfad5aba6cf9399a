/*
 * Opens the target of a tapped home banner. Banners with redirect type 1 open their URL in
 * HomeTopWebViewActivity. All others pass the URL as a parameter to DinnerTableInfoActivity, which
 * is started for a result with code 8888.
 */
package app.home;

import android.content.Intent;

import com.bridalia.common.entity.Banner;
import com.bridalia.youfan.dinnerpartyactivity.DinnerTableInfoActivity;
import com.bridalia.youfan.useractivity.HomeTopWebViewActivity;

import java.util.ArrayList;

import listener.BannerClickListener;

class BannerClickHandler implements BannerClickListener {
    final BannerCallback owner;
    final ArrayList banners;

    BannerClickHandler(BannerCallback owner, ArrayList banners) {
        this.owner = owner;
        this.banners = banners;
    }

    @Override
    public void onBannerClick(int index) {
        // The flag is set on the fragment before either screen starts. index must be a valid
        // position in banners.
        owner.fragment.openedDetail = true;
        Banner banner = (Banner) banners.get(index);
        if (banner.getRedirect_type().equals("1")) {
            Intent intent = new Intent(owner.fragment.getActivity(), HomeTopWebViewActivity.class);
            intent.putExtra("url", banner.getUrl());
            owner.fragment.startActivity(intent);
        } else {
            Intent intent = new Intent(owner.fragment.getActivity(), DinnerTableInfoActivity.class);
            intent.putExtra("yt.intent.params1", banner.getUrl());
            owner.fragment.startActivityForResult(intent, 8888);
        }
    }
}
