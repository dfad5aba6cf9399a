// Stand-in for the app's backend (which can't be had): a host publishing a dinner (api.md 5.16, 11.1,
// 11.2): the dinner being filled in (/api/publish/hosts/{hid}/events/...), its dishes and menu photos,
// the host's places and addresses, the region lists, and the UpYun form signature and form upload (the
// form's action points back at this server, which keeps the file and serves it). The dinner calls answer
// the Gson forms ReleaseDinnerActivity reads (top-level "event" and "result") beside status and msg;
// the others the {status,msg,result} envelope with the keys of their callbacks.
package backend;

import java.io.IOException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class PublishRoutes {
	/** The form secret the signature of /api16/upyunforms is made with (UpYun's form API key). */
	static final String FORM_SECRET = "replacement-form-secret";

	static void register(final BackendServer server) throws IOException {
		final Store store = server.store;
		store.load("seed-publish.json");

		// The host's unfinished dinner, or a new empty one (ReleaseDinnerActivity's first state).
		server.route("GET", "/api/publish/hosts/{hid}/events/create", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> host = host(store, req);
				if (host == null)
					return;
				synchronized (store) {
					Map<String, Object> draft = store.first("publish_events", "host_id", Store.str(host.get("id")), "is_complete", "0");
					if (draft == null) {
						long id = Math.max(maxId(store, "events"), maxId(store, "publish_events")) + 1;
						draft = store.insert("publish_events", Store.map("id", Long.valueOf(id), "host_id", host.get("id"),
								"title", "", "cover", "", "menu_style", "", "point", new ArrayList<Object>(), "price", "0",
								"min_count", "0", "max_count", "0", "address_id", "0", "place_id", "0", "is_complete", "0",
								"created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
								"menu_item", Store.map("id", Long.valueOf(id), "pictures", new ArrayList<Object>())));
					}
					event(req, store, draft, 0, "", "success");
				}
			}
		});

		server.route("GET", "/api/publish/hosts/{hid}/events/{eid}/edit", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> draft = draft(store, req, host(store, req));
				if (draft != null)
					event(req, store, draft, 0, "", "success");
			}
		});

		// One field per call: title, point ("a-b-c"), menu_style, price, min_count+max_count, place_id,
		// address_id, or is_complete=1, which publishes the dinner when every section is filled.
		server.route("PATCH", "/api/publish/hosts/{hid}/events/{eid}", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> host = host(store, req);
				Map<String, Object> draft = draft(store, req, host);
				if (draft == null)
					return;
				synchronized (store) {
					String hid = Store.str(host.get("id"));
					if (req.param("title") != null) {
						if (req.param("title").trim().length() == 0) {
							event(req, store, draft, 1, "饭局名称不能为空", "fail");
							return;
						}
						draft.put("title", req.param("title").trim());
					}
					if (req.param("point") != null) {
						List<Object> points = new ArrayList<Object>();
						for (String p : req.param("point").split("-"))
							if (p.trim().length() > 0)
								points.add(p.trim());
						draft.put("point", points);
					}
					if (req.param("menu_style") != null) {
						if (store.where("menu_styles", "name", req.param("menu_style")).isEmpty()) {
							event(req, store, draft, 1, "没有这个菜系", "fail");
							return;
						}
						draft.put("menu_style", req.param("menu_style"));
					}
					if (req.param("price") != null) {
						if (!req.param("price").matches("[1-9][0-9]{0,5}")) {
							event(req, store, draft, 1, "人均价格需为正整数", "fail");
							return;
						}
						draft.put("price", req.param("price"));
					}
					if (req.param("min_count") != null || req.param("max_count") != null) {
						int min = req.intParam("min_count", 0), max = req.intParam("max_count", 0);
						if (min < 1 || max < min) {
							// no event in the answer: the app keeps its state and says the change failed
							req.raw(Store.map("status", Long.valueOf(1), "msg", "人数需满足 1 ≤ 最少 ≤ 最多", "result", "fail"));
							return;
						}
						draft.put("min_count", String.valueOf(min));
						draft.put("max_count", String.valueOf(max));
					}
					if (req.param("place_id") != null) {
						if (store.first("places", "id", req.param("place_id"), "host_id", hid) == null) {
							event(req, store, draft, 1, "没有这个环境", "fail");
							return;
						}
						draft.put("place_id", req.param("place_id"));
					}
					if (req.param("address_id") != null) {
						if (store.first("addresses", "id", req.param("address_id"), "host_id", hid) == null) {
							event(req, store, draft, 1, "没有这个地址", "fail");
							return;
						}
						draft.put("address_id", req.param("address_id"));
					}
					if ("1".equals(req.param("is_complete"))) {
						String missing = missing(store, draft);
						if (missing != null) {
							event(req, store, draft, 1, "请先填写" + missing, "fail");
							return;
						}
						if (!"1".equals(Store.str(draft.get("is_complete")))) {
							draft.put("is_complete", "1");
							store.table("events").add(0, published(store, host, draft));
						}
					}
					event(req, store, draft, 0, "", "success");
				}
			}
		});

		server.route("GET", "/api/publish/menu_styles", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				List<Object> names = new ArrayList<Object>();
				for (Map<String, Object> s : store.table("menu_styles"))
					names.add(s.get("name"));
				req.ok(Store.map("menu_styles", names));
			}
		});

		server.route("GET", "/api/publish/food_types", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				req.ok(Store.map("food_types", store.table("food_types")));
			}
		});

		// The menu: one row per food type of the event, with its dishes.
		server.route("GET", "/api/publish/events/{eid}/foods", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				if (ownDraft(store, req) == null)
					return;
				List<Object> out = new ArrayList<Object>();
				synchronized (store) {
					for (Map<String, Object> f : store.where("publish_foods", "event_id", req.vars.get("eid"))) {
						Map<String, Object> type = store.find("food_types", Store.str(f.get("type_id")));
						List<Object> dishes = new ArrayList<Object>();
						List<Object> names = (List<Object>) f.get("names");
						for (int n = 0; n < names.size(); n++)
							dishes.add(Store.map("id", f.get("id") + "-" + (n + 1), "name", names.get(n)));
						out.add(Store.map("id", f.get("id"), "name", type == null ? "" : type.get("name"), "foods", dishes));
					}
				}
				req.ok(Store.map("foods", out));
			}
		});

		// form type_id, name[i]: the dishes are added to the event's row of that food type.
		server.route("POST", "/api/publish/events/{eid}/foods", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> draft = ownDraft(store, req);
				if (draft == null)
					return;
				List<Object> names = indexed(req.form, "name");
				if (store.find("food_types", req.id("type_id")) == null || names.isEmpty()) {
					req.fail(1, names.isEmpty() ? "菜单不能为空" : "没有这个菜式", "");
					return;
				}
				synchronized (store) {
					Map<String, Object> row = store.first("publish_foods", "event_id", req.vars.get("eid"), "type_id", req.id("type_id"));
					if (row == null)
						row = store.insert("publish_foods", Store.map("event_id", draft.get("id"), "type_id", req.id("type_id"),
								"names", new ArrayList<Object>()));
					((List<Object>) row.get("names")).addAll(names);
				}
				req.ok("success");
			}
		});

		// form name[i]: the dishes of one food type, replaced.
		server.route("PUT", "/api/publish/events/{eid}/foods/{fid}", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> row = ownFood(store, req);
				if (row == null)
					return;
				List<Object> names = indexed(req.form, "name");
				if (names.isEmpty()) {
					req.fail(1, "菜单不能为空", "");
					return;
				}
				row.put("names", names);
				req.ok("success");
			}
		});

		server.route("DELETE", "/api/publish/events/{eid}/foods/{fid}", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> row = ownFood(store, req);
				if (row == null)
					return;
				store.remove("publish_foods", row);
				req.ok("success");
			}
		});

		// ?id[i]=&sort[i]=&top[i]=&url[i]=&: the menu photos in their order; the top one (else the
		// first) becomes the cover.
		server.route("PATCH", "/api/publish/events/{eid}/menu_items/{mid}", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> draft = ownDraft(store, req);
				if (draft == null)
					return;
				Map<String, Object> item = (Map<String, Object>) draft.get("menu_item");
				if (!Store.str(item.get("id")).equals(req.vars.get("mid"))) {
					req.fail(1, "没有这个菜单", "");
					return;
				}
				List<Object> pictures = pictures(store, req, true);
				if (pictures.isEmpty()) {
					req.fail(1, "请至少上传一张照片", "");
					return;
				}
				synchronized (store) {
					item.put("pictures", pictures);
					Object cover = ((Map<String, Object>) pictures.get(0)).get("url");
					for (Object p : pictures)
						if (Boolean.TRUE.equals(((Map<String, Object>) p).get("top")))
							cover = ((Map<String, Object>) p).get("url");
					draft.put("cover", cover);
				}
				req.ok("success");
			}
		});

		// Places (the dining environment) of a host.
		server.route("GET", "/api/hosts/{hid}/places", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> host = host(store, req);
				if (host != null)
					req.ok(Store.map("places", store.where("places", "host_id", Store.str(host.get("id")))));
			}
		});

		// A new empty place to fill in; the edit screen saves each field as it is chosen.
		server.route("GET", "/api/hosts/{hid}/places/create", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> host = host(store, req);
				if (host != null)
					req.ok(placeForm(store, store.insert("places", Store.map("host_id", host.get("id"), "name", "",
							"environment", "", "space", "", "is_default", Boolean.FALSE, "pictures", new ArrayList<Object>()))));
			}
		});

		server.route("GET", "/api/hosts/{hid}/places/{pid}/edit", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> place = ownRow(store, req, "places", "pid");
				if (place != null)
					req.ok(placeForm(store, place));
			}
		});

		// ?is_default=1 | name= | environment= | space= | id[i]=&sort[i]=&url[i]=&
		server.route("PATCH", "/api/hosts/{hid}/places/{pid}", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> place = ownRow(store, req, "places", "pid");
				if (place == null)
					return;
				Map<String, Object> options = (Map<String, Object>) store.get("place_options");
				String environment = req.param("environment"), space = req.param("space"), name = req.param("name");
				if ((environment != null && !((List<Object>) options.get("environments")).contains(environment))
						|| (space != null && !((List<Object>) options.get("spaces")).contains(space))
						|| (name != null && name.trim().length() == 0)) {
					req.fail(1, name != null ? "环境名称不能为空" : "没有这个选项", "");
					return;
				}
				synchronized (store) {
					if (name != null)
						place.put("name", name.trim());
					if (environment != null)
						place.put("environment", environment);
					if (space != null)
						place.put("space", space);
					if ("1".equals(req.param("is_default")))
						for (Map<String, Object> p : store.where("places", "host_id", Store.str(place.get("host_id"))))
							p.put("is_default", Boolean.valueOf(p == place));
					List<Object> pictures = pictures(store, req, false);
					if (!pictures.isEmpty())
						place.put("pictures", pictures);
				}
				req.ok("success");
			}
		});

		// A place a dinner still uses stays.
		server.route("DELETE", "/api/hosts/{hid}/places/{pid}", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> place = ownRow(store, req, "places", "pid");
				if (place == null)
					return;
				if (!store.where("publish_events", "place_id", req.vars.get("pid")).isEmpty()) {
					req.fail(1, "该环境已用于饭局，不能删除", "");
					return;
				}
				store.remove("places", place);
				req.ok("success");
			}
		});

		server.route("GET", "/api/hosts/{hid}/addresses", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> host = host(store, req);
				if (host != null)
					req.ok(Store.map("addresses", store.where("addresses", "host_id", Store.str(host.get("id")))));
			}
		});

		// form country, province, city, area, public_address, private_address
		server.route("POST", "/api/hosts/{hid}/addresses", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> host = host(store, req);
				if (host == null)
					return;
				Map<String, Object> row = Store.map("host_id", host.get("id"), "is_default",
						store.where("addresses", "host_id", Store.str(host.get("id"))).isEmpty() ? "1" : "0");
				if (setAddress(req, row))
					req.ok(Store.map("address", store.insert("addresses", row)));
			}
		});

		// ?country=&province=&city=&area=&public_address=&private_address=, or ?is_default=1
		server.route("PATCH", "/api/hosts/{hid}/addresses/{aid}", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> row = ownRow(store, req, "addresses", "aid");
				if (row == null)
					return;
				synchronized (store) {
					if ("1".equals(req.param("is_default"))) {
						for (Map<String, Object> a : store.where("addresses", "host_id", Store.str(row.get("host_id"))))
							a.put("is_default", a == row ? "1" : "0");
					} else {
						Map<String, Object> changed = store.copy(row);
						if (!setAddress(req, changed))
							return;
						row.putAll(changed);
					}
				}
				req.ok(Store.map("address", row));
			}
		});

		server.route("DELETE", "/api/hosts/{hid}/addresses/{aid}", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> row = ownRow(store, req, "addresses", "aid");
				if (row == null)
					return;
				if (!store.where("publish_events", "address_id", req.vars.get("aid")).isEmpty()) {
					req.fail(1, "该地址已用于饭局，不能删除", "");
					return;
				}
				store.remove("addresses", row);
				req.ok("success");
			}
		});

		// The region picker, one level per call: the rows under the last id of the path.
		BackendServer.Handler regions = new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				String parent = "";
				for (String level : new String[] { "cid", "pid", "ciid" })
					if (req.vars.containsKey(level))
						parent = req.vars.get(level);
				List<Object> out = new ArrayList<Object>();
				for (Map<String, Object> r : store.table("regions"))
					if (parent.equals(Store.str(r.get("parent_id"))))
						out.add(Store.map("id", r.get("id"), "cn_name", r.get("cn_name"), "en_name", r.get("en_name"),
								"city_type", r.get("city_type")));
				req.ok(Store.map("regions", out));
			}
		};
		server.route("GET", "/api/countries", regions);
		server.route("GET", "/api/countries/{cid}/provinces", regions);
		server.route("GET", "/api/countries/{cid}/provinces/{pid}/cities", regions);
		server.route("GET", "/api/countries/{cid}/provinces/{pid}/cities/{ciid}/areas", regions);

		// 11.1 ?=<policy>: the policy (base64 of the form's JSON) signed, and the form's action on
		// this server.
		server.route("GET", "/api16/upyunforms", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				String policy = req.query.get("");
				Map<String, Object> form = policy == null ? null : policy(policy);
				if (form == null || form.get("bucket") == null || form.get("save-key") == null) {
					req.fail(1, "上传策略无效", "");
					return;
				}
				req.ok(Store.map("params", Store.map("policy", policy, "sign", md5(policy + "&" + FORM_SECRET),
						"action", req.base() + "/upyun/" + form.get("bucket"))));
			}
		});

		// 11.2 the form upload (multipart policy, signature, file), answered the way UpYun does:
		// {"code":200,"message":"ok","url":<saved path>} or an HTTP error.
		server.route("POST", "/upyun/{bucket}", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				String policy = req.param("policy");
				Map<String, Object> form = policy == null ? null : policy(policy);
				Req.Part file = req.files.get("file");
				String error = null;
				// The upload is refused only for a bad signature, a wrong bucket, an expired
				// policy or an empty file, unlike UpYun, which also enforces policy limits such as
				// content-length-range and allow-file-type.
				if (form == null || !md5(policy + "&" + FORM_SECRET).equals(req.param("signature")))
					error = "form signature is not correct";
				else if (!req.vars.get("bucket").equals(Store.str(form.get("bucket"))))
					error = "bucket is not correct";
				else if (Store.num(form.get("expiration")) * 1000 < System.currentTimeMillis())
					error = "policy is expired";
				else if (file == null || file.data.length == 0)
					error = "file is empty";
				if (error != null) {
					req.send(403, "application/json; charset=utf-8",
							Json.write(Store.map("code", Long.valueOf(403), "message", error)).getBytes(Req.UTF8));
					return;
				}
				int dot = file.filename.lastIndexOf('.');
				// Only the {random32} and {.suffix} placeholders of save-key are filled in here,
				// so the saved path keeps any other placeholder as written, unlike UpYun, which
				// also fills in ones such as {year}, {mon}, {day}, {filename} and {filemd5}.
				String path = Store.str(form.get("save-key"))
						.replace("{random32}", UUID.randomUUID().toString().replace("-", ""))
						.replace("{.suffix}", dot < 0 ? "" : file.filename.substring(dot));
				store.insert("uploads", Store.map("path", path, "type", file.contentType, "data", file.data));
				// For an image, UpYun also gives its width, height, frame count and type with the
				// answer; this stub gives only code, message, url and time for any file.
				req.raw(Store.map("code", Long.valueOf(200), "message", "ok", "url", path,
						"time", Long.valueOf(System.currentTimeMillis() / 1000)));
			}
		});

		// The uploaded files, at their saved paths.
		server.route("GET", "/assets/uploads/{dir}/{name}", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				List<Map<String, Object>> found = store.where("uploads", "path", req.path);
				if (found.isEmpty())
					req.send(404, "text/plain", "no such file".getBytes(Req.UTF8));
				else
					req.send(200, found.get(0).get("type") == null ? "image/jpeg" : Store.str(found.get(0).get("type")),
							(byte[]) found.get(0).get("data"));
			}
		});
	}

	/** The user the request's bearer token names, or null. */
	static Map<String, Object> caller(Store store, Req req) {
		String auth = req.header("Authorization");
		if (auth == null || !auth.startsWith("Bearer "))
			return null;
		List<Map<String, Object>> users = store.where("users", "token", auth.substring(7).trim());
		return users.isEmpty() ? null : users.get(0);
	}

	/** The host {hid} of the path when it is the caller's; otherwise answers the refusal and gives null. */
	static Map<String, Object> host(Store store, Req req) throws IOException {
		Map<String, Object> user = caller(store, req);
		Map<String, Object> host = store.find("hosts", req.vars.get("hid"));
		if (user == null || host == null || !Store.str(host.get("user_id")).equals(Store.str(user.get("id")))) {
			req.fail(1, user == null ? "请先登录" : "无权操作", "");
			return null;
		}
		return host;
	}

	/** The dinner {eid} of the path when it is the host's; otherwise answers the refusal and gives null. */
	static Map<String, Object> draft(Store store, Req req, Map<String, Object> host) throws IOException {
		if (host == null)
			return null;
		Map<String, Object> draft = store.first("publish_events", "id", req.vars.get("eid"), "host_id", Store.str(host.get("id")));
		if (draft == null)
			req.fail(1, "没有这个饭局", "");
		return draft;
	}

	/** The dinner {eid} of a path without a host, when it is the caller's. */
	static Map<String, Object> ownDraft(Store store, Req req) throws IOException {
		Map<String, Object> draft = store.find("publish_events", req.vars.get("eid"));
		Map<String, Object> user = caller(store, req);
		Map<String, Object> host = draft == null ? null : store.find("hosts", Store.str(draft.get("host_id")));
		if (user == null || host == null || !Store.str(host.get("user_id")).equals(Store.str(user.get("id")))) {
			req.fail(1, user == null ? "请先登录" : "没有这个饭局", "");
			return null;
		}
		return draft;
	}

	static Map<String, Object> ownFood(Store store, Req req) throws IOException {
		if (ownDraft(store, req) == null)
			return null;
		Map<String, Object> row = store.first("publish_foods", "id", req.vars.get("fid"), "event_id", req.vars.get("eid"));
		if (row == null)
			req.fail(1, "没有这个菜式", "");
		return row;
	}

	/** A row of the host {hid} (a place or an address) named by the path part var. */
	static Map<String, Object> ownRow(Store store, Req req, String table, String var) throws IOException {
		Map<String, Object> host = host(store, req);
		if (host == null)
			return null;
		Map<String, Object> row = store.first(table, "id", req.vars.get(var), "host_id", Store.str(host.get("id")));
		if (row == null)
			req.fail(1, "places".equals(table) ? "没有这个环境" : "没有这个地址", "");
		return row;
	}

	static long maxId(Store store, String table) {
		long max = 0;
		for (Map<String, Object> r : store.table(table))
			max = Math.max(max, Store.num(r.get("id")));
		return max;
	}

	/** The dinner as ReleaseDinnerResult / FormComentResult read it, beside status and msg. */
	static void event(Req req, Store store, Map<String, Object> draft, int status, String msg, String result) throws IOException {
		Map<String, Object> event = store.copy(draft);
		event.put("is_foods", Boolean.valueOf(!store.where("publish_foods", "event_id", Store.str(draft.get("id"))).isEmpty()));
		event.put("join_count", "0");
		req.raw(Store.map("status", Long.valueOf(status), "msg", msg, "result", result, "event", event));
	}

	/** The first section still empty, in the order of the editor, or null. */
	static String missing(Store store, Map<String, Object> d) {
		if (Store.str(d.get("cover")).length() == 0)
			return "封面";
		if (Store.str(d.get("menu_style")).length() == 0)
			return "菜系";
		if (Store.str(d.get("title")).length() == 0)
			return "饭局名称";
		if (store.where("publish_foods", "event_id", Store.str(d.get("id"))).isEmpty())
			return "菜单";
		if (((List<Object>) d.get("point")).isEmpty())
			return "饭局亮点";
		if (Store.num(d.get("price")) <= 0)
			return "人均价格";
		if (Store.num(d.get("address_id")) == 0)
			return "地址";
		if (Store.num(d.get("place_id")) == 0)
			return "饭局环境";
		if (Store.num(d.get("min_count")) == 0)
			return "人数";
		return null;
	}

	/** The events row (api.md A.2, as the home feed and the host's lists read it) of a dinner now published. */
	static Map<String, Object> published(Store store, Map<String, Object> host, Map<String, Object> d) {
		Map<String, Object> address = store.find("addresses", Store.str(d.get("address_id")));
		List<Map<String, Object>> styles = store.where("menu_styles", "name", Store.str(d.get("menu_style")));
		StringBuilder description = new StringBuilder();
		for (Object p : (List<Object>) d.get("point"))
			description.append(description.length() == 0 ? "" : "、").append(p);
		return Store.map("id", d.get("id"), "host_id", host.get("id"), "city", host.get("city"), "title", d.get("title"),
				"description", description.toString(), "start_date", d.get("created_at"), "price", d.get("price"),
				"min_count", d.get("min_count"), "max_count", d.get("max_count"), "payed_count", "0",
				"event_diners_count", "0", "location_desc", address.get("area") + Store.str(address.get("public_address")),
				"cover", d.get("cover"), "type", Long.valueOf(0), "theme_type", Long.valueOf(0), "status", "OPEN",
				"style", styles.isEmpty() ? "" : styles.get(0).get("style"), "menu_style", d.get("menu_style"), "is_new", Long.valueOf(1),
				"deploy_tag", "新发布", "place_id", d.get("place_id"), "address_id", d.get("address_id"));
	}

	/** EnvironInfo: the place and the choices for its environment and space. */
	static Map<String, Object> placeForm(Store store, Map<String, Object> place) {
		Map<String, Object> options = (Map<String, Object>) store.get("place_options");
		return Store.map("place", place, "environments", options.get("environments"), "spaces", options.get("spaces"));
	}

	/** Values of name[0], name[2], ... in index order (indexes may skip), blank ones left out. */
	static List<Object> indexed(Map<String, String> params, String name) {
		TreeMap<Integer, String> found = new TreeMap<Integer, String>();
		Matcher m;
		for (Map.Entry<String, String> e : params.entrySet())
			if ((m = Pattern.compile(Pattern.quote(name) + "\\[(\\d+)\\]").matcher(e.getKey())).matches()
					&& e.getValue().trim().length() > 0)
				found.put(Integer.valueOf(m.group(1)), e.getValue().trim());
		return new ArrayList<Object>(found.values());
	}

	/** The photos of ?id[i]=&sort[i]=[&top[i]=]&url[i]=&, sorted; a new photo (id "null") gets an id. */
	static List<Object> pictures(Store store, Req req, boolean withTop) {
		TreeMap<Long, Object> bySort = new TreeMap<Long, Object>();
		Matcher m;
		for (Map.Entry<String, String> e : req.query.entrySet()) {
			if (!(m = Pattern.compile("url\\[(\\d+)\\]").matcher(e.getKey())).matches() || !e.getValue().startsWith("http"))
				continue;
			String i = m.group(1);
			String id = req.query.get("id[" + i + "]");
			Map<String, Object> picture = Store.map("id", id == null || id.length() == 0 || "null".equals(id)
					? store.insert("pictures", Store.map("url", e.getValue())).get("id") : id,
					"sort", Long.valueOf(Store.num(req.query.get("sort[" + i + "]"))), "url", e.getValue());
			if (withTop)
				picture.put("top", Boolean.valueOf(Store.num(req.query.get("top[" + i + "]")) == 1));
			bySort.put((Long) picture.get("sort") * 1000 + Long.parseLong(i), picture);
		}
		return new ArrayList<Object>(bySort.values());
	}

	/** Writes the address fields of the request into row; answers a refusal and gives false when one is missing. */
	static boolean setAddress(Req req, Map<String, Object> row) throws IOException {
		for (String k : new String[] { "country", "province", "city", "area", "public_address", "private_address" })
			if (req.param(k) != null)
				row.put(k, req.param(k).trim());
		String region = Store.str(row.get("country")) + Store.str(row.get("province")) + Store.str(row.get("city"))
				+ Store.str(row.get("area"));
		String message = region.length() == 0 ? "城市地区不能为空"
				: Store.str(row.get("public_address")).length() == 0 ? "公开地址不能为空"
				: Store.str(row.get("private_address")).length() == 0 ? "隐私地址不能为空" : null;
		if (message != null)
			req.fail(1, message, "");
		return message == null;
	}

	/** The form's parameters (the JSON in the base64 policy), or null. */
	static Map<String, Object> policy(String policy) {
		try {
			return (Map<String, Object>) Json.parse(new String(Base64.getDecoder().decode(policy), Req.UTF8));
		} catch (Exception e) {
			return null;
		}
	}

	static String md5(String s) throws Exception {
		StringBuilder out = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(Req.UTF8)))
			out.append(String.format("%02x", b & 0xff));
		return out.toString();
	}
}
