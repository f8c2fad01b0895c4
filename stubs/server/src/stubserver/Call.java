package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One request: query, body, token, the uploaded file of a multipart body and the teacher the token
 * belongs to.
 */
public class Call {
    final Map<String, String> query = new HashMap<>();
    final byte[] body;
    final String contentType;
    private final HttpExchange exchange;
    JsonObject teacher;

    Call(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(out);
        body = out.toByteArray();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        contentType = type == null ? "" : type;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    String token() {
        String token = exchange.getRequestHeaders().getFirst("token");
        return token != null && !token.isEmpty() ? token : query.get("authorization");
    }

    String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /**
     * The JSON body as an object; an empty body gives an empty object.
     */
    JsonObject json() throws ApiError {
        String text = text().trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(400, "请求格式错误");
        }
    }

    int queryInt(String name) throws ApiError {
        try {
            return Integer.parseInt(query.get(name));
        } catch (RuntimeException e) {
            throw new ApiError(400, "缺少参数 " + name);
        }
    }

    int teacherId() {
        return teacher.get("id").getAsInt();
    }

    /**
     * The bytes of the first file part of a multipart body.
     */
    byte[] file() throws ApiError {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            throw new ApiError(400, "没有文件");
        }
        byte[] boundary = ("--" + contentType.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String latin = new String(body, StandardCharsets.ISO_8859_1);
        String sep = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : latin.split(java.util.regex.Pattern.quote(sep))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd > 0 && part.substring(0, headerEnd).contains("filename=")) {
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        throw new ApiError(400, "没有文件");
    }
}
