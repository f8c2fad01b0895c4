/*
 * Replacement for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1
 * that keeps its state in memory, loaded from data/seed.json, and answers in the envelope the app
 * reads: {"code":200,"msg":"ok","message":"ok","data":...}. Each feature registers its endpoints
 * (by path; the host is ignored) from a class of its own.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    public static final int OK = 200;
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private Store store;

    public interface Handler {
        /**
         * Returns the reply's data, or throws ApiError for a failure with its code.
         */
        Object handle(Call call) throws ApiError;
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::dispatch);
        http.setExecutor(Executors.newCachedThreadPool());
        reset();
        LoginApi.register(this);
        MainApi.register(this);
        AlbumApi.register(this);
        StudentApi.register(this);
        CheckApi.register(this);
        PersonApi.register(this);
        MessageApi.register(this);
        FeedbackApi.register(this);
        UpdateApi.register(this);
        StatisticsApi.register(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    /**
     * Runs the server until the process ends: java stubserver.StubServer [port].
     */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.address());
    }

    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Back to the seed data.
     */
    public synchronized void reset() {
        store = Store.load(this);
    }

    public Store store() {
        return store;
    }

    /**
     * An endpoint that needs a logged-in teacher.
     */
    void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, call -> {
            call.teacher = store.teacherByToken(call.token());
            if (call.teacher == null) {
                throw new ApiError(10010, "登录已失效，请重新登录");
            }
            return handler.handle(call);
        });
    }

    /**
     * An endpoint open without a login.
     */
    void open(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(exchange);
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(FileApi.PREFIX)) {
                FileApi.serve(this, exchange, path.substring(FileApi.PREFIX.length()));
                return;
            }
            Handler handler = routes.get(exchange.getRequestMethod() + " " + path);
            if (handler == null) {
                send(exchange, 404, envelope(404, "no such endpoint: " + path, null));
                return;
            }
            Object data;
            synchronized (this) {
                try {
                    data = handler.handle(call);
                } catch (ApiError e) {
                    send(exchange, 200, envelope(e.code, e.getMessage(), null));
                    return;
                }
            }
            send(exchange, 200, envelope(OK, "ok", data == null ? true : data));
        } catch (RuntimeException e) {
            send(exchange, 500, envelope(500, String.valueOf(e), null));
        } finally {
            exchange.close();
        }
    }

    private static String envelope(int code, String msg, Object data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        json.addProperty("message", msg);
        json.add("data", GSON.toJsonTree(data));
        return GSON.toJson(json);
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
