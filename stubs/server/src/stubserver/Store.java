package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The server's state: the seed data (one JSON object of named lists and values), the sessions
 * and the stored files.
 */
public class Store {
    final JsonObject data;
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final StubServer server;

    private Store(StubServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    static Store load(StubServer server) {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            return new Store(server, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    public JsonObject object(String name) {
        return data.getAsJsonObject(name);
    }

    /**
     * The item of the named list whose field "id" is the given id, or null.
     */
    public JsonObject byId(String name, int id) {
        return find(name, "id", id);
    }

    public JsonObject find(String name, String field, Object value) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    public List<JsonObject> where(String name, String field, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) {
                found.add(o);
            }
        }
        return found;
    }

    /**
     * One more than the largest id in the named list.
     */
    public int nextId(String name) {
        int max = 0;
        for (JsonElement e : list(name)) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    JsonObject teacherByToken(String token) {
        Integer id = token == null ? null : sessions.get(token);
        return id == null ? null : byId("teachers", id);
    }

    String newSession(int teacherId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, teacherId);
        return token;
    }

    /**
     * Keeps the bytes and returns the absolute URL they are served under.
     */
    public String saveFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return url(name);
    }

    /**
     * The absolute URL of a stored or generated file.
     */
    public String url(String name) {
        return server.address() + FileApi.PREFIX + name;
    }
}
