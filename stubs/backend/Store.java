package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Part of the stand-in backend (see StandInBackend): the in-memory data, loaded from the data file
 * on the classpath. Lists and objects are kept as JSON, in the field names the app's models read.
 */
final class Store {
    final JsonObject root;

    private Store(JsonObject root) {
        this.root = root;
    }

    static Store load(String resource) {
        InputStream in = Store.class.getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalStateException("data file not on the classpath: " + resource);
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A top-level list of the data file (created empty when the file has none). */
    JsonArray list(String name) {
        if (!root.has(name) || !root.get(name).isJsonArray()) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** An entry of the data file's "configs" object, or an empty object. */
    JsonObject config(String name) {
        JsonObject configs = root.has("configs") ? root.getAsJsonObject("configs") : new JsonObject();
        JsonElement e = configs.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    JsonElement configValue(String name) {
        JsonObject configs = root.has("configs") ? root.getAsJsonObject("configs") : new JsonObject();
        return configs.get(name);
    }

    List<JsonObject> where(String listName, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(listName)) {
            if (e.isJsonObject() && test.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    JsonObject first(String listName, Predicate<JsonObject> test) {
        List<JsonObject> found = where(listName, test);
        return found.isEmpty() ? null : found.get(0);
    }

    /** One more than the largest value of this numeric field in the list. */
    int nextId(String listName, String idField) {
        int max = 0;
        for (JsonElement e : list(listName)) {
            if (e.isJsonObject() && e.getAsJsonObject().has(idField)) {
                max = Math.max(max, e.getAsJsonObject().get(idField).getAsInt());
            }
        }
        return max + 1;
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String field, int fallback) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    static boolean bool(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** True when the filter is absent/empty or the field equals it. */
    static boolean matches(JsonObject o, String field, String filter) {
        return filter == null || filter.isEmpty() || filter.equals(str(o, field));
    }

    /** A copy without the named fields (e.g. a user without its password). */
    static JsonObject without(JsonObject o, String... fields) {
        JsonObject copy = o.deepCopy();
        for (String f : fields) {
            copy.remove(f);
        }
        return copy;
    }

    /** The page (1-based) of the items, size items a page. */
    static <T> List<T> page(List<T> items, int page, int size) {
        if (size <= 0) {
            return items;
        }
        int from = Math.max(0, (page - 1) * size);
        if (from >= items.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }
}
