package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The children of the teacher's class: one child's detail, the monitor and highlight flags with
 * the class's expiry dates, face photo uploads, and creating and editing a child (isstudy 0
 * withdraws it from the roster LoginApi serves); a parent phone is checked before it is saved.
 */
public class StudentApi {
    private static final String[] EDITABLE = {"name", "sexStr", "isstudy", "parentsPhone", "parentsName", "faceImg", "cardId"};

    static void register(StubServer server) {
        server.route("GET", "/gourdbaby/teacher/app/v3/api/teacher/student/detail",
                call -> detail(server.store(), child(server.store(), call, call.queryInt("id"))));
        server.route("PUT", "/gourdbaby/teacher/app/v1/api/teacher/student/child/monitor",
                call -> flag(server.store(), call, "monitorFlag"));
        server.route("PUT", "/gourdbaby/teacher/app/v1/api/teacher/student/child/highlight",
                call -> flag(server.store(), call, "highlightFlag"));
        server.route("GET", "/gourdbaby/teacher/app/v1/api/teacher/student/expiredate", call -> {
            String key = call.queryInt("sign") == 0 ? "monitorExpireDate" : "highlightExpireDate";
            JsonObject reply = new JsonObject();
            reply.add(key, server.store().byId("classes", call.queryInt("classId")).get(key));
            return reply;
        });
        server.route("POST", "/school/teacher/app/v1/api/teacher/personal/upload/avatar", call -> {
            String name = "face/upload-" + (server.store().files.size() + 1) + ".jpg";
            JsonObject reply = new JsonObject();
            reply.addProperty("faceImgAbsolute", server.store().saveFile(name, call.file()));
            reply.addProperty("faceImg", name);
            return reply;
        });
        server.route("POST", "/school/teacher/app/v1/api/teacher/student/createNewChild", call -> create(server.store(), call));
        server.route("POST", "/school/teacher/app/v1/api/teacher/student/check/parents", call -> {
            JsonObject body = call.json();
            // The phone another child's parent has bound (recState 1) is answered with 20019.
            for (JsonObject other : server.store().where("children", "parentsPhone", text(body, "parentsPhone"))) {
                if (other.get("id").getAsInt() != body.get("childId").getAsInt() && text(other, "recState").equals("1")) {
                    throw new ApiError(20019, "该手机号已绑定家长信息");
                }
            }
            return null;
        });
        server.route("POST", "/app/teacher/app/v1/api/teacher/student/updateChild", call -> {
            JsonObject body = call.json();
            JsonObject child = child(server.store(), call, body.get("childId").getAsInt());
            for (String field : EDITABLE) {
                if (body.has(field) && !body.get(field).isJsonNull()) {
                    child.add(field, body.get(field));
                }
            }
            return null;
        });
    }

    /**
     * A child of the calling teacher's class.
     */
    private static JsonObject child(Store store, Call call, int id) throws ApiError {
        JsonObject child = store.byId("children", id);
        if (child == null || !child.get("classId").equals(call.teacher.get("classId"))) {
            throw new ApiError(20001, "学生不存在");
        }
        return child;
    }

    private static JsonObject detail(Store store, JsonObject child) {
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"name", "sexStr", "isstudy", "monitorFlag", "highlightFlag", "childCode", "cardId", "faceImg", "recState"}) {
            bean.add(field, child.get(field));
        }
        bean.add("schoolName", store.object("school").get("name"));
        bean.add("className", store.byId("classes", child.get("classId").getAsInt()).get("name"));
        bean.addProperty("faceImgAbsolute", store.url(child.get("faceImg").getAsString()));
        bean.addProperty("faceImgSltAbsolute", store.url(child.get("faceImg").getAsString()));
        if (!child.get("parentsPhone").getAsString().isEmpty()) {
            JsonObject parent = new JsonObject();
            parent.add("phone", child.get("parentsPhone"));
            bean.add("parentInfo", parent);
        }
        bean.add("rname", child.get("parentsName"));
        return bean;
    }

    /**
     * Body {"childId":N,"<flag>":0|1}; the flag is stored as the string the roster shows.
     */
    private static Object flag(Store store, Call call, String flag) throws ApiError {
        JsonObject body = call.json();
        JsonObject child = child(store, call, body.get("childId").getAsInt());
        child.addProperty(flag, String.valueOf(body.get(flag).getAsInt()));
        return null;
    }

    /**
     * A new enrolled child of the teacher's class; name and face photo are required.
     */
    private static Object create(Store store, Call call) throws ApiError {
        JsonObject body = call.json();
        if (!call.teacher.has("classId")) {
            throw new ApiError(20002, "您还没有加入班级");
        }
        if (text(body, "name").isEmpty() || text(body, "faceImg").isEmpty()) {
            throw new ApiError(400, "请填写姓名并上传人脸信息");
        }
        int id = store.nextId("children");
        JsonObject child = new JsonObject();
        child.addProperty("id", id);
        child.add("classId", call.teacher.get("classId"));
        for (String field : new String[]{"name", "sexStr", "parentsPhone", "parentsName", "cardId", "faceImg"}) {
            child.addProperty(field, text(body, field));
        }
        child.addProperty("childCode", String.format("C%04d", id));
        child.addProperty("monitorFlag", "0");
        child.addProperty("highlightFlag", text(body, "highlightFlag").isEmpty() ? "0" : text(body, "highlightFlag"));
        child.addProperty("isstudy", 1);
        child.addProperty("recState", 0);
        store.list("children").add(child);
        return null;
    }

    private static String text(JsonObject body, String field) {
        JsonElement value = body.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
