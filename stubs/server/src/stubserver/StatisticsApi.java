package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The statistics and the child page, both read from the stored photos ("albumPictures": a
 * released one counts for each child in its childIds, on the day of "released") and videos
 * ("videos": a passed one, checkStatus 1 or 11, counts for each child tagged, on the day it was
 * checked, "checkedAt", or else recorded, "day" days before today). Periods (censusTimeType):
 * "1" the last 7 days, "2" the last 30 days, "3" all.
 */
public class StatisticsApi {
    static void register(StubServer server) {
        server.route("POST", "/app/teacher/app/v1/api/census/data", call -> census(server.store(), call.json()));
        server.route("POST", "/service/teacher/app/v1/api/student/picture/publish", call -> photos(server.store(), call));
        server.route("POST", "/kids/teacher/app/v1/api/teacher/student/checked/video", call -> videos(server.store(), call));
    }

    /**
     * One row per enrolled child of the teacher's class, most counted first: the photos ("1"),
     * videos ("2") or both ("3") of the period, with bar scales relative to the highest count.
     */
    private static JsonArray census(Store store, JsonObject body) throws ApiError {
        String type = string(body, "censusDataType");
        String period = string(body, "censusTimeType");
        if (!List.of("1", "2", "3").contains(type) || !List.of("1", "2", "3").contains(period)) {
            throw new ApiError(400, "统计类型无效");
        }
        JsonObject teacher = store.byId("teachers", body.has("teacherId") ? body.get("teacherId").getAsInt() : 0);
        if (teacher == null) {
            throw new ApiError(400, "教师不存在");
        }
        LocalDate from = period.equals("1") ? LocalDate.now().minusDays(6) : period.equals("2") ? LocalDate.now().minusDays(29) : LocalDate.MIN;
        List<JsonObject> rows = new ArrayList<>();
        int max = 0;
        for (JsonObject child : store.where("children", "classId", teacher.has("classId") ? teacher.get("classId") : -1)) {
            if (child.get("isstudy").getAsInt() == 0) {
                continue;
            }
            int id = child.get("id").getAsInt();
            int images = 0;
            for (JsonObject p : pictures(store, child)) {
                images += day(p.get("released").getAsString()).isBefore(from) ? 0 : 1;
            }
            int videos = 0;
            for (JsonObject v : passedVideos(store, child)) {
                videos += day(checkTime(v)).isBefore(from) ? 0 : 1;
            }
            JsonObject row = new JsonObject();
            row.addProperty("childId", id);
            row.add("childName", child.get("name"));
            row.addProperty("childFaceImg", store.url(child.get("faceImg").getAsString()));
            row.addProperty("childFaceImgSlt", store.url(child.get("faceImg").getAsString()));
            row.addProperty("imageCount", images);
            row.addProperty("videoCount", videos);
            row.addProperty("totalCount", images + videos);
            row.addProperty("count", type.equals("1") ? images : type.equals("2") ? videos : images + videos);
            max = Math.max(max, row.get("count").getAsInt());
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> -r.get("count").getAsInt()).thenComparing(r -> r.get("childId").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            row.addProperty("imageScale", max == 0 ? 0 : row.get("imageCount").getAsFloat() / max);
            row.addProperty("videoScale", max == 0 ? 0 : row.get("videoCount").getAsFloat() / max);
            list.add(row);
        }
        return list;
    }

    /**
     * The child's header and one page of its released photos, one batch per release, newest
     * first; releaseTime "yyyy-MM-dd" keeps that day only.
     */
    private static JsonObject photos(Store store, Call call) throws ApiError {
        JsonObject body = call.json();
        JsonObject child = child(store, call, body);
        List<JsonObject> batches = AlbumApi.batches(store, pictures(store, child), string(body, "releaseTime"));
        JsonObject clazz = store.byId("classes", child.get("classId").getAsInt());
        JsonObject bean = new JsonObject();
        bean.add("name", child.get("name"));
        bean.addProperty("headImg", store.url(child.get("faceImg").getAsString()));
        bean.add("number", child.get("childCode"));
        bean.addProperty("sex", child.get("sexStr").getAsString().equals("男") ? 1 : 2);
        bean.add("grade", clazz.get("grade"));
        bean.add("cardId", child.get("cardId"));
        bean.add("className", clazz.get("name"));
        bean.add("schoolName", store.object("school").get("name"));
        bean.add("imageList", new JsonArray());
        bean.add("batchList", page(batches, body).get("records"));
        return bean;
    }

