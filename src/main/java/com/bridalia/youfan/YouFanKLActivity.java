/*
 * Shows a single event's card: it fetches event detail by the eventId extra, showing a spinning
 * loading image meanwhile, and fills poster, title and price from its fields once they are set.
 * The action button's meaning follows state: 1 opens the table detail screen for tableId and
 * closes this one, 2 retries the fetch. The request reply goes to YouFanKLLoadCallback.
 */
package com.bridalia.youfan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.BaseUtils;
import com.bridalia.youfan.dinnerpartyactivity.DinnerTableInfoActivity;

public class YouFanKLActivity extends BaseActivity {

    @Override
    protected void findViews() {
        dinnerType = getIntent().getIntExtra("dinnerType", 2);
        setContentView(R.layout.activity_youfan_kl);
        ViewUtils.inject(this);
        operator = new Operator();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setListeners() {
    }

    @Override
    @OnClick({R.id.iv_close,R.id.btn_action})
    public void onClick(View clickView) {
        switch (clickView.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_action:
                // With state still 0, before any reply, the action button does nothing.
                if (state == 1) {
                    Intent intent = new Intent(activity, DinnerTableInfoActivity.class);
                    intent.putExtra("yt.intent.params1", tableId);
                    intent.putExtra("source", "yfkl");
                    startActivity(intent);
                    finish();
                }
                if (state == 2) {
                    loadEventDetail();
                }
                break;
            default:
                break;
        }
    }

    @ViewInject(R.id.rlyt_event_info)
    private RelativeLayout contentLayout;
    @ViewInject(R.id.iv_event_poster)
    private ImageView posterView;
    @ViewInject(R.id.tv_event_title)
    private TextView titleView;
    @ViewInject(R.id.tv_event_price)
    private TextView priceView;
    @ViewInject(R.id.tv_hint)
    private TextView hintView;
    @ViewInject(R.id.iv_loading_view)
    private ImageView loadingView;
    @ViewInject(R.id.btn_action)
    private TextView actionButton;
    /**
     * None of these is assigned in this class; updateViewState and onClick only read them.
     */
    String imageUrl;
    String tableId;
    String title;
    String price;
    // 1 = detail loaded, 2 = loading failed
    int state;
    private Operator operator;
    Activity activity;
    private int dinnerType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // operator must already exist here; it is created in findViews.
        loadEventDetail();
    }

    private void loadEventDetail() {
        Intent intent = getIntent();
        if (intent != null) {
            // The loader is shown first, so a retry from state 2 shows it again too.
            setLoadingVisible(true);
            String eventId = intent.getStringExtra("eventId");
            String detailUrl = "12/tags/event-detail?event_id="+eventId;
            operator.operator(detailUrl, null, null, null, 0, new YouFanKLLoadCallback(this));
        }
    }

    /**
     * The parameter shadows the state field, so only the argument picks the branch. Neither case
     * hides the loading image; setLoadingVisible(false) does that separately. Case 2 keeps earlier
     * texts and only relabels the button for a retry; other values change nothing.
     */
    void updateViewState(int state) {
        switch (state) {
            case 1:
                contentLayout.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(imageUrl, this.posterView);
                titleView.setText(title);
                // Example: a price of "58" is shown as "58元".
                priceView.setText(price + "元");
                actionButton.setText("立即查看");
                break;
            case 2:
                contentLayout.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.GONE);
                actionButton.setText("重新加载");
                break;
            default:
                break;
        }
    }

    void setLoadingVisible(boolean isVisible) {
        if (isVisible) {
            loadingView.setVisibility(View.VISIBLE);
            BaseUtils.setLoadingImageAnimation(loadingView);
        } else {
            // The animation is cleared before hiding so it does not keep running on a gone view.
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
        }
    }

}
