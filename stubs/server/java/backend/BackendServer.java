// Stand-in for the app's backend (which can't be had): a small replacement server on the JDK's
// com.sun.net.httpserver. It answers the calls the app makes (shared/analysis/api.md) from an
// in-memory Store seeded from seed.json, and serves the images it names (one placeholder PNG).
// Run alone: java -cp <classes> backend.BackendServer [port]
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BackendServer {

	/** Answers one matched request through req.ok / req.fail / req.send. */
	public interface Handler {
		void handle(Req req) throws Exception;
	}

	static class Route {
		final String method;
		final String[] parts;
		final Handler handler;

		Route(String method, String pattern, Handler handler) {
			this.method = method;
			this.parts = split(pattern);
			this.handler = handler;
		}

		int vars() {
			int n = 0;
			for (String p : parts)
				if (p.startsWith("{"))
					n++;
			return n;
		}

		/** Fills req.vars and returns true when the path fits this pattern. */
		boolean matches(Req req, String[] path) {
			if (!method.equals(req.method) || path.length != parts.length)
				return false;
			for (int n = 0; n < parts.length; n++) {
				boolean var = parts[n].startsWith("{");
				if (!var && !parts[n].equals(path[n]))
					return false;
			}
			for (int n = 0; n < parts.length; n++)
				if (parts[n].startsWith("{"))
					req.vars.put(parts[n].substring(1, parts[n].length() - 1), Req.decode(path[n], false));
			return true;
		}
	}

	/** Path segments; a trailing slash is ignored, so "/api/friends/" and "/api/friends" are one route. */
	static String[] split(String path) {
		List<String> out = new ArrayList<String>();
		for (String s : path.split("/"))
			if (s.length() > 0)
				out.add(s);
		return out.toArray(new String[out.size()]);
	}

	public final Store store;
	private final List<Route> routes = new ArrayList<Route>();
	private HttpServer server;
	private ExecutorService pool;
	private byte[] placeholderPng;

	BackendServer(Store store) throws IOException {
		this.store = store;
		InputStream in = BackendServer.class.getResourceAsStream("placeholder.png");
		if (in == null)
			throw new IOException("placeholder.png not found beside backend.BackendServer on the class path");
		placeholderPng = Req.readAll(in);
		in.close();
		route("GET", "/img/{name}", new Handler() {
			public void handle(Req req) throws Exception {
				req.send(200, "image/png", placeholderPng);
			}
		});
		HomeRoutes.register(this);
		AccountRoutes.register(this);
		DetailRoutes.register(this);
		OrdersRoutes.register(this);
		BookingRoutes.register(this);
		MeRoutes.register(this);
		HostApplyRoutes.register(this);
		DiscoveryRoutes.register(this);
		MessagesRoutes.register(this);
		FriendsRoutes.register(this);
		PublishRoutes.register(this);
		HostManageRoutes.register(this);
	}

	/** Adds a route; pattern parts written {name} match any one segment and land in req.vars. */
	public void route(String method, String pattern, Handler handler) {
		routes.add(new Route(method, pattern, handler));
	}

	/** Starts a server with a fresh store on 127.0.0.1; port 0 takes any free port. */
	public static BackendServer start(int port) throws IOException {
		BackendServer b = new BackendServer(Store.seed());
		b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		b.server.createContext("/", b.new Dispatch());
		b.pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "backend-server");
				t.setDaemon(true);
				return t;
			}
		});
		b.server.setExecutor(b.pool);
		b.server.start();
		return b;
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	class Dispatch implements HttpHandler {
		public void handle(HttpExchange ex) throws IOException {
			try {
				Req req = new Req(ex);
				String[] path = split(req.path);
				Route found = null;
				// the first of the routes that fit with the fewest {name} parts ("events/chat_group" before "events/{id}")
				for (Route r : routes) {
					if (r.matches(req, path) && (found == null || r.vars() < found.vars()))
						found = r;
				}
				req.vars.clear();
				if (found != null)
					found.matches(req, path);
				try {
					if (found == null)
						req.envelope(404, 404, "no such call: " + req.method + " " + req.path, "");
					else
						found.handler.handle(req);
				} catch (Exception e) {
					e.printStackTrace();
					if (!req.answered)
						req.envelope(500, 500, "server error: " + e, "");
				}
			} finally {
				ex.close();
			}
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		BackendServer b = start(port);
		System.out.println(b.baseUrl());
	}
}
