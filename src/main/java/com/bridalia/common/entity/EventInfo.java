/*
 * Holds one event's details parsed from a server JSON response, together with nested schedule days
 * and time slots, food lists, and related, recommended and commented items. The JSON constructor
 * reads an outer object whose "event" member carries most fields, while favorite_is_exist and
 * comments come from the outer object itself. Required keys are read with getString, getJSONObject
 * or getJSONArray, and parsing stops at the first one that fails. Optional keys fall back to empty
 * strings, zero or a null list. Everything else is plain getters and setters, so instances can
 * also be built by hand and serialized.
 */
package com.bridalia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Prices, counts and ids are all kept as the Strings the JSON gave. Only statusType, is_apply,
 * event_type and rush_time are numeric, and those read 0 when their key is absent.
 */
public class EventInfo implements Serializable {
    private String id;
    private String host_id;
    private String start_date;
    private String min_count;
    private String price;
    private String description;
    private String title;
    private String city;
    private String status;
    private String created_at;
    private String updated_at;
    private String end_date;
    /**
     * end_date is required by the JSON constructor, while this formatted form is optional and
     * becomes "" when absent.
     */
    private String format_end_date;
    private String max_count;
    private String place_id;
    private String menu_item_id;
    private String public_roadmap_id;
    private String private_roadmap_id;
    private String is_open;
    private String sort;
    private String auto;
    /**
     * Read from the outer response object, not from "event".
     */
    private String favorite_is_exist;
    private String allergy;
    private Host host;
    private Place place;
    private PublicRoadmap publicRoadmap;
    private PrivateRoadmap privateRoadmap;
    /**
     * Read with optInt, so it is 0 when "statusType" is absent.
     */
    private int statusType;
    /**
     * Built from optJSONObject, so its constructor receives null when "payed_count" is absent or
     * is not an object.
     */
    private PayedCount payedCount;
    private String notices;
    /**
     * comments holds Comment objects, index_pictures holds Strings, and relation_events holds Event
     * objects, as filled by the JSON constructor.
     */
    private ArrayList comments;
    private ArrayList index_pictures;
    private ArrayList relation_events;
    private String cover;
    private String comments_count;
    private String host_comments_count;
    private String host_favorites_count;
    private String free_count;
    private String count;
    private String total;
    private String uses;
    private String event_diners_count;
    /**
     * Feed objects built from the event's "foods" array. Stays null when that key is absent, and
     * is empty when the array is empty.
     */
    private ArrayList feeds;
    private String name;
    private String phone;
    private String point;
    private String user_id;

    /**
     * One schedule day with its list of time slots. A host's own schedule list gives the day as
     * dinner_date with one status per meal (lunch, afternoon, dinner: 0 open, 1 booked, 2 closed)
     * and the day's dinner_price instead.
     */
    public static class Schedule implements Serializable {
        private String format_date;
        private String date;
        private int day_status;
        private String price;
        /**
         * Time objects, one per entry of "times", in array order.
         */
        private ArrayList times;
        private String dinner_date;
        private String dinner_price;
        private int lunch_status;
        private int afternoon_status;
        private int dinner_status;

        /**
         * Leaves every string and times null and every status 0. The JSON constructor differs by
         * giving "" for missing strings.
         */
        public Schedule() {
            super();
        }

        /**
         * Missing keys give "" for the string fields and 0 for the int ones. times stays null, not
         * empty, when "times" is absent or not an array, so check for null before iterating.
         */
        public Schedule(JSONObject json) {
            this.format_date = json.optString("format_date");
            this.date = json.optString("date");
            this.day_status = json.optInt("day_status");
            this.price = json.optString("price");
            this.dinner_date = json.optString("dinner_date");
            this.dinner_price = json.optString("dinner_price");
            this.lunch_status = json.optInt("lunch_status");
            this.afternoon_status = json.optInt("afternoon_status");
            this.dinner_status = json.optInt("dinner_status");
            JSONArray array = json.optJSONArray("times");
            if (array != null) {
                int count = array.length();
                // The list is created only when the array exists. An empty "times" array therefore
                // gives an empty list, while a missing one leaves null.
                times = new ArrayList();
                for (int i = 0; i < count; i++) {
                    times.add(new Time(array.optJSONObject(i)));
                }
            }
        }

