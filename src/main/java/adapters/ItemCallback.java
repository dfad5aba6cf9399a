/*
 * Callback for picking an entry, given its index and the list looked up for it.
 */
package adapters;

import java.util.ArrayList;

public interface ItemCallback {
    void onItemSelect(int index, ArrayList data);
}
