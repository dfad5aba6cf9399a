/*
 * Holds the rank, avatar, badge, name and total views of one ranking row, filled by xUtils
 * ViewUtils.inject from the @ViewInject ids, and stores itself as the row's tag for RankingAdapter
 * to reuse. The avatar view in the layout must be a CircleImageView.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bridalia.common.view.CircleImageView;

class RankingHolder {

    @ViewInject(R.id.tv_ranking)
    TextView rank;

    @ViewInject(R.id.civ_avatar)
    CircleImageView avatar;

    @ViewInject(R.id.iv_rank_badge)
    ImageView rankBadge;

    @ViewInject(R.id.ranking_name)
    TextView name;

    @ViewInject(R.id.tv_ranking_total)
    TextView total;

    final RankingAdapter adapter;

    RankingHolder(RankingAdapter myAdapter, View view) {
        this.adapter = myAdapter;
        ViewUtils.inject(this, view);
        view.setTag(this);
    }

}
