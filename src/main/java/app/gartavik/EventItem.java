/*
 * Holds one event parsed from the event-list reply, plus a selected flag for the popup list. The
 * JSON constructor uses opt getters, so a missing key gives an empty string or 0 rather than an
 * exception, and the cover comes from the event_cover key.
 */
package app.gartavik;

import java.io.Serializable;

import org.json.JSONObject;

public class EventItem implements Serializable {

    private String id;
    private String title;      //标题
    private String coverUrl;   //封面图片
    /**
     * Kept as a string, shown after a ￥ sign.
     */
    private String price;  //价格
    private int minCount;   //最少人数
    private int maxCount;  //最多人数
    private int status;
    private int type;
    /**
     * Popup selection state, which the fragment clears on every event before it opens the list.
     */
    private boolean selected;

    public EventItem() {
    }

    /**
     * Built by EventListCallback for each element of the events array; object must not be null.
     */
    public EventItem(JSONObject object) {
        setId(object.optString("id"));
        setTitle(object.optString("title"));
        setCoverUrl(object.optString("event_cover"));
        setPrice(object.optString("price"));
        setMinCount(object.optInt("min_count"));
        setMaxCount(object.optInt("max_count"));
        setStatus(object.optInt("status"));
        setType(object.optInt("type"));
        selected = false;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMinCount() {
        return minCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }
}
