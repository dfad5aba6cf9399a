/*
 * Shows the dishes of one event and lets the host add, preview and delete them. onCreate calls
 * loadFoods, whose reply goes to FoodsLoadCallback with this activity, and deleteFood sends its
 * reply to FoodDeleteCallback. The add button opens DinnerAddCpActivity for the same eventId, and
 * a RESULT_OK return reloads the whole list. Row clicks, long clicks and refresh are handled by
 * separate listener classes, each given this activity.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import adapter.CpInfoAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.DinnerCpInfo;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.view.MyDialog;
import com.bridalia.youfan.R;

import java.util.ArrayList;

public class DinnerEditCdActivity extends BaseActivity {

    Activity activity;

    private Operator operator;

    @ViewInject(R.id.edit_cd)
    PullToRefreshListView dishList;

    /**
     * Sent to the preview screen as a serializable extra when the right title button is tapped.
     */
    ArrayList<DinnerCpInfo> cpInfos = new ArrayList<>();

    CpInfoAdapter cdAdapter;

    MyDialog dialog;

    Handler handler = new Handler();

    @Override
    @OnClick({R.id.add_btn, R.id.title_back, R.id.title_right})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.add_btn:
                intent = new Intent(this, DinnerAddCpActivity.class);
                intent.putExtra("eventId", getIntent().getStringExtra("eventId"));
                // Forwards the eventId extra so the add screen works on the same event; code 1001
                // is matched in onActivityResult to trigger a reload.
                startActivityForResult(intent, 1001);
                break;
            case R.id.title_right:
                intent = new Intent(activity, DinnerPreviewCdActivity.class);
                // ArrayList is Serializable, so the whole list travels through putExtra(String,
                // Serializable).
                intent.putExtra("cdDatas", cpInfos);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setListeners() {
        dishList.setOnRefreshListener(new CdRefreshListener(this));
        // 设置listView事件
        dishList.setOnItemClickListener(new CdItemClickListener(this));

        // The long-click listener goes on the inner ListView from getRefreshableView, while item
        // clicks are set on the pull-to-refresh wrapper.
        dishList.getRefreshableView().setOnItemLongClickListener(new CdItemLongClickListener(this));
    }

    /**
     * Fetches the dishes of the event named by the eventId extra, e.g. event 7 gives
     * /publish/events/7/foods. It has no null check on operator, so findViews must have run first.
     */
    final void loadFoods() {
        String eventId = getIntent().getStringExtra("eventId");
        String url = "/publish/events/" + eventId + "/foods";
        operator.operator(url, null, null, null, 0, new FoodsLoadCallback(this));
    }

    /**
     * Targets one dish under the same event path, e.g. /publish/events/7/foods/12, and passes mode
     * 3 to operator instead of the 0 used for loading.
     */
    final void deleteFood(String foodId) {
        String eventId = getIntent().getStringExtra("eventId");
        String url = "/publish/events/" + eventId + "/foods/" + foodId;
        operator.operator(url, null, null, null, 3, new FoodDeleteCallback(this));
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.dinner_activity_edit_cd);
        setTitleContent(R.drawable.arrow_left_back, "菜单", "预览");
        ViewUtils.inject(this);
        operator = new Operator();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // activity is set before super.onCreate, and loadFoods runs only after it, because
        // loadFoods needs the operator created in findViews.
        activity = this;
        super.onCreate(savedInstanceState);
        loadFoods();
    }

    @Override
    protected void initView() {
        // Pulling is switched off for this list, so the list changes only through loadFoods.
        dishList.setMode(Mode.DISABLED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            // Both request codes reload the full dish list from the server rather than patching
            // the local list.
            switch (requestCode) {
                case 1001:
                case 1002:
                    loadFoods();
                    break;
                default:
                    break;
            }
        }
    }
}
