/*
 * Models a user's coupon record from JSON together with the coupon definition it refers to. The
 * outer constructor reads its own string fields, then builds a CouponEntity from the nested
 * "coupon" object, which holds title, price, scope, date and expiry details. Every read uses opt
 * methods, so neither constructor throws on missing keys. CouponEntity is a non-static inner
 * class, so each instance is bound to the Coupon that created it, and both classes are
 * Serializable.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 优惠券 BO
 */
public class Coupon implements Serializable {
    private String id;
    private String coupon_id;
    private String user_id;
    private String number;
    private String purchase_id;
    private String is_used;
    private String used_at;
    private String created_at;
    private String updated_at;
    private String is_send;
    private String original_id;
    /**
     * Never null right after the JSON constructor runs, though setCoupon can replace it with null.
     */
    private CouponEntity coupon;

    /**
     * All reads use optString, so a JSON object with none of these keys still yields a Coupon
     * whose string fields are all empty.
     */
    public Coupon(JSONObject jsonObject) {
        id = jsonObject.optString("id");
        coupon_id = jsonObject.optString("coupon_id");
        user_id = jsonObject.optString("user_id");
        number = jsonObject.optString("number");
        purchase_id = jsonObject.optString("purchase_id");
        is_used = jsonObject.optString("is_used");
        used_at = jsonObject.optString("used_at");
        created_at = jsonObject.optString("created_at");
        updated_at = jsonObject.optString("updated_at");
        is_send = jsonObject.optString("is_send");
        original_id = jsonObject.optString("original_id");
        // optJSONObject gives null when "coupon" is absent or not an object. Substituting an empty
        // JSONObject means a CouponEntity is still built, with every string field empty and
        // is_expire 0, so getCoupon().getTitle() works without a null check on the entity.
        JSONObject couponJson = jsonObject.optJSONObject("coupon");
        coupon = new CouponEntity(couponJson != null ? couponJson : new JSONObject());
    }

    public CouponEntity getCoupon() {
        return coupon;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getId() {
        return id;
    }

    public String getIs_send() {
        return is_send;
    }

    public String getIs_used() {
        return is_used;
    }

    public String getNumber() {
        return number;
    }

    public String getOriginal_id() {
        return original_id;
    }

    public String getPurchase_id() {
        return purchase_id;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUsed_at() {
        return used_at;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCoupon(CouponEntity coupon) {
        this.coupon = coupon;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_send(String is_send) {
        this.is_send = is_send;
    }

    public void setIs_used(String is_used) {
        this.is_used = is_used;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOriginal_id(String original_id) {
        this.original_id = original_id;
    }

    public void setPurchase_id(String purchase_id) {
        this.purchase_id = purchase_id;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUsed_at(String used_at) {
        this.used_at = used_at;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * 优惠券详情 BO
     */
    public class CouponEntity implements Serializable {
        /**
         * Because this is an inner class, code outside Coupon can create one only through an
         * existing Coupon instance (coupon.new CouponEntity(json)). Serializing an entity also
         * writes out that enclosing Coupon.
         */
        private String id;
        /**
         * Numeric-looking values such as count and price are kept as the strings the JSON
         * supplies; any arithmetic needs the caller to parse them first.
         */
        private String count;
        private String price;
        private String active;
        private String is_user_scope;
        private String order_scope;
        private String is_order_scope;
        private String user_scope;
        private String title;
        private String number;
        private String start_date;
        private String end_date;
        private String created_at;
        private String updated_at;
        private String description;
        private String type;
        private String host_id;
        /**
         * The only non-string field in the entity. It is read with optInt, so a missing or
         * non-numeric value becomes 0.
         */
        private int is_expire;

        /**
         * Each key uses optString or optInt, so a missing string becomes empty and a missing
         * is_expire becomes 0. A null argument would fail on the first optString call, which is
         * why Coupon passes an empty object instead of null.
         */
        public CouponEntity(JSONObject jsonObject) {
            id = jsonObject.optString("id");
            count = jsonObject.optString("count");
            price = jsonObject.optString("price");
            active = jsonObject.optString("active");
            is_user_scope = jsonObject.optString("is_user_scope");
            order_scope = jsonObject.optString("order_scope");
            is_order_scope = jsonObject.optString("is_order_scope");
            user_scope = jsonObject.optString("user_scope");
            title = jsonObject.optString("title");
            number = jsonObject.optString("number");
            start_date = jsonObject.optString("start_date");
            end_date = jsonObject.optString("end_date");
            created_at = jsonObject.optString("created_at");
            updated_at = jsonObject.optString("updated_at");
            description = jsonObject.optString("description");
            type = jsonObject.optString("type");
            host_id = jsonObject.optString("host_id");
            is_expire = jsonObject.optInt("is_expire");
        }


        /**
         * Getters return stored values unchanged; an empty string means the key was absent from
         * the JSON that built the entity.
         */
        public String getActive() {
            return active;
        }

        public String getCount() {
            return count;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getDescription() {
            return description;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getHost_id() {
            return host_id;
        }

        public String getId() {
            return id;
        }

        public int getIs_expire() {
            return is_expire;
        }

        public String getIs_order_scope() {
            return is_order_scope;
        }

        public String getIs_user_scope() {
            return is_user_scope;
        }

        public String getNumber() {
            return number;
        }

        public String getOrder_scope() {
            return order_scope;
        }

        public String getPrice() {
            return price;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getUser_scope() {
            return user_scope;
        }

        /**
         * Setters overwrite without checks; nothing in the class validates dates, prices or scope
         * values.
         */
        public void setActive(String active) {
            this.active = active;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setHost_id(String host_id) {
            this.host_id = host_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_expire(int is_expire) {
            this.is_expire = is_expire;
        }

        public void setIs_order_scope(String is_order_scope) {
            this.is_order_scope = is_order_scope;
        }

        public void setIs_user_scope(String is_user_scope) {
            this.is_user_scope = is_user_scope;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setOrder_scope(String order_scope) {
            this.order_scope = order_scope;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUser_scope(String user_scope) {
            this.user_scope = user_scope;
        }
    }
}
