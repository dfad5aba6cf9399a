// Stand-in for the app's backend (which can't be had): the replacement server's in-memory store.
// It starts from seed.json (found on the class path beside these classes) and holds tables of
// rows (lists of maps) that the routes read and write; nothing is saved to disk.
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
	final Map<String, Object> root;

	Store(Map<String, Object> root) {
		this.root = root;
	}

	static Store seed() throws IOException {
		InputStream in = BackendServer.class.getResourceAsStream("seed.json");
		if (in == null)
			throw new IOException("seed.json not found beside backend.BackendServer on the class path");
		try {
			return new Store((Map<String, Object>) Json.parse(new String(Req.readAll(in), Req.UTF8)));
		} finally {
			in.close();
		}
	}

	/** Adds the rows (and other entries) of another seed file beside these classes, e.g. one route file's data. */
	public synchronized void load(String resource) throws IOException {
		InputStream in = BackendServer.class.getResourceAsStream(resource);
		if (in == null)
			throw new IOException(resource + " not found beside backend.BackendServer on the class path");
		try {
			Map<String, Object> more = (Map<String, Object>) Json.parse(new String(Req.readAll(in), Req.UTF8));
			for (Map.Entry<String, Object> e : more.entrySet()) {
				if (e.getValue() instanceof List)
					table(e.getKey()).addAll((List<Map<String, Object>>) e.getValue());
				else
					root.put(e.getKey(), e.getValue());
			}
		} finally {
			in.close();
		}
	}

	/** A table by name; an absent one is created empty. */
	public synchronized List<Map<String, Object>> table(String name) {
		Object t = root.get(name);
		if (!(t instanceof List)) {
			t = new ArrayList<Object>();
			root.put(name, t);
		}
		return (List<Map<String, Object>>) t;
	}

	/** A seeded object that is not a table (e.g. the city lists). */
	public synchronized Object get(String name) {
		return root.get(name);
	}

	/** The row whose "id" reads as id, or null. */
	public synchronized Map<String, Object> find(String table, String id) {
		if (id == null)
			return null;
		for (Map<String, Object> row : table(table))
			if (id.equals(str(row.get("id"))))
				return row;
		return null;
	}

	/** Rows whose key reads as value. */
	public synchronized List<Map<String, Object>> where(String table, String key, String value) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : table(table))
			if (value != null && value.equals(str(row.get(key))))
				out.add(row);
		return out;
	}

	/** The first row matching both keys, or null. */
	public synchronized Map<String, Object> first(String table, String k1, String v1, String k2, String v2) {
		for (Map<String, Object> row : table(table))
			if (v1 != null && v1.equals(str(row.get(k1))) && v2 != null && v2.equals(str(row.get(k2))))
				return row;
		return null;
	}

	public synchronized int count(String table, String key, String value) {
		return where(table, key, value).size();
	}

	/** Adds a row; it gets the next free numeric id when it has none. */
	public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
		if (!row.containsKey("id")) {
			long max = 0;
			for (Map<String, Object> r : table(table))
				max = Math.max(max, num(r.get("id")));
			row.put("id", Long.valueOf(max + 1));
		}
		table(table).add(row);
		return row;
	}

	public synchronized boolean remove(String table, Map<String, Object> row) {
		return table(table).remove(row);
	}

	/** A shallow copy of a row, to add answer-only keys without touching the store. */
	public synchronized Map<String, Object> copy(Map<String, Object> row) {
		return new LinkedHashMap<String, Object>(row);
	}

	public static String str(Object v) {
		return v == null ? "" : String.valueOf(v);
	}

	public static long num(Object v) {
		try {
			return v instanceof Number ? ((Number) v).longValue() : Long.parseLong(str(v).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int n = 0; n + 1 < kv.length; n += 2)
			m.put((String) kv[n], kv[n + 1]);
		return m;
	}
}
