package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Serves stored files under /files/, then the server's own files (data/files); a ".png" that the
 * stored data names (a picture of the seed, or a stored video's cover) without either is drawn
 * here as a plain image in a colour taken from its name, so seed pictures need no files. Anything
 * else is 404.
 */
public class FileApi {
    static final String PREFIX = "/files/";
    private static final Pattern COVER = Pattern.compile("video/(\\d+)\\.png");

    static void serve(StubServer server, HttpExchange exchange, String name) throws IOException {
        byte[] bytes = server.store().files.get(name);
        String type = "application/octet-stream";
        if (bytes == null) {
            try (java.io.InputStream in = FileApi.class.getResourceAsStream(PREFIX + name)) {
                bytes = in == null ? null : in.readAllBytes();
            }
        }
        if (bytes == null && name.endsWith(".png") && named(server, name)) {
            bytes = png(name);
        }
        if (name.endsWith(".png")) {
            type = "image/png";
        } else if (name.endsWith(".jpg")) {
            type = "image/jpeg";
        } else if (name.endsWith(".mp4")) {
            type = "video/mp4";
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            // "bytes=from-" or "bytes=from-to", as a resumed or split download asks.
            String[] ends = range.substring(6).split("-", -1);
            int from = Integer.parseInt(ends[0].trim());
            int to = ends[1].trim().isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(ends[1].trim()), bytes.length - 1);
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            bytes = java.util.Arrays.copyOfRange(bytes, from, to + 1);
            status = 206;
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean named(StubServer server, String name) {
        Matcher cover = COVER.matcher(name);
        synchronized (server) {
            return cover.matches() ? server.store().byId("videos", Integer.parseInt(cover.group(1))) != null
                    : server.store().data.toString().contains("\"" + name + "\"");
        }
    }

    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
