// Stand-in for the app's backend (which can't be had): booking, payment and coupons (api.md 6.1-6.3,
// 10.1, 10.2), answered from the Store with the keys the app's callbacks read (DinnerCreateOrderCallback,
// CreateOrderCallback/Purchase, PurchaseStatusCallback and TablePayOrderActivity, PayChargeCallback,
// CouponListCallback/Coupon, CouponExchangeCallback). Orders land in "purchases" with the status
// literals the order screens compare; a Ping++ charge is recorded in "charges" and never paid here.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class BookingRoutes {
	static final String UNPAID = "待支付", PAID = "已经支付", CANCELLED = "已经取消";
	/** An unpaid order is cancelled when its 10-minute payment window has passed. */
	static final long PAY_WINDOW_MS = 10 * 60 * 1000L;

	static void register(final BackendServer server) throws java.io.IOException {
		final Store store = server.store;
		store.load("seed-booking.json");

		// 6.1 create an order: form event_id, user_id, count, date, time, phone, source, channel, version,
		// [note], [coupon_number, coupon_number_id (the coupon's id or the user's coupon row id)].
		server.route("POST", "/api16/purchases", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				synchronized (store) {
					Map<String, Object> user = store.find("users", req.id("user_id"));
					Map<String, Object> event = store.find("events", req.id("event_id"));
					int count = req.intParam("count", 0);
					String phone = req.param("phone") == null ? "" : req.param("phone").trim();
					String refused = user == null ? "请先登录" : event == null ? "活动不存在"
							: !"OPEN".equals(Store.str(event.get("status"))) ? "活动已结束"
							: req.id("date") == null || req.id("time") == null ? "请选择日期和时段"
							: count <= 0 ? "请选择数量" : !phone.matches("1\\d{10}") ? "请正确输入手机号" : null;
					if (refused == null)
						refused = seatsRefusal(store, event, count, req.param("date"), req.param("time"));
					Map<String, Object> coupon = null;
					if (refused == null && req.id("coupon_number") != null) {
						coupon = userCoupon(store, Store.str(user.get("id")), req.param("coupon_number"), req.id("coupon_number_id"));
						if (coupon == null)
							refused = "优惠券不可用";
					}
					if (refused != null) {
						req.fail(1, refused, "");
						return;
					}
					long price = Store.num(event.get("price"));
					long discount = coupon == null ? 0 : Store.num(type(store, coupon).get("price"));
					String now = now();
					Map<String, Object> p = store.insert("purchases", Store.map("event_id", event.get("id"),
							"user_id", user.get("id"), "host_id", event.get("host_id"), "name", user.get("name"),
							"title", event.get("title"), "cover", event.get("cover"), "type", Long.valueOf(Store.num(event.get("type"))),
							"count", Long.valueOf(count), "free_count", Long.valueOf(0), "price", String.valueOf(price),
							"total", String.valueOf(price * count), "real_pay", String.valueOf(Math.max(0, price * count - discount)),
							"note", req.param("note") == null ? "" : req.param("note"), "phone", phone,
							"status", UNPAID, "is_comment", "0", "is_success", "0",
							"date", req.param("date"), "time", req.param("time"),
							"start_date", req.param("date") + " " + req.param("time"),
							"source", Store.str(req.param("source")), "created_at", now, "updated_at", now));
					if (coupon != null) {
						coupon.put("is_used", "1");
						coupon.put("used_at", now);
						coupon.put("purchase_id", p.get("id"));
						p.put("coupon_number_id", coupon.get("id"));
					}
					req.ok(Store.map("purchase", p));
				}
			}
		});

		// 6.2 the order's payment state: "pending" while it may be paid, "paid", or "closed".
		server.route("GET", "/api/payments/checkstatus/{pid}", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> p = purchase(store, req.id("pid"));
				if (p == null) {
					req.fail(1, "订单不存在", "");
					return;
				}
				String status = Store.str(p.get("status"));
				req.ok(Store.map("status", UNPAID.equals(status) ? "pending" : PAID.equals(status) ? "paid" : "closed"));
			}
		});

		// 6.3 a Ping++ charge for an unpaid order: the charge at top level (read for its id and passed whole)
		// and again as result.data (TablePayOrderActivity).
		server.route("POST", "/api/payments/charge", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> p = purchase(store, req.id("purchase_id"));
				String channel = Store.str(req.param("channel"));
				String refused = p == null ? "订单不存在" : !UNPAID.equals(Store.str(p.get("status"))) ? "订单已经关闭"
						: !channel.equals("wx") && !channel.equals("alipay") ? "不支持的支付方式" : null;
				if (refused != null) {
					req.fail(1, refused, "");
					return;
				}
				Map<String, Object> charge;
				synchronized (store) {
					charge = store.insert("charges", Store.map("id", "ch_" + (store.table("charges").size() + 1),
							"object", "charge", "livemode", Boolean.FALSE,
							"paid", Boolean.FALSE, "channel", channel, "order_no", Store.str(p.get("id")),
							"amount", Long.valueOf(Store.num(p.get("real_pay")) * 100), "currency", "cny",
							"subject", p.get("title"), "body", p.get("title"), "created", Long.valueOf(System.currentTimeMillis() / 1000)));
				}
				Map<String, Object> body = store.copy(charge);
				body.put("status", Long.valueOf(0));
				body.put("msg", "");
				body.put("result", Store.map("data", charge));
				req.raw(body);
			}
		});

		// 10.1 the user's coupons (available=1: only unused, unexpired ones), each with its coupon.
		server.route("GET", "/api16/users/{uid}/coupons", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				List<Object> out = new ArrayList<Object>();
				boolean available = "1".equals(req.param("available"));
				synchronized (store) {
					for (Map<String, Object> c : store.where("coupons", "user_id", req.id("uid"))) {
						Map<String, Object> row = withType(store, c);
						if (!available || "0".equals(row.get("is_used")) && Store.num(((Map) row.get("coupon")).get("is_expire")) != 1)
							out.add(row);
					}
				}
				req.ok(Store.map("total", String.valueOf(out.size()), "coupon_numbers", out));
			}
		});

		// 10.2 redeem a code: a known, unexpired code adds its coupon to the user once.
		server.route("GET", "/api16/users/{uid}/exchange", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				synchronized (store) {
					Map<String, Object> user = store.find("users", req.id("uid"));
					List<Map<String, Object>> types = store.where("coupon_types", "number", Store.str(req.param("number")).trim());
					Map<String, Object> type = types.isEmpty() ? null : types.get(0);
					String refused = user == null ? "请先登录" : type == null ? "兑换码无效" : expired(type) ? "兑换码已过期"
							: store.first("coupons", "user_id", Store.str(user.get("id")), "coupon_id", Store.str(type.get("id"))) != null
							? "您已兑换过该优惠券" : null;
					if (refused != null) {
						req.fail(1, refused, "");
						return;
					}
					String now = now();
					Map<String, Object> c = store.insert("coupons", Store.map("coupon_id", type.get("id"), "user_id", user.get("id"),
							"number", type.get("number"), "purchase_id", "", "is_used", "0", "used_at", "", "is_send", "0",
							"original_id", "", "created_at", now, "updated_at", now));
					req.ok(Store.map("coupon_number", withType(store, c)));
				}
			}
		});
	}

	/** Null when the event still has the seats; a whole-table event takes one booking per date and time. */
	static String seatsRefusal(Store store, Map<String, Object> event, int count, String date, String time) {
		long booked = booked(store, event, date, time);
		if (Store.num(event.get("type")) == 1)
			return booked > 0 ? "该时段已被预订"
					: count < Store.num(event.get("min_count")) || count > Store.num(event.get("max_count")) ? "人数不在可预订范围内" : null;
		long left = Store.num(event.get("max_count")) - booked;
		return count > left ? "超出购买数量，仅剩" + Math.max(0, left) + "个名额" : null;
	}

	/** Seats taken (booking and the detail's slots count them alike): payed_count and the unpaid or paid orders; a table's: those of that date and time. */
	static long booked(Store store, Map<String, Object> event, String date, String time) {
		boolean table = Store.num(event.get("type")) == 1;
		long booked = table ? 0 : Store.num(event.get("payed_count"));
		for (Map<String, Object> p : store.where("purchases", "event_id", Store.str(event.get("id")))) {
			String s = Store.str(purchaseStatus(p));
			if ((UNPAID.equals(s) || PAID.equals(s)) && (!table || date.equals(p.get("date")) && time.equals(p.get("time"))))
				booked += Store.num(p.get("count"));
		}
		return booked;
	}

	/** The user's unused, unexpired coupon with this code, by its row id or its coupon's id. */
	static Map<String, Object> userCoupon(Store store, String userId, String number, String id) {
		for (Map<String, Object> c : store.where("coupons", "user_id", userId)) {
			Map<String, Object> type = type(store, c);
			if (type != null && "0".equals(c.get("is_used")) && !expired(type) && Store.str(type.get("number")).equals(number)
					&& (Store.str(c.get("id")).equals(id) || Store.str(type.get("id")).equals(id)))
				return c;
		}
		return null;
	}

	static Map<String, Object> type(Store store, Map<String, Object> coupon) {
		return store.find("coupon_types", Store.str(coupon.get("coupon_id")));
	}

	/** A coupon row with its coupon (api.md A.16), is_expire computed from the end date. */
	static Map<String, Object> withType(Store store, Map<String, Object> c) {
		Map<String, Object> row = store.copy(c);
		Map<String, Object> type = store.copy(type(store, c));
		type.put("is_expire", Long.valueOf(expired(type) ? 1 : 0));
		row.put("coupon", type);
		return row;
	}

	static boolean expired(Map<String, Object> type) {
		return Store.str(type.get("end_date")).compareTo(now()) < 0;
	}

	/** An order by id, its unpaid state closed once the payment window has passed. */
	static Map<String, Object> purchase(Store store, String id) {
		synchronized (store) {
			Map<String, Object> p = store.find("purchases", id);
			if (p != null)
				purchaseStatus(p);
			return p;
		}
	}

	static Object purchaseStatus(Map<String, Object> p) {
		if (UNPAID.equals(p.get("status"))) {
			try {
				Date created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Store.str(p.get("created_at")));
				if (System.currentTimeMillis() - created.getTime() > PAY_WINDOW_MS)
					p.put("status", CANCELLED);
			} catch (java.text.ParseException e) {
				// no creation time: the order stays as it is
			}
		}
		return p.get("status");
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
