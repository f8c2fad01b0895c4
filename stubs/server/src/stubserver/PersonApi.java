package stubserver;

import com.google.gson.JsonObject;

/**
 * The person tab: avatar upload, password change, logout.
 */
public class PersonApi {
    static void register(StubServer server) {
        server.route("POST", "/gourdbaby/teacher/app/v1/api/head/img/upload", call -> avatar(server.store(), call));
        server.route("POST", "/gourdbaby/gardener/v2/api/user/password/change", call -> password(call));
        server.route("POST", "/gourdbaby/gardener/v1/api/user/logout", call -> {
            server.store().sessions.remove(call.token());
            return null;
        });
    }

    /**
     * Keeps the picture as the teacher's avatar, which the next login hands out.
     */
    private static Object avatar(Store store, Call call) throws ApiError {
        String name = "head/" + call.teacherId() + "-" + (store.files.size() + 1) + ".jpg";
        String url = store.saveFile(name, call.file());
        call.teacher.addProperty("headImg", name);
        JsonObject reply = new JsonObject();
        reply.addProperty("saveAbsPath", url);
        return reply;
    }

    /**
     * The old password must be the stored one (else 20001, which the app reports as a wrong old
     * password); a new one that is empty or differs from its repeat gives 908 with the reason.
     */
    private static Object password(Call call) throws ApiError {
        JsonObject body = call.json();
        String old = Rsa.decrypt(body.get("password").getAsString());
        String fresh = Rsa.decrypt(body.get("newPassword").getAsString());
        if (!call.teacher.get("password").getAsString().equals(old)) {
            throw new ApiError(20001, "原密码错误");
        }
        if (fresh == null || fresh.isEmpty()) {
            throw new ApiError(908, "新密码不能为空");
        }
        if (!fresh.equals(Rsa.decrypt(body.get("newPassword2").getAsString()))) {
            throw new ApiError(908, "两次输入的新密码不一致");
        }
        call.teacher.addProperty("password", fresh);
        return null;
    }
}
