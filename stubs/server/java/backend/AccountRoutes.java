// Stand-in for the app's backend (which can't be had): the account calls (api.md 1.1-1.9, 1.11,
// 11.4): phone prefixes, SMS codes, register, log in, WeChat sign-in, recover a password, chat
// account and the profile after sign-up, answered with the keys LoginActivity's callbacks,
// RecoveryPasswordActivity's, RegisterCompleteActivity's and TelephoneRegionCallback read.
// The SMS gateway is a stand-in too: each code is made here, kept in the table "sms_codes"
// (phone, phone_prefix, purpose, code), printed to the log, and readable at GET /sms/outbox?phone=.
package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

class AccountRoutes {
	static final Random RANDOM = new Random();

	static void register(final BackendServer server) throws IOException {
		final Store store = server.store;
		store.load("seed-account.json");

		// 11.4 prefixes grouped by letter: result.phone_prefixs = {letter: [{id,country,phone_prefix,letter,area,is_hot}]}
		server.route("GET", "/api16/phone_prefixs", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> groups = new TreeMap<String, Object>();
				for (Map<String, Object> p : store.table("phone_prefixs")) {
					String letter = Store.str(p.get("letter"));
					if (!groups.containsKey(letter))
						groups.put(letter, new ArrayList<Object>());
					((List<Object>) groups.get(letter)).add(p);
				}
				req.ok(Store.map("phone_prefixs", groups));
			}
		});

		// 1.2 a code to register (or to bind a phone to a WeChat account: user_id); refused for a registered phone
		server.route("GET", "/api16/sms/register", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				String phone = req.id("phone"), prefix = req.id("phone_prefix");
				Map<String, Object> user = account(store, phone, prefix);
				if (phone == null || prefix == null)
					req.fail(1, "请输入正确的手机号码", "");
				else if (user != null && Store.str(user.get("password")).length() > 0)
					req.fail(2, "该手机号已注册，请直接登录", "");
				else
					req.ok(sendCode(store, phone, prefix, "register"));
			}
		});

		// 1.3 the result text "该手机号存在并注册" when an account holds the phone
		server.route("GET", "/api16/auths/phone_exist", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				boolean exists = account(store, req.id("phone"), req.id("phone_prefix")) != null;
				req.ok(exists ? "该手机号存在并注册" : "该手机号未注册");
			}
		});

		// 1.4 register with the code sent; with user_id the phone and password go to that (WeChat) account
		server.route("POST", "/api16/auths/register", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				String phone = req.id("phone"), prefix = req.id("phone_prefix"), password = req.param("password");
				synchronized (store) {
					Map<String, Object> code = code(store, phone, prefix, "register");
					Map<String, Object> other = account(store, phone, prefix);
					Map<String, Object> user = store.find("users", req.id("user_id"));
					if (code == null || !Store.str(code.get("code")).equals(req.param("code"))) {
						req.fail(1, "验证码错误", "");
						return;
					}
					if (password == null || !password.matches("(?=.*\\d)(?=.*[a-zA-Z])[\\da-zA-Z]{6,16}")) {
						req.fail(3, "密码请设为6-16位字母和数字的组合", "");
						return;
					}
					if (other != null && other != user) {
						req.fail(2, "该手机号已注册，请直接登录", "");
						return;
					}
					if (user == null)
						user = store.insert("users", Store.map("name", "", "avatar", "", "is_host", "0",
								"token", "token-" + UUID.randomUUID()));
					user.put("phone", phone);
					user.put("phone_prefix", prefix);
					user.put("password", password);
					store.remove("sms_codes", code);
					req.ok(Store.map("user", userJson(store, user)));
				}
			}
		});

		// 1.1 log in with phone and password
		server.route("POST", "/api16/auths/login", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> user = account(store, req.id("phone"), req.id("phone_prefix"));
				if (user == null)
					req.fail(1, "该手机号未注册", "");
				else if (Store.str(user.get("password")).length() == 0 || !Store.str(user.get("password")).equals(req.param("password")))
					req.fail(2, "密码错误", "");
				else
					req.ok(Store.map("user", userJson(store, user)));
			}
		});

		// 1.6 a code to reset the password of a registered phone
		server.route("GET", "/api16/sms/resetpwd", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				String phone = req.id("phone"), prefix = req.id("phone_prefix");
				if (account(store, phone, prefix) == null)
					req.fail(1, "该手机号未注册", "");
				else
					req.ok(sendCode(store, phone, prefix, "resetpwd"));
			}
		});

		// 1.5 checks the reset code; a checked code lets 1.7 set the password once
		server.route("POST", "/api16/auths/checkcode", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> code = code(store, req.id("phone"), req.id("phone_prefix"), "resetpwd");
				if (code == null || !Store.str(code.get("code")).equals(req.param("code"))) {
					req.fail(1, "验证码错误", "");
					return;
				}
				code.put("checked", "1");
				req.ok("验证成功");
			}
		});

		// 1.7 the new password, for a phone whose code was checked
		server.route("POST", "/api16/auths/resetpassword", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				String phone = req.id("phone"), prefix = req.id("phone_prefix");
				synchronized (store) {
					Map<String, Object> code = code(store, phone, prefix, "resetpwd");
					Map<String, Object> user = account(store, phone, prefix);
					if (code == null || !"1".equals(code.get("checked")) || user == null) {
						req.fail(1, "请先验证手机号", "");
						return;
					}
					user.put("password", req.param("new_password"));
					store.remove("sms_codes", code);
				}
				req.ok("密码修改成功");
			}
		});

		// 1.8 WeChat sign-in: the account of this openid, made on first sign-in with no phone and no password
		server.route("GET", "/api/auths/weixin_callback", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				String openid = req.id("openid");
				if (openid == null || req.id("access_token") == null) {
					req.fail(1, "微信授权失败", "");
					return;
				}
				synchronized (store) {
					List<Map<String, Object>> found = store.where("users", "openid", openid);
					Map<String, Object> user = found.isEmpty() ? store.insert("users", Store.map("name", "微信用户",
							"avatar", "", "is_host", "0", "openid", openid, "token", "token-" + UUID.randomUUID())) : found.get(0);
					req.ok(Store.map("user", userJson(store, user)));
				}
			}
		});

		// 1.9 the chat account: result.chat = {password, chat_account:{entities:[{username}]}}
		server.route("GET", "/api/users/get_chat", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> user = store.find("users", req.id("user_id"));
				if (user == null)
					req.fail(1, "用户不存在", "");
				else
					req.ok(Store.map("chat", chat(store, user)));
			}
		});

		// 1.11 the profile after sign-up, for the user whose token comes with it
		server.route("POST", "/api/users/signup_user_info/{uid}", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> user = store.find("users", req.id("uid"));
				if (user == null || !("Bearer " + user.get("token")).equals(req.header("Authorization"))) {
					req.fail(1, "请先登录", "请先登录");
					return;
				}
				synchronized (store) {
					for (String key : new String[] { "name", "birthday", "job", "constellation" })
						if (req.param(key) != null && req.param(key).length() > 0)
							user.put(key, req.param(key));
					req.ok(Store.map("user", userJson(store, user)));
				}
			}
		});

		// the SMS gateway's outbox: the codes sent to one phone
		server.route("GET", "/sms/outbox", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				req.ok(store.where("sms_codes", "phone", req.id("phone")));
			}
		});
	}

	/** The user holding this phone under this prefix, or null. */
	static Map<String, Object> account(Store store, String phone, String prefix) {
		return phone == null ? null : store.first("users", "phone", phone, "phone_prefix", prefix);
	}

	/** The last code sent to this phone for this purpose, or null. */
	static Map<String, Object> code(Store store, String phone, String prefix, String purpose) {
		synchronized (store) {
			Map<String, Object> found = null;
			for (Map<String, Object> row : store.where("sms_codes", "phone", phone))
				if (Store.str(row.get("phone_prefix")).equals(prefix) && purpose.equals(row.get("purpose")))
					found = row;
			return found;
		}
	}

	/** Makes a code, keeps it (replacing an older one for the same use) and logs it, as the gateway would send it. */
	static String sendCode(Store store, String phone, String prefix, String purpose) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		synchronized (store) {
			Map<String, Object> old = code(store, phone, prefix, purpose);
			if (old != null)
				store.remove("sms_codes", old);
			store.insert("sms_codes", Store.map("phone", phone, "phone_prefix", prefix, "purpose", purpose, "code", code));
		}
		System.out.println("SMS " + prefix + " " + phone + " (" + purpose + "): " + code);
		return "验证码已发送";
	}

	/** The user as the app reads it: token, chat_account, is_phone, is_password; no password. */
	static Map<String, Object> userJson(Store store, Map<String, Object> user) {
		Map<String, Object> out = store.copy(user);
		out.remove("password");
		out.remove("openid");
		out.put("is_phone", Store.str(user.get("phone")).length() > 0 ? 1 : 0);
		out.put("is_password", Store.str(user.get("password")).length() > 0 ? 1 : 0);
		out.put("chat_account", chat(store, user));
		return out;
	}

	/** A user's chat (EaseMob) name: the order screen opens a chat with the host as youfanapp_<user id>. */
	static String chatName(Map<String, Object> user) {
		return "youfanapp_" + user.get("id");
	}

	/** The user's chat login, made on first use. */
	static Map<String, Object> chat(Store store, Map<String, Object> user) {
		synchronized (store) {
			List<Map<String, Object>> found = store.where("chat_accounts", "user_id", Store.str(user.get("id")));
			Map<String, Object> chat = found.isEmpty() ? store.insert("chat_accounts", Store.map("user_id", user.get("id"),
					"username", chatName(user), "password", UUID.randomUUID().toString().substring(0, 8))) : found.get(0);
			return Store.map("password", chat.get("password"),
					"chat_account", Store.map("entities", java.util.Collections.singletonList(Store.map("username", chat.get("username")))));
		}
	}
}
