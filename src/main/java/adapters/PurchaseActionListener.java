/*
 * Host callback for a purchase row's comment button, given the purchase and its row position.
 */
package adapters;

import com.bridalia.common.entity.Purchase;

public interface PurchaseActionListener {
    void onCommentClick(Purchase purchase, int position);
}