        /**
         * The three meal statuses and dinner_date and dinner_price have no setters, so only the
         * JSON constructor assigns them.
         */
        public int getAfternoon_status() {
            return afternoon_status;
        }

        public String getDate() {
            return date;
        }

        public String getDinner_date() {
            return dinner_date;
        }

        public String getDinner_price() {
            return dinner_price;
        }

        public int getDinner_status() {
            return dinner_status;
        }

        public int getDay_status() {
            return day_status;
        }

        public String getFormat_date() {
            return format_date;
        }

        public int getLunch_status() {
            return lunch_status;
        }

        public String getPrice() {
            return price;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it show up in this
         * Schedule.
         */
        public ArrayList getTimes() {
            return times;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDay_status(int day_status) {
            this.day_status = day_status;
        }

        public void setFormat_date(String format_date) {
            this.format_date = format_date;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTimes(ArrayList times) {
            this.times = times;
        }
    }

    /**
     * One time slot of a schedule day.
     */
    public static class Time implements Serializable {
        private String time;
        private String count;
        private String end_time;
        private int status;

        /**
         * Leaves every string null and status 0.
         */
        public Time() {
            super();
        }

        /**
         * json must not be null, because its methods are called on it directly. Missing keys give
         * "" and a status of 0.
         */
        public Time(JSONObject json) {
            this.time = json.optString("time");
            this.count = json.optString("count");
            this.end_time = json.optString("end_time");
            this.status = json.optInt("status");
        }

        public String getCount() {
            return count;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    private int is_apply;
    private String apply_url;
    private long rush_time;
    private String insurance_url;
    private int event_type;
    private ArrayList recommend_events;
    private String guest_description;
    private Style style;
    private String type;

    /**
     * Leaves every field null or 0, including all lists.
     */
    public EventInfo() {

    }

    public String getAllergy() {
        return allergy;
    }

    public String getApply_url() {
        return apply_url;
    }

    public String getAuto() {
        return auto;
    }

    public String getCity() {
        return city;
    }

    /**
     * Null when the JSON constructor stopped before reaching "comments". An empty array gives an
     * empty list instead.
     */
    public ArrayList getComments() {
        return comments;
    }

    public String getComments_count() {
        return comments_count;
    }

    public String getCount() {
        return count;
    }

    public String getCover() {
        return cover;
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

    public String getEvent_diners_count() {
        return event_diners_count;
    }

    public int getEvent_type() {
        return event_type;
    }

    public String getFavorite_is_exist() {
        return favorite_is_exist;
    }

    public ArrayList getFeeds() {
        return feeds;
    }

    public String getFormat_end_date() {
        return format_end_date;
    }

    public String getFree_count() {
        return free_count;
    }

    public String getGuest_description() {
        return guest_description;
    }

    public Host getHost() {
        return host;
    }

    public String getHost_comments_count() {
        return host_comments_count;
    }

    public String getHost_favorites_count() {
        return host_favorites_count;
    }

    public String getHost_id() {
        return host_id;
    }

    public String getId() {
        return id;
    }

    public ArrayList getIndex_pictures() {
        return index_pictures;
    }

    public String getInsurance_url() {
        return insurance_url;
    }

    public int getIs_apply() {
        return is_apply;
    }

    public String getIs_open() {
        return is_open;
    }

    public String getMax_count() {
        return max_count;
    }

    public String getMenu_item_id() {
        return menu_item_id;
    }

    public String getMin_count() {
        return min_count;
    }

    public String getName() {
        return name;
    }

    public String getNotices() {
        return notices;
    }

    public PayedCount getPayedCount() {
        return payedCount;
    }

    public String getPhone() {
        return phone;
    }

    public Place getPlace() {
        return place;
    }

    public String getPlace_id() {
        return place_id;
    }

    public String getPoint() {
        return point;
    }

    public String getPrice() {
        return price;
    }

    public PrivateRoadmap getPrivateRoadmap() {
        return privateRoadmap;
    }

    public String getPrivate_roadmap_id() {
        return private_roadmap_id;
    }

    public PublicRoadmap getPublicRoadmap() {
        return publicRoadmap;
    }

    public String getPublic_roadmap_id() {
        return public_roadmap_id;
    }

    public ArrayList getRecommend_events() {
        return recommend_events;
    }

    public ArrayList getRelation_events() {
        return relation_events;
    }

    public long getRush_time() {
        return rush_time;
    }

    /**
     * Returns the raw list under an ArrayList<Schedule> type without checking its elements. The
     * JSON constructor never fills it, so on a parsed instance it stays null until setSchedules is
     * called.
     */
    public ArrayList<Schedule> getSchedules() {
        return schedules;
    }

    public String getSort() {
        return sort;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getStatus() {
        return status;
    }

    public int getStatusType() {
        return statusType;
    }

    public Style getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal() {
        return total;
    }

    public String getType() {
        return type;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUses() {
        return uses;
    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }

    public void setApply_url(String apply_url) {
        this.apply_url = apply_url;
    }

    public void setAuto(String auto) {
        this.auto = auto;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setComments(ArrayList comments) {
        this.comments = comments;
    }

    public void setComments_count(String comments_count) {
        this.comments_count = comments_count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCover(String cover) {
        this.cover = cover;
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

    public void setEvent_diners_count(String event_diners_count) {
        this.event_diners_count = event_diners_count;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }

    public void setFavorite_is_exist(String favorite_is_exist) {
        this.favorite_is_exist = favorite_is_exist;
    }

    public void setFeeds(ArrayList feeds) {
        this.feeds = feeds;
    }

    public void setFormat_end_date(String format_end_date) {
        this.format_end_date = format_end_date;
    }

    public void setFree_count(String free_count) {
        this.free_count = free_count;
    }

    public void setGuest_description(String guest_description) {
        this.guest_description = guest_description;
    }

    public void setHost(Host host) {
        this.host = host;
    }

    public void setHost_comments_count(String host_comments_count) {
        this.host_comments_count = host_comments_count;
    }

    public void setHost_favorites_count(String host_favorites_count) {
        this.host_favorites_count = host_favorites_count;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex_pictures(ArrayList index_pictures) {
        this.index_pictures = index_pictures;
    }

    public void setInsurance_url(String insurance_url) {
        this.insurance_url = insurance_url;
    }

    public void setIs_apply(int is_apply) {
        this.is_apply = is_apply;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public void setMax_count(String max_count) {
        this.max_count = max_count;
    }

    public void setMenu_item_id(String menu_item_id) {
        this.menu_item_id = menu_item_id;
    }

    public void setMin_count(String min_count) {
        this.min_count = min_count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotices(String notices) {
        this.notices = notices;
    }

    public void setPayedCount(PayedCount payedCount) {
        this.payedCount = payedCount;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlace(Place place) {
        this.place = place;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrivateRoadmap(PrivateRoadmap privateRoadmap) {
        this.privateRoadmap = privateRoadmap;
    }

    public void setPrivate_roadmap_id(String private_roadmap_id) {
        this.private_roadmap_id = private_roadmap_id;
    }

    public void setPublicRoadmap(PublicRoadmap publicRoadmap) {
        this.publicRoadmap = publicRoadmap;
    }

    public void setPublic_roadmap_id(String public_roadmap_id) {
        this.public_roadmap_id = public_roadmap_id;
    }

    public void setRecommend_events(ArrayList recommend_events) {
        this.recommend_events = recommend_events;
    }

    public void setRelation_events(ArrayList relation_events) {
        this.relation_events = relation_events;
    }

    public void setRush_time(long rush_time) {
        this.rush_time = rush_time;
    }

    /**
     * Elements must be Schedule objects for callers of getSchedules to read them as such. The raw
     * parameter type accepts anything.
     */
    public void setSchedules(ArrayList schedules) {
        this.schedules = schedules;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUses(String uses) {
        this.uses = uses;
    }

    /**
     * Only setSchedules writes this field.
     */
    private ArrayList schedules;

    /**
     * A null json leaves the instance as the no-arg constructor would. Keys are read in a fixed
     * order, and a JSONException from any required one is caught, so the instance keeps every
     * field set before the failure and null or 0 for the rest. Example: without "notices", the
     * fields from id through payed_count are filled, but comments, cover and every later field
     * stay null or 0, and comments is null rather than empty.
     */
    public EventInfo(JSONObject json) {
        super();

        if (json != null) {
            try {
                // Required: if "event" is missing, nothing is set.
                JSONObject dinner = json.getJSONObject("event");
                // Uses optString, so a missing id gives "" instead of aborting, unlike host_id on
                // the next line.
                this.id = dinner.optString("id");
                this.setHost_id(dinner.getString("host_id"));
                this.setStart_date(dinner.getString("start_date"));
                this.setMin_count(dinner.getString("min_count"));
                this.setPrice(dinner.getString("price"));
                // Read from the outer object, which sits alongside "event".
                this.setFavorite_is_exist(json.getString("favorite_is_exist"));
                this.setDescription(dinner.getString("description"));
                this.setTitle(dinner.getString("title"));
                this.setCity(dinner.getString("city"));
                this.setStatus(dinner.getString("status"));
                this.setCreated_at(dinner.getString("created_at"));
                this.setUpdated_at(dinner.getString("updated_at"));
                this.setEnd_date(dinner.getString("end_date"));
                this.format_end_date = dinner.optString("format_end_date");
                this.setMax_count(dinner.getString("max_count"));
                this.setPlace_id(dinner.getString("place_id"));
                this.setMenu_item_id(dinner.getString("menu_item_id"));
                this.setPublic_roadmap_id(dinner.getString("public_roadmap_id"));
                this.setPrivate_roadmap_id(dinner.getString("private_roadmap_id"));
                this.setIs_open(dinner.getString("is_open"));
                this.setSort(dinner.getString("sort"));
                this.setAuto(dinner.getString("auto"));
                // point and event_diners_count are optional and become "" when absent.
                this.setPoint(dinner.optString("point"));
                this.setEvent_diners_count(dinner.optString("event_diners_count"));
                this.setHost_comments_count(dinner.getString("host_comments_count"));
                this.setHost_favorites_count(dinner.getString("host_favorites_count"));
                // "host" is required. Style and Place are built from optJSONObject, so they
                // receive null when their keys are missing or are not objects.
                this.setHost(new Host(dinner.getJSONObject("host")));
                this.setStyle(new Style(dinner.optJSONObject("style_menu_item")));
                this.setPlace(new Place(dinner.optJSONObject("place")));
                this.setStatusType(dinner.optInt("statusType"));
                // Optional array, but each entry must be an object, or getJSONObject throws and
                // all parsing after this point stops. Because Feed is an inner class, each new
                // Feed is bound to this EventInfo as its enclosing instance.
                JSONArray array = dinner.optJSONArray("foods");
                if (array != null) {

                    feeds = new ArrayList();
                    int count = array.length();
                    for (int i = 0; i < count; i++) {
                        feeds.add(new Feed(array.getJSONObject(i)));
                    }
                }
                // Both roadmap objects are required.
                this.setPublicRoadmap(new PublicRoadmap(dinner.getJSONObject("public_roadmap")));
                this.setPrivateRoadmap(new PrivateRoadmap(dinner.getJSONObject("private_roadmap")));

                // Required. The same dinner at its other times; each entry is stored as an Event
                // (id, start_date, format_start_date, status).
                JSONArray jsonTime = dinner.getJSONArray("relation_events");
                // This local list shadows the field and is stored only once the loop completes. A
                // failure partway through the array therefore leaves relation_events null rather
                // than partly filled.
                ArrayList relation_events = new ArrayList();
                for (int i = 0; i < jsonTime.length(); i++) {
                    JSONObject obj = jsonTime.getJSONObject(i);
                    relation_events.add(new Event(obj));
                }

                this.setRelation_events(relation_events);

                // Required. Each entry is read with getString, so ["a.jpg","b.jpg"] gives a
                // two-String list in that order. The list is stored only after the loop completes,
                // in the same way as relation_events.
                JSONArray imgJson = dinner.getJSONArray("index_pictures");

                ArrayList img_list = new ArrayList();
                for (int i = 0; i < imgJson.length(); i++) {
                    img_list.add(imgJson.getString(i));
                }
                this.setIndex_pictures(img_list);
                // payed_count is optional. PayedCount receives null when it is absent.
                this.setPayedCount(new PayedCount(dinner.optJSONObject("payed_count")));
                // Required. This is the last required key inside "event" before the comments
                // array.
                this.setNotices(dinner.getString("notices"));

                ArrayList comments = new ArrayList();
                // Taken from the outer object, not from "event". The array is required and each
                // entry must be an object.
                JSONArray commentJson = json.getJSONArray("comments");
                for (int i = 0; i < commentJson.length(); i++) {
                    JSONObject obj = commentJson.getJSONObject(i);
                    Comment c = new Comment(obj);
                    comments.add(c);
                }
                this.setComments(comments);

                // cover and comments_count are required. They are the last keys whose absence can
                // raise the caught JSONException.
                this.setCover(dinner.getString("cover"));
                this.setComments_count(dinner.getString("comments_count"));
                // Every remaining key is read with an opt method, falling back to "", 0 or null.
                this.free_count = dinner.optString("free_count");
                this.count = dinner.optString("count");
                this.total = dinner.optString("total");
                this.uses = dinner.optString("uses");
                this.allergy = dinner.optString("allergy");

                this.name = dinner.optString("name");
                this.phone = dinner.optString("phone");
                this.user_id = dinner.optString("user_id");
                this.is_apply = dinner.optInt("is_apply");
                // Read with optLong, so it is 0 when "rush_time" is absent.
                this.rush_time = dinner.optLong("rush_time");
                this.apply_url = dinner.optString("apply_url");
                this.event_type = dinner.optInt("event_type");
                this.insurance_url = dinner.optString("insurance_url");

                // Stays null when absent. A non-object entry reaches RecommendEvent as null
                // through optJSONObject.
                JSONArray events = dinner.optJSONArray("recommend_events");
                if (events != null) {
                    this.recommend_events = new ArrayList();
                    int size = events.length();
                    for (int i = 0; i < size; i++) {
                        recommend_events.add(new RecommendEvent(events.optJSONObject(i)));
                    }
                }
                this.type = dinner.optString("type");
                this.guest_description = dinner.optString("guest_description");
            } catch (JSONException e) {
                // Only the stack trace is printed. The constructor returns normally, so the caller
                // gets a partly filled object and no exception.
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toString() {
        // Covers the string fields declared from id to auto except format_end_date, plus host,
        // place and both roadmaps through their own toString, where a null prints as "null".
        // Lists, counts, contact fields and the numeric fields are omitted.
        return "DinnerParty{" + "id='" + id + '\'' + ", host_id='" + host_id + '\'' + ", start_date='" + start_date
                + '\'' + ", min_count='" + min_count + '\'' + ", price='" + price + '\'' + ", description='"
                + description + '\'' + ", title='" + title + '\'' + ", city='" + city + '\'' + ", status='" + status
                + '\'' + ", created_at='" + created_at + '\'' + ", updated_at='" + updated_at + '\'' + ", end_date='"
                + end_date + '\'' + ", max_count='" + max_count + '\'' + ", place_id='" + place_id + '\''
                + ", menu_item_id='" + menu_item_id + '\'' + ", public_roadmap_id='" + public_roadmap_id + '\''
                + ", private_roadmap_id='" + private_roadmap_id + '\'' + ", is_open='" + is_open + '\'' + ", sort='"
                + sort + '\'' + ", auto='" + auto + '\'' + ", host=" + host + ", place=" + place + ", publicRoadmap="
                + publicRoadmap + ", privateRoadmap=" + privateRoadmap + '}';
    }

    /**
     * A type string with its list of name strings, parsed from one "foods" entry. As a non-static
     * inner class, it can only be created with an enclosing EventInfo instance.
     */
    public class Feed implements Serializable {
        private ArrayList names;
        private String type;

        public ArrayList getNames() {
            return names;
        }

        public String getType() {
            return type;
        }

        public void setNames(ArrayList names) {
            this.names = names;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Both "type" and "names" are required. If "names" is missing, type is set but names stays
         * null, because the list is stored only after the loop. A JSONException is printed, not
         * rethrown.
         */
        public Feed(JSONObject json) {
            super();
            try {
                this.setType(json.getString("type"));
                JSONArray n = json.getJSONArray("names");
                ArrayList list = new ArrayList();
                int count = n.length();
                for (int i = 0; i < count; i++) {
                    list.add(n.getString(i));
                }
                this.setNames(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
