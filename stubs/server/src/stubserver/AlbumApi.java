package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The class album: uploaded pictures wait unpublished, either in a group (category "1" for the
 * children named in childIds, "2" for the whole class) or ungrouped; publishing gives them a
 * release batch, which the moments list shows. Seed key "albumPictures", one item per picture:
 * {id, classId, file, category, childIds, state: group | nogroup | released, batch, released}.
 */
public class AlbumApi {
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static void register(StubServer server) {
        server.route("GET", "/portal/teacher/app/v1/api/picture/unpublish/count",
                call -> count(server.store(), call.queryInt("classId"), "group", "nogroup"));
        server.route("GET", "/portal/teacher/app/v1/api/picture/unpublish/child/count",
                call -> count(server.store(), call.queryInt("classId"), "group"));
        server.route("GET", "/portal/teacher/app/v1/api/picture/nogroup/count",
                call -> count(server.store(), call.queryInt("classId"), "nogroup"));
        server.route("POST", "/gourdbaby/teacher/app/v1/api/unpublish/picture", call -> groups(server.store(), call.json()));
        server.route("POST", "/portal/teacher/app/v1/api/picture/release",
                call -> release(server.store(), ids(call.json()), "1", call.json().get("childId").getAsInt()));
        server.route("POST", "/portal/teacher/app/v1/api/class/picture/release",
                call -> release(server.store(), ids(call.json()), "2", 0));
        server.route("POST", "/portal/teacher/app/v1/api/picture/all/release", call -> releaseAll(server.store(), call.json()));
        server.route("POST", "/portal/teacher/app/v1/api/picture/delete", call -> delete(server.store(), call.json(), "1"));
        server.route("POST", "/portal/teacher/app/v1/api/class/picture/delete", call -> delete(server.store(), call.json(), "2"));
        server.route("POST", "/app-service/teacher/app/v1/api/image/upload", call -> upload(server.store(), call));
        server.route("GET", "/campus/teacher/app/v1/api/picture/nogroup", call -> noGroup(server.store(), call.queryInt("classId")));
        server.route("POST", "/campus/teacher/app/v1/api/picture/nogroup/delete",
                call -> server.store().list("albumPictures").remove(ungrouped(server.store(), call.json())));
        server.route("POST", "/campus/teacher/app/v1/api/picture/nogroup/category", call -> {
            JsonObject body = call.json();
            ungrouped(server.store(), body).add("category", body.get("category"));
            return null;
        });
        server.route("POST", "/campus/teacher/app/v1/api/identity/validation", call -> tag(server.store(), call.json()));
        server.route("POST", "/school/teacher/app/v1/api/picture/nogroup/publish", call -> publishUngrouped(server.store(), call.json()));
        server.route("POST", "/service/teacher/app/v1/api/class/picture", call -> moments(server.store(), call.json()));
    }

