/*
 * Serializable holder for a count and a list of CommentItemsBean entries; nothing keeps count
 * equal to the list size, so each is set separately.
 */
package com.bridalia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentBean implements Serializable {
    private int count;
    private ArrayList<CommentItemsBean> items;

    public int getCount() {
        return this.count;
    }

    public ArrayList<CommentItemsBean> getItems() {
        return this.items;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItems(ArrayList<CommentItemsBean> items) {
        this.items = items;
    }
}
