/*
 * Holds an event read from the nested "purchase" object of a JSON reply. Scalar values become
 * strings, the two roadmap objects become PublicRoadmap and PrivateRoadmap, and each element of
 * "payed_purchases" becomes a PayedPurchases in a list. All parsing happens once in the
 * constructor; the getters then return the stored values and the setters replace them. Keys read
 * with getString, getJSONObject or getJSONArray must be present, while keys read with optString
 * fall back to an empty string.
 */
package com.bridalia.common.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HostEvent {
    private String id;
    private String title;
    private String price;
    private String start_date;
    private String city;
    private String host_phone;
    private String cover;
    private String status;
    private String payed_purchases_count;
    private List payed_purchases;
    private PublicRoadmap publicRoadmap;
    private PrivateRoadmap private_roadmap;

    /**
     * Parsing runs top to bottom inside one try block, so a missing required key stops it there
     * and every field assigned later stays null. For example, without "private_roadmap" the object
     * keeps id, title, price, start_date, cover and publicRoadmap, but city, status,
     * payed_purchases_count, payed_purchases and host_phone remain null. The exception is printed,
     * not rethrown.
     */
    public HostEvent(JSONObject event) {
        JSONObject jsonObject = null;
        try {
            // The whole event lives under "purchase"; if that key is absent or not an object,
            // nothing is parsed and even id stays null.
            jsonObject = event.getJSONObject("purchase");
            id = jsonObject.getString("id");
            title = jsonObject.optString("title");
            price = jsonObject.optString("price");
            start_date = jsonObject.optString("start_date");
            cover = jsonObject.optString("cover");
            publicRoadmap = new PublicRoadmap(jsonObject.getJSONObject("public_roadmap"));
            private_roadmap = new PrivateRoadmap(jsonObject.getJSONObject("private_roadmap"));
            city = jsonObject.optString("city");
            status = jsonObject.optString("status");
            payed_purchases_count = jsonObject.optString("payed_purchases_count");
            JSONArray po = jsonObject.getJSONArray("payed_purchases");
            // The list is created only after the array lookup succeeds, so a missing
            // "payed_purchases" leaves the field null rather than empty.
            payed_purchases = new ArrayList();
            for (int i = 0; i < po.length(); i++) {
                PayedPurchases p = new PayedPurchases(po.getJSONObject(i));
                payed_purchases.add(p);
            }
            host_phone = jsonObject.optString("host_phone");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getCity() {
        return city;
    }

    public String getCover() {
        return cover;
    }

    public String getHost_phone() {
        return host_phone;
    }

    public String getId() {
        return id;
    }

    public List getPayed_purchases() {
        return payed_purchases;
    }

    public String getPayed_purchases_count() {
        return payed_purchases_count;
    }

    public String getPrice() {
        return price;
    }

    public PrivateRoadmap getPrivate_roadmap() {
        return private_roadmap;
    }

    public PublicRoadmap getPublicRoadmap() {
        return publicRoadmap;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setHost_phone(String host_phone) {
        this.host_phone = host_phone;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPayed_purchases(List payed_purchases) {
        this.payed_purchases = payed_purchases;
    }

    public void setPayed_purchases_count(String payed_purchases_count) {
        this.payed_purchases_count = payed_purchases_count;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrivate_roadmap(PrivateRoadmap private_roadmap) {
        this.private_roadmap = private_roadmap;
    }

    public void setPublicRoadmap(PublicRoadmap publicRoadmap) {
        this.publicRoadmap = publicRoadmap;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
