// Stand-in for the app's backend (which can't be had): a dinner's detail, its services, a host's
// public page, comments and events, my favourites, followed and recommended hosts (api.md 3.1-3.3,
// 4.2, 5.1-5.3, 7.16, 7.17), answered from the Store with the keys the callbacks read
// (DinnerTableInfoLoadCallback/EventInfo, OtherServiceCallback, HostInfoLoadCallback,
// useractivity.EventListCallback, CommentLoadCallback, UserFavoriteDataCallback,
// AttentionHostListCallback, RecommendHostLoadCallback). The toggles that write favourites and
// follows are in HomeRoutes; these lists read what they write.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class DetailRoutes {
	static final int PAGE_SIZE = 10;

	static void register(final BackendServer server) throws java.io.IOException {
		final Store store = server.store;
		store.load("seed-detail.json");

		// 3.1 / 3.2 one event: result.event, favorite_is_exist, comments (latest 5), schedules.
		server.route("GET", "/api16/events/{id}", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> e = store.find("events", req.id("id"));
				if (e == null) {
					// no status check reads this answer, any 200 body crashes the parse; error() toasts
					req.envelope(404, 1, "活动不存在", "");
					return;
				}
				String uid = req.id("user_id");
				synchronized (store) {
					List<Object> comments = comments(store, store.where("comments", "event_id", Store.str(e.get("id"))));
					req.ok(Store.map("event", detail(store, e, uid),
							"favorite_is_exist", store.first("favorites", "user_id", uid, "event_id", Store.str(e.get("id"))) != null ? "1" : "0",
							"comments", comments.subList(0, Math.min(5, comments.size())),
							"schedules", schedules(store, e)));
				}
			}
		});

		// 3.3 the event's other services
		server.route("GET", "/api16/events/{id}/services", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> e = store.find("events", req.id("id"));
				if (e == null) {
					req.fail(1, "活动不存在", "");
					return;
				}
				Map<String, Object> s = (Map<String, Object>) extras(store, e).get("services");
				req.ok(Store.map("services", s != null ? s : Store.map("is_invoice", 0L, "is_smoking", 0L, "is_drinks", 0L, "meal_time", "2")));
			}
		});

		// 5.1 a host's public page: result.host, count (followers), status (1 when the caller follows)
		server.route("GET", "/api16/hosts/profile", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> h = store.find("hosts", req.id("host_id"));
				if (h == null) {
					req.fail(1, "主人不存在", "");
					return;
				}
				String hid = Store.str(h.get("id"));
				synchronized (store) {
					Map<String, Object> page = page(store, hid);
					int events = 0, online = 0, tables = 0, favourites = 0, diners = 0;
					for (Map<String, Object> e : store.where("events", "host_id", hid)) {
						events++;
						diners += Store.num(e.get("payed_count"));
						favourites += store.count("favorites", "event_id", Store.str(e.get("id")));
						if ("OPEN".equals(e.get("status"))) {
							online++;
							if (Store.num(e.get("type")) == 1)
								tables++;
						}
					}
					Map<String, Object> host = Store.map("host_id", hid, "host_name", h.get("name"), "city", h.get("city"),
							"host_avatar", h.get("avatar"), "host_introduce", h.get("description"),
							"favorites_count", String.valueOf(favourites), "comments_count", String.valueOf(store.count("comments", "host_id", hid)),
							"events_count", String.valueOf(events), "users_count", String.valueOf(diners),
							"online_events_count", String.valueOf(online), "hosts_words", page.get("words"),
							"online_events_type", Long.valueOf(tables), "index_pictures", page.get("index_pictures"));
					req.ok(Store.map("host", host, "count", Long.valueOf(store.count("follows", "host_id", hid)),
							"status", Long.valueOf(store.first("follows", "user_id", req.id("user_id"), "host_id", hid) != null ? 1 : 0)));
				}
			}
		});

		// 5.2 a host's open events of one kind: type=0 group dinners, type=1 private kitchens
		server.route("GET", "/api16/hosts/online_events", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				List<Object> out = new ArrayList<Object>();
				long type = Store.num(req.param("type"));
				synchronized (store) {
					for (Map<String, Object> e : store.where("events", "host_id", req.id("host_id")))
						if ("OPEN".equals(e.get("status")) && Store.num(e.get("type")) == type)
							out.add(HomeRoutes.listEvent(store, e, req.id("user_id")));
				}
				req.ok(Store.map("events", out));
			}
		});

		// 5.3 a host's comments, newest first, paged; count is the total
		server.route("GET", "/api16/hosts/comments", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				synchronized (store) {
					List<Map<String, Object>> rows = store.where("comments", "host_id", req.id("host_id"));
					req.ok(Store.map("comments", page(comments(store, rows), req.intParam("page", 1)), "count", String.valueOf(rows.size())));
				}
			}
		});

		// 4.2 my favourite events, latest first, paged; count is the total
		server.route("GET", "/api16/users/{uid}/favorites", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				String uid = req.id("uid");
				if (store.find("users", uid) == null) {
					req.fail(1, "请先登录", "");
					return;
				}
				List<Object> events = new ArrayList<Object>();
				synchronized (store) {
					for (Map<String, Object> f : store.where("favorites", "user_id", uid)) {
						Map<String, Object> e = store.find("events", Store.str(f.get("event_id")));
						if (e != null)
							events.add(0, HomeRoutes.listEvent(store, e, uid));
					}
				}
				req.ok(Store.map("events", page(events, req.intParam("page", 1)), "count", Long.valueOf(events.size())));
			}
		});

		// 7.16 the hosts I follow, latest first, paged (the app starts at page 0); count is the total
		server.route("GET", "/api16/users/{uid}/attentions", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				String uid = req.id("uid");
				if (store.find("users", uid) == null) {
					req.fail(1, "请先登录", "");
					return;
				}
				List<Object> hosts = new ArrayList<Object>();
				synchronized (store) {
					for (Map<String, Object> f : store.where("follows", "user_id", uid)) {
						Map<String, Object> h = store.find("hosts", Store.str(f.get("host_id")));
						if (h != null)
							hosts.add(0, hostRow(h, "2"));
					}
				}
				req.ok(Store.map("hosts", page(hosts, req.intParam("page", 1)), "count", Long.valueOf(hosts.size())));
			}
		});

		// 7.17 hosts to follow: every host, status "2" when I follow it already, "1" otherwise
		server.route("GET", "/api16/users/{uid}/recommendhosts", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				List<Object> hosts = new ArrayList<Object>();
				synchronized (store) {
					for (Map<String, Object> h : store.table("hosts"))
						hosts.add(hostRow(h, store.first("follows", "user_id", req.id("uid"), "host_id", Store.str(h.get("id"))) != null ? "2" : "1"));
				}
				req.ok(Store.map("hosts", hosts));
			}
		});
	}

	/** AttentionHostInfo (api.md A.13). */
	static Map<String, Object> hostRow(Map<String, Object> h, String status) {
		return Store.map("id", Store.str(h.get("id")), "name", h.get("name"), "avatar", h.get("avatar"),
				"description", h.get("description"), "status", status);
	}

	/** Page n (1-based; 0 reads as 1) of a list. */
	static List<Object> page(List<Object> all, int page) {
		int from = (Math.max(1, page) - 1) * PAGE_SIZE;
		return from >= all.size() ? new ArrayList<Object>() : new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
	}

	static Object opt(Map<String, Object> m, String key, Object def) {
		return m.get(key) != null ? m.get(key) : def;
	}

	/** The seeded detail of an event (menu, place, pictures, services ...); empty when none is seeded. */
	static Map<String, Object> extras(Store store, Map<String, Object> e) {
		List<Map<String, Object>> rows = store.where("event_extras", "event_id", Store.str(e.get("id")));
		return rows.isEmpty() ? Store.map() : rows.get(0);
	}

	/** The event's public ("") or private ("private_") roadmap from event_roadmaps; without a row, its area and no coordinates. */
	static Map<String, Object> roadmap(Store store, Map<String, Object> e, String kind) {
		List<Map<String, Object>> rows = store.where("event_roadmaps", "event_id", Store.str(e.get("id")));
		Map<String, Object> r = rows.isEmpty() ? Store.map(kind + "location", e.get("location_desc")) : rows.get(0);
		return Store.map("location", Store.str(r.get(kind + "location")), "lat", Store.str(r.get(kind + "lat")), "lng", Store.str(r.get(kind + "lng")));
	}

	static Map<String, Object> page(Store store, String hid) {
		List<Map<String, Object>> rows = store.where("host_pages", "host_id", hid);
		return rows.isEmpty() ? Store.map("words", "", "index_pictures", new ArrayList<Object>()) : rows.get(0);
	}

	/** Comments (api.md A.4), newest first, with the writer's name and avatar. */
	static List<Object> comments(Store store, List<Map<String, Object>> rows) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> c : rows) {
			Map<String, Object> m = store.copy(c);
			Map<String, Object> u = store.find("users", Store.str(c.get("user_id")));
			m.put("username", u == null ? "" : u.get("name"));
			m.put("user_avatar", u == null ? "" : u.get("avatar"));
			m.put("updated_at", c.get("created_at"));
			m.put("pictures", pictures((List<Object>) c.get("pictures"), "comment", Store.str(c.get("id")), c.get("created_at")));
			out.add(m);
		}
		Collections.reverse(out);
		return out;
	}

	/** Pictures (api.md A.5, every key required) from image paths; rows already in that form are kept. */
	static List<Object> pictures(List<Object> urls, String type, String typeId, Object date) {
		List<Object> out = new ArrayList<Object>();
		if (urls != null)
			for (int n = 0; n < urls.size(); n++)
				out.add(urls.get(n) instanceof Map ? urls.get(n) : Store.map("id", typeId + "-" + n, "url", urls.get(n), "type", type, "position", String.valueOf(n),
						"description", "", "type_id", typeId, "created_at", date, "updated_at", date, "cdn", urls.get(n)));
		return out;
	}

	/** result.event of the detail (api.md A.3, the required keys first in the order EventInfo reads them). */
	static Map<String, Object> detail(Store store, Map<String, Object> e, String uid) {
		Map<String, Object> x = extras(store, e);
		String eid = Store.str(e.get("id")), hid = Store.str(e.get("host_id"));
		String start = Store.str(e.get("start_date")), created = "2026-05-01 12:00:00";
		Map<String, Object> h = store.find("hosts", hid);
		int released = 0, diners = 0;
		for (Map<String, Object> o : store.where("events", "host_id", hid)) {
			released++;
			diners += Store.num(o.get("payed_count"));
		}
		Map<String, Object> host = Store.map("name", h.get("name"), "avatar", h.get("avatar"), "description", h.get("description"),
				"is_attention", store.first("follows", "user_id", uid, "host_id", hid) != null ? "1" : "0",
				"release_event_count", String.valueOf(released), "diners_count", String.valueOf(diners),
				"like_count", String.valueOf(store.count("follows", "host_id", hid)),
				"pictures", pictures((List<Object>) page(store, hid).get("index_pictures"), "host", hid, created));
		Map<String, Object> place = (Map<String, Object>) x.get("place");
		Map<String, Object> style = (Map<String, Object>) x.get("style");
		String location = Store.str(e.get("location_desc"));
		List<Object> index = (List<Object>) opt(x, "index_pictures", Collections.singletonList(e.get("cover")));
		List<Object> recommend = new ArrayList<Object>();
		for (Map<String, Object> o : store.where("events", "city", Store.str(e.get("city"))))
			if (recommend.size() < 3 && !o.equals(e) && "OPEN".equals(o.get("status")) && Store.num(o.get("type")) == Store.num(e.get("type")))
				recommend.add(Store.map("id", Store.str(o.get("id")), "cover", o.get("cover"), "title", o.get("title"),
						"price", o.get("price"), "trade_area", o.get("location_desc")));
		return Store.map("id", eid, "host_id", hid, "start_date", start, "min_count", Store.str(e.get("min_count")),
				"price", Store.str(e.get("price")), "description", e.get("description"), "title", e.get("title"),
				"city", e.get("city"), "status", e.get("status"), "created_at", created, "updated_at", created,
				"end_date", start, "format_end_date", HomeRoutes.formatDate(start), "max_count", Store.str(e.get("max_count")),
				"place_id", hid, "menu_item_id", eid, "public_roadmap_id", eid, "private_roadmap_id", eid,
				"is_open", "1", "sort", "0", "auto", "1", "point", opt(x, "point", e.get("deploy_tag")),
				"event_diners_count", Store.str(e.get("event_diners_count")),
				"host_comments_count", String.valueOf(store.count("comments", "host_id", hid)),
				"host_favorites_count", String.valueOf(store.count("favorites", "event_id", eid)),
				"host", host,
				"style_menu_item", Store.map("id", eid, "name", style == null ? e.get("menu_style") : style.get("name"),
						"content", style == null ? "" : style.get("content"), "created_at", created, "updated_at", created, "host_id", hid,
						"pictures", pictures(style == null ? null : (List<Object>) style.get("pictures"), "style", eid, created)),
				"place", Store.map("id", hid, "name", place == null ? location : place.get("name"),
						"description", place == null ? "" : place.get("description"), "created_at", created, "updated_at", created, "host_id", hid,
						"pictures", pictures(place == null ? null : (List<Object>) place.get("pictures"), "place", hid, created)),
				"statusType", Long.valueOf("OPEN".equals(e.get("status")) ? 0 : 1),
				"foods", opt(x, "foods", new ArrayList<Object>()),
				"public_roadmap", roadmap(store, e, ""), "private_roadmap", roadmap(store, e, "private_"), "relation_events", new ArrayList<Object>(),
				"index_pictures", index,
				"payed_count", Store.map("count", Store.str(e.get("payed_count")), "data", new ArrayList<Object>(), "users", new ArrayList<Object>()),
				"notices", opt(x, "notices", ""),
				"cover", e.get("cover"), "comments_count", String.valueOf(store.count("comments", "event_id", eid)),
				"is_apply", Long.valueOf(Store.num(x.get("is_apply"))), "apply_url", opt(x, "apply_url", ""),
				"rush_time", Long.valueOf(0), "event_type", Long.valueOf(Store.num(e.get("type"))),
				"insurance_url", opt(x, "insurance_url", ""),
				"recommend_events", recommend, "type", Store.str(e.get("type")),
				"guest_description", opt(x, "guest_description", ""));
	}

	/**
	 * The event's one dinner day: its start date and time. The slot's status is what the detail's
	 * book button reads: 3 expired (a finished event), 4 sold out (seats taken as booking counts
	 * them; a table once booked), 1 formed (group dinners at their minimum), else 0 bookable; the
	 * day is open (day_status 1) unless the event is finished.
	 */
	static List<Object> schedules(Store store, Map<String, Object> e) {
		String start = Store.str(e.get("start_date"));
		String day = start.substring(0, 10);
		long paid = BookingRoutes.booked(store, e, day, start.substring(11, 16));
		boolean finished = !"OPEN".equals(e.get("status")), table = Store.num(e.get("type")) == 1;
		int status = finished ? 3 : (table ? paid > 0 : paid >= Store.num(e.get("max_count"))) ? 4
				: !table && paid >= Store.num(e.get("min_count")) ? 1 : 0;
		Map<String, Object> time = Store.map("time", start.substring(11, 16), "count", String.valueOf(paid),
				"end_time", HomeRoutes.formatDate(day + " 12:00:00"), "status", Long.valueOf(status));
		List<Object> times = new ArrayList<Object>();
		times.add(time);
		List<Object> out = new ArrayList<Object>();
		out.add(Store.map("format_date", HomeRoutes.formatDate(start).split(" ")[0], "date", day,
				"day_status", Long.valueOf(finished ? 0 : 1), "price", Store.str(e.get("price")), "times", times));
		return out;
	}
}
