/*
 * Opens the detail screen for a tapped host order. Events of type 1 go to
 * HostOderTableInfoActivity and every other type goes to HostEventInfoActivity, and each screen is
 * given the event id and the purchase id.
 */
package app.gartavik;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.Event;
import com.bridalia.youfan.useractivity.HostEventInfoActivity;
import com.bridalia.youfan.useractivity.HostOderTableInfoActivity;

class HostOrderItemClickListener implements AdapterView.OnItemClickListener {
    final HostOrdersFragment owner;

    HostOrderItemClickListener(HostOrdersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int index, long l) {
        // The list position is reduced by one before the lookup, so tapped position 1 reads
        // adapter item 0. The null check skips rows that yield no event.
        Event event = (Event) owner.orderAdapter.getItem(index - 1);
        if (event != null) {
            Intent intent;
            if (event.getType() == 1) {
                intent = new Intent(owner.getActivity(), HostOderTableInfoActivity.class);
                intent.putExtra("eventId", event.getId());
                intent.putExtra("purchase_id", event.getPurchase_id());
                owner.startActivity(intent);
            } else {
                intent = new Intent(owner.getActivity(), HostEventInfoActivity.class);
                intent.putExtra("eventId", event.getId());
                intent.putExtra("purchase_id", event.getPurchase_id());
                owner.startActivity(intent);
            }
        }
    }
}
