// Stand-in for the app's backend (which can't be had): the discovery calls (api.md 2.7-2.10):
// a theme and its events, the shared-code event card, hot tags and the search, answered from the
// Store with the keys HomeThemeLoadCallback, YouFanKLLoadCallback, SearchHistoryCallback and
// dinnerpartyactivity.EventListCallback read. Cities, favourites and follows are in HomeRoutes.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class DiscoveryRoutes {

	static void register(final BackendServer server) throws java.io.IOException {
		final Store store = server.store;
		store.load("seed-discovery.json");

		// 2.7 a theme (an event row with theme_type 1) and the events it collects
		server.route("GET", "/api16/themes/{id}", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> theme = store.find("events", req.id("id"));
				if (theme == null || Store.num(theme.get("theme_type")) != 1) {
					req.fail(1, "专题不存在", Store.map("title", "", "event_count", "0", "description", "", "events", new ArrayList<Object>()));
					return;
				}
				List<Object> events = new ArrayList<Object>();
				synchronized (store) {
					for (Map<String, Object> row : store.where("theme_events", "theme_id", Store.str(theme.get("id")))) {
						Map<String, Object> e = store.find("events", Store.str(row.get("event_id")));
						if (e != null)
							events.add(HomeRoutes.listEvent(store, e, req.id("user_id")));
					}
				}
				req.ok(Store.map("title", theme.get("title"), "event_count", String.valueOf(events.size()),
						"description", theme.get("description"), "events", events));
			}
		});

		// 2.8 the event card of a shared "饭口令"
		server.route("GET", "/api12/tags/event-detail", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				Map<String, Object> e = store.find("events", req.id("event_id"));
				if (e == null || Store.num(e.get("theme_type")) == 1) {
					req.fail(1, "饭口令已失效", "");
					return;
				}
				req.ok(Store.map("data", Store.map("id", Store.str(e.get("id")), "cover", e.get("cover"),
						"title", e.get("title"), "price", Store.str(e.get("price")))));
			}
		});

		// 2.9 hot tags
		server.route("GET", "/api16/hottags", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				List<Object> names = new ArrayList<Object>();
				for (Map<String, Object> t : store.table("hottags"))
					names.add(Store.str(t.get("name")));
				req.ok(Store.map("names", names));
			}
		});

		// 2.10 search: page, city, tag (or key); the dinners of that city whose title or tags
		// (menu style, deploy tag) hold the text, 10 a page.
		server.route("GET", "/api16/search", new BackendServer.Handler() {
			public void handle(Req req) throws Exception {
				String city = req.id("city");
				String key = req.id("tag") != null ? req.id("tag") : req.id("key");
				String userId = req.id("user_id");
				int skip = (Math.max(1, req.intParam("page", 1)) - 1) * HomeRoutes.PAGE_SIZE;
				List<Object> events = new ArrayList<Object>();
				synchronized (store) {
					for (Map<String, Object> e : store.table("events")) {
						if (Store.num(e.get("theme_type")) == 1 || (city != null && !city.equals(Store.str(e.get("city")))))
							continue;
						if (key != null && !(Store.str(e.get("title")) + " " + e.get("menu_style") + " " + e.get("deploy_tag")).contains(key))
							continue;
						if (skip-- > 0)
							continue;
						if (events.size() == HomeRoutes.PAGE_SIZE)
							break;
						events.add(HomeRoutes.listEvent(store, e, userId));
					}
				}
				req.ok(Store.map("events", events));
			}
		});
	}
}
