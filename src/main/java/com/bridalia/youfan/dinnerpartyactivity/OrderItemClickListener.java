/*
 * Opens the detail screen for a tapped order in MyOrderActivity's list. The row position is
 * lowered by one before the adapter lookup, so row 1 maps to item 0. A type of 1 goes to
 * TableOrderInfoActivity and anything else to OrderInfoActivity; both receive the order id as
 * orderId.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.Purchase;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final MyOrderActivity activity;

    OrderItemClickListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView arg0, View arg1, int position, long arg3) {
        Purchase order = (Purchase) this.activity.orderAdapter.getItem(position - 1);
        // A null item starts nothing.
        if (order != null) {
            if (order.getType() == 1) {
                Intent intent = new Intent(this.activity.activity,
                        TableOrderInfoActivity.class);
                intent.putExtra("orderId", order.getId());
                this.activity.startActivity(intent);
            } else {
                Intent intent = new Intent(this.activity.activity,
                        OrderInfoActivity.class);
                intent.putExtra("orderId", order.getId());
                this.activity.startActivity(intent);
            }
        }
    }
}
