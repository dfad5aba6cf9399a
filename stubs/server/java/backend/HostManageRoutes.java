// Stand-in for the app's backend (which can't be had): the host-mode tabs (api.md 3.9, 5.5-5.8,
// 5.11-5.13, coupons): the host's profile, page, story and showcase photos, events and their
// schedules (档期), the orders guests made for the host's events, and the host's invite coupon,
// answered from the Store with the keys their callbacks read (ProfileDataCallback/UserRelateInfo,
// HostModifyInfoLoadCallback/HostInfo, ModifyWordCallback, UploadResponseHandler, UserDinnerDataCallback/
// UserDinner, EventListCallback/EventItem, ScheduleLoadCallback/Schedule, BookingCallback,
// HostOrderCallback/UserHostOrder, InviteInfoCallback). The story and photos go to host_pages (which
// the public host page reads), orders are the paid rows of purchases, the coupon a coupon_types row
// with the host's id.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

class HostManageRoutes {
	static final int PAGE_SIZE = 10;
	static final String PAID = "已经支付";

	static void register(final BackendServer server) throws java.io.IOException {
		final Store store = server.store;
		store.load("seed-hostmanage.json");

		// 5.5 the host-mode profile tab: result.user_relate_info (read before the status), its host_id
		// becomes the app's loginHostId.
		server.route("GET", "/api16/hosts/home", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> host = ownHost(store, req, req.id("user_id"), Store.map("user_relate_info", Store.map()));
				if (host == null)
					return;
				String hid = Store.str(host.get("id"));
				synchronized (store) {
					Map<String, Object> page = page(store, hid);
					int filled = 0;
					for (Object part : new Object[] { host.get("avatar"), host.get("name"), host.get("description"), page.get("words") })
						filled += Store.str(part).length() > 0 ? 1 : 0;
					filled += ((List<Object>) page.get("index_pictures")).isEmpty() ? 0 : 1;
					Map<String, Object> coupon = coupon(store, hid);
					req.ok(Store.map("user_relate_info", Store.map("host_id", hid, "name", host.get("name"),
							"user_avatar", host.get("avatar"), "host_status", "1", "profile_desc", String.valueOf(filled * 20),
							"purchase_count", Long.valueOf(orders(store, hid).size()), "favorite_count", Long.valueOf(favourites(store, hid)),
							"my_events_count", String.valueOf(store.count("events", "host_id", hid)),
							"receive_comment_count", String.valueOf(store.count("comments", "host_id", hid)),
							"invite_code", coupon == null ? "" : coupon.get("number"))));
				}
			}
		});

		// 5.6 my host page: result.host (HostInfo)
		server.route("GET", "/api12/users/hosts_profile", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> h = store.find("hosts", req.id("host_id"));
				if (h == null) {
					req.fail(1, "主人不存在", "");
					return;
				}
				String hid = Store.str(h.get("id"));
				synchronized (store) {
					Map<String, Object> page = page(store, hid);
					int online = 0, tables = 0, diners = 0;
					for (Map<String, Object> e : store.where("events", "host_id", hid)) {
						diners += Store.num(e.get("payed_count"));
						if ("OPEN".equals(e.get("status"))) {
							online++;
							tables += Store.num(e.get("type")) == 1 ? 1 : 0;
						}
					}
					req.ok(Store.map("host", Store.map("host_id", hid, "host_name", h.get("name"), "city", h.get("city"),
							"host_avatar", h.get("avatar"), "host_introduce", h.get("description"),
							"favorites_count", String.valueOf(favourites(store, hid)),
							"comments_count", String.valueOf(store.count("comments", "host_id", hid)),
							"events_count", String.valueOf(store.count("events", "host_id", hid)), "users_count", String.valueOf(diners),
							"online_events_count", String.valueOf(online), "online_events_type", Long.valueOf(tables),
							"hosts_words", page.get("words"), "index_pictures", page.get("index_pictures"))));
				}
			}
		});

		// 5.8 form content, user_id, host_id: the story on the host's page
		server.route("POST", "/api16/hosts/story", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> host = ownHost(store, req, req.id("user_id"), "");
				if (host == null)
					return;
				String content = Store.str(req.param("content")).trim();
				if (content.length() == 0 || !Store.str(host.get("id")).equals(req.id("host_id"))) {
					req.fail(1, content.length() == 0 ? "您需要一个故事让客人了解您" : "无权操作", "");
					return;
				}
				savePage(store, Store.str(host.get("id"))).put("words", content);
				req.ok("success");
			}
		});

		// 5.7 multipart pictures[i] (indexes may skip), user_id, host_id: the showcase photos, in
		// order; the files are kept and served at their paths.
		server.route("POST", "/api16/hosts/show", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> host = ownHost(store, req, req.id("user_id"), "");
				if (host == null)
					return;
				TreeMap<Integer, Req.Part> parts = new TreeMap<Integer, Req.Part>();
				for (Map.Entry<String, Req.Part> f : req.files.entrySet())
					if (f.getKey().matches("pictures\\[\\d+\\]") && f.getValue().data.length > 0)
						parts.put(Integer.valueOf(f.getKey().replaceAll("\\D", "")), f.getValue());
				if (parts.isEmpty() || !Store.str(host.get("id")).equals(req.id("host_id"))) {
					req.fail(1, parts.isEmpty() ? "请选择至少一张图片" : "无权操作", "");
					return;
				}
				List<Object> urls = new ArrayList<Object>();
				for (Req.Part p : parts.values()) {
					String path = "/assets/uploads/hosts/" + UUID.randomUUID().toString().replace("-", "") + ".png";
					store.insert("uploads", Store.map("path", path, "type", "image/png", "data", p.data));
					urls.add(req.base() + path);
				}
				savePage(store, Store.str(host.get("id"))).put("index_pictures", urls);
				req.ok("success");
			}
		});

		// 5.13 my published dinners, type=current (not yet held) or old, 10 a page; count is the total
		server.route("GET", "/api16/hosts/myevents", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> host = ownHost(store, req, req.id("user_id"), "");
				if (host == null)
					return;
				boolean current = !"old".equals(req.param("type"));
				List<Object> rows = new ArrayList<Object>();
				synchronized (store) {
					for (Map<String, Object> e : store.where("events", "host_id", Store.str(host.get("id"))))
						if (day(e.get("start_date")).compareTo(today()) >= 0 == current) {
							Map<String, Object> row = HomeRoutes.listEvent(store, e, "");
							for (String k : new String[] { "id", "price", "min_count", "max_count", "payed_count", "host_id" })
								row.put(k, Store.str(e.get(k)));
							row.put("event_cover", e.get("cover"));
							row.put("type", Long.valueOf(Store.num(e.get("type"))));
							rows.add(row);
						}
				}
				req.ok(Store.map("count", Long.valueOf(rows.size()), "events", page(rows, req.intParam("page", 1))));
			}
		});

		// 5.12 the host's events for the schedule tab (EventItem), 10 a page; event_count is the total
		server.route("GET", "/api16/hosts/events", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> host = store.find("hosts", req.id("host_id"));
				if (host == null || ownHost(store, req, Store.str(host.get("user_id")), "") == null) {
					if (host == null)
						req.fail(1, "主人不存在", "");
					return;
				}
				List<Object> rows = new ArrayList<Object>();
				for (Map<String, Object> e : store.where("events", "host_id", Store.str(host.get("id"))))
					rows.add(Store.map("id", e.get("id"), "title", e.get("title"), "event_cover", e.get("cover"), "price", e.get("price"),
							"min_count", e.get("min_count"), "max_count", e.get("max_count"),
							"status", Long.valueOf("OPEN".equals(e.get("status")) ? 1 : 0), "type", Long.valueOf(Store.num(e.get("type")))));
				req.ok(Store.map("events", page(rows, req.intParam("page", 1)), "event_count", Long.valueOf(rows.size())));
			}
		});

		// 3.9 one event's schedules by day: each slot (lunch, afternoon, dinner) is 0 opened by hand,
		// 1 taken as it comes (accepted automatically); dinner_price is the day's price.
		server.route("GET", "/api16/schedules", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				List<Map<String, Object>> rows = store.where("schedules", "event_id", req.id("event_id"));
				rows.sort(Comparator.comparing(r -> Store.str(r.get("dinner_date"))));
				req.ok(Store.map("schedules", rows));
			}
		});

		// form event_id, date (yyyy-MM-dd), start_time (a subset of 1,2,3), price, is_accept (1 auto)
		server.route("POST", "/api16/schedules", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> event = store.find("events", req.id("event_id"));
				Map<String, Object> host = event == null ? null : store.find("hosts", Store.str(event.get("host_id")));
				if (host == null || ownHost(store, req, Store.str(host.get("user_id")), "") == null) {
					if (host == null)
						req.fail(1, "饭局不存在", "");
					return;
				}
				String date = Store.str(req.param("date"));
				String slots = Store.str(req.param("start_time"));
				boolean auto = "1".equals(req.param("is_accept"));
				String refused = !date.matches("\\d{4}-\\d{2}-\\d{2}") ? "请选择日期" : date.compareTo(today()) < 0 ? "不能设置过去的日期"
						: !Store.str(req.param("price")).matches("[1-9][0-9]{0,5}") ? "价格需为正整数"
						: !auto && !slots.matches("[123](,[123]){0,2}") ? "请选择场次" : null;
				if (refused != null) {
					req.fail(1, refused, "");
					return;
				}
				synchronized (store) {
					Map<String, Object> row = store.first("schedules", "event_id", Store.str(event.get("id")), "dinner_date", date);
					if (row == null)
						row = store.insert("schedules", Store.map("event_id", event.get("id"), "dinner_date", date));
					String[] names = { "lunch_status", "afternoon_status", "dinner_status" };
					for (int n = 0; n < 3; n++)
						row.put(names[n], Long.valueOf(auto || !("," + slots + ",").contains("," + (n + 1) + ",") ? 1 : 0));
					row.put("dinner_price", req.param("price"));
				}
				req.ok("success");
			}
		});

		// 5.11 the orders guests paid for the host's dinners, one row per order (the event, its
		// purchase_id, the order's count and booked day, the guest's avatar): type=1 dinners still to come, 0 past ones.
		server.route("GET", "/api16/hosts/purchases", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> host = ownHost(store, req, req.id("user_id"), "");
				if (host == null)
					return;
				boolean upcoming = !"0".equals(req.param("type"));
				List<Object> rows = new ArrayList<Object>();
				synchronized (store) {
					for (Map<String, Object> p : orders(store, Store.str(host.get("id")))) {
						Map<String, Object> e = store.find("events", Store.str(p.get("event_id")));
						String when = Store.str(p.get("date")).length() > 0 ? Store.str(p.get("date")) : day(e.get("start_date"));
						if (when.compareTo(today()) >= 0 != upcoming)
							continue;
						Map<String, Object> guest = store.find("users", Store.str(p.get("user_id")));
						Map<String, Object> row = HomeRoutes.listEvent(store, e, "");
						row.put("purchase_id", Store.str(p.get("id")));
						row.put("count", Store.str(p.get("count")));
						row.put("start_date", Store.str(p.get("date")).length() > 0 ? p.get("date") + " " + p.get("time") : e.get("start_date"));
						List<Object> avatars = new ArrayList<Object>();
						avatars.add(Store.map("id", Store.str(p.get("user_id")), "avatar", guest == null ? "" : guest.get("avatar")));
						row.put("users_avatar", avatars);
						rows.add(row);
					}
				}
				req.ok(Store.map("event_count", Long.valueOf(rows.size()), "events", page(rows, req.intParam("page", 1))));
			}
		});

		// the host's invite coupon: result.coupon {number, invite_desc, ...}
		server.route("GET", "/api15/coupons/host/{hid}", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> c = coupon(store, req.vars.get("hid"));
				if (c == null) {
					req.fail(1, "暂无邀请优惠", "");
					return;
				}
				req.ok(Store.map("coupon", Store.map("id", c.get("id"), "number", c.get("number"), "title", c.get("title"),
						"price", c.get("price"), "invite_desc", c.get("description"), "end_date", c.get("end_date"))));
			}
		});
	}

	/**
	 * The host of that user when the bearer token is that user's; otherwise answers the refusal
	 * (with result, for callers that read it first) and gives null.
	 */
	static Map<String, Object> ownHost(Store store, Req req, String userId, Object result) throws java.io.IOException {
		Map<String, Object> caller = PublishRoutes.caller(store, req);
		List<Map<String, Object>> hosts = store.where("hosts", "user_id", userId);
		if (caller == null || !Store.str(caller.get("id")).equals(userId) || hosts.isEmpty()) {
			req.fail(1, caller == null ? "请先登录" : hosts.isEmpty() ? "您还不是主人" : "无权操作", result);
			return null;
		}
		return hosts.get(0);
	}

	/** The host's page (story, showcase photos), as the public host page also reads it. */
	static Map<String, Object> page(Store store, String hid) {
		List<Map<String, Object>> rows = store.where("host_pages", "host_id", hid);
		return rows.isEmpty() ? Store.map("words", "", "index_pictures", new ArrayList<Object>()) : rows.get(0);
	}

	static synchronized Map<String, Object> savePage(Store store, String hid) {
		List<Map<String, Object>> rows = store.where("host_pages", "host_id", hid);
		if (!rows.isEmpty())
			return rows.get(0);
		Map<String, Object> row = Store.map("host_id", Long.valueOf(hid), "words", "", "index_pictures", new ArrayList<Object>());
		store.table("host_pages").add(row);
		return row;
	}

	/** The paid orders of the host's events. */
	static List<Map<String, Object>> orders(Store store, String hid) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : store.table("purchases")) {
			Map<String, Object> e = store.find("events", Store.str(p.get("event_id")));
			if (e != null && hid.equals(Store.str(e.get("host_id"))) && PAID.equals(p.get("status")))
				out.add(p);
		}
		return out;
	}

	static int favourites(Store store, String hid) {
		int n = 0;
		for (Map<String, Object> e : store.where("events", "host_id", hid))
			n += store.count("favorites", "event_id", Store.str(e.get("id")));
		return n;
	}

	static Map<String, Object> coupon(Store store, String hid) {
		for (Map<String, Object> c : store.where("coupon_types", "host_id", hid))
			if ("1".equals(Store.str(c.get("active"))) && Store.str(c.get("end_date")).compareTo(today()) >= 0)
				return c;
		return null;
	}

	static List<Object> page(List<Object> rows, int page) {
		int from = Math.min(rows.size(), (Math.max(1, page) - 1) * PAGE_SIZE);
		return new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
	}

	static String day(Object dateTime) {
		String s = Store.str(dateTime);
		return s.length() >= 10 ? s.substring(0, 10) : s;
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
