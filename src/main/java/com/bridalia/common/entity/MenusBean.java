/*
 * A serializable menu with an id, a display name and its list of MenusFoodBean items, all filled
 * and read only through setters and getters.
 */
package com.bridalia.common.entity;

import java.io.Serializable;
import java.util.List;

public class MenusBean implements Serializable{

    private String id;
    private String name;

    private List<MenusFoodBean> foods;

    public List<MenusFoodBean> getFoods() {
        return foods;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setFoods(List<MenusFoodBean> foods) {
        this.foods = foods;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
