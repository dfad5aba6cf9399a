// Stand-in for the app's backend (which can't be had): friends (api.md 9.1-9.2), answered from the
// Store with the keys the app's callbacks read (FriendAddCallback, FriendRequestAdapter,
// AddFriendCallback2). A request is a "friends" row {user_id: who asked, friend_id: who is asked,
// content, status 0}; accepting it sets status 1, and from then on the two are friends.
package backend;

import java.util.ArrayList;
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
