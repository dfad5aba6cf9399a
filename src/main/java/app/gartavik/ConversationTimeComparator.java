/*
 * Orders (time, conversation) pairs by their Long time, newest first: comparing 100 with 200
 * returns 1, so the 200 pair sorts ahead, and equal times return 0.
 */
package app.gartavik;

import android.util.Pair;

import java.util.Comparator;

class ConversationTimeComparator implements Comparator {

    final ConversationListFragment fragment;


    ConversationTimeComparator(ConversationListFragment fragment) {
        this.fragment = fragment;
    }

    public int compareTime(Pair pair1, Pair pair2) {
        if(pair1.first == pair2.first || pair1.first.equals(pair2.first)) {
            return 0;
        }
        else {
            if ((Long) pair2.first > (Long) pair1.first) {
                return 1;
            }
        }
        return -1;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareTime((Pair) obj1, (Pair) obj2);
    }
}
