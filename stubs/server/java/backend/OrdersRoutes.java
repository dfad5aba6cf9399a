// Stand-in for the app's backend (which can't be had): the guest's orders, their transfer and
// deletion, table-order invitations and the comments on orders (api.md 3.8, 5.3, 6.4-6.9, 9.5),
// answered from the Store with the keys the app's callbacks read (OrderListCallback /
// PurchaseListCallback -> Purchase, OrderInfoCallback(2) -> OrderInfo, SelectOptionCallback,
// FriendListLoadCallback -> Friend, CommentSubmitHandler, CommentLoadCallback -> Comment).
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

class OrdersRoutes {
	static final int PAGE_SIZE = 10;
	/** Statuses of an order that holds paid seats; such an order can't be deleted. */
	static final List<String> PAID = Arrays.asList("已经支付", "正在转让", "取消转让", "转让失败", "等待退款");

	static void register(final BackendServer server) throws java.io.IOException {
		final Store store = server.store;
		store.load("seed-orders.json");

		// 6.4 my orders, newest first, 10 a page; result.count is the total.
		server.route("GET", "/api16/users/{uid}/purchases", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				if (!isCaller(store, req, req.id("uid"))) {
					req.fail(1, "请先登录", "");
					return;
				}
				List<Object> out = new ArrayList<Object>();
				int total;
				synchronized (store) {
					List<Map<String, Object>> mine = store.where("purchases", "user_id", req.id("uid"));
					total = mine.size();
					int skip = (Math.max(1, req.intParam("page", 1)) - 1) * PAGE_SIZE;
					for (int n = total - 1 - skip; n >= 0 && out.size() < PAGE_SIZE; n--)
						out.add(listPurchase(store, mine.get(n)));
				}
				req.ok(Store.map("purchases", out, "count", Long.valueOf(total)));
			}
		});

		// 6.5 one order with its event (OrderInfo, A.9)
		server.route("GET", "/api16/users/{uid}/purchases/{oid}", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				synchronized (store) {
					Map<String, Object> p = store.find("purchases", req.id("oid"));
					if (p == null || !isCaller(store, req, req.id("uid")) || !req.id("uid").equals(Store.str(p.get("user_id")))) {
						req.fail(1, "订单不存在", "");
						return;
					}
					req.ok(orderInfo(store, p));
				}
			}
		});

		// 6.6 delete an order of the caller's that holds no paid seats
		server.route("GET", "/api/purchases/delete/{id}", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				synchronized (store) {
					Map<String, Object> p = ownOrder(store, req, req.id("id"));
					if (p == null)
						req.fail(1, "订单不存在", "");
					else if (PAID.contains(status(p)))
						req.fail(2, "已支付的订单不能删除", "");
					else {
						store.remove("purchases", p);
						req.ok("删除成功");
					}
				}
			}
		});

		// 6.7 offer the paid seats for transfer, and take the offer back; result is the text the app toasts
		server.route("GET", "/api13/users/purchaseTransfer", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				synchronized (store) {
					Map<String, Object> p = ownOrder(store, req, req.id("purchase_id"));
					if (p == null || !(status(p).equals("已经支付") || status(p).equals("取消转让")) || isTransfer(store, p) != 1) {
						req.fail(1, "该订单不能转让", "");
						return;
					}
					p.put("status", "正在转让");
					p.put("transfer_at", now());
					req.ok("转让申请已提交");
				}
			}
		});
		server.route("GET", "/api13/users/cancelPurchaseTransfer", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				synchronized (store) {
					Map<String, Object> p = ownOrder(store, req, req.id("purchase_id"));
					if (p == null || !status(p).equals("正在转让")) {
						req.fail(1, "该订单不在转让中", "");
						return;
					}
					p.put("status", "取消转让");
					p.put("cancel_transfer_at", now());
					req.ok("已取消转让");
				}
			}
		});

		// 3.8 what a table is booked for: [{value, desc}]
		server.route("GET", "/api/events/group_types", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				req.ok(store.table("group_types"));
			}
		});

		// 9.5 my friends (accepted ones), 10 a page, with the other side's name and avatar
		server.route("GET", "/api12/friends", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				String uid = req.id("user_id");
				List<Object> out = new ArrayList<Object>();
				int total = 0;
				synchronized (store) {
					int skip = (Math.max(1, req.intParam("page", 1)) - 1) * PAGE_SIZE;
					for (Map<String, Object> f : store.table("friends")) {
						String other = otherSide(f, uid);
						if (other == null || Store.num(f.get("status")) != 1)
							continue;
						total++;
						if (skip-- > 0 || out.size() == PAGE_SIZE)
							continue;
						Map<String, Object> u = store.find("users", other);
						Map<String, Object> row = store.copy(f);
						row.put("name", u == null ? "" : u.get("name"));
						row.put("avatar", u == null ? "" : u.get("avatar"));
						row.put("description", u == null ? "" : u.get("description"));
						out.add(row);
					}
				}
				req.ok(Store.map("friends", out, "friends_count", Long.valueOf(total)));
			}
		});

		// 6.8 invite a friend to my table: kept as an invitation the friend can read
		server.route("POST", "/api14/purchases/seed_message", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				synchronized (store) {
					Map<String, Object> p = ownOrder(store, req, req.id("purchase_id"));
					String friend = req.id("friend_id");
					boolean friends = false;
					for (Map<String, Object> f : store.table("friends"))
						friends |= p != null && friend != null && friend.equals(otherSide(f, Store.str(p.get("user_id"))))
								&& Store.num(f.get("status")) == 1;
					if (!friends) {
						req.fail(1, p == null ? "订单不存在" : "只能邀请好友", "");
						return;
					}
					store.insert("invitations", Store.map("user_id", p.get("user_id"), "friend_id", friend,
							"purchase_id", p.get("id"), "event_id", p.get("event_id"), "time", req.param("time"),
							"place", req.param("place"), "created_at", now()));
					req.ok("邀请已发送");
				}
			}
		});

		// 6.9 rate a finished dinner of a paid order, once: text, three stars, a private note, photos
		server.route("POST", "/api16/comments", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				synchronized (store) {
					Map<String, Object> p = ownOrder(store, req, req.id("purchase_id"));
					Map<String, Object> user = caller(store, req);
					String msg = null;
					if (p == null)
						msg = "订单不存在";
					else if (newIsComment(store, p) != 1)
						msg = "这个订单现在不能评价";
					else if (req.param("content") == null || req.param("content").trim().length() == 0)
						msg = "评论内容不能为空";
					if (msg != null) {
						req.fail(1, msg, "");
						return;
					}
					Map<String, Object> event = store.find("events", Store.str(p.get("event_id")));
					Map<String, Object> c = store.insert("comments", Store.map("user_id", user.get("id"),
							"content", req.param("content"), "created_at", now(), "updated_at", now(),
							"purchase_id", p.get("id"), "event_id", p.get("event_id"),
							"is_show", "1".equals(req.param("is_show")) ? "1" : "0", "username", user.get("name"),
							"private_content", req.param("private_content") == null ? "" : req.param("private_content"),
							"menu", req.param("menu"), "service", req.param("service"), "place", req.param("place"),
							"host_id", event.get("host_id"), "user_avatar", user.get("avatar")));
					List<Object> pictures = new ArrayList<Object>();
					for (int n = 0; req.files.containsKey("pictures[" + n + "]"); n++) {
						String name = "comment" + c.get("id") + "-" + n + ".png";
						store.insert("files", Store.map("id", name, "data", req.files.get("pictures[" + n + "]").data));
						pictures.add(Store.map("id", Long.valueOf(n + 1), "url", "/files/" + name, "type", "comment",
								"position", Long.valueOf(n), "description", "", "type_id", c.get("id"),
								"created_at", c.get("created_at"), "updated_at", c.get("created_at"),
								"cdn", req.base() + "/files/" + name));
					}
					c.put("pictures", pictures);
					req.ok(Store.map("comment", c));
				}
			}
		});

		// 5.3 (from=2) my comments, newest first
		server.route("GET", "/api16/users/{uid}/comments", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				List<Object> out = new ArrayList<Object>();
				int total;
				synchronized (store) {
					List<Map<String, Object>> mine = store.where("comments", "user_id", req.id("uid"));
					total = mine.size();
					int skip = (Math.max(1, req.intParam("page", 1)) - 1) * PAGE_SIZE;
					for (int n = total - 1 - skip; n >= 0 && out.size() < PAGE_SIZE; n--)
						out.add(mine.get(n));
				}
				req.ok(Store.map("comments", out, "count", String.valueOf(total)));
			}
		});

		// the photos sent with comments
		server.route("GET", "/files/{name}", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> f = store.find("files", req.id("name"));
				if (f == null)
					req.envelope(404, 404, "no such file", "");
				else
					req.send(200, "image/png", (byte[]) f.get("data"));
			}
		});
	}

	/** The user whose token the request carries, or null. */
	static Map<String, Object> caller(Store store, Req req) {
		String auth = req.header("Authorization");
		if (auth == null || !auth.startsWith("Bearer "))
			return null;
		List<Map<String, Object>> users = store.where("users", "token", auth.substring(7).trim());
		return users.isEmpty() ? null : users.get(0);
	}

	static boolean isCaller(Store store, Req req, String userId) {
		Map<String, Object> user = caller(store, req);
		return user != null && Store.str(user.get("id")).equals(userId);
	}

	/** The caller's own order of that id, or null. */
	static Map<String, Object> ownOrder(Store store, Req req, String id) {
		Map<String, Object> p = store.find("purchases", id);
		return p != null && isCaller(store, req, Store.str(p.get("user_id"))) ? p : null;
	}

	/** The friend's id when the user is one side of this friendship, else null. */
	static String otherSide(Map<String, Object> f, String uid) {
		if (Store.str(f.get("user_id")).equals(uid))
			return Store.str(f.get("friend_id"));
		if (Store.str(f.get("friend_id")).equals(uid))
			return Store.str(f.get("user_id"));
		return null;
	}

	/** The order's status; an unpaid order lapses ten minutes after it was made. */
	static String status(Map<String, Object> p) {
		String s = Store.str(p.get("status"));
		if (s.length() == 0 || s.equals("待支付")) {
			s = age(p) > 600 ? "已经取消" : "待支付";
			p.put("status", s);
		}
		return s;
	}

	/** Seconds since the order was made. */
	static long age(Map<String, Object> p) {
		try {
			Date made = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Store.str(p.get("created_at")));
			return Math.max(0, (System.currentTimeMillis() - made.getTime()) / 1000);
		} catch (java.text.ParseException e) {
			return 0;
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static Map<String, Object> event(Store store, Map<String, Object> p) {
		Map<String, Object> e = store.find("events", Store.str(p.get("event_id")));
		return e != null ? e : Store.map("id", p.get("event_id"), "title", "", "price", "0", "cover", "", "city", "", "status", "OPEN");
	}

	static boolean eventOver(Map<String, Object> e) {
		return Store.str(e.get("status")).equals("FINISH");
	}

	/** Seats can be offered while the dinner has not taken place. */
	static int isTransfer(Store store, Map<String, Object> p) {
		String s = Store.str(event(store, p).get("status"));
		return s.equals("OPEN") || s.equals("START") ? 1 : 0;
	}

	/** 2: paid, dinner to come; 1: the dinner took place and awaits my rating; 0: rated; -1 otherwise. */
	static int newIsComment(Store store, Map<String, Object> p) {
		if (!status(p).equals("已经支付"))
			return -1;
		if (!eventOver(event(store, p)))
			return 2;
		return store.count("comments", "purchase_id", Store.str(p.get("id"))) > 0 ? 0 : 1;
	}

	static String startDate(Map<String, Object> p, Map<String, Object> e) {
		if (p.get("start_date") != null)
			return Store.str(p.get("start_date"));
		if (p.get("date") != null)
			return (Store.str(p.get("date")) + " " + Store.str(p.get("time"))).trim();
		return Store.str(e.get("start_date"));
	}

	static String total(Map<String, Object> p, Map<String, Object> e) {
		return p.get("total") != null ? Store.str(p.get("total"))
				: String.valueOf(Store.num(e.get("price")) * Store.num(p.get("count")));
	}

	/** One Purchase row of the order lists (A.8), with its comment when there is one. */
	static Map<String, Object> listPurchase(Store store, Map<String, Object> p) {
		Map<String, Object> e = event(store, p);
		Map<String, Object> user = store.find("users", Store.str(p.get("user_id")));
		String start = startDate(p, e);
		int rating = newIsComment(store, p);
		Map<String, Object> out = Store.map("id", Store.str(p.get("id")), "event_id", Store.str(e.get("id")),
				"user_id", Store.str(p.get("user_id")), "name", user == null ? "" : user.get("name"),
				"total", total(p, e), "real_pay", p.get("real_pay") != null ? Store.str(p.get("real_pay")) : total(p, e),
				"price", Store.str(e.get("price")), "note", Store.str(p.get("note")), "phone", Store.str(p.get("phone")),
				"created_at", Store.str(p.get("created_at")),
				"updated_at", p.get("updated_at") != null ? Store.str(p.get("updated_at")) : Store.str(p.get("created_at")),
				"cover", e.get("cover"), "status", status(p), "title", e.get("title"), "host_id", Store.str(e.get("host_id")),
				"count", Long.valueOf(Store.num(p.get("count"))), "free_count", Long.valueOf(Store.num(p.get("free_count"))),
				"type", Long.valueOf(Store.num(e.get("type"))), "is_comment", rating == 1 ? "1" : "0",
				"new_is_comment", Long.valueOf(rating),
				"is_success", Store.str(e.get("status")).matches("START|FINISH") ? "成局" : "未成局",
				"start_date", start, "type_start_date", HomeRoutes.formatDate(start));
		List<Map<String, Object>> comments = store.where("comments", "purchase_id", Store.str(p.get("id")));
		if (!comments.isEmpty())
			out.put("comment", comments.get(0));
		return out;
	}

	/** result of 6.5: purchase and event (OrderInfo, A.9) */
	static Map<String, Object> orderInfo(Store store, Map<String, Object> p) {
		Map<String, Object> e = event(store, p);
		Map<String, Object> host = store.find("hosts", Store.str(e.get("host_id")));
		Map<String, Object> hostUser = host == null ? null : store.find("users", Store.str(host.get("user_id")));
		Map<String, Object> purchase = Store.map("id", Store.str(p.get("id")), "phone", Store.str(p.get("phone")),
				"status", status(p), "total", total(p, e),
				"real_pay", p.get("real_pay") != null ? Store.str(p.get("real_pay")) : total(p, e),
				"count", Long.valueOf(Store.num(p.get("count"))), "free_count", Long.valueOf(Store.num(p.get("free_count"))),
				"payment_method", Store.str(p.get("payment_method")), "uses", Long.valueOf(Store.num(p.get("uses"))),
				"allergy", Store.str(p.get("allergy")), "start_date", startDate(p, e), "note", Store.str(p.get("note")),
				"created_at", Store.str(p.get("created_at")), "count_down", Long.valueOf(Math.min(age(p), 601)),
				"is_transfer", Long.valueOf(isTransfer(store, p)));
		for (String k : new String[] { "transfer_at", "success_transfer_at", "fail_transfer_at", "cancel_transfer_at" })
			purchase.put(k, Store.str(p.get(k)));
		List<Object> payed = new ArrayList<Object>();
		long seats = 0;
		for (Map<String, Object> other : store.where("purchases", "event_id", Store.str(e.get("id")))) {
			if (!PAID.contains(status(other)))
				continue;
			Map<String, Object> u = store.find("users", Store.str(other.get("user_id")));
			seats += Store.num(other.get("count"));
			payed.add(Store.map("count", Store.str(other.get("count")), "user_phone", u == null ? "" : u.get("phone"),
					"user_id", Store.str(other.get("user_id")), "name", u == null ? "" : u.get("name"),
					"user_avatar", u == null ? "" : u.get("avatar")));
		}
		List<Map<String, Object>> places = store.where("event_roadmaps", "event_id", Store.str(e.get("id")));
		Map<String, Object> r = places.isEmpty() ? Store.map("location", e.get("location_desc")) : places.get(0);
		Map<String, Object> event = Store.map("id", Store.str(e.get("id")),
				"host_user_id", host == null ? "" : Store.str(host.get("user_id")), "title", e.get("title"),
				"description", Store.str(e.get("description")), "price", Store.str(e.get("price")),
				"start_date", Store.str(e.get("start_date")), "cover", e.get("cover"), "city", Store.str(e.get("city")),
				"host_phone", hostUser == null ? "" : hostUser.get("phone"), "status", Store.str(e.get("status")),
				"payed_count", String.valueOf(seats), "payed_purchases", payed,
				"public_roadmap", Store.map("location", Store.str(r.get("location")), "lat", Store.str(r.get("lat")), "lng", Store.str(r.get("lng"))),
				"private_roadmap", Store.map("location", Store.str(r.get(places.isEmpty() ? "location" : "private_location")),
						"lat", Store.str(r.get("private_lat")), "lng", Store.str(r.get("private_lng"))));
		return Store.map("purchase", purchase, "event", event);
	}
}
