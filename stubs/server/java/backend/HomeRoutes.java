// Stand-in for the app's backend (which can't be had): the calls of the start path and the home
// feed (api.md 1.13, 2.1-2.5, 4.1, 5.4), answered from the Store with the keys the app's callbacks
// read (VolleyUtils/TabEntity, CityCacheCallback, BannerLoadCallback, BannerCallback,
// HomeDataCallback/Event, the favourite and follow callbacks).
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class HomeRoutes {
	static final int PAGE_SIZE = 10;

	static void register(final BackendServer server) {
		final Store store = server.store;

		// 1.13 device token binding (the app ignores the answer); one row per user and device.
		server.route("POST", "/api16/auths/token", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				String userId = req.id("user_id");
				String token = req.param("device_token");
				if (userId == null || token == null) {
					req.fail(1, "缺少参数", "");
					return;
				}
				String device = req.param("device") == null ? "" : req.param("device");
				synchronized (store) {
					Map<String, Object> row = store.first("devices", "user_id", userId, "device", device);
					if (row == null)
						row = store.insert("devices", Store.map("user_id", userId, "device", device));
					row.put("device_token", token);
				}
				req.ok(Store.map());
			}
		});

		// 2.1 tabs: each tab's url points back at this server's list route below.
		server.route("GET", "/api16/tabs", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				List<Object> tabs = new ArrayList<Object>();
				for (Map<String, Object> t : store.table("tabs")) {
					List<Object> screens = new ArrayList<Object>();
					for (Map<String, Object> s : (List<Map<String, Object>>) t.get("screens")) {
						Map<String, Object> screen = Store.map("target", s.get("target"), "title", s.get("title"), "type", s.get("type"));
						if (s.get("keywords") != null)
							screen.put("keywords", s.get("keywords"));
						screens.add(screen);
					}
					tabs.add(Store.map("icon", Store.map("2x", t.get("icon")), "title", t.get("title"), "type", t.get("type"),
							"url", req.base() + "/api16/tabs/" + t.get("type") + "/events?",
							"display_banner", t.get("display_banner"), "screens", screens));
				}
				req.ok(Store.map("tabs", tabs));
			}
		});

		// 2.2 cities
		server.route("GET", "/api16/citys", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> cities = (Map<String, Object>) store.get("cities");
				req.ok(Store.map("internal", cities.get("internal"), "overseas", cities.get("overseas")));
			}
		});

		// 2.3 / 2.4 banners of one location (mobile_screen: splash, mobile_index: home).
		server.route("GET", "/api14/banners", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				List<Object> out = new ArrayList<Object>();
				String type = req.param("type");
				for (Map<String, Object> b : store.where("banners", "location", req.param("location")))
					if (type == null || type.equals(Store.str(b.get("type"))))
						out.add(b);
				req.ok(Store.map("banners", out));
			}
		});

		// 2.5 the home list of one tab: <tab url>?&lon&lat[&<screen target>=<key>...]&page&city[&user_id]
		server.route("GET", "/api16/tabs/{type}/events", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				List<Map<String, Object>> found = store.where("tabs", "type", req.vars.get("type"));
				Map<String, Object> tab = found.isEmpty() ? null : found.get(0);
				if (tab == null) {
					req.fail(1, "没有这个分类", Store.map("events", new ArrayList<Object>()));
					return;
				}
				String city = req.id("city");
				String userId = req.id("user_id");
				int page = Math.max(1, req.intParam("page", 1));
				List<Object> events = new ArrayList<Object>();
				int skip = (page - 1) * PAGE_SIZE;
				synchronized (store) {
					for (Map<String, Object> e : store.table("events")) {
						if (city != null && !city.equals(Store.str(e.get("city"))))
							continue;
						if (!inTab(tab, e, req))
							continue;
						if (skip-- > 0)
							continue;
						if (events.size() == PAGE_SIZE)
							break;
						events.add(listEvent(store, e, userId));
					}
				}
				req.ok(Store.map("events", events));
			}
		});

		// 4.1 favourite toggle: form user_id, event_id -> result.status "1" (now favourited) / "0", result.count
		server.route("POST", "/api/favorites", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> user = store.find("users", req.id("user_id"));
				Map<String, Object> event = store.find("events", req.id("event_id"));
				if (user == null || event == null) {
					req.fail(1, user == null ? "请先登录" : "活动不存在", Store.map());
					return;
				}
				String uid = Store.str(user.get("id")), eid = Store.str(event.get("id"));
				String state;
				int count;
				synchronized (store) {
					Map<String, Object> row = store.first("favorites", "user_id", uid, "event_id", eid);
					if (row != null) {
						store.remove("favorites", row);
						state = "0";
					} else {
						store.insert("favorites", Store.map("user_id", user.get("id"), "event_id", event.get("id")));
						state = "1";
					}
					count = store.count("favorites", "event_id", eid);
				}
				req.ok(Store.map("status", state, "count", String.valueOf(count)));
			}
		});

		// 5.4 follow toggle: query user_id, host_id, empty body -> result.status 1 (now following) / 0, result.count
		server.route("POST", "/api16/hosts/attention", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> user = store.find("users", req.id("user_id"));
				Map<String, Object> host = store.find("hosts", req.id("host_id"));
				if (user == null || host == null) {
					req.fail(1, user == null ? "请先登录" : "主人不存在", Store.map());
					return;
				}
				String uid = Store.str(user.get("id")), hid = Store.str(host.get("id"));
				int state, count;
				synchronized (store) {
					Map<String, Object> row = store.first("follows", "user_id", uid, "host_id", hid);
					if (row != null) {
						store.remove("follows", row);
						state = 0;
					} else {
						store.insert("follows", Store.map("user_id", user.get("id"), "host_id", host.get("id")));
						state = 1;
					}
					count = store.count("follows", "host_id", hid);
				}
				req.ok(Store.map("status", Long.valueOf(state), "count", Long.valueOf(count)));
			}
		});
	}

	/** The tab's own match (e.g. type 1) and every screen filter the request carries. */
	static boolean inTab(Map<String, Object> tab, Map<String, Object> e, Req req) {
		Map<String, Object> match = (Map<String, Object>) tab.get("match");
		for (Map.Entry<String, Object> m : match.entrySet())
			if (!Store.str(m.getValue()).equals(Store.str(e.get(m.getKey()))))
				return false;
		for (Map<String, Object> s : (List<Map<String, Object>>) tab.get("screens")) {
			String target = Store.str(s.get("target"));
			String key = req.query.get(target);
			if (key == null || key.length() == 0)
				continue;
			String value = Store.str(e.get(target));
			String how = Store.str(s.get("match"));
			if ("range".equals(how)) {
				String[] lh = key.split("-", -1);
				double v = Double.parseDouble(value);
				if (v < num(lh[0], 0) || (lh.length > 1 && v >= num(lh[1], Double.MAX_VALUE)))
					return false;
			} else if ("date".equals(how)) {
				if (!sameDay(key, value))
					return false;
			} else if (!key.equals(value)) {
				return false;
			}
		}
		return true;
	}

	static double num(String s, double def) {
		s = s.trim();
		return s.length() == 0 ? def : Double.parseDouble(s);
	}

	/** "2026-7-4" against "2026-07-04 18:30:00". */
	static boolean sameDay(String day, String dateTime) {
		String[] a = day.trim().split("-");
		String[] b = (dateTime.length() >= 10 ? dateTime.substring(0, 10) : dateTime).split("-");
		if (a.length != 3 || b.length != 3)
			return false;
		for (int n = 0; n < 3; n++)
			if (Store.num(a[n]) != Store.num(b[n]))
				return false;
		return true;
	}

	/** One Event row (api.md A.2) as the list shows it, with counts and the caller's own state. */
	static Map<String, Object> listEvent(Store store, Map<String, Object> e, String userId) {
		Map<String, Object> out = store.copy(e);
		String eid = Store.str(e.get("id"));
		String hid = Store.str(e.get("host_id"));
		Map<String, Object> host = store.find("hosts", hid);
		out.put("host_user_id", host == null ? "" : host.get("user_id"));
		out.put("host_name", host == null ? "" : host.get("name"));
		out.put("host_avatar", host == null ? Store.str(e.get("host_avatar")) : host.get("avatar")); // a theme row keeps its banner
		out.put("host_follow_count", String.valueOf(store.count("follows", "host_id", hid)));
		out.put("favorites_count", String.valueOf(store.count("favorites", "event_id", eid)));
		out.put("comments_count", String.valueOf(store.count("comments", "event_id", eid)));
		out.put("favorite_is_exist", store.first("favorites", "user_id", userId, "event_id", eid) != null ? "1" : "0");
		out.put("is_attention", Long.valueOf(store.first("follows", "user_id", userId, "host_id", hid) != null ? 1 : 0));
		out.put("format_start_date", formatDate(Store.str(e.get("start_date"))));
		return out;
	}

	/** "2026-07-04 18:30:00" -> "7月4日 18:30". */
	static String formatDate(String d) {
		if (d.length() < 16)
			return d;
		return Store.num(d.substring(5, 7)) + "月" + Store.num(d.substring(8, 10)) + "日 " + d.substring(11, 16);
	}
}
