// Stand-in for the app's backend (which can't be had): the host application (api.md 5.15), kept
// in the host_applications table: 12/hosts/apply makes one (status "1", under review); the
// reviewers move it to "2" (information collection; the seed holds one there); 13/hosts/apply
// stores the three-step information on it and puts it back under review. The "me" tab reads a
// user's host_status from here (MeRoutes), with the keys HostOptionsCallback,
// HostApplyResponseHandler, HostApplySubmitCallback and HostApplyCallback read.
package backend;

import java.util.List;
import java.util.Map;

class HostApplyRoutes {
	static final String[] APPLY_FIELDS = {"name", "wechat", "phone", "occupation", "post", "city", "site", "is_habit", "good_food"};
	static final String[] INFO_FIELDS = {"description", "event_name", "vegetable_type", "menuitems", "highlights", "topic",
			"location_desc", "number", "people", "price"};

	static void register(final BackendServer server) throws java.io.IOException {
		final Store store = server.store;
		store.load("seed-hostapply.json");

		// the application form's choices
		server.route("GET", "/api12/hosts/getConstant", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				req.ok(store.get("host_constants"));
			}
		});

		// the application (multipart: the form's fields, an optional food_img, user_id, age)
		server.route("POST", "/api12/hosts/apply", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> user = MeRoutes.self(store, req, req.id("user_id"));
				if (user == null) {
					req.fail(1, "请先登录", "");
					return;
				}
				if (Store.str(user.get("host_id")).length() > 0) {
					req.fail(1, "您已是主人，不需要再次申请", "");
					return;
				}
				if (application(store, Store.str(user.get("id"))) != null) {
					req.fail(1, "您已提交过申请，请耐心等待审核", "");
					return;
				}
				Map<String, Object> row = Store.map("user_id", user.get("id"), "status", "1");
				for (String field : APPLY_FIELDS) {
					String value = req.param(field);
					if (value == null || value.trim().length() == 0) {
						req.fail(1, "请填写完整的申请信息", "");
						return;
					}
					row.put(field, value);
				}
				if (!Store.str(row.get("phone")).matches("1\\d{10}")) {
					req.fail(1, "请填写正确的手机号码", "");
					return;
				}
				row.put("age", Store.str(req.param("age")));
				String photo = MeRoutes.saveImage(store, req, "food_img", user);
				row.put("food_img", photo == null ? "" : photo);
				store.insert("host_applications", row);
				req.ok(Store.map("status", row.get("status")));
			}
		});

		// the three-step information of an application in information collection (status "2")
		server.route("POST", "/api13/hosts/apply", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> user = MeRoutes.self(store, req, req.id("user_id"));
				Map<String, Object> row = user == null ? null : application(store, Store.str(user.get("id")));
				if (row == null || !"2".equals(row.get("status"))) {
					req.fail(1, user == null ? "请先登录" : "您的申请不在信息收集阶段", "");
					return;
				}
				for (String field : INFO_FIELDS) {
					String value = req.param(field);
					if (value == null || value.trim().length() == 0) {
						req.fail(1, "请填写完整的主人信息", "");
						return;
					}
				}
				long number = Store.num(req.param("number")), people = Store.num(req.param("people"));
				if (people <= 0 || people > number || Store.num(req.param("price")) <= 0) {
					req.fail(1, "人数或价格不正确", "");
					return;
				}
				synchronized (store) {
					for (String field : INFO_FIELDS)
						row.put(field, req.param(field));
					row.put("status", "1");
				}
				req.ok(Store.map("status", row.get("status")));
			}
		});
	}

	/** The user's application, or null. */
	static Map<String, Object> application(Store store, String uid) {
		List<Map<String, Object>> rows = store.where("host_applications", "user_id", uid);
		return rows.isEmpty() ? null : rows.get(rows.size() - 1);
	}

	/** host_status as the "me" tab reads it: "0" none, "1" under review, "2" information collection. */
	static String hostStatus(Store store, String uid) {
		Map<String, Object> row = application(store, uid);
		return row == null ? "0" : Store.str(row.get("status"));
	}
}
