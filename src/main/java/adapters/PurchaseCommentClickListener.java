/*
 * Click handler set on a paid purchase row's comment button when new_is_comment is 1; it passes
 * that purchase and its row position to onCommentClick.
 */
package adapters;

import android.view.View;

import com.bridalia.common.entity.Purchase;

class PurchaseCommentClickListener implements View.OnClickListener {
    final PurchaseAdapter adapter;
    final Purchase purchase;
    final int position;

    PurchaseCommentClickListener(PurchaseAdapter adapter, Purchase purchase, int position) {
        this.adapter = adapter;
        this.purchase = purchase;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onCommentClick(purchase, position);
    }
}
