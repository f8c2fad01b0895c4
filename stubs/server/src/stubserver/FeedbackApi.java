package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Feedback: the types a kind of user (userType "1" is a teacher) can choose from, and the
 * submissions, which the store keeps under "feedbacks".
 */
public class FeedbackApi {
    static final String PATH = "/gourdbaby/app/v1/api/feedback";

    static void register(StubServer server) {
        server.route("GET", PATH + "/type", call -> types(server.store(), call.query.get("userType")));
        server.route("POST", PATH, call -> submit(server.store(), call));
    }

    private static JsonArray types(Store store, String userType) {
        JsonArray list = new JsonArray();
        for (JsonObject type : store.where("feedbackTypes", "userType", userType)) {
            JsonObject item = new JsonObject();
            item.add("val", type.get("val"));
            item.add("name", type.get("name"));
            list.add(item);
        }
        return list;
    }

    /**
     * Keeps {userType, userId, feedbackType, feedbackContext} with the sender's teacher id.
     */
    private static Object submit(Store store, Call call) throws ApiError {
        JsonObject body = call.json();
        String text = body.has("feedbackContext") ? body.get("feedbackContext").getAsString() : "";
        if (text.isEmpty()) {
            throw new ApiError(400, "请输入您的反馈");
        }
        int type = body.has("feedbackType") ? body.get("feedbackType").getAsInt() : 0;
        if (store.where("feedbackTypes", "userType", call.query.get("userType")).stream()
                .noneMatch(t -> t.get("val").getAsInt() == type)) {
            throw new ApiError(400, "反馈类型不存在");
        }
        body.addProperty("id", store.nextId("feedbacks"));
        body.addProperty("teacherId", call.teacherId());
        store.list("feedbacks").add(body);
        return null;
    }
}