    private static List<JsonObject> pictures(Store store, int classId, String state) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : store.where("albumPictures", "classId", classId)) {
            if (p.get("state").getAsString().equals(state)) {
                found.add(p);
            }
        }
        return found;
    }

    private static int count(Store store, int classId, String... states) {
        int n = 0;
        for (String state : states) {
            n += pictures(store, classId, state).size();
        }
        return n;
    }

    private static JsonObject image(Store store, JsonObject p, int childId) {
        JsonObject image = new JsonObject();
        image.add("imageId", p.get("id"));
        image.addProperty("imageUrl", store.url(p.get("file").getAsString()));
        image.addProperty("thumbnailUrl", store.url(p.get("file").getAsString()));
        image.addProperty("childId", childId);
        image.add("classId", p.get("classId"));
        image.addProperty("imageCategory", p.get("category").getAsInt());
        image.addProperty("pictureName", p.get("file").getAsString());
        return image;
    }

    /**
     * The unpublished groups whose name holds groupName: one per child, then the class group.
     */
    private static JsonArray groups(Store store, JsonObject body) {
        int classId = body.get("classId").getAsInt();
        String filter = body.has("groupName") ? body.get("groupName").getAsString() : "";
        Map<Integer, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject child : store.where("children", "classId", classId)) {
            JsonObject group = new JsonObject();
            group.add("childId", child.get("id"));
            group.add("groupName", child.get("name"));
            group.addProperty("imageCategory", 1);
            group.addProperty("faceImg", store.url(child.get("faceImg").getAsString()));
            group.addProperty("faceImgSlt", store.url(child.get("faceImg").getAsString()));
            groups.put(child.get("id").getAsInt(), group);
        }
        JsonObject clazz = new JsonObject();
        clazz.addProperty("childId", 0);
        clazz.add("groupName", store.byId("classes", classId).get("name"));
        clazz.addProperty("imageCategory", 2);
        groups.put(0, clazz);
        for (JsonObject group : groups.values()) {
            group.addProperty("classId", classId);
            group.add("imageList", new JsonArray());
        }
        for (JsonObject p : pictures(store, classId, "group")) {
            if (p.get("category").getAsString().equals("2")) {
                clazz.getAsJsonArray("imageList").add(image(store, p, 0));
                continue;
            }
            for (JsonElement id : p.getAsJsonArray("childIds")) {
                JsonObject group = groups.get(id.getAsInt());
                if (group != null) {
                    group.getAsJsonArray("imageList").add(image(store, p, id.getAsInt()));
                }
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject group : groups.values()) {
            if (group.getAsJsonArray("imageList").size() > 0 && group.get("groupName").getAsString().contains(filter)) {
                list.add(group);
            }
        }
        return list;
    }

    private static List<Integer> ids(JsonObject body) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement id : body.getAsJsonArray("imageIds")) {
            ids.add(id.getAsInt());
        }
        return ids;
    }

    /**
     * A grouped picture of the group the request names (category "1": one child's, "2": the
     * class's); code 20021 when it is no longer there.
     */
    private static JsonObject grouped(Store store, int imageId, String category, int childId) throws ApiError {
        JsonObject p = store.byId("albumPictures", imageId);
        if (p == null || !p.get("state").getAsString().equals("group") || !p.get("category").getAsString().equals(category)
                || category.equals("1") && !p.getAsJsonArray("childIds").contains(new com.google.gson.JsonPrimitive(childId))) {
            throw new ApiError(20021, "照片已不在该分组，请刷新");
        }
        return p;
    }

    private static void publish(Store store, List<JsonObject> pictures) {
        int batch = 0;
        for (JsonElement e : store.list("albumPictures")) {
            batch = Math.max(batch, e.getAsJsonObject().get("batch").getAsInt());
        }
        String now = LocalDateTime.now().format(MINUTE);
        for (JsonObject p : pictures) {
            p.addProperty("state", "released");
            p.addProperty("batch", batch + 1);
            p.addProperty("released", now);
        }
    }

    private static Object release(Store store, List<Integer> imageIds, String category, int childId) throws ApiError {
        List<JsonObject> found = new ArrayList<>();
        for (int id : imageIds) {
            found.add(grouped(store, id, category, childId));
        }
        publish(store, found);
        return null;
    }

    private static Object releaseAll(Store store, JsonObject body) {
        publish(store, pictures(store, body.get("classId").getAsInt(), "group"));
        return null;
    }

    /**
     * Takes the picture out of one child's group ({"imageId":"..","childId":".."}), or out of the
     * class group ({"imageId":"..","classId":".."}); a picture in no group any more is deleted.
     */
    private static Object delete(Store store, JsonObject body, String category) throws ApiError {
        int childId = category.equals("1") ? body.get("childId").getAsInt() : 0;
        JsonObject p = grouped(store, body.get("imageId").getAsInt(), category, childId);
        JsonArray childIds = p.getAsJsonArray("childIds");
        childIds.remove(new com.google.gson.JsonPrimitive(childId));
        if (category.equals("2") || childIds.size() == 0) {
            store.list("albumPictures").remove(p);
        }
        return null;
    }

    /**
     * Stores the file. Standing in for face recognition: a file name holding a child's code (e.g.
     * "C0001") puts the picture in that child's group; any other picture waits ungrouped.
     */
    private static Object upload(Store store, Call call) throws ApiError {
        int classId = call.queryInt("classId");
        byte[] bytes = call.file();
        if (!isImage(bytes)) {
            throw new ApiError(400, "只能上传图片");
        }
        String name = fileName(call);
        int id = store.nextId("albumPictures");
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("classId", classId);
        p.addProperty("file", "album/" + id + "_" + name);
        p.addProperty("category", "1");
        p.add("childIds", new JsonArray());
        p.addProperty("state", "nogroup");
        p.addProperty("batch", 0);
        for (JsonObject child : store.where("children", "classId", classId)) {
            if (name.contains(child.get("childCode").getAsString())) {
                p.getAsJsonArray("childIds").add(child.get("id"));
                p.addProperty("state", "group");
            }
        }
        store.saveFile(p.get("file").getAsString(), bytes);
        store.list("albumPictures").add(p);
        return null;
    }

    /**
     * PNG or JPEG, by the file's first bytes.
     */
    private static boolean isImage(byte[] b) {
        return b.length > 3 && (b[0] == (byte) 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G'
                || b[0] == (byte) 0xFF && b[1] == (byte) 0xD8 && b[2] == (byte) 0xFF);
    }

    private static String fileName(Call call) {
        String head = new String(call.body, 0, Math.min(call.body.length, 2000), StandardCharsets.UTF_8);
        int at = head.indexOf("filename=\"");
        return at < 0 ? "upload.png" : head.substring(at + 10, head.indexOf('"', at + 10)).replaceAll("[^A-Za-z0-9._-]", "_");
    }

    private static JsonArray noGroup(Store store, int classId) {
        JsonArray list = new JsonArray();
        for (JsonObject p : pictures(store, classId, "nogroup")) {
            JsonObject item = new JsonObject();
            item.add("id", p.get("id"));
            item.add("classId", p.get("classId"));
            item.add("imageCategory", p.get("category"));
            item.addProperty("imageUrl", store.url(p.get("file").getAsString()));
            item.addProperty("thumbnailUrl", store.url(p.get("file").getAsString()));
            item.addProperty("children", children(store, p).toString());
            item.addProperty("releaseStatus", 0);
            item.addProperty("isgroups", "0");
            list.add(item);
        }
        return list;
    }

    private static JsonArray children(Store store, JsonObject p) {
        JsonArray children = new JsonArray();
        for (JsonElement id : p.getAsJsonArray("childIds")) {
            JsonObject child = new JsonObject();
            child.add("id", id);
            child.add("name", store.byId("children", id.getAsInt()).get("name"));
            children.add(child);
        }
        return children;
    }

    private static JsonObject ungrouped(Store store, JsonObject body) throws ApiError {
        JsonObject p = store.byId("albumPictures", body.get("imageId").getAsInt());
        if (p == null || !p.get("state").getAsString().equals("nogroup")) {
            throw new ApiError(20021, "照片已不在未分组中，请刷新");
        }
        return p;
    }

    private static Object tag(Store store, JsonObject body) throws ApiError {
        JsonObject p = ungrouped(store, body);
        JsonArray childIds = new JsonArray();
        for (JsonElement child : body.getAsJsonArray("children")) {
            JsonObject c = child.getAsJsonObject();
            if (!c.has("checked") || c.get("checked").getAsBoolean()) {
                childIds.add(c.get("id").getAsInt());
            }
        }
        p.add("childIds", childIds);
        return null;
    }

    /**
     * A growth moment ("1") names its children before it is published; a class activity ("2") is
     * for everyone.
     */
    private static Object publishUngrouped(Store store, JsonObject body) throws ApiError {
        JsonObject p = ungrouped(store, body);
        String category = body.get("category").getAsString();
        if (category.equals("1") && p.getAsJsonArray("childIds").size() == 0) {
            throw new ApiError(20024, "请先选择照片中的宝宝");
        }
        p.addProperty("category", category);
        publish(store, List.of(p));
        return null;
    }

    /**
     * The class's released pictures of one category, one item per release batch, newest first;
     * releaseTime "yyyy-MM-dd" keeps that day only; pager is 1-based.
     */
    private static JsonArray moments(Store store, JsonObject body) {
        String category = body.get("imageCategory").getAsString();
        String day = body.has("releaseTime") && !body.get("releaseTime").isJsonNull() ? body.get("releaseTime").getAsString() : "";
        List<JsonObject> released = pictures(store, body.get("classId").getAsInt(), "released");
        released.removeIf(p -> !p.get("category").getAsString().equals(category));
        List<JsonObject> batches = batches(store, released, day);
        JsonObject pager = body.getAsJsonObject("pager");
        int size = pager.get("pageSize").getAsInt();
        int from = (pager.get("pageNum").getAsInt() - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i >= 0 && i < batches.size() && i < from + size; i++) {
            page.add(batches.get(i));
        }
        return page;
    }

    /**
     * Released pictures as one item {releaseTime, imageList} per release batch, newest batch
     * first; a day "yyyy-MM-dd" keeps that day only, "" keeps all.
     */
    static List<JsonObject> batches(Store store, List<JsonObject> released, String day) {
        Map<Integer, JsonObject> batches = new LinkedHashMap<>();
        released.sort(Comparator.comparing((JsonObject p) -> -p.get("batch").getAsInt()).thenComparing(p -> p.get("id").getAsInt()));
        for (JsonObject p : released) {
            String time = p.get("released").getAsString();
            if (!time.startsWith(day)) {
                continue;
            }
            JsonObject batch = batches.computeIfAbsent(p.get("batch").getAsInt(), k -> {
                JsonObject b = new JsonObject();
                b.addProperty("releaseTime", time);
                b.add("imageList", new JsonArray());
                return b;
            });
            JsonObject image = new JsonObject();
            image.add("id", p.get("id"));
            image.add("classId", p.get("classId"));
            image.addProperty("imageUrl", store.url(p.get("file").getAsString()));
            image.addProperty("thumbnailUrl", store.url(p.get("file").getAsString()));
            image.add("imageCategory", p.get("category"));
            image.addProperty("releaseStatus", 1);
            batch.getAsJsonArray("imageList").add(image);
        }
        return new ArrayList<>(batches.values());
    }
}
