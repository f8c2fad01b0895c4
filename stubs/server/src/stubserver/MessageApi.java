package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/**
 * The logged-in teacher's messages: a page of them (newest first), the unread count, mark all
 * read, delete one, and one message (which marks it read).
 */
public class MessageApi {
    static void register(StubServer server) {
        String base = "/platform/teacher/app/v1/api/teacher/message";
        server.route("GET", base + "s", call -> page(server.store(), call));
        server.route("GET", base + "/count", call -> unread(server.store(), call.teacherId()));
        server.route("PUT", base + "/status", call -> {
            mine(server.store(), call.teacherId()).forEach(m -> m.addProperty("messageStatus", "1"));
            return null;
        });
        server.route("DELETE", base, call -> server.store().list("messages").remove(message(server.store(), call)));
        server.route("GET", "/service/teacher/app/v1/api/teacher/message", call -> {
            JsonObject message = message(server.store(), call);
            message.addProperty("messageStatus", "1");
            return record(server.store(), message);
        });
    }

    private static List<JsonObject> mine(Store store, int teacherId) {
        List<JsonObject> list = store.where("messages", "teacherId", teacherId);
        list.sort(Comparator.comparing((JsonObject m) -> m.get("createTime").getAsString()).reversed());
        return list;
    }

    private static int unread(Store store, int teacherId) {
        return (int) mine(store, teacherId).stream().filter(m -> m.get("messageStatus").getAsString().equals("0")).count();
    }

    /**
     * Page pageNum (from 1) of pageSize records; past the end the records are empty.
     */
    private static Object page(Store store, Call call) throws ApiError {
        int num = call.queryInt("pageNum");
        int size = call.queryInt("pageSize");
        if (num < 1 || size < 1) {
            throw new ApiError(400, "分页参数错误");
        }
        List<JsonObject> all = mine(store, call.teacherId());
        JsonArray records = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) {
            records.add(record(store, all.get(i)));
        }
        JsonObject page = new JsonObject();
        page.addProperty("current", num);
        page.addProperty("pages", (all.size() + size - 1) / size);
        page.addProperty("size", size);
        page.addProperty("total", all.size());
        page.addProperty("searchCount", true);
        page.add("orders", new JsonArray());
        page.add("records", records);
        return page;
    }

    /**
     * The teacher's message named by the query's messageId.
     */
    private static JsonObject message(Store store, Call call) throws ApiError {
        JsonObject message = store.byId("messages", call.queryInt("messageId"));
        if (message == null || message.get("teacherId").getAsInt() != call.teacherId()) {
            throw new ApiError(404, "消息不存在");
        }
        return message;
    }

    private static JsonObject record(Store store, JsonObject m) {
        JsonObject r = new JsonObject();
        r.add("messageId", m.get("id"));
        for (String field : new String[]{"messageTitle", "messageContext", "messageType", "messageStatus", "createTime", "sendId", "sendName"}) {
            r.add(field, m.get(field));
        }
        r.addProperty("headImageUrl", m.has("headImg") ? store.url(m.get("headImg").getAsString()) : "");
        r.addProperty("receiveApp", "teacher");
        r.add("childId", null);
        return r;
    }
}
