/*
 * Parses a JSON object into a Place plus two string lists, environments and spaces. The nested
 * Place type parses its own fields and a list of ReleaseDinnerInfo.Picture objects. The JSON
 * constructors fill everything in one pass, while the empty constructors leave every field null or
 * false until setters run.
 */
package com.bridalia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnvironInfo implements Serializable {
    private ArrayList<String> environments;
    private Place place;
    private ArrayList<String> spaces;

    public EnvironInfo() {
    }

    /**
     * Expects data to carry a place object and both environments and spaces arrays: the
     * optJSONArray results are read without a null check, and the place object goes straight into
     * Place(JSONObject), which dereferences it.
     */
    public EnvironInfo(JSONObject data) {
        int i;
        this.place = new Place(data.optJSONObject("place"));
        this.environments = new ArrayList();
        this.spaces = new ArrayList();
        JSONArray env = data.optJSONArray("environments");
        if (env.length() > 0) {
            for (i = 0; i < env.length(); i++) {
                // optString stores each element in its string form, so a numeric entry such as 3
                // becomes "3".
                this.environments.add(env.optString(i));
            }
        }
        JSONArray spa = data.optJSONArray("spaces");
        if (spa.length() > 0) {
            for (i = 0; i < spa.length(); i++) {
                this.spaces.add(spa.optString(i));
            }
        }
    }

    public ArrayList<String> getEnvironments() {
        return this.environments;
    }

    public Place getPlace() {
        return this.place;
    }

    public ArrayList<String> getSpaces() {
        return this.spaces;
    }

    public void setEnvironments(ArrayList<String> environments) {
        this.environments = environments;
    }

    public void setPlace(Place place) {
        this.place = place;
    }

    public void setSpaces(ArrayList<String> spaces) {
        this.spaces = spaces;
    }

    /**
     * Serializable like its outer class, so an EnvironInfo holding a Place can be serialized
     * whole; its pictures list also needs ReleaseDinnerInfo.Picture to be serializable.
     */
    public static class Place implements Serializable {
        private String environment;
        private String id;
        private boolean is_default;
        private String name;
        private ArrayList<ReleaseDinnerInfo.Picture> pictures;
        private String space;

        public Place() {
        }

        /**
         * Missing string keys yield empty strings and a missing is_default yields false, per the
         * org.json opt methods; the pictures array, however, must be present.
         */
        public Place(JSONObject json) {
            setId(json.optString("id"));
            setName(json.optString("name"));
            setEnvironment(json.optString("environment"));
            setSpace(json.optString("space"));
            setIs_default(json.optBoolean("is_default"));
            this.pictures = new ArrayList();
            JSONArray array = json.optJSONArray("pictures");
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // Each element is passed to the Picture constructor as a JSONObject, and the
                    // list keeps the array's order.
                    ReleaseDinnerInfo.Picture picture = new ReleaseDinnerInfo.Picture(array.optJSONObject(i));
                    this.pictures.add(picture);
                }
            }
        }

        public String getEnvironment() {
            return this.environment;
        }

        public String getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        public ArrayList<ReleaseDinnerInfo.Picture> getPictures() {
            return this.pictures;
        }

        public String getSpace() {
            return this.space;
        }

        public boolean is_default() {
            return this.is_default;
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

        public void setPictures(ArrayList<ReleaseDinnerInfo.Picture> pictures) {
            this.pictures = pictures;
        }

        public void setSpace(String space) {
            this.space = space;
        }
    }
}
