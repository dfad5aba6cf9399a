/*
 * Paged list of the logged-in user's purchases. initLoadingDialog resets to page 1 and calls
 * loadOrders, which sends the request with a PurchaseListCallback that fills orders and the
 * adapter. PurchaseRefreshListener reloads page 1 on pull-down and advances page on pull-up. The
 * paging state is package-visible so those helpers can read and change it.
 */
package app.gartavik;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import adapters.PurchaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.R;

import fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 食客模式的"订单"页：和 MyOrderActivity 一样分页列出我的订单。
 * 每次切到这个页（以及评论、订单详情返回后）都由外部调 initLoadingDialog 从第 1 页重新加载。
 */
public class PurchaseListFragment extends BaseFragment {
    @ViewInject(R.id.purchase_list)
    public PullToRefreshListView listView;
    PurchaseAdapter orderAdapter;
    /**
     * Shared with the adapter once it is created, so it is cleared and appended in place rather
     * than replaced.
     */
    List orders = new ArrayList();
    Handler handler = new Handler();
    /**
     * Counts from 1; the refresh listener increments it before each next-page load, and
     * initLoadingDialog resets it to 1.
     */
    int page = 1;
    /**
     * Set from the response's count; it stays 0 until the first success, so a pull-up before then
     * reports no more data.
     */
    int pageCount;
    private Operator requestOperator;

    public void initLoadingDialog() {
        page = 1;
        loadOrders();
    }

    /**
     * Each call builds a new PurchaseListCallback, but all of them write into this same fragment's
     * fields.
     */
    final void loadOrders() {
        if (requestOperator == null) {
            requestOperator = new Operator();
        }
        String userId = HXPreferenceUtils.getInstance().getLoginUserId();
        HashMap headerList = new HashMap();
        // The user id is sent both in the path and as the X-HaveFun-ID header.
        headerList.put("X-HaveFun-ID", userId);
        requestOperator.operator("16/users/" + userId + "/purchases?page=" + page, null, null,
                headerList, 0, new PurchaseListCallback(this));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        // BOTH enables pull-down and pull-up, which PurchaseRefreshListener maps to a reload and
        // the next page.
        listView.setMode(Mode.BOTH);
    }

    @Override
    protected void initListeners() {
        listView.setOnItemClickListener(new PurchaseItemClickListener(this));
        listView.setOnRefreshListener(new PurchaseRefreshListener(this));
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When getView already returns a view, it is reused and both inflation and injection are
        // skipped.
        View rootView = getView();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_purchase_list, container, false);
            ViewUtils.inject(this, rootView);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A reused root view may still belong to its previous container, and Android throws if it
        // is added again while attached.
        if (parent != null) {
            parent.removeView(rootView);
        }
        setRootView(rootView);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }
}
