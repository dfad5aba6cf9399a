/*
 * Opens the detail screen for a tapped purchase. The activity is chosen by order type, and the
 * order id is passed as the orderId extra.
 */
package app.gartavik;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.Purchase;
import com.bridalia.youfan.dinnerpartyactivity.OrderInfoActivity;
import com.bridalia.youfan.dinnerpartyactivity.TableOrderInfoActivity;

/**
 * 点订单打开详情：type 1 是私房菜订单（TableOrderInfoActivity），其余是拼桌订单（OrderInfoActivity）。
 */
class PurchaseItemClickListener implements AdapterView.OnItemClickListener {
    final PurchaseListFragment fragment;

    PurchaseItemClickListener(PurchaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // 下拉列表有一行表头，行号比适配器下标大 1
        Purchase order = (Purchase) fragment.orderAdapter.getItem(position - 1);
        // A null item starts nothing.
        if (order != null) {
            Intent intent = new Intent(fragment.getActivity(),
                    order.getType() == 1 ? TableOrderInfoActivity.class : OrderInfoActivity.class);
            intent.putExtra("orderId", order.getId());
            fragment.startActivity(intent);
        }
    }
}
