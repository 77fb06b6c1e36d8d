package backend;

import java.util.Map;
import java.util.TreeMap;

/** One call to the server: its path, its parameters (query, form and JSON body merged, names case-insensitive) and the store. */
public class Req {

    public final String path;
    public final Store store;
    private final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    Req(String path, Store store, Map<String, String> params) {
        this.path = path;
        this.store = store;
        this.params.putAll(params);
    }

    /** The parameter's value, trimmed, or "" when it was not sent. */
    public String get(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    public int getInt(String name, int fallback) {
        try {
            return (int) Double.parseDouble(get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public double getDouble(String name, double fallback) {
        try {
            return Double.parseDouble(get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The signed-in user of appSessionId/appSessionID, or null when anonymous. */
    public Store.User user() {
        return store.userBySession(get("appSessionId"));
    }
}
