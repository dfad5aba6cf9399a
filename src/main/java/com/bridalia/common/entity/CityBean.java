/*
 * Carries one city entry taken from a JSON object, copying its id, type and two names into string
 * fields that the getters and setters then expose.
 */
package com.bridalia.common.entity;

import org.json.JSONObject;

/**
 * 城市列表 BO
 */
public class CityBean{
    private String id;// 城市id
    private String city_type;// 城市类型
    private String en_name;// 英文名
    private String cn_name;// 中文名

    /**
     * optString turns any missing key into an empty string, so construction always completes.
     * Unlike the other entities, this class is not Serializable.
     */
    public CityBean(JSONObject jsonObject) {
        id = jsonObject.optString("id");
        city_type = jsonObject.optString("city_type");
        en_name = jsonObject.optString("en_name");
        cn_name = jsonObject.optString("cn_name");
    }

    public String getCity_type() {
        return city_type;
    }

    public String getCn_name() {
        return cn_name;
    }

    public String getEn_name() {
        return en_name;
    }

    public String getId() {
        return id;
    }

    public void setCity_type(String city_type) {
        this.city_type = city_type;
    }

    public void setCn_name(String cn_name) {
        this.cn_name = cn_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public void setId(String id) {
        this.id = id;
    }
}
