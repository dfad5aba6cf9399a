/*
 * Serializable holder pairing a list of MenusBean entries with a list of picture strings; the
 * accessors store and return the same list references without copying.
 */
package com.bridalia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class FoodBean implements Serializable {
    private ArrayList<MenusBean> menus;
    private ArrayList<String> pictures;

    public ArrayList<MenusBean> getMenus() {
        return this.menus;
    }

    public ArrayList<String> getPictures() {
        return this.pictures;
    }

    public void setMenus(ArrayList<MenusBean> menus) {
        this.menus = menus;
    }

    public void setPictures(ArrayList<String> pictures) {
        this.pictures = pictures;
    }
}
