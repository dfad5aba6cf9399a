// Stand-in for the app's backend (which can't be had): the guest's orders, their transfer and
// deletion, table invitations and comments on orders (api.md 3.8, 5.3, 6.4-6.9, 9.5), answered
// from the Store with the keys the app's callbacks read (Purchase, OrderInfo, SelectOptionCallback,
// FriendListLoadCallback -> Friend, CommentSubmitHandler, CommentLoadCallback -> Comment).
// An order row keeps the status literals the app compares (已经支付, 正在转让, ...).
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

class OrdersRoutes {
	/** Statuses of an order that holds paid seats; such an order can't be deleted. */
	static final List<String> PAID = Arrays.asList("已经支付", "正在转让", "取消转让", "转让失败", "等待退款");

	static void register(final BackendServer server) throws java.io.IOException {
		final Store store = server.store;
		store.load("seed-orders.json");

		// 6.4 my orders, newest first, 10 a page; result.count is the total.
		server.route("GET", "/api16/users/{uid}/purchases", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				synchronized (store) {
					if (!isCaller(store, req, req.id("uid"))) {
						req.fail(1, "请先登录", "");
						return;
					}
					List<Map<String, Object>> mine = store.where("purchases", "user_id", req.id("uid"));
					List<Object> out = new ArrayList<Object>();
					for (Map<String, Object> p : page(mine, req))
						out.add(listPurchase(store, p));
					req.ok(Store.map("purchases", out, "count", Long.valueOf(mine.size())));
				}
			}
		});

		// 6.5 one order of mine with its event
		server.route("GET", "/api16/users/{uid}/purchases/{oid}", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				synchronized (store) {
					Map<String, Object> p = ownOrder(store, req, req.id("oid"));
					if (p == null)
						req.fail(1, "订单不存在", "");
					else
						req.ok(orderInfo(store, p));
				}
			}
		});

		// 6.6 delete an order of mine that holds no paid seats
		server.route("GET", "/api/purchases/delete/{id}", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				synchronized (store) {
					Map<String, Object> p = ownOrder(store, req, req.id("id"));
					if (p == null || PAID.contains(status(p))) {
						req.fail(1, p == null ? "订单不存在" : "已支付的订单不能删除", "");
						return;
					}
					store.remove("purchases", p);
					req.ok("删除成功");
				}
			}
		});

		// 6.7 offer the paid seats for transfer while the dinner is to come, and take the offer back
		server.route("GET", "/api13/users/purchaseTransfer", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				synchronized (store) {
					Map<String, Object> p = ownOrder(store, req, req.id("purchase_id"));
					if (p == null || !status(p).matches("已经支付|取消转让") || isTransfer(store, p) != 1) {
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

		// 9.5 my accepted friends, 10 a page, with the other side's name and avatar
		server.route("GET", "/api12/friends", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				synchronized (store) {
					List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
					for (Map<String, Object> f : store.table("friends"))
						if (otherSide(f, req.id("user_id")) != null && Store.num(f.get("status")) == 1)
							mine.add(f);
					List<Object> out = new ArrayList<Object>();
					for (Map<String, Object> f : page(mine, req)) {
						Map<String, Object> u = store.find("users", otherSide(f, req.id("user_id")));
						Map<String, Object> row = store.copy(f);
						row.put("name", u == null ? "" : u.get("name"));
						row.put("avatar", u == null ? "" : u.get("avatar"));
						out.add(row);
					}
					req.ok(Store.map("friends", out, "friends_count", Long.valueOf(mine.size())));
				}
			}
		});

		// 6.8 invite a friend to my table: kept as an invitation for the friend
		server.route("POST", "/api14/purchases/seed_message", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				synchronized (store) {
					Map<String, Object> p = ownOrder(store, req, req.id("purchase_id"));
					boolean friend = false;
					for (Map<String, Object> f : store.table("friends"))
						friend |= p != null && Store.num(f.get("status")) == 1
								&& Store.str(req.id("friend_id")).equals(otherSide(f, Store.str(p.get("user_id"))));
					if (!friend) {
						req.fail(1, p == null ? "订单不存在" : "只能邀请好友", "");
						return;
					}
					store.insert("invitations", Store.map("user_id", p.get("user_id"), "friend_id", req.id("friend_id"),
							"purchase_id", p.get("id"), "event_id", p.get("event_id"), "time", req.param("time"),
							"place", req.param("place"), "created_at", now()));
					req.ok("邀请已发送");
				}
			}
		});

		// 6.9 rate a dinner that took place, once per paid order: text, three stars, a private note, photos
		server.route("POST", "/api16/comments", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				synchronized (store) {
					Map<String, Object> p = ownOrder(store, req, req.id("purchase_id"));
					String content = req.param("content") == null ? "" : req.param("content").trim();
					if (p == null || newIsComment(store, p) != 1 || content.length() == 0) {
						req.fail(1, p == null ? "订单不存在" : content.length() == 0 ? "评论内容不能为空" : "这个订单现在不能评价", "");
						return;
					}
					Map<String, Object> user = caller(store, req), event = event(store, p);
					Map<String, Object> c = store.insert("comments", Store.map("user_id", user.get("id"), "content", content,
							"created_at", now(), "updated_at", now(), "purchase_id", p.get("id"), "event_id", p.get("event_id"),
							"is_show", "1".equals(req.param("is_show")) ? "1" : "0", "username", user.get("name"),
							"private_content", Store.str(req.param("private_content")), "menu", req.param("menu"),
							"service", req.param("service"), "place", req.param("place"), "host_id", event.get("host_id"),
							"user_avatar", user.get("avatar")));
					List<Object> pictures = new ArrayList<Object>();
					for (int n = 0; req.files.containsKey("pictures[" + n + "]"); n++) {
						String name = "comment" + c.get("id") + "-" + n + ".png";
						store.insert("files", Store.map("id", name, "data", req.files.get("pictures[" + n + "]").data));
						pictures.add(Store.map("id", Long.valueOf(n + 1), "url", "/files/" + name, "type", "comment",
								"position", Long.valueOf(n), "description", "", "type_id", c.get("id"), "created_at",
								c.get("created_at"), "updated_at", c.get("created_at"), "cdn", req.base() + "/files/" + name));
					}
					c.put("pictures", pictures);
					req.ok(Store.map("comment", c));
				}
			}
		});

		// 5.3 (from=2) my comments, newest first, as the host's comments are given (writer's name, pictures)
		server.route("GET", "/api16/users/{uid}/comments", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				synchronized (store) {
					List<Map<String, Object>> mine = store.where("comments", "user_id", req.id("uid"));
					req.ok(Store.map("comments", DetailRoutes.page(DetailRoutes.comments(store, mine), req.intParam("page", 1)),
							"count", String.valueOf(mine.size())));
				}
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

	/** One page (query "page", from 1) of ten rows, newest (last stored) first. */
	static List<Map<String, Object>> page(List<Map<String, Object>> rows, Req req) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (int n = rows.size() - 1 - (Math.max(1, req.intParam("page", 1)) - 1) * 10; n >= 0 && out.size() < 10; n--)
			out.add(rows.get(n));
		return out;
	}

	/** The user whose token the request carries, or null. */
	static Map<String, Object> caller(Store store, Req req) {
		String auth = Store.str(req.header("Authorization"));
		List<Map<String, Object>> users = store.where("users", "token", auth.replaceFirst("^Bearer ", ""));
		return auth.startsWith("Bearer ") && !users.isEmpty() ? users.get(0) : null;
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
		return Store.str(f.get("friend_id")).equals(uid) ? Store.str(f.get("user_id")) : null;
	}

	/** The order's status; an unpaid order lapses ten minutes after it was made. */
	static String status(Map<String, Object> p) {
		if (Store.str(p.get("status")).matches("|待支付"))
			p.put("status", age(p) > 600 ? "已经取消" : "待支付");
		return Store.str(p.get("status"));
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

	/** Seats can be offered while the dinner is to come. */
	static int isTransfer(Store store, Map<String, Object> p) {
		return Store.str(event(store, p).get("status")).matches("OPEN|START") ? 1 : 0;
	}

	/** 2: paid, dinner to come; 1: the dinner took place and awaits my rating; 0: rated; -1: not paid. */
	static int newIsComment(Store store, Map<String, Object> p) {
		if (!status(p).equals("已经支付"))
			return -1;
		if (!Store.str(event(store, p).get("status")).equals("FINISH"))
			return 2;
		return store.count("comments", "purchase_id", Store.str(p.get("id"))) > 0 ? 0 : 1;
	}

	/** The keys Purchase (A.8) and OrderInfo's purchase (A.9) share; an order made by date and time, or with no total, is read so. */
	static Map<String, Object> common(Map<String, Object> p, Map<String, Object> e) {
		String start = p.get("start_date") != null ? Store.str(p.get("start_date"))
				: p.get("date") != null ? (Store.str(p.get("date")) + " " + Store.str(p.get("time"))).trim() : Store.str(e.get("start_date"));
		String total = p.get("total") != null ? Store.str(p.get("total"))
				: String.valueOf(Store.num(e.get("price")) * Store.num(p.get("count")));
		return Store.map("id", Store.str(p.get("id")), "phone", Store.str(p.get("phone")), "status", status(p),
				"total", total, "real_pay", p.get("real_pay") != null ? Store.str(p.get("real_pay")) : total,
				"count", Long.valueOf(Store.num(p.get("count"))), "free_count", Long.valueOf(Store.num(p.get("free_count"))),
				"note", Store.str(p.get("note")), "start_date", start, "created_at", Store.str(p.get("created_at")));
	}

	/** One row of the order lists (Purchase, A.8), with its comment when there is one. */
	static Map<String, Object> listPurchase(Store store, Map<String, Object> p) {
		Map<String, Object> e = event(store, p), out = common(p, e);
		Map<String, Object> user = store.find("users", Store.str(p.get("user_id")));
		int rating = newIsComment(store, p);
		out.putAll(Store.map("event_id", Store.str(e.get("id")), "user_id", Store.str(p.get("user_id")),
				"name", user == null ? "" : user.get("name"), "price", Store.str(e.get("price")),
				"updated_at", Store.str(p.get(p.get("updated_at") != null ? "updated_at" : "created_at")),
				"cover", e.get("cover"), "title", e.get("title"), "host_id", Store.str(e.get("host_id")),
				"type", Long.valueOf(Store.num(e.get("type"))), "is_comment", rating == 1 ? "1" : "0",
				"new_is_comment", Long.valueOf(rating), "is_success", Store.str(e.get("status")).matches("START|FINISH") ? "成局" : "未成局",
				"type_start_date", HomeRoutes.formatDate(Store.str(out.get("start_date")))));
		List<Map<String, Object>> comments = store.where("comments", "purchase_id", Store.str(p.get("id")));
		if (!comments.isEmpty())
			out.put("comment", comments.get(0));
		return out;
	}

	/** result of 6.5: purchase and event (OrderInfo, A.9), with the paid guests of the event. */
	static Map<String, Object> orderInfo(Store store, Map<String, Object> p) {
		Map<String, Object> e = event(store, p), purchase = common(p, e);
		purchase.putAll(Store.map("payment_method", Store.str(p.get("payment_method")), "uses", Long.valueOf(Store.num(p.get("uses"))),
				"allergy", Store.str(p.get("allergy")), "count_down", Long.valueOf(Math.min(age(p), 601)),
				"is_transfer", Long.valueOf(isTransfer(store, p))));
		for (String k : new String[] { "transfer_at", "success_transfer_at", "fail_transfer_at", "cancel_transfer_at" })
			purchase.put(k, Store.str(p.get(k)));
		List<Object> payed = new ArrayList<Object>();
		long seats = 0;
		for (Map<String, Object> other : store.where("purchases", "event_id", Store.str(e.get("id")))) {
			Map<String, Object> u = store.find("users", Store.str(other.get("user_id")));
			if (PAID.contains(status(other)) && u != null) {
				seats += Store.num(other.get("count"));
				payed.add(Store.map("count", Store.str(other.get("count")), "user_phone", u.get("phone"),
						"user_id", Store.str(u.get("id")), "name", u.get("name"), "user_avatar", u.get("avatar")));
			}
		}
		Map<String, Object> host = store.find("hosts", Store.str(e.get("host_id")));
		Map<String, Object> hostUser = host == null ? null : store.find("users", Store.str(host.get("user_id")));
		Map<String, Object> event = Store.map("id", Store.str(e.get("id")), "title", e.get("title"),
				"host_user_id", host == null ? "" : Store.str(host.get("user_id")), "description", Store.str(e.get("description")),
				"price", Store.str(e.get("price")), "start_date", Store.str(e.get("start_date")), "cover", e.get("cover"),
				"city", Store.str(e.get("city")), "host_phone", hostUser == null ? "" : hostUser.get("phone"),
				"status", Store.str(e.get("status")), "payed_count", String.valueOf(seats), "payed_purchases", payed,
				"public_roadmap", DetailRoutes.roadmap(store, e, ""), "private_roadmap", DetailRoutes.roadmap(store, e, "private_"));
		return Store.map("purchase", purchase, "event", event);
	}
}
