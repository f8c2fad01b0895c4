package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Login, the class's student list that login asks for, and the privacy-policy version.
 */
public class LoginApi {
    static void register(StubServer server) {
        server.open("POST", "/service/teacher/app/v2/api/user/login/passwd", call -> login(server.store(), call));
        server.open("GET", "/gourdbaby/app/v1/api/teacher/privacy/version",
                call -> server.store().object("policy"));
        server.route("GET", "/gourdbaby/teacher/app/v1/api/show/student",
                call -> students(server.store(), call.queryInt("id")));
    }

    /**
     * The password arrives RSA-encrypted; a wrong one, or an unknown phone, gives code 908.
     */
    private static Object login(Store store, Call call) throws ApiError {
        JsonObject body = call.json();
        JsonObject teacher = store.find("teachers", "mobile", body.get("mobile").getAsString());
        String password = Rsa.decrypt(body.get("password").getAsString());
        if (teacher == null || !teacher.get("password").getAsString().equals(password)) {
            throw new ApiError(908, "账号或密码错误");
        }
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"id", "mobile", "roleId", "roleName", "userName", "status", "email", "paymentMethod"}) {
            bean.add(field, teacher.get(field));
        }
        bean.addProperty("userHeadImg", store.url(teacher.get("headImg").getAsString()));
        JsonObject school = store.object("school");
        bean.add("schoolId", school.get("id"));
        bean.add("schoolName", school.get("name"));
        if (teacher.has("classId")) {
            JsonObject clazz = store.byId("classes", teacher.get("classId").getAsInt());
            bean.add("classId", clazz.get("id"));
            bean.add("grade", clazz.get("grade"));
            bean.add("classIndex", clazz.get("classIndex"));
            bean.add("className", clazz.get("name"));
        }
        bean.addProperty("token", store.newSession(teacher.get("id").getAsInt()));
        return bean;
    }

    /**
     * The enrolled children of the class, with absolute face URLs; an empty class gives [].
     */
    static JsonArray students(Store store, int classId) {
        JsonArray list = new JsonArray();
        for (JsonObject child : store.where("children", "classId", classId)) {
            if (child.get("isstudy").getAsInt() == 0) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("id", child.get("id"));
            item.add("name", child.get("name"));
            item.addProperty("faceImg", store.url(child.get("faceImg").getAsString()));
            item.addProperty("faceImgSlt", store.url(child.get("faceImg").getAsString()));
            item.add("monitorFlag", child.get("monitorFlag"));
            item.add("highlightFlag", child.get("highlightFlag"));
            list.add(item);
        }
        return list;
    }
}
