/*
 * Orders conversation pairs newest first by their Long time value, for sorting the chat list.
 */
package com.bridalia.youfan.useractivity;

import android.util.Pair;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

/**
 * 按时间倒序排列的比较器
 */
class PairTimeComparator implements Comparator<Pair<Long, EMConversation>> {
	final MessageChatActivity activity;

    PairTimeComparator(MessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Pair<Long, EMConversation> pair, Pair<Long, EMConversation> pair1) {
        // Values are compared with longValue because == on two Long objects only tests identity;
        // times 9 and 5 give -1, which puts 9 first.
        if (pair.first == pair1.first || pair.first.longValue() == pair1.first.longValue()) {
            return 0;
        } else if (pair1.first > pair.first) {
            return 1;
        } else {
            return -1;
        }

    }

}
