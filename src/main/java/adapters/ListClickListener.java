/*
 * Click handler that reports its stored position to the owner's listener together with the list
 * stored in dataMap under key.
 */
package adapters;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

class ListClickListener implements View.OnClickListener {
    final CommentAdapter owner;
    final int position;
    final Map dataMap;
    final int key;

    ListClickListener(CommentAdapter owner, int position, Map dataMap, int key) {
        this.owner = owner;
        this.position = position;
        this.dataMap = dataMap;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        // The int key is boxed for the lookup; an absent key passes null, and a value that is not
        // an ArrayList fails the cast.
        owner.listener.onItemSelect(position, (ArrayList)dataMap.get(key));
    }
}
