package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The choices of the main screen's video filter for a teacher: the video categories, the
 * enrolled children (as the roster lists them) and the teachers of the class.
 */
public class MainApi {
    static void register(StubServer server) {
        server.route("POST", "/platform/gardener/v1/api/teacher/video/search/condition", call -> conditions(server.store(), call));
    }

    private static Object conditions(Store store, Call call) throws ApiError {
        JsonObject body = call.json();
        JsonObject teacher = body.has("id") ? store.byId("teachers", body.get("id").getAsInt()) : null;
        if (teacher == null) {
            throw new ApiError(400, "没有这位老师");
        }
        JsonObject reply = new JsonObject();
        reply.add("categoryList", store.list("videoCategories"));
        reply.add("teacherCategoryList", store.list("videoCategories"));
        reply.add("uploadTypeList", new JsonArray());
        JsonArray children = new JsonArray();
        JsonArray users = new JsonArray();
        if (teacher.has("classId")) {
            int classId = teacher.get("classId").getAsInt();
            children = LoginApi.students(store, classId);
            for (JsonObject t : store.where("teachers", "classId", classId)) {
                JsonObject user = new JsonObject();
                user.add("userId", t.get("id"));
                user.add("userName", t.get("userName"));
                users.add(user);
            }
        }
        reply.add("childList", children);
        reply.add("checkUserList", users);
        return reply;
    }
}
