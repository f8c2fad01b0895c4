package stubserver;

import com.google.gson.JsonObject;

/**
 * The newest published app version of a platform ("2" is Android), on both update URLs the app
 * names: {version, updateType, content, url}; the APK is served from the files.
 */
public class UpdateApi {
    static void register(StubServer server) {
        for (String path : new String[]{"/service/app/v1/api/version/update", "/kids/app/v1/api/version/update"}) {
            server.open("GET", path, call -> newest(server.store(), call.query.get("platform")));
        }
    }

    private static JsonObject newest(Store store, String platform) throws ApiError {
        JsonObject newest = null;
        for (JsonObject v : store.where("appVersions", "platform", platform)) {
            if (newest == null || compare(v.get("version").getAsString(), newest.get("version").getAsString()) > 0) {
                newest = v;
            }
        }
        if (newest == null) {
            throw new ApiError(404, "没有版本信息");
        }
        JsonObject reply = new JsonObject();
        reply.add("version", newest.get("version"));
        reply.add("updateType", newest.get("updateType"));
        reply.add("content", newest.get("content"));
        reply.addProperty("url", store.url(newest.get("apk").getAsString()));
        return reply;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.min(x.length, y.length); i++) {
            int d = Integer.compare(Integer.parseInt(x[i]), Integer.parseInt(y[i]));
            if (d != 0) {
                return d;
            }
        }
        return x.length - y.length;
    }
}