    /**
     * One page of the passed videos the child is tagged in, last checked first; searchTime
     * "yyyy-MM-dd" keeps the videos checked that day.
     */
    private static JsonObject videos(Store store, Call call) throws ApiError {
        JsonObject body = call.json();
        JsonObject child = child(store, call, body);
        String day = string(body, "searchTime");
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject v : passedVideos(store, child)) {
            if (!checkTime(v).startsWith(day)) {
                continue;
            }
            JsonObject r = new JsonObject();
            r.add("videoId", v.get("id"));
            r.add("videoTitle", v.get("title"));
            r.add("tagName", v.get("title"));
            r.add("category", v.get("category"));
            r.add("checkStatus", v.get("checkStatus"));
            r.addProperty("checkTime", checkTime(v));
            r.addProperty("videoImg", store.url("video/" + v.get("id").getAsInt() + ".png"));
            r.addProperty("videoUrl", store.url("video/clip.mp4"));
            records.add(r);
        }
        records.sort(Comparator.comparing((JsonObject r) -> r.get("checkTime").getAsString())
                .thenComparing(r -> r.get("videoId").getAsInt()).reversed());
        return page(records, body);
    }

    /**
     * The body's 1-based page ("pager": pageNum, pageSize) of the items: {current, size, pages,
     * total, searchCount, orders, records}; past the end, no records.
     */
    private static JsonObject page(List<JsonObject> items, JsonObject body) {
        JsonObject pager = body.has("pager") ? body.getAsJsonObject("pager") : new JsonObject();
        int num = pager.has("pageNum") ? pager.get("pageNum").getAsInt() : 1;
        int size = pager.has("pageSize") && pager.get("pageSize").getAsInt() > 0 ? pager.get("pageSize").getAsInt() : 10;
        JsonArray records = new JsonArray();
        for (int i = Math.max(0, (num - 1) * size); i < items.size() && i < num * size; i++) {
            records.add(items.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("current", num);
        result.addProperty("size", size);
        result.addProperty("pages", (items.size() + size - 1) / size);
        result.addProperty("total", items.size());
        result.addProperty("searchCount", true);
        result.add("orders", new JsonArray());
        result.add("records", records);
        return result;
    }

    /**
     * The child of the body's childId (a number or its text), in the teacher's class.
     */
    private static JsonObject child(Store store, Call call, JsonObject body) throws ApiError {
        JsonObject child = store.find("children", "id", string(body, "childId"));
        if (child == null || !child.get("classId").equals(call.teacher.get("classId"))) {
            throw new ApiError(20040, "没有找到这个宝宝");
        }
        return child;
    }

    private static List<JsonObject> pictures(Store store, JsonObject child) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : store.where("albumPictures", "classId", child.get("classId"))) {
            if (p.get("state").getAsString().equals("released") && tagged(p, child)) {
                found.add(p);
            }
        }
        return found;
    }

    private static List<JsonObject> passedVideos(Store store, JsonObject child) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject v : store.where("videos", "classId", child.get("classId"))) {
            int status = v.get("checkStatus").getAsInt();
            if ((status == 1 || status == 11) && tagged(v, child)) {
                found.add(v);
            }
        }
        return found;
    }

    private static boolean tagged(JsonObject item, JsonObject child) {
        return item.getAsJsonArray("childIds").contains(new JsonPrimitive(child.get("id").getAsInt()));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss": when the video was checked, or else recorded.
     */
    private static String checkTime(JsonObject v) {
        return v.has("checkedAt") ? v.get("checkedAt").getAsString()
                : LocalDate.now().minusDays(v.get("day").getAsInt()) + " " + v.get("time").getAsString();
    }

    private static LocalDate day(String time) {
        return LocalDate.parse(time.substring(0, 10));
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
