// Stand-in for the app's backend (which can't be had): friends, a user's page, contacts and the
// spending ranking (api.md 9.1-9.4, 9.7, 9.8, 7.12-7.15, 4.3, 8.8), answered from the Store with the
// keys the app's callbacks read (FriendAddCallback, FriendRequestAdapter, FriendRequestAcceptCallback,
// FriendListCallback, FriendInfoLoadCallback, SearchResultCallback, ContactsLoadCallback,
// UserRankingCallback ...). A request is a "friends" row {user_id: who asked, friend_id: who is
// asked, content, status 0}; accepting it sets status 1, and from then on the two are friends.
// Spending is the total of a user's paid orders ("purchases" rows with status 已经支付).
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class FriendsRoutes {

	static void register(final BackendServer server) throws java.io.IOException {
		final Store store = server.store;
		store.load("seed-friends.json");

		// 9.1 a friend request: form friend_id, user_id, content
		server.route("POST", "/api/friends", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> user = store.find("users", req.id("user_id"));
				Map<String, Object> friend = store.find("users", req.id("friend_id"));
				if (user == null || friend == null || user == friend) {
					req.fail(1, user == null ? "请先登录" : "用户不存在", "");
					return;
				}
				synchronized (store) {
					Map<String, Object> row = between(store, user.get("id"), friend.get("id"));
					if (row != null && Store.num(row.get("status")) == 1) {
						req.fail(1, "你们已经是好友了", "");
						return;
					}
					if (row == null)
						row = store.insert("friends", Store.map("user_id", user.get("id"), "friend_id", friend.get("id"),
								"status", Long.valueOf(0), "created_at", MessagesRoutes.now()));
					row.put("user_id", user.get("id"));
					row.put("friend_id", friend.get("id"));
					row.put("content", req.param("content") == null ? "" : req.param("content"));
					row.put("updated_at", MessagesRoutes.now());
				}
				req.ok("");
			}
		});

		// 9.2 accept: form user_id (me), friend_id (who asked) -> result.friend {status 1, name, ...}
		server.route("POST", "/api/friends/accept_request", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				String me = req.id("user_id");
				Map<String, Object> row;
				synchronized (store) {
					row = store.first("friends", "user_id", req.id("friend_id"), "friend_id", me);
					if (row != null) {
						row.put("status", Long.valueOf(1));
						row.put("updated_at", MessagesRoutes.now());
					}
				}
				if (row == null) {
					req.fail(1, "没有这条好友请求", "");
					return;
				}
				req.ok(Store.map("friend", friendRow(store, row, me)));
			}
		});

		// 9.3 remove a friend (or a request, either way): form friend_id, user_id
		server.route("POST", "/api/friends/remove_friend", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> row;
				synchronized (store) {
					row = between(store, req.id("user_id"), req.id("friend_id"));
					if (row != null)
						store.remove("friends", row);
				}
				if (row == null)
					req.fail(1, "你们还不是好友", "");
				else
					req.ok("delete_success");
			}
		});

		// 9.4 my friends, 10 a page; users[] are the requests waiting for my answer (type 1, id: who asked)
		server.route("GET", "/api16/users/{uid}/friends", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				String me = req.vars.get("uid");
				List<Object> friends = new ArrayList<Object>(), users = new ArrayList<Object>();
				int page = Math.max(1, req.intParam("page", 1)), count = 0;
				synchronized (store) {
					for (Map<String, Object> row : store.table("friends")) {
						boolean mine = Store.str(row.get("user_id")).equals(me) || Store.str(row.get("friend_id")).equals(me);
						if (mine && Store.num(row.get("status")) == 1) {
							if (count++ / 10 == page - 1)
								friends.add(friendRow(store, row, me));
						} else if (Store.str(row.get("friend_id")).equals(me)) {
							Map<String, Object> asking = friendRow(store, row, me);
							asking.put("id", row.get("user_id"));
							asking.put("type", Long.valueOf(1));
							users.add(asking);
						}
					}
				}
				req.ok(Store.map("friends", friends, "users", users, "friends_count", Long.valueOf(count)));
			}
		});

		// 9.7 users by nickname (the caller left out), 10 a page
		server.route("GET", "/api12/users/searchFriend", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				String name = req.param("nickName") == null ? "" : req.param("nickName").trim();
				Map<String, Object> caller = MessagesRoutes.caller(store, req);
				String me = caller == null ? "" : Store.str(caller.get("id"));
				if (name.length() == 0) {
					req.fail(1, "请输入昵称", "");
					return;
				}
				List<Object> users = new ArrayList<Object>();
				int page = Math.max(1, req.intParam("page", 1)), count = 0;
				for (Map<String, Object> user : store.table("users"))
					if (Store.str(user.get("name")).contains(name) && !Store.str(user.get("id")).equals(me)
							&& count++ / 10 == page - 1)
						users.add(contact(store, user, Store.str(user.get("phone")), me));
				req.ok(Store.map("user_count", Long.valueOf(count), "users", users));
			}
		});

		// 9.8 the phone's contacts: each phone as a user (status 1), a friend (2) or neither (0)
		server.route("POST", "/api12/users/postPhoneFriend", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				String me = req.id("user_id");
				List<Object> phones = new ArrayList<Object>();
				for (int n = 0; req.param("phones[" + n + "]") != null; n++) {
					String phone = req.param("phones[" + n + "]");
					List<Map<String, Object>> found = store.where("users", "phone", phone);
					phones.add(contact(store, found.isEmpty() ? null : found.get(0), phone, me));
				}
				req.ok(Store.map("phones", phones));
			}
		});

		// 7.12 the spending ranking of all users, weekly or all-time, with the asked user's place
		server.route("GET", "/api16/users/{id}/ranklist", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> user = store.find("users", req.vars.get("id"));
				if (user == null) {
					req.fail(1, "用户不存在", "");
					return;
				}
				List<Map<String, Object>> list = ranking(store, "week".equals(req.param("type")));
				Map<String, Object> mine = rankOf(list, user);
				req.ok(Store.map("user", mine, "total", list));
			}
		});

		// 7.15 the hosts a user follows: status "2" when the caller follows it too, else "1"
		server.route("GET", "/api15/users/follow_hosts", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> caller = MessagesRoutes.caller(store, req);
				String me = caller == null ? "" : Store.str(caller.get("id"));
				List<Object> hosts = new ArrayList<Object>();
				List<Map<String, Object>> follows = store.where("follows", "user_id", req.id("user_id"));
				int page = Math.max(1, req.intParam("page", 1));
				for (int n = (page - 1) * 10; n < follows.size() && n < page * 10; n++) {
					Map<String, Object> host = store.find("hosts", Store.str(follows.get(n).get("host_id")));
					if (host != null)
						hosts.add(Store.map("id", host.get("id"), "name", host.get("name"), "avatar", host.get("avatar"),
								"description", host.get("description"), "status",
								store.first("follows", "user_id", me, "host_id", Store.str(host.get("id"))) != null ? "2" : "1"));
				}
				req.ok(Store.map("hosts", hosts, "count", Long.valueOf(follows.size())));
			}
		});

		// 7.13 a user's page as another user sees it (note the double result)
		server.route("GET", "/api15/users/{id}", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> user = store.find("users", req.vars.get("id"));
				if (user == null) {
					req.fail(1, "用户不存在", "");
					return;
				}
				String uid = Store.str(user.get("id")), me = req.id("user_id");
				Map<String, Object> out = store.copy(user);
				out.remove("password");
				out.remove("token");
				Map<String, Object> row = between(store, me, uid);
				if (row != null)
					out.put("friend", friendRow(store, row, me));
				out.put("is_attention", Long.valueOf(
						store.first("follows", "user_id", me, "host_id", Store.str(user.get("host_id"))) != null ? 1 : 0));
				Map<String, Object> rank = rankOf(ranking(store, false), user);
				req.ok(Store.map("result", Store.map("user", out, "rankingList", rank.get("leval"),
						"moments_count", String.valueOf(MessagesRoutes.doings(store, uid, uid).size()),
						"host_count", String.valueOf(store.count("follows", "user_id", uid)),
						"favorites_count", String.valueOf(store.count("favorites", "user_id", uid)))));
			}
		});

		// 8.8 what a user did (booked and favourite dinners), 10 a page
		server.route("GET", "/api15/messages/moments", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				String uid = req.id("user_id");
				List<Map<String, Object>> all = MessagesRoutes.doings(store, uid, uid);
				int page = Math.max(1, req.intParam("page", 1));
				List<Object> messages = new ArrayList<Object>();
				for (int n = (page - 1) * 10; n < all.size() && n < page * 10; n++)
					messages.add(all.get(n));
				req.ok(Store.map("messages", messages, "messages_count", Long.valueOf(all.size())));
			}
		});

		// 4.3 a user's favourite dinners, 10 a page
		server.route("GET", "/api/users/favorites", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> caller = MessagesRoutes.caller(store, req);
				List<Map<String, Object>> favs = store.where("favorites", "user_id", req.id("user_id"));
				int page = Math.max(1, req.intParam("page", 1));
				List<Object> events = new ArrayList<Object>();
				for (int n = (page - 1) * 10; n < favs.size() && n < page * 10; n++) {
					Map<String, Object> event = store.find("events", Store.str(favs.get(n).get("event_id")));
					if (event != null)
						events.add(HomeRoutes.listEvent(store, event, caller == null ? null : Store.str(caller.get("id"))));
				}
				req.ok(Store.map("events", events, "count", Long.valueOf(favs.size())));
			}
		});
	}

	/** A Contact (api.md A.14) for a phone: status 0 not a user, 1 a user, 2 my friend. */
	static Map<String, Object> contact(Store store, Map<String, Object> user, String phone, String me) {
		if (user == null)
			return Store.map("id", "", "name", "", "avatar", "", "phone", phone, "status", Long.valueOf(0));
		Map<String, Object> row = between(store, me, user.get("id"));
		boolean friend = row != null && Store.num(row.get("status")) == 1;
		return Store.map("id", Store.str(user.get("id")), "name", user.get("name"), "avatar", user.get("avatar"),
				"phone", phone, "status", Long.valueOf(friend ? 2 : 1));
	}

	/** RankingUser rows (api.md A.17) of users who spent anything, most first; leval is the place. */
	static List<Map<String, Object>> ranking(Store store, boolean week) {
		String since = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
				new java.util.Date(System.currentTimeMillis() - 7L * 24 * 3600 * 1000));
		final Map<String, Double> totals = new java.util.LinkedHashMap<String, Double>();
		synchronized (store) {
			for (Map<String, Object> order : store.table("purchases")) {
				if (!"已经支付".equals(order.get("status")) || (week && Store.str(order.get("created_at")).compareTo(since) < 0))
					continue;
				String uid = Store.str(order.get("user_id"));
				double total = Double.parseDouble("0" + Store.str(order.get("total")).trim());
				totals.put(uid, (totals.containsKey(uid) ? totals.get(uid) : 0) + total);
			}
		}
		List<String> ids = new ArrayList<String>(totals.keySet());
		Collections.sort(ids, new Comparator<String>() {
			public int compare(String a, String b) {
				return Double.compare(totals.get(b), totals.get(a));
			}
		});
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (String id : ids) {
			Map<String, Object> user = store.find("users", id);
			if (user != null && totals.get(id) > 0)
				out.add(Store.map("user_id", id, "name", user.get("name"), "avatar", user.get("avatar"),
						"total", money(totals.get(id)), "leval", String.valueOf(out.size() + 1)));
		}
		return out;
	}

	static Map<String, Object> rankOf(List<Map<String, Object>> list, Map<String, Object> user) {
		for (Map<String, Object> row : list)
			if (Store.str(user.get("id")).equals(row.get("user_id")))
				return row;
		return Store.map("user_id", Store.str(user.get("id")), "name", user.get("name"), "avatar", user.get("avatar"),
				"total", "0", "leval", "未上榜");
	}

	static String money(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
	}

	/** The friends row between two users, whichever of them asked, or null. */
	static Map<String, Object> between(Store store, Object a, Object b) {
		Map<String, Object> row = store.first("friends", "user_id", Store.str(a), "friend_id", Store.str(b));
		return row != null ? row : store.first("friends", "user_id", Store.str(b), "friend_id", Store.str(a));
	}

	/** The ids of a user's friends (accepted rows, either side). */
	static List<String> friendIds(Store store, String userId) {
		List<String> out = new ArrayList<String>();
		synchronized (store) {
			for (Map<String, Object> row : store.table("friends")) {
				if (Store.num(row.get("status")) != 1)
					continue;
				if (Store.str(row.get("user_id")).equals(userId))
					out.add(Store.str(row.get("friend_id")));
				else if (Store.str(row.get("friend_id")).equals(userId))
					out.add(Store.str(row.get("user_id")));
			}
		}
		return out;
	}

	/** A Friend (api.md A.13) as `me` sees it: name and avatar are the other side's. */
	static Map<String, Object> friendRow(Store store, Map<String, Object> row, String me) {
		Map<String, Object> out = store.copy(row);
		boolean asked = Store.str(row.get("user_id")).equals(me);
		Map<String, Object> other = store.find("users", Store.str(row.get(asked ? "friend_id" : "user_id")));
		out.put("name", other == null ? "" : other.get("name"));
		out.put("avatar", other == null ? "" : other.get("avatar"));
		out.put("description", other == null ? "" : other.get("description"));
		if (!out.containsKey("content"))
			out.put("content", "");
		out.put("type", Long.valueOf(0));
		return out;
	}
}
