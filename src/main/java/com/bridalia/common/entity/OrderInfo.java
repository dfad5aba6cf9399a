/*
 * Holds an order built from a JSON reply with two sibling objects. "purchase" supplies the order's
 * own fields and an optional Coupon, and "event" supplies an Event filled through its setters,
 * plus the two roadmaps and the list of PayedPurchases. Everything is parsed once in the
 * constructor inside a single try block, so the order in which keys are read decides which fields
 * survive a missing key. Fields read with optInt fall back to 0, those read with optString fall
 * back to an empty string, and keys read with get methods are required. The getters and setters
 * only return and replace stored values.
 */
package com.bridalia.common.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfo {
    private String id;
    private String status;
    private String phone;
    private int count;
    private String note;
    private String total;
    private String real_pay;
    private String payment_method;
    private String transfer_at;
    private String success_transfer_at;
    private String fail_transfer_at;
    private String cancel_transfer_at;
    private int uses;
    private String allergy;
    private String start_date;
    private int free_count;
    private int count_down;
    private int is_transfer;
    private String created_at;
    private Coupon coupon;
    private PublicRoadmap publicRoadmap;
    private PrivateRoadmap private_roadmap;
    private Event event;
    private List payed_purchases;


    /**
     * A missing required key stops parsing at that point, and the exception is printed, not
     * rethrown. For example, if "event" lacks "cover", the Event already holds id, host_user_id,
     * title, description, price and start_date, but city, host_phone, status and payed_count are
     * never set. In that case publicRoadmap, private_roadmap, payed_purchases and note also stay
     * null.
     */
    public OrderInfo(JSONObject data) {
        JSONObject jsonObject = null;
        try {
            jsonObject = data.getJSONObject("purchase");
            id = jsonObject.getString("id");
            // phone, status and later total are required, unlike the optional purchase fields
            // around them. A missing phone leaves count at 0 and status and every field read after
            // it unset.
            phone = jsonObject.getString("phone");
            count = jsonObject.optInt("count");
            status = jsonObject.getString("status");
            payment_method = jsonObject.optString("payment_method");
            transfer_at = jsonObject.optString("transfer_at");
            success_transfer_at = jsonObject.optString("success_transfer_at");
            fail_transfer_at = jsonObject.optString("fail_transfer_at");
            cancel_transfer_at = jsonObject.optString("cancel_transfer_at");
            uses = jsonObject.optInt("uses");
            allergy = jsonObject.optString("allergy");
            start_date = jsonObject.optString("start_date");
            free_count = jsonObject.optInt("free_count");
            count_down = jsonObject.optInt("count_down");
            is_transfer = jsonObject.optInt("is_transfer");
            // total is read after the optional fields. When it is missing, those fields are
            // already set, but real_pay, coupon, created_at and the whole event part stay unset.
            total = jsonObject.getString("total");
            real_pay = jsonObject.optString("real_pay");
            // The coupon is built only when the key exists. If the value is present but is not an
            // object, optJSONObject gives null, and that null is what Coupon receives.
            if (jsonObject.has("coupon")) {
                coupon = new Coupon(jsonObject.optJSONObject("coupon"));
            }
            created_at = jsonObject.optString("created_at");
            // The Event is created before any of its keys are read, so it is non-null whenever
            // this line is reached, even if the "event" lookup just after it fails.
            event = new Event();
            JSONObject e = data.getJSONObject("event");
            event.setId(e.getString("id"));
            event.setHost_user_id(e.optString("host_user_id"));
            event.setTitle(e.getString("title"));
            event.setDescription(e.optString("description"));
            event.setPrice(e.getString("price"));
            event.setStart_date(e.getString("start_date"));
            event.setCover(e.getString("cover"));
            event.setCity(e.getString("city"));
            event.setHost_phone(e.getString("host_phone"));
            event.setStatus(e.getString("status"));
            event.setPayed_count(e.getString("payed_count"));
            // Both roadmaps come from the event object here, not from "purchase" as in HostEvent.
            publicRoadmap = new PublicRoadmap(e.getJSONObject("public_roadmap"));
            private_roadmap = new PrivateRoadmap(e.getJSONObject("private_roadmap"));

            // The list is created before the array lookup, so a missing "payed_purchases" leaves
            // it empty instead of null, while note, which is read after it, stays null.
            payed_purchases = new ArrayList();
            JSONArray p = e.getJSONArray("payed_purchases");
            for (int i = 0; i < p.length(); i++) {
                PayedPurchases pr = new PayedPurchases(p.getJSONObject(i));
                payed_purchases.add(pr);
            }
            // note belongs to "purchase" but is read last, so it is lost whenever any required
            // event key is missing.
            note = jsonObject.optString("note");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public String getAllergy() {
        return allergy;
    }

    public String getCancel_transfer_at() {
        return cancel_transfer_at;
    }

    public int getCount() {
        return count;
    }

    public int getCount_down() {
        return count_down;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public String getCreated_at() {
        return created_at;
    }

    public Event getEvent() {
        return event;
    }

    public String getFail_transfer_at() {
        return fail_transfer_at;
    }

    public int getFree_count() {
        return free_count;
    }

    public String getId() {
        return id;
    }

    public int getIs_transfer() {
        return is_transfer;
    }

    public String getNote() {
        return note;
    }

    public List getPayed_purchases() {
        return payed_purchases;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public String getPhone() {
        return phone;
    }

    public PrivateRoadmap getPrivate_roadmap() {
        return private_roadmap;
    }

    public PublicRoadmap getPublicRoadmap() {
        return publicRoadmap;
    }

    public String getReal_pay() {
        return real_pay;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getStatus() {
        return status;
    }

    public String getSuccess_transfer_at() {
        return success_transfer_at;
    }

    public String getTotal() {
        return total;
    }

    public String getTransfer_at() {
        return transfer_at;
    }

    public int getUses() {
        return uses;
    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }

    public void setCancel_transfer_at(String cancel_transfer_at) {
        this.cancel_transfer_at = cancel_transfer_at;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCount_down(int count_down) {
        this.count_down = count_down;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public void setFail_transfer_at(String fail_transfer_at) {
        this.fail_transfer_at = fail_transfer_at;
    }

    public void setFree_count(int free_count) {
        this.free_count = free_count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_transfer(int is_transfer) {
        this.is_transfer = is_transfer;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPayed_purchases(List payed_purchases) {
        this.payed_purchases = payed_purchases;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrivate_roadmap(PrivateRoadmap private_roadmap) {
        this.private_roadmap = private_roadmap;
    }

    public void setPublicRoadmap(PublicRoadmap publicRoadmap) {
        this.publicRoadmap = publicRoadmap;
    }

    public void setReal_pay(String real_pay) {
        this.real_pay = real_pay;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuccess_transfer_at(String success_transfer_at) {
        this.success_transfer_at = success_transfer_at;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTransfer_at(String transfer_at) {
        this.transfer_at = transfer_at;
    }

    public void setUses(int uses) {
        this.uses = uses;
    }
}
