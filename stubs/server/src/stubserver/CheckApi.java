package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Video review: the class's pending videos of today and of earlier days, the check records,
 * pass/reject, the video's details, renaming and updating. Seed "videos" hold {id, classId, title,
 * category, day (days before today), time, childIds, checkStatus (0 pending, 1 passed, 2 rejected,
 * 11 passed automatically)}; the cover is drawn from its name and every video plays data/files'
 * clip.
 */
public class CheckApi {
    private static final String BASE = "/gourdbaby/gardener/v1/api/teacher/video";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(StubServer server) {
        server.route("POST", "/app/gardener/v1/api/teacher/video/list/v2/today",
                call -> page(server.store(), call, v -> pending(v) && day(v) == 0));
        server.route("POST", "/app/gardener/v1/api/teacher/video/list/v2/history",
                call -> page(server.store(), call, v -> pending(v) && day(v) > 0));
        server.route("POST", "/app/gardener/v1/api/teacher/video/list", call -> {
            boolean todo = "todo".equals(string(call.json(), "listType"));
            return page(server.store(), call, v -> pending(v) == todo);
        });
        server.route("POST", BASE + "/check", call -> check(server.store(), call));
        server.route("POST", BASE + "/info", call -> record(server.store(), video(server.store(), call), true));
        server.route("POST", BASE + "/check/video/name", call -> {
            video(server.store(), call);
            String title = string(call.json(), "videoTitle").trim();
            return !title.isEmpty() && title.length() <= 15;
        });
        server.route("POST", BASE + "/update", call -> {
            JsonObject video = video(server.store(), call);
            JsonObject body = call.json();
            String title = string(body, "videoTitle").trim();
            if (title.isEmpty()) {
                throw new ApiError(400, "视频名称不能为空");
            }
            video.addProperty("title", title);
            tag(video, body);
            return true;
        });
    }

    /**
     * Pass (1) or reject (2) a pending video of the teacher's class, with its category, children
     * and, from the list, its name under "videoTitle".
     */
    private static Object check(Store store, Call call) throws ApiError {
        JsonObject video = video(store, call);
        JsonObject body = call.json();
        int result = body.has("checkResult") ? body.get("checkResult").getAsInt() : 0;
        if (result != 1 && result != 2) {
            throw new ApiError(400, "审核结果无效");
        }
        if (!pending(video)) {
            throw new ApiError(20030, "该视频已审核");
        }
        video.addProperty("checkStatus", result);
        video.addProperty("checkUser", call.teacher.get("userName").getAsString());
        video.addProperty("checkedAt", LocalDateTime.now().format(TIME));
        if (!string(body, "videoTitle").isEmpty()) {
            video.addProperty("title", string(body, "videoTitle"));
        }
        tag(video, body);
        return true;
    }

    private static void tag(JsonObject video, JsonObject body) {
        if (!string(body, "category").isEmpty()) {
            video.addProperty("category", string(body, "category"));
        }
        if (body.has("childList")) {
            JsonArray ids = new JsonArray();
            for (JsonElement child : body.getAsJsonArray("childList")) {
                ids.add(child.getAsJsonObject().get("id").getAsInt());
            }
            video.add("childIds", ids);
        }
    }

    /**
     * The video of the body's "videoId" in the teacher's class.
     */
    private static JsonObject video(Store store, Call call) throws ApiError {
        JsonObject body = call.json();
        JsonObject video = body.has("videoId") ? store.byId("videos", body.get("videoId").getAsInt()) : null;
        if (video == null || !video.get("classId").equals(call.teacher.get("classId"))) {
            throw new ApiError(20031, "视频不存在");
        }
        return video;
    }

