/*
 * Describes one place by id, name, space and environment text, a default flag and its pictures, as
 * a serializable bean set and read through accessors.
 */
package com.bridalia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PlaceBean implements Serializable {

    private String id;
    /**
     * The flag is exposed through isIs_default and setIs_default, which is the bean naming rule
     * applied literally to a boolean called is_default.
     */
    private boolean is_default;
    private String space;
    private String environment;
    private String name;

    /**
     * The field is declared as ArrayList rather than List, so the setter only accepts and the
     * getter only returns that concrete type.
     */
    private ArrayList<PictureBean> pictures;

    public String getEnvironment() {
        return environment;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<PictureBean> getPictures() {
        return pictures;
    }

    public String getSpace() {
        return space;
    }

    public boolean isIs_default() {
        return is_default;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPictures(ArrayList<PictureBean> pictures) {
        this.pictures = pictures;
    }

    public void setSpace(String space) {
        this.space = space;
    }
}
