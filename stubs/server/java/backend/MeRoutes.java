// Stand-in for the app's backend (which can't be had): the calls of the guest "me" tab, the
// profile, settings and feedback (api.md 7.1-7.8, 7.10, 7.11), answered from the Store with the
// keys the app's callbacks read (UserRelateInfoCallback/UserRelateInfo, UserInfoLoadCallback/User,
// UserInfoAvatarHandler, the PATCH callbacks, ModifyPhoneSendCodeCallback, PhoneModifyCallback,
// PasswordModifyCallback, FeedbackSubmitCallback, app.gartavik.AvatarUploadHandler).
package backend;

import java.util.Map;
import java.util.Random;

class MeRoutes {
	/** The profile fields POST /api/users/{uid} (_method=PATCH) may change. */
	static final String[] PROFILE_FIELDS = {"name", "job", "birthday", "constellation", "description", "requirement"};

	static void register(final BackendServer server) throws java.io.IOException {
		final Store store = server.store;
		store.load("seed-me.json");

		// 7.1 / 7.2 the "me" tab's counters (16/users/{uid}/home; /users/home/{uid} has the same shape)
		BackendServer.Handler home = new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> user = self(store, req, req.id("uid"));
				if (user == null) {
					req.fail(1, "请先登录", Store.map("user_relate_info", Store.map()));
					return;
				}
				req.ok(Store.map("user_relate_info", relateInfo(store, user)));
			}
		};
		server.route("GET", "/api16/users/{uid}/home", home);
		server.route("GET", "/api/users/home/{uid}", home);

		// 7.3 the profile: result.user, with token and chat account (the app stores it as the login user)
		server.route("GET", "/api15/users/profile/{uid}", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> user = self(store, req, req.id("uid"));
				if (user == null) {
					req.fail(1, "请先登录", Store.map());
					return;
				}
				req.ok(Store.map("user", userJson(store, user)));
			}
		});

		// 7.4 avatar upload (multipart "avatar")
		server.route("POST", "/api/users/avatar/{uid}", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> user = self(store, req, req.id("uid"));
				String image = saveImage(store, req, "avatar", user);
				if (user == null || image == null) {
					req.fail(1, user == null ? "请先登录" : "请选择图片", Store.map());
					return;
				}
				user.put("avatar", image);
				req.ok(Store.map("user", userJson(store, user)));
			}
		});

		// 7.5 one profile field, form _method=PATCH; a refusal carries its message in result too
		server.route("PATCH", "/api/users/{uid}", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> user = self(store, req, req.id("uid"));
				if (user == null) {
					req.fail(1, "请先登录", "请先登录");
					return;
				}
				int changed = 0;
				for (String field : PROFILE_FIELDS) {
					String value = req.form.get(field);
					if (value == null)
						continue;
					if (value.trim().length() == 0 && ("name".equals(field) || "birthday".equals(field))) {
						req.fail(1, "内容不能为空", "内容不能为空");
						return;
					}
					user.put(field, value);
					changed++;
				}
				if (changed == 0) {
					req.fail(1, "没有要修改的信息", "没有要修改的信息");
					return;
				}
				req.ok(Store.map("user", userJson(store, user)));
			}
		});

		// 7.6 a code for a new phone number; the code is kept in sms_codes for the next call (and a test)
		server.route("GET", "/api/users/send_validation_phone/{phone}", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				String phone = req.id("phone");
				if (phone == null || !phone.matches("1\\d{10}")) {
					req.fail(1, "手机号码格式不正确", "");
					return;
				}
				if (!store.where("users", "phone", phone).isEmpty()) {
					req.fail(1, "该手机号已被使用", "");
					return;
				}
				String code = String.format("%06d", new Random().nextInt(1000000));
				synchronized (store) {
					Map<String, Object> row = store.first("sms_codes", "phone", phone, "purpose", "phone");
					if (row == null)
						row = store.insert("sms_codes", Store.map("phone", phone, "purpose", "phone"));
					row.put("code", code);
				}
				req.ok("");
			}
		});

		// 7.7 the new phone with its code
		server.route("POST", "/api/users/update_phone", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> user = self(store, req, req.id("user_id"));
				String phone = req.param("phone");
				Map<String, Object> sms = store.first("sms_codes", "phone", phone, "purpose", "phone");
				if (user == null) {
					req.fail(1, "请先登录", "");
				} else if (sms == null || !Store.str(sms.get("code")).equals(req.param("code"))) {
					req.fail(1, "验证码不正确", "");
				} else {
					store.remove("sms_codes", sms);
					user.put("phone", phone);
					req.ok(Store.map("user", userJson(store, user)));
				}
			}
		});

		// 7.8 password change: the current one must match
		server.route("POST", "/api/users/update_password", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> user = self(store, req, req.id("user_id"));
				String next = req.param("new_password");
				if (user == null) {
					req.fail(1, "请先登录", "");
				} else if (!Store.str(user.get("password")).equals(req.param("current_password"))) {
					req.fail(1, "当前密码不正确", "");
				} else if (next == null || !next.matches("(?=.*\\d)(?=.*[a-zA-Z])[\\da-zA-Z]{6,16}")) {
					req.fail(1, "密码请设为6-16位字母和数字的组合", "");
				} else {
					user.put("password", next);
					req.ok("");
				}
			}
		});

		// 7.10 feedback
		server.route("POST", "/api13/users/feedback", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> user = self(store, req, req.id("user_id"));
				String content = req.param("content");
				if (user == null || content == null || content.trim().length() == 0) {
					req.fail(1, user == null ? "请先登录" : "建议内容不能为空", "");
					return;
				}
				store.insert("feedbacks", Store.map("user_id", user.get("id"), "content", content,
						"contact", Store.str(req.param("contact"))));
				req.ok("");
			}
		});

		// 7.11 the "me" header's background image (multipart "backgroundImage", user_id)
		server.route("POST", "/api13/users/backgroundImage", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> user = self(store, req, req.id("user_id"));
				String image = saveImage(store, req, "backgroundImage", user);
				if (user == null || image == null) {
					req.fail(1, user == null ? "请先登录" : "请选择图片", "");
					return;
				}
				user.put("background_image", image);
				req.ok(Store.map("background_image", image));
			}
		});
	}

	/** The user with this id when the request's Bearer token is that user's; null otherwise. */
	static Map<String, Object> self(Store store, Req req, String uid) {
		Map<String, Object> user = store.find("users", uid);
		String auth = req.header("Authorization");
		if (user == null || auth == null || !auth.equals("Bearer " + Store.str(user.get("token"))))
			return null;
		return user;
	}

	/** Keeps an uploaded image part in the uploads table; its path is served by /img/{name}. */
	static String saveImage(Store store, Req req, String part, Map<String, Object> user) {
		Req.Part file = req.files.get(part);
		if (user == null || file == null || file.data.length == 0)
			return null;
		synchronized (store) {
			Map<String, Object> row = store.insert("uploads", Store.map("user_id", user.get("id"), "part", part,
					"size", Long.valueOf(file.data.length)));
			String path = "/img/upload-" + row.get("id") + ".png";
			row.put("path", path);
			return path;
		}
	}

	/** A user row as result.user (api.md A.1): no password, with the chat account the app keeps. */
	static Map<String, Object> userJson(Store store, Map<String, Object> user) {
		Map<String, Object> out = store.copy(user);
		out.remove("password");
		for (String field : PROFILE_FIELDS)
			if (!out.containsKey(field))
				out.put(field, "");
		String chat = "user" + user.get("id");
		out.put("chat_account", Store.map("password", "chat-" + chat,
				"chat_account", Store.map("entities", java.util.Arrays.asList(Store.map("username", chat)))));
		return out;
	}

	/** result.user_relate_info (api.md A.11) from the user's rows in the other tables. */
	static Map<String, Object> relateInfo(Store store, Map<String, Object> user) {
		String uid = Store.str(user.get("id"));
		String hostId = Store.str(user.get("host_id"));
		Map<String, Object> info = Store.map("name", user.get("name"), "user_avatar", user.get("avatar"),
				"background_image", Store.str(user.get("background_image")),
				"purchase_count", Long.valueOf(store.count("purchases", "user_id", uid)),
				"favorite_count", Long.valueOf(store.count("favorites", "user_id", uid)),
				"host_count", String.valueOf(store.count("follows", "user_id", uid)),
				"friends_count", String.valueOf(store.count("friends", "user_id", uid)),
				"coupon_count", String.valueOf(store.count("coupons", "user_id", uid)),
				"rankingList", String.valueOf(rank(store, uid)),
				"host_id", hostId,
				"host_status", HostApplyRoutes.hostStatus(store, uid));
		// a host has a count of published dinners; the app reads its absence as "not a host yet"
		if (hostId.length() > 0)
			info.put("my_events_count", String.valueOf(store.count("events", "host_id", hostId)));
		return info;
	}

	/** 1 + the number of users with more orders. */
	static int rank(Store store, String uid) {
		int mine = store.count("purchases", "user_id", uid), rank = 1;
		for (Map<String, Object> u : store.table("users"))
			if (store.count("purchases", "user_id", Store.str(u.get("id"))) > mine)
				rank++;
		return rank;
	}
}
