/*
 * Serializable holder for an end date and three counts, all kept as strings with plain accessors.
 * It mirrors the keys that EventSchedule.Extend parses into ints but does no parsing, so callers
 * must convert the counts before any arithmetic.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

public class ExtendBean implements Serializable {
    private String end_date;
    private String max_count;
    private String min_count;
    private String purchase_count;

    public String getEnd_date() {
        return this.end_date;
    }

    public String getMax_count() {
        return this.max_count;
    }

    public String getMin_count() {
        return this.min_count;
    }

    public String getPurchase_count() {
        return this.purchase_count;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setMax_count(String max_count) {
        this.max_count = max_count;
    }

    public void setMin_count(String min_count) {
        this.min_count = min_count;
    }

    public void setPurchase_count(String purchase_count) {
        this.purchase_count = purchase_count;
    }
}
