// Stand-in for the app's backend (which can't be had): the message centre, notices, dynamics and
// dinner chat groups (api.md 8.1, 8.4-8.6, 3.5-3.7, 9.6), answered from the Store with the keys the
// app's callbacks read (MessageCenterCallback, UnreadNoticeCallback, MessageNoticeLoadCallback,
// FriendDynamicLoadCallback, MessageListCallback, the delete callbacks, Group, GroupJoinCallback).
// Messages are not stored: each list is made from what other calls wrote (friend requests, orders,
// favourites, the events of followed hosts). A user's deletes and read notices are kept by id.
// A user's chat (EaseMob) user name is AccountRoutes.chatName; the chat service is told a group's
// members when a member is added (addMember).
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

class MessagesRoutes {
	/** The customer-service chat account, owner of every dinner group. */
	static final String SERVICE = "youfanapp_kefu";

	static void register(final BackendServer server) throws java.io.IOException {
		final Store store = server.store;
		store.load("seed-messages.json");

		// 8.1 the message centre: avatars of the newest dynamics and the unread notices
		server.route("GET", "/api16/messages/center", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				String me = req.id("user_id");
				if (store.find("users", me) == null) {
					req.fail(1, "请先登录", "");
					return;
				}
				List<Object> friendDynamic = new ArrayList<Object>();
				for (Map<String, Object> m : friendDynamics(store, me))
					if (friendDynamic.size() < 3)
						friendDynamic.add(Store.map("avatar", ((Map) m.get("object")).get("friend_avatar")));
				List<Object> hostDynamic = new ArrayList<Object>();
				for (Map<String, Object> m : hostDynamics(store, me)) {
					Object avatar = ((Map) m.get("object")).get("host_avatar");
					if (hostDynamic.size() < 3 && !hostDynamic.contains(avatar))
						hostDynamic.add(avatar);
				}
				int unread = 0;
				for (Map<String, Object> m : notices(store, me))
					if (store.first("notice_reads", "user_id", me, "message_id", Store.str(m.get("id"))) == null)
						unread++;
				req.ok(Store.map("data", Store.map("friendDynamic", friendDynamic, "hostDynamic", hostDynamic,
						"notice", Store.map("status", unread > 0 ? "1" : "0", "notReadNoticeCount", Long.valueOf(unread)))));
			}
		});

		// 8.6 notices (friend requests, my paid orders); reading them marks them read
		server.route("GET", "/api16/messages/notice", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				String me = req.id("user_id");
				List<Map<String, Object>> list = notices(store, me);
				synchronized (store) {
					for (Map<String, Object> m : list)
						if (store.first("notice_reads", "user_id", me, "message_id", Store.str(m.get("id"))) == null)
							store.insert("notice_reads", Store.map("user_id", me, "message_id", m.get("id")));
				}
				req.ok(Store.map("messages", list, "messages_count", Long.valueOf(list.size())));
			}
		});

		// 8.4 dynamics of my friends or of the hosts I follow
		server.route("GET", "/api16/messages/dynamics", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				String me = req.id("user_id");
				List<Map<String, Object>> list = "host".equals(req.param("type")) ? hostDynamics(store, me)
						: friendDynamics(store, me);
				req.ok(Store.map("messages", list, "messages_count", Long.valueOf(list.size())));
			}
		});

		// 8.5 delete one of the caller's messages (the caller is known by the Bearer token)
		server.route("GET", "/api16/messages/{id}/delete", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> user = caller(store, req);
				String id = req.vars.get("id");
				String me = user == null ? null : Store.str(user.get("id"));
				boolean found = false;
				if (me != null) {
					List<Map<String, Object>> all = notices(store, me);
					all.addAll(friendDynamics(store, me));
					all.addAll(hostDynamics(store, me));
					for (Map<String, Object> m : all)
						found |= id.equals(m.get("id"));
				}
				if (!found) {
					req.fail(1, user == null ? "请先登录" : "消息不存在", "");
					return;
				}
				store.insert("deleted_messages", Store.map("user_id", me, "message_id", id));
				req.ok("delete_success");
			}
		});

		// 3.5 the dinner's chat group (made on first ask)
		server.route("GET", "/api16/events/chat_group", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> group = groupOfEvent(store, req.id("event_id"));
				if (group == null) {
					req.fail(1, "饭局不存在", "");
					return;
				}
				req.ok(groupAnswer(store, group));
			}
		});

		// 3.6 join the dinner's group: only with an order of this user for this dinner
		server.route("GET", "/api16/events/join_group", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				String me = req.id("user_id");
				Map<String, Object> order = store.find("purchases", req.id("purchase_id"));
				if (order == null || !Store.str(order.get("user_id")).equals(me)
						|| !Store.str(order.get("event_id")).equals(req.id("event_id"))) {
					req.fail(1, "报名饭局后才能加入群聊", "");
					return;
				}
				Map<String, Object> group = groupOfEvent(store, req.id("event_id"));
				addMember(store, group, me);
				req.ok(groupAnswer(store, group));
			}
		});

		// 3.7 a group by its chat id
		server.route("GET", "/api/events/chat_group_by_hx", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				List<Map<String, Object>> found = store.where("chat_groups", "group_hx_id", req.param("hx_group_id"));
				if (found.isEmpty()) {
					req.fail(1, "群组不存在", "");
					return;
				}
				req.ok(groupAnswer(store, found.get(0)));
			}
		});

		// 9.6 a member adds friends to the group: form friend_ids[i], group_hx_id
		server.route("POST", "/api12/users/insertGroup", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> user = caller(store, req);
				List<Map<String, Object>> found = store.where("chat_groups", "group_hx_id", req.param("group_hx_id"));
				if (user == null || found.isEmpty()) {
					req.fail(1, user == null ? "请先登录" : "群组不存在", "");
					return;
				}
				List<String> friends = FriendsRoutes.friendIds(store, Store.str(user.get("id")));
				List<String> add = new ArrayList<String>();
				for (int n = 0; req.param("friend_ids[" + n + "]") != null; n++) {
					if (!friends.contains(req.param("friend_ids[" + n + "]"))) {
						req.fail(1, "只能邀请好友加入群聊", "");
						return;
					}
					add.add(req.param("friend_ids[" + n + "]"));
				}
				if (add.isEmpty()) {
					req.fail(1, "请选择好友", "");
					return;
				}
				for (String id : add)
					addMember(store, found.get(0), id);
				req.ok("");
			}
		});
	}

	/** The user whose token the request carries as "Authorization: Bearer <token>", or null. */
	static Map<String, Object> caller(Store store, Req req) {
		String auth = req.header("Authorization");
		if (auth == null || !auth.startsWith("Bearer ") || auth.length() == 7)
			return null;
		List<Map<String, Object>> found = store.where("users", "token", auth.substring(7).trim());
		return found.isEmpty() ? null : found.get(0);
	}

	static String now() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		f.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		return f.format(new Date());
	}

	/** One Message (api.md A.12); id is made from what it tells of, so it stays the same. */
	static Map<String, Object> message(String id, String type, Object typeId, String me, Object time,
			Map<String, Object> object) {
		object.put("created_at", time);
		object.put("updated_at", time);
		return Store.map("id", id, "type", type, "type_id", Store.str(typeId), "user_id", me, "status", Long.valueOf(0),
				"created_at", time, "updated_at", time, "object", object);
	}

	/** Leaves out what the user deleted; newest first. */
	static List<Map<String, Object>> visible(Store store, String me, List<Map<String, Object>> list) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : list)
			if (store.first("deleted_messages", "user_id", me, "message_id", Store.str(m.get("id"))) == null)
				out.add(m);
		java.util.Collections.sort(out, new java.util.Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return Store.str(b.get("created_at")).compareTo(Store.str(a.get("created_at")));
			}
		});
		return out;
	}

	/** Friend requests to and from me, and my paid orders. */
	static List<Map<String, Object>> notices(Store store, String me) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		synchronized (store) {
			for (Map<String, Object> row : store.table("friends")) {
				if (!Store.str(row.get("user_id")).equals(me) && !Store.str(row.get("friend_id")).equals(me))
					continue;
				list.add(message("friend-" + row.get("id"), "friend", row.get("id"), me, row.get("updated_at"),
						FriendsRoutes.friendRow(store, row, me)));
			}
			for (Map<String, Object> order : store.where("purchases", "user_id", me)) {
				Map<String, Object> event = store.find("events", Store.str(order.get("event_id")));
				if (event == null || !"已经支付".equals(order.get("status")))
					continue;
				Map<String, Object> object = eventObject(store, event);
				object.put("content", "您已成功报名" + event.get("title"));
				list.add(message("success-" + order.get("id"), "success", order.get("id"), me,
						order.containsKey("updated_at") ? order.get("updated_at") : event.get("start_date"), object));
			}
		}
		return visible(store, me, list);
	}

	/** What my friends did. */
	static List<Map<String, Object>> friendDynamics(Store store, String me) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String friendId : FriendsRoutes.friendIds(store, me))
			list.addAll(doings(store, friendId, me));
		return visible(store, me, list);
	}

	/** What a user did, as `me` sees it: the dinners the user booked (paid seats) and the ones it favourited. */
	static List<Map<String, Object>> doings(Store store, String userId, String me) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> friend = store.find("users", userId);
		if (friend == null)
			return list;
		synchronized (store) {
			for (Map<String, Object> order : store.where("purchases", "user_id", userId)) {
				Map<String, Object> event = store.find("events", Store.str(order.get("event_id")));
				if (event == null || !OrdersRoutes.PAID.contains(OrdersRoutes.status(order)))
					continue;
				Map<String, Object> object = friendObject(store, event, friend);
				object.put("name", friend.get("name"));
				object.put("user_avatar", friend.get("avatar"));
				object.put("user_id", friend.get("id"));
				object.put("content", friend.get("name") + "报名了" + event.get("title"));
				list.add(message("join-" + order.get("id"), "join", order.get("id"), me,
						order.containsKey("created_at") ? order.get("created_at") : event.get("start_date"), object));
			}
			for (Map<String, Object> fav : store.where("favorites", "user_id", userId)) {
				Map<String, Object> event = store.find("events", Store.str(fav.get("event_id")));
				if (event == null)
					continue;
				Map<String, Object> object = friendObject(store, event, friend);
				object.put("content", "收藏了饭局");
				list.add(message("dinner-" + userId + "-" + event.get("id"), "dinner", event.get("id"), me,
						fav.containsKey("created_at") ? fav.get("created_at") : event.get("start_date"), object));
			}
		}
		return visible(store, me, list);
	}

	/** The open dinners of the hosts I follow. */
	static List<Map<String, Object>> hostDynamics(Store store, String me) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		synchronized (store) {
			for (Map<String, Object> follow : store.where("follows", "user_id", me))
				for (Map<String, Object> event : store.where("events", "host_id", Store.str(follow.get("host_id")))) {
					if (!"OPEN".equals(event.get("status")))
						continue;
					Map<String, Object> object = eventObject(store, event);
					object.put("content", object.get("host_name") + "发布了新饭局" + event.get("title"));
					list.add(message("release-" + event.get("id"), "release", event.get("id"), me,
							event.containsKey("created_at") ? event.get("created_at") : event.get("start_date"), object));
				}
		}
		return visible(store, me, list);
	}

	/** The MessageObject keys of a dinner and its host. */
	static Map<String, Object> eventObject(Store store, Map<String, Object> event) {
		Map<String, Object> host = store.find("hosts", Store.str(event.get("host_id")));
		return Store.map("id", event.get("id"), "event_id", event.get("id"), "title", event.get("title"),
				"description", event.get("description"), "event_avatar", event.get("cover"),
				"host_id", event.get("host_id"), "host_name", host == null ? "" : host.get("name"),
				"host_avatar", host == null ? "" : host.get("avatar"), "status", Long.valueOf(0), "type", Long.valueOf(0));
	}

	static Map<String, Object> friendObject(Store store, Map<String, Object> event, Map<String, Object> friend) {
		Map<String, Object> object = eventObject(store, event);
		object.put("friend_id", friend.get("id"));
		object.put("friend_name", friend.get("name"));
		object.put("friend_avatar", friend.get("avatar"));
		return object;
	}

	/** The chat group of a dinner, made when first asked for; null when there is no such dinner. */
	static Map<String, Object> groupOfEvent(Store store, String eventId) {
		Map<String, Object> event = store.find("events", eventId);
		if (event == null)
			return null;
		synchronized (store) {
			List<Map<String, Object>> found = store.where("chat_groups", "event_id", eventId);
			if (!found.isEmpty())
				return found.get(0);
			String time = now();
			Map<String, Object> group = store.insert("chat_groups", Store.map("event_id", event.get("id"),
					"group_name", event.get("title") + "群", "created_at", time, "updated_at", time));
			group.put("group_hx_id", "1450" + group.get("id"));
			return group;
		}
	}

	static void addMember(Store store, Map<String, Object> group, String userId) {
		synchronized (store) {
			if (store.first("group_members", "group_id", Store.str(group.get("id")), "user_id", userId) == null)
				store.insert("group_members", Store.map("group_id", group.get("id"), "user_id", Long.valueOf(Store.num(userId))));
		}
		List<String> names = new ArrayList<String>();
		for (Object m : (List<Object>) groupAnswer(store, group).get("members"))
			names.add(Store.str(((Map<String, Object>) m).get("username")));
		// the chat service (EaseMob) learns the group's name and members: its stand-in, when it runs in this process
		try {
			Class.forName("com.easemob.chat.EMGroupManager").getMethod("serverAddedMembers", String.class, String.class, List.class)
					.invoke(null, Store.str(group.get("group_hx_id")), Store.str(group.get("group_name")), names);
		} catch (ClassNotFoundException e) {
			// the server runs alone
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A Group (api.md A.15): the group and its members, customer service (the owner) and the host first. */
	static Map<String, Object> groupAnswer(Store store, Map<String, Object> group) {
		Map<String, Object> event = store.find("events", Store.str(group.get("event_id")));
		Map<String, Object> host = store.find("hosts", Store.str(event.get("host_id")));
		Map<String, Object> g = Store.map("id", group.get("id"), "event_id", group.get("event_id"),
				"event_name", event.get("title"), "group_name", group.get("group_name"), "group_hx_id", group.get("group_hx_id"),
				"host_name", host.get("name"), "host_id", host.get("id"), "created_at", group.get("created_at"),
				"updated_at", group.get("updated_at"), "group_avatar", event.get("cover"));
		List<Object> members = new ArrayList<Object>();
		members.add(Store.map("username", SERVICE, "is_owner", "1", "nickname", "在线客服", "avatar", "", "is_host", "0", "user_id", ""));
		Map<String, Object> hostUser = store.find("users", Store.str(host.get("user_id")));
		if (hostUser != null)
			members.add(member(hostUser, "1", host.get("name")));
		synchronized (store) {
			for (Map<String, Object> row : store.where("group_members", "group_id", Store.str(group.get("id")))) {
				Map<String, Object> user = store.find("users", Store.str(row.get("user_id")));
				if (user != null && user != hostUser)
					members.add(member(user, "0", user.get("name")));
			}
		}
		return Store.map("group", g, "members", members);
	}

	static Map<String, Object> member(Map<String, Object> user, String isHost, Object nickname) {
		return Store.map("username", AccountRoutes.chatName(user), "is_owner", "0", "nickname", nickname, "avatar", user.get("avatar"),
				"is_host", isHost, "user_id", Store.str(user.get("id")));
	}
}
