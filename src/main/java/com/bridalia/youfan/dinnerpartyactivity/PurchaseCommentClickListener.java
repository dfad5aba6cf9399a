/*
 * Handles the comment action from a purchase row. Only purchases whose is_comment is "1" open
 * SendCommentActivity with the purchase attached; others are ignored. It reaches MyOrderActivity
 * through the OrderListCallback that created it.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.Intent;

import com.bridalia.common.entity.Purchase;

import adapters.PurchaseActionListener;

class PurchaseCommentClickListener implements PurchaseActionListener {
    final OrderListCallback callback;

    PurchaseCommentClickListener(OrderListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCommentClick(Purchase purchase, int position) {
        if (purchase.getIs_comment().equals("1")) {
            Intent intent = new Intent(this.callback.activity.activity,
                    SendCommentActivity.class);
            intent.putExtra("purchase", purchase);
            this.callback.activity.startActivity(intent);
        }
    }
}
