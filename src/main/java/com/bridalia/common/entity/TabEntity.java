/*
 * Parses a tab bar configuration from JSON into a list of tabs, each with its filter screens. The
 * JSON constructor does not fill its own icon, title or url. Instead it acts as a container,
 * creating one child TabEntity per element of the tabs array and adding it to tabEntities, which
 * callers read through getTabEntities. Each Screen turns its keywords array into a key-to-value
 * map plus an ordered list of values. Errors are caught and printed, keeping only the entries
 * completed before them.
 */
package com.bridalia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabEntity implements Serializable{
    private String icon;
    private String title;
    private String url;
    private String type;
    private int display_banner;
    private ArrayList<Screen> screens;

    /**
     * Filled only on a container built by the JSON constructor; the children created in its loop
     * leave theirs empty.
     */
    private ArrayList<TabEntity> tabEntities = new ArrayList<TabEntity>();
    {
        // This initializer runs before either constructor body, so screens starts as an empty list
        // and stays non-null unless setScreens passes null.
        screens = new ArrayList<Screen>();
    }
    public TabEntity(){}

    public TabEntity(JSONObject tab_json) {

        if (tab_json != null){
            try {
                // getJSONArray throws when tabs is missing, so such input yields an empty
                // tabEntities list.
                JSONArray jsonArray = tab_json.getJSONArray("tabs");

                for (int n=0; jsonArray != null && jsonArray.length() >0 && n<jsonArray.length(); n++){
                    JSONObject jsonObject = jsonArray.getJSONObject(n);
                    TabEntity tabEntity = new TabEntity();
                    // The icon comes from the 2x key of a nested icon object; a plain string icon
                    // or a missing 2x key throws and drops this tab.
                    tabEntity.setIcon(jsonObject.getJSONObject("icon").getString("2x"));
                    tabEntity.setTitle(jsonObject.getString("title"));
                    tabEntity.setType(jsonObject.getString("type"));
                    // A question mark is always appended, so a url of /list is stored as /list?.
                    tabEntity.setUrl(jsonObject.getString("url") + "?");
                    tabEntity.setDisplay_banner(jsonObject.getInt("display_banner"));
                    JSONArray screens = jsonObject.optJSONArray("screens");
                    if (screens != null){
                        ArrayList<Screen> list = new ArrayList<Screen>();
                        for (int i=0; i<screens.length(); i++){
                            JSONObject jsonObject1 = screens.getJSONObject(i);
                            // Screen is an inner class, so each one keeps a reference to this
                            // container, not to the child tab that stores it; serializing a Screen
                            // therefore also serializes the container.
                            list.add(new Screen(jsonObject1));
                        }
                        tabEntity.setScreens(list);
                    }
                    // Added only after all of its keys were read, so a failing tab is dropped
                    // along with every tab after it, while earlier tabs stay.
                    tabEntities.add(tabEntity);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public int getDisplay_banner() {
        return display_banner;
    }

    public String getIcon() {
        return icon;
    }

    public ArrayList<Screen> getScreens() {
        return screens;
    }

    public ArrayList getTabEntities() {
        return tabEntities;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setDisplay_banner(int display_banner) {
        this.display_banner = display_banner;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setScreens(ArrayList<Screen> screens) {
        this.screens = screens;
    }

    public void setTabEntities(ArrayList tabEntities) {
        this.tabEntities = tabEntities;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "TabEntity{" +
                "icon='" + icon + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", type='" + type + '\'' +
                ", screens=" + screens +
                '}';
    }

    public class Screen implements Serializable{
        private String target;
        private String title;
        private HashMap keywords;
        private String type;
        private ArrayList values;

        public Screen(){
            keywords = new HashMap();
            values = new ArrayList();
        }

        /**
         * Both collections are created first, so they are non-null even if parsing fails or the
         * argument is null.
         */
        public Screen(JSONObject jsonObject) {
            keywords = new HashMap();
            values = new ArrayList();

            ArrayList<String> list = new ArrayList<String>();
            if (jsonObject != null){
                try {
                    setTarget(jsonObject.getString("target"));
                    setTitle(jsonObject.getString("title"));
                    setType(jsonObject.getString("type"));
                    HashMap map = new HashMap();
                    if (jsonObject.optJSONArray("keywords")!=null){
                        JSONArray jsonArray = jsonObject.optJSONArray("keywords");
                        for (int i=0; i<jsonArray.length(); i++){
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String key = jsonObject1.getString("key");
                            String value = jsonObject1.getString("value");
                            // Each value is appended to values in array order as well as put into
                            // the map. A repeated key keeps its last value in the map but both
                            // values in the list: keys a=1 then a=2 give keywords {a=2} and values
                            // [1, 2].
                            values.add(value);
                            map.put(key,value);
                        }
                    }
                    // The map replaces keywords only after the loop. A failing keyword entry
                    // therefore leaves keywords empty, while values keeps the entries read before
                    // it.
                    setKeywords(map);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        public HashMap getKeywords() {
            return keywords;
        }

        public String getTarget() {
            return target;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public ArrayList getValues() {
            return values;
        }

        public void setKeywords(HashMap keywords) {
            this.keywords = keywords;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValues(ArrayList values) {
            this.values = values;
        }

        @Override
        public String toString() {
            return "Screen{" +
                    "target='" + target + '\'' +
                    ", title='" + title + '\'' +
                    ", keywords=" + keywords +
                    ", values=" + values +
                    '}';
        }
    }
}
