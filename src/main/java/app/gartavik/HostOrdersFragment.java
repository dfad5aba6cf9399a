/*
 * Shows the host's orders in a pull-to-refresh list split into two tabs. A tab tap recolors the
 * tabs, sets orderType (1 for the first tab, 0 for the second), resets paging to the first page
 * and calls initLoadingDialog. That method builds the purchases query from the logged-in user id,
 * the type and the page, and hands it to the Operator with a HostOrderCallback. The first page is
 * requested when the view is first inflated.
 */
package app.gartavik;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.EventSignupAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.entity.UserHostOrder;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.R;

import fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HostOrdersFragment extends BaseFragment {
    @ViewInject(R.id.host_order_list)
    PullToRefreshListView orderList;
    /**
     * Read by HostOrderItemClickListener to map list taps to events.
     */
    EventSignupAdapter orderAdapter;
    List orders;
    UserHostOrder selectedOrder;
    Handler handler;
    /**
     * 1 selects the first tab's orders and 0 the second's; this value and page go straight into
     * the query string.
     */
    int orderType;
    int page;
    int pageCounter;

    @ViewInject(R.id.order_tab_2)
    private TextView secondTab;

    @ViewInject(R.id.order_tab_1)
    private TextView firstTab;
    private Operator dataOperator;

    public HostOrdersFragment() {
        this.orders = new ArrayList();
        this.handler = new Handler();
        this.orderType = 1;
        this.page = 1;
        this.pageCounter = 1;
    }

    private void selectTab(int id) {
        if (id == R.id.order_tab_1) {
            this.firstTab.setTextColor(getResources().getColor(R.color.black));
            this.secondTab.setTextColor(getResources().getColor(R.color.light_gray2));
            this.orderType = 1;
        } else {
            this.firstTab.setTextColor(getResources().getColor(R.color.light_gray2));
            this.secondTab.setTextColor(getResources().getColor(R.color.black));
            this.orderType = 0;
        }
        this.page = 1;
        this.pageCounter = 1;
        initLoadingDialog();
    }

    /**
     * Needs dataOperator, which is created in onCreateView, so it must not run before the view is
     * first built. Example for user 7 on the first tab:
     * 16/hosts/purchases?user_id=7&type=1&page=1.
     */
    final void initLoadingDialog() {
        String userId = HXPreferenceUtils.getInstance().getLoginUserId();
        String params = "16/hosts/purchases?user_id=" + userId + "&type=" + this.orderType + "&page=" + this.page;
        this.dataOperator.operator(params, null, null, null, 0, new HostOrderCallback(this));
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        this.orderList.setOnItemClickListener(new HostOrderItemClickListener(this));
        this.orderList.setOnRefreshListener(new HostEventRefreshListener(this));
    }

    @OnClick({R.id.order_tab_1, R.id.order_tab_2})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_tab_1:
                selectTab(R.id.order_tab_1);
                break;
            case R.id.order_tab_2:
                selectTab(R.id.order_tab_2);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, injection, Operator creation and the first request run only when getView
        // returns null.
        View rootView = getView();
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.host_orders_view, container, false);
            ViewUtils.inject(this, rootView);
            this.dataOperator = new Operator();
            initLoadingDialog();
        }
        // A view can have only one parent, so a reused root is detached from its old container
        // before it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        setRootView(rootView);
        super.onCreateView(layoutInflater, container, savedInstanceState);
        return rootView;
    }
}
