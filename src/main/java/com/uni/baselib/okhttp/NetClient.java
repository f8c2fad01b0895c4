/*
 * Sends every request through one shared OkHttpClient. The public methods build a Request on a url
 * passed through resolve. request then adds the headers and wraps execute in an Observable that
 * runs on the io scheduler and is observed on the main thread. execute makes the call
 * synchronously and checks the reply in a fixed order: network failure, non-2xx status, missing
 * code, code other than 200, then conversion of data. Each check ends in data, null or a
 * BaseHttpException.
 */
package com.uni.baselib.okhttp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.event.ToLoginEvent;
import com.uni.baselib.utils.sp.SPUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's HTTP client. Each call sends the "token" and "App-Type" headers from the SYSTEM
 * store, reads the reply envelope {code, msg, data} and hands data, converted to the given class,
 * to the observer; a null class reports only success or failure. A code other than 200 or an
 * HTTP error arrives as a BaseHttpException, and the codes of a refused login also post a
 * ToLoginEvent.
 * <p>
 * The system property {@value #SERVER} names a server address ("http://host:port"); when set,
 * every request to a placeholder host (*.example) goes to that address instead.
 */
public class NetClient {
    public static final String SERVER = "baselib.server";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final int OK = 200;
    /**
     * The code given to failures the server did not supply: no connection, or a reply or data that
     * cannot be parsed.
     */
    private static final int CLIENT_ERROR = 909;
    /**
     * Created lazily under the class lock in getInstance, so every caller shares one client and
     * its connection pool.
     */
    private static NetClient instance;
    /**
     * A timeout surfaces as an IOException and so becomes the connection-failure BaseHttpException
     * with CLIENT_ERROR.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Gson gson = new Gson();

    public static synchronized NetClient getInstance() {
        if (instance == null) {
            instance = new NetClient();
        }
        return instance;
    }

    /**
     * Each query value goes through String.valueOf, so an Integer 2 is sent as "2" and a null
     * value as the text "null". addQueryParameter URL-encodes them.
     */
    public void get(String url, Map query, BaseObserver observer, Class type) {
        HttpUrl.Builder builder = resolve(url).newBuilder();
        if (query != null) {
            for (Object key : query.keySet()) {
                builder.addQueryParameter(String.valueOf(key), String.valueOf(query.get(key)));
            }
        }
        // The param is null because a GET has no body to record in a BaseHttpException.
        request(new Request.Builder().url(builder.build()).get(), null, observer, type);
    }

    public void post(String url, String body, BaseObserver observer, Class type) {
        // The same JSON string serves both as the request body and as the param recorded on any
        // BaseHttpException.
        request(new Request.Builder().url(resolve(url)).post(json(body)), body, observer, type);
    }

    public void put(String url, String body, BaseObserver observer, Class type) {
        request(new Request.Builder().url(resolve(url)).put(json(body)), body, observer, type);
    }

    public void delete(String url, String body, BaseObserver observer, Class type) {
        request(new Request.Builder().url(resolve(url)).delete(json(body)), body, observer, type);
    }

    public void postImage(String url, File file, BaseObserver observer, Class type) {
        // Sends the file under the part name "file", with no other form fields.
        postImage(url, file, observer, "file", null, type);
    }

    /**
     * Uploads one file as the multipart part partName, with the optional form fields.
     */
    public void postImage(String url, File file, BaseObserver observer, String partName, Map<String, String> fields, Class type) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(partName, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        if (fields != null) {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                body.addFormDataPart(field.getKey(), field.getValue());
            }
        }
        // The file's path is what a BaseHttpException records as param.
        request(new Request.Builder().url(resolve(url)).post(body.build()), file.getPath(), observer, type);
    }

    private RequestBody json(String body) {
        // A null body is sent as empty text with the JSON content type.
        return RequestBody.create(JSON, body == null ? "" : body);
    }

    private HttpUrl resolve(String url) {
        // HttpUrl.get throws IllegalArgumentException on a malformed url before any Observable
        // exists. The caller therefore gets the exception directly, not through _onError.
        HttpUrl parsed = HttpUrl.get(url);
        String server = System.getProperty(SERVER);
        if (TextUtils.isEmpty(server) || !parsed.host().endsWith(".example")) {
            return parsed;
        }
        HttpUrl target = HttpUrl.get(server);
        return parsed.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    @SuppressWarnings("unchecked")
    private void request(Request.Builder builder, String param, BaseObserver observer, Class type) {
        SPUtils system = SPUtils.getInstance("SYSTEM");
        // Both headers are read from SYSTEM on the calling thread for each request, so a token
        // saved just before the call is already sent.
        Request request = builder.header("token", system.getString("token"))
                .header("App-Type", system.getString("App-Type"))
                .build();
        // execute runs at subscription, on the io thread chosen by thread_main. Anything it throws
        // becomes onError, and a BaseHttpException is routed by BaseObserver to its own _onError.
        Observable<Object> call = Observable.create(emitter -> {
            Object data = execute(request, param, type);
            // RxJava 2 does not allow null in onNext, so a null result (a null type) skips it and
            // the observer receives only onComplete.
            if (data != null) {
                emitter.onNext(data);
            }
            emitter.onComplete();
        });
        // subscribe returns at once. _onStart receives the Disposable on the calling thread before
        // the request runs.
        call.compose(BaseObserver.thread_main()).subscribe(observer);
    }

    /**
     * Returns the converted data, or null for a null class.
     */
    private Object execute(Request request, String param, Class type) throws BaseHttpException {
        String api = request.url().toString();
        String method = request.method();
        String body;
        int status;
        // try-with-resources closes the response, which releases the connection even when reading
        // the body fails. An IOException from either the call or the read ends up in the catch.
        try (Response response = client.newCall(request).execute()) {
            status = response.code();
            body = response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            throw new BaseHttpException(api, param, BaseHttpException.HTTP_ERR, method, "网络连接失败", CLIENT_ERROR);
        }
        JsonObject envelope;
        try {
            // Any body that is not a JSON object leaves envelope null. This covers an HTML error
            // page, "[]", and empty text, which Gson parses as JsonNull.
            envelope = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            envelope = null;
        }
        // The status is checked before the envelope. A 500 reply of {"msg":"busy"} therefore fails
        // with the text "busy" and code 500, while a non-JSON 404 fails with the generic text and
        // code 404.
        if (status < 200 || status >= 300) {
            String msg = envelope != null ? message(envelope) : "请求失败";
            throw new BaseHttpException(api, param, BaseHttpException.HTTP_ERR, method, msg, status).setHttpCode(status + "");
        }
        if (envelope == null || !envelope.has("code")) {
            throw new BaseHttpException(api, param, BaseHttpException.JSON_ERR, method, "数据解析失败", CLIENT_ERROR);
        }
        // getAsInt also accepts a numeric string such as "200". A non-numeric code throws a plain
        // runtime exception that reaches the observer through _onError(String), not as a
        // BaseHttpException.
        int code = envelope.get("code").getAsInt();
        if (code != OK) {
            if (code == BaseHttpException.TEACHER_AUTH_TIMEOUT || code == BaseHttpException.TEACHER_LOGIN_BY_ONE
                    || code == BaseHttpException.TEACHER_AUTH_ERROR) {
                // Posted from the io thread before the throw, so ToLoginEvent subscribers are told
                // and the observer still gets _onError.
                EventBus.getDefault().post(new ToLoginEvent(message(envelope)));
            }
            throw new BaseHttpException(api, param, BaseHttpException.DATA_ERR, method, message(envelope), code);
        }
        if (type == null) {
            return null;
        }
        JsonElement data = envelope.get("data");
        try {
            // A missing data key hands Gson a null element, and fromJson then returns null, so
            // request emits only onComplete.
            return gson.fromJson(data, type);
        } catch (RuntimeException e) {
            throw new BaseHttpException(api, param, BaseHttpException.JSON_ERR, method, "数据解析失败", CLIENT_ERROR);
        }
    }

    private static String message(JsonObject envelope) {
        // "msg" takes priority over "message", and null values are skipped. If neither key has a
        // value, the text is empty.
        for (String key : new String[]{"msg", "message"}) {
            if (envelope.has(key) && !envelope.get(key).isJsonNull()) {
                return envelope.get(key).getAsString();
            }
        }
        return "";
    }
}