    /**
     * One page of the class's videos that pass the list's test and the body's filters (title,
     * category, child, publish date), newest first; checked ones by check time.
     */
    private static Object page(Store store, Call call, Predicate<JsonObject> list) throws ApiError {
        JsonObject body = call.json();
        String title = string(body, "videoTitle");
        String category = string(body, "category");
        String childId = string(body, "childId");
        String date = string(body, "publishTime");
        List<JsonObject> found = new ArrayList<>();
        int todo = 0;
        for (JsonObject v : store.where("videos", "classId", call.teacher.has("classId") ? call.teacher.get("classId") : -1)) {
            todo += pending(v) ? 1 : 0;
            if (list.test(v) && v.get("title").getAsString().contains(title)
                    && (category.isEmpty() || category.equals(v.get("category").getAsString()))
                    && (childId.isEmpty() || tagged(v, childId))
                    && (date.isEmpty() || date.equals(LocalDate.now().minusDays(day(v)).toString()))) {
                found.add(v);
            }
        }
        found.sort(Comparator.comparing(CheckApi::when).thenComparing(v -> v.get("id").getAsInt()).reversed());
        JsonObject pager = body.has("pager") ? body.getAsJsonObject("pager") : new JsonObject();
        int num = pager.has("pageNum") ? pager.get("pageNum").getAsInt() : 1;
        int size = pager.has("pageSize") ? pager.get("pageSize").getAsInt() : 8;
        JsonArray records = new JsonArray();
        for (int i = (num - 1) * size; i >= 0 && i < found.size() && i < num * size; i++) {
            records.add(record(store, found.get(i), false));
        }
        JsonObject info = new JsonObject();
        info.addProperty("current", num);
        info.addProperty("size", size);
        info.addProperty("total", found.size());
        info.addProperty("pages", (found.size() + size - 1) / size);
        info.add("records", records);
        JsonObject bean = new JsonObject();
        bean.addProperty("todoCount", todo);
        bean.add("pageInfo", info);
        return bean;
    }

    /**
     * A video as the lists show it (children as [{code, name}]) or as the video screen reads it
     * (children as [{id, name}]).
     */
    private static JsonObject record(Store store, JsonObject v, boolean details) {
        int id = v.get("id").getAsInt();
        String date = LocalDate.now().minusDays(day(v)) + " " + v.get("time").getAsString();
        JsonObject r = new JsonObject();
        r.addProperty("videoId", id);
        r.add("videoTitle", v.get("title"));
        r.add("tagName", v.get("title"));
        r.add("category", v.get("category"));
        JsonObject category = store.find("videoCategories", "code", v.get("category").getAsString());
        r.add("categoryName", category == null ? null : category.get("name"));
        r.add("className", store.byId("classes", v.get("classId").getAsInt()).get("name"));
        r.add("checkStatus", v.get("checkStatus"));
        r.add("checkUserName", v.get("checkUser"));
        r.addProperty("checkVideoTime", pending(v) ? null : when(v));
        r.addProperty("recordTime", date);
        r.addProperty("updateTime", date.replace(' ', 'T'));
        r.addProperty("videoImg", store.url("video/" + id + ".png"));
        r.addProperty("videoUrl", store.url("video/clip.mp4"));
        r.addProperty("videoDuration", 1);
        JsonArray children = new JsonArray();
        List<String> names = new ArrayList<>();
        for (JsonElement childId : v.getAsJsonArray("childIds")) {
            JsonObject child = store.byId("children", childId.getAsInt());
            JsonObject c = new JsonObject();
            if (details) {
                c.add("id", child.get("id"));
            } else {
                c.addProperty("code", child.get("id").getAsString());
            }
            c.add("name", child.get("name"));
            children.add(c);
            names.add(child.get("name").getAsString());
        }
        r.add("childList", children);
        r.addProperty("child", String.join(",", names));
        return r;
    }

    private static boolean tagged(JsonObject v, String childId) {
        for (JsonElement id : v.getAsJsonArray("childIds")) {
            if (id.getAsString().equals(childId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * When the video was checked, or else recorded: "yyyy-MM-dd HH:mm:ss".
     */
    private static String when(JsonObject v) {
        return v.has("checkedAt") ? v.get("checkedAt").getAsString() : LocalDate.now().minusDays(day(v)) + " " + v.get("time").getAsString();
    }

    private static boolean pending(JsonObject v) {
        return v.get("checkStatus").getAsInt() == 0;
    }

    private static int day(JsonObject v) {
        return v.get("day").getAsInt();
    }

    private static String string(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
