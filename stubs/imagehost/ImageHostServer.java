/*
 * Stand-in for the image hosts the app uploads to (sm.ms, Imgur, ImgBB, the Telegram Bot API,
 * Qiniu's form upload, the GitHub and Gitee contents APIs), whose servers can't be had here. A
 * small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver) that takes each uploader's
 * request as app.imagehost sends it, keeps the file in memory and answers in the JSON shape that
 * uploader reads, with an address on this server that serves the file back.
 *
 * The uploaders reach it through app.imagehost.ImageHostConfig.endpoint: with
 * -Dleafnote.imagehost=http://127.0.0.1:PORT a host address such as https://sm.ms/api/v2/upload
 * becomes http://127.0.0.1:PORT/sm.ms/api/v2/upload, so the first path segment names the host.
 * Start: java -cp ... imagehost.ImageHostServer [port]   (or ImageHostServer.start(0) in a test).
 */
package imagehost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ImageHostServer {

    private static final Pattern TELEGRAM = Pattern.compile("/api\\.telegram\\.org/bot([^/]+)/(sendPhoto|getFile)");
    private static final Pattern GITHUB = Pattern.compile("/api\\.github\\.com/repos/([^/]+)/([^/]+)/contents/(.+)");
    private static final Pattern GITEE = Pattern.compile("/gitee\\.com/api/v5/repos/([^/]+)/([^/]+)/contents/(.+)");
    private static final Pattern JSDELIVR = Pattern.compile("/cdn\\.jsdelivr\\.net/gh/([^/]+)/([^/@]+)@([^/]+)/(.+)");
    private static final Pattern QINIU = Pattern.compile("/upload-[^/]+\\.qiniup\\.com/?");

    private final HttpServer server;
    private final AtomicLong ids = new AtomicLong(1);
    /** Stored files by the path this server serves them under. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Telegram file_id -> file_path (the part after /file/bot<token>/). */
    private final Map<String, String> telegramFiles = new ConcurrentHashMap<>();

    private ImageHostServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ImageHostServer start(int port) throws IOException {
        return new ImageHostServer(port);
    }

    public static void main(String[] args) throws IOException {
        ImageHostServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("image host stand-in on " + s.url());
    }

    /** The base address, e.g. http://127.0.0.1:8090, to set as leafnote.imagehost. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            Matcher m;
            if (method.equals("GET") && (m = TELEGRAM.matcher(path)).matches() && m.group(2).equals("getFile")) {
                // The file_id is looked up without regard to the bot token in the path, so any
                // token can fetch any stored photo.
                String filePath = telegramFiles.get(query(ex).getOrDefault("file_id", ""));
                if (filePath == null) {
                    json(ex, 400, new JSONObject().put("ok", false).put("description", "Bad Request: invalid file_id"));
                    return;
                }
                json(ex, 200, new JSONObject().put("ok", true).put("result", new JSONObject().put("file_path", filePath)));
            } else if (method.equals("GET")) {
                m = JSDELIVR.matcher(path);
                byte[] data = files.get(m.matches()
                        ? "/raw.githubusercontent.com/" + m.group(1) + "/" + m.group(2) + "/" + m.group(3) + "/" + m.group(4)
                        : path);
                if (data == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = URLConnection.guessContentTypeFromName(path);
                    send(ex, 200, type != null ? type : "application/octet-stream", data);
                }
            } else if (path.equals("/sm.ms/api/v2/upload")) {
                Part part = multipart(ex, body).get("smfile");
                // Any non-blank Authorization passes; the token is not checked as sm.ms checks it.
                if (blank(ex.getRequestHeaders().getFirst("Authorization")) || part == null) {
                    json(ex, 200, new JSONObject().put("success", false).put("code", "unauthorized").put("message", "Token or smfile missing."));
                    return;
                }
                String url = store("/sm.ms/i/", part.filename, part.data);
                json(ex, 200, new JSONObject().put("success", true).put("code", "success")
                        .put("data", new JSONObject().put("url", url).put("filename", part.filename)));
            } else if (path.equals("/api.imgur.com/3/image")) {
                Part part = multipart(ex, body).get("image");
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                // Any non-blank Client-ID value is accepted, where Imgur checks it against
                // registered applications.
                if (auth == null || !auth.startsWith("Client-ID ") || blank(auth.substring(10)) || part == null) {
                    json(ex, 403, new JSONObject().put("success", false).put("status", 403));
                    return;
                }
                json(ex, 200, new JSONObject().put("success", true).put("status", 200)
                        .put("data", new JSONObject().put("link", store("/i.imgur.com/", part.filename, part.data))));
            } else if (path.equals("/api.imgbb.com/1/upload")) {
                Part part = multipart(ex, body).get("image");
                // Any non-blank key is accepted, where ImgBB checks it.
                if (blank(query(ex).get("key")) || part == null) {
                    json(ex, 400, new JSONObject().put("success", false).put("status_code", 400));
                    return;
                }
                json(ex, 200, new JSONObject().put("success", true).put("status", 200)
                        .put("data", new JSONObject().put("url", store("/i.ibb.co/", part.filename, part.data))));
            } else if ((m = TELEGRAM.matcher(path)).matches()) {
                Map<String, Part> parts = multipart(ex, body);
                Part photo = parts.get("photo");
                // Any bot token and chat_id are accepted, and the photo must come as a multipart
                // file, whereas the Bot API also takes a URL or a file_id string in the photo
                // field.
                if (photo == null || parts.get("chat_id") == null || blank(parts.get("chat_id").text())) {
                    json(ex, 400, new JSONObject().put("ok", false).put("description", "Bad Request: chat_id or photo missing"));
                    return;
                }
                String fileId = "file-" + ids.getAndIncrement();
                String served = stored("/api.telegram.org/file/bot" + m.group(1) + "/photos/", photo.filename, photo.data);
                telegramFiles.put(fileId, served.substring(served.indexOf("/photos/") + 1));
                // Only one size is listed, where Telegram returns a sent photo in several sizes;
                // this file_id names the stored upload unchanged.
                JSONArray sizes = new JSONArray().put(new JSONObject().put("file_id", fileId).put("file_size", photo.data.length));
                json(ex, 200, new JSONObject().put("ok", true).put("result", new JSONObject().put("photo", sizes)));
            } else if (QINIU.matcher(path).matches()) {
                Map<String, Part> parts = multipart(ex, body);
                Part file = parts.get("file");
                Part key = parts.get("key");
                // Upload tokens read "accessKey:signature:encodedPolicy".
                if (parts.get("token") == null || parts.get("token").text().split(":").length != 3 || file == null || key == null) {
                    // Only the token's shape and the presence of file and key are checked, not the
                    // signature or scope. The key is also required, whereas Qiniu verifies the
                    // token and names an upload without a key by its hash.
                    json(ex, 401, new JSONObject().put("error", "bad token"));
                    return;
                }
                files.put("/" + key.text(), file.data);
                // The hash is Java's array hash in hex, not Qiniu's etag of the content.
                json(ex, 200, new JSONObject().put("key", key.text()).put("hash", Integer.toHexString(java.util.Arrays.hashCode(file.data))));
            } else if ((m = GITHUB.matcher(path)).matches() && method.equals("PUT")) {
                JSONObject req = new JSONObject(new String(body, StandardCharsets.UTF_8));
                if (blank(ex.getRequestHeaders().getFirst("Authorization"))) {
                    json(ex, 401, new JSONObject().put("message", "Requires authentication"));
                    return;
                }
                String served = "/raw.githubusercontent.com/" + m.group(1) + "/" + m.group(2) + "/"
                        + req.optString("branch", "main") + "/" + m.group(3);
                // Writing to a path that already exists overwrites it, and the answer is always
                // 201, whereas GitHub wants the current sha to update a file and answers 200 on
                // update.
                files.put(served, Base64.getDecoder().decode(req.getString("content")));
                json(ex, 201, new JSONObject().put("content", new JSONObject().put("path", m.group(3)).put("download_url", url() + served)));
            } else if ((m = GITEE.matcher(path)).matches() && method.equals("POST")) {
                JSONObject req = new JSONObject(new String(body, StandardCharsets.UTF_8));
                // Only the presence of access_token is checked, not whether Gitee would accept it.
                if (blank(req.optString("access_token"))) {
                    json(ex, 401, new JSONObject().put("message", "401 Unauthorized: Access token is required"));
                    return;
                }
                String served = "/gitee.com/" + m.group(1) + "/" + m.group(2) + "/raw/"
                        + req.optString("branch", "master") + "/" + m.group(3);
                files.put(served, Base64.getDecoder().decode(req.getString("content")));
                json(ex, 201, new JSONObject().put("content", new JSONObject().put("path", m.group(3)).put("download_url", url() + served)));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Keeps the file under prefix + id + name and gives its full address. */
    private String store(String prefix, String name, byte[] data) {
        return url() + stored(prefix, name, data);
    }

    private String stored(String prefix, String name, byte[] data) {
        String path = prefix + ids.getAndIncrement() + "-" + (name == null ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_"));
        files.put(path, data);
        return path;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> out = new HashMap<>();
        String q = ex.getRequestURI().getQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) out.put(pair.substring(0, i), pair.substring(i + 1));
            }
        }
        return out;
    }

    private static final class Part {
        String filename;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** multipart/form-data parts by field name. */
    private static Map<String, Part> multipart(HttpExchange ex, byte[] body) {
        Map<String, Part> parts = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return parts;
        String boundary = "--" + type.substring(at + 9).replace("\"", "");
        // ISO-8859-1 maps bytes to chars one to one, so offsets in the string are offsets in the body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : text.split(Pattern.quote(boundary))) {
            int head = chunk.indexOf("\r\n\r\n");
            if (head < 0 || chunk.startsWith("--")) continue;
            String headers = chunk.substring(0, head);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            Part part = new Part();
            part.filename = file.find() ? file.group(1) : null;
            String content = chunk.substring(head + 4, chunk.endsWith("\r\n") ? chunk.length() - 2 : chunk.length());
            part.data = content.getBytes(StandardCharsets.ISO_8859_1);
            parts.put(name.group(1), part);
        }
        return parts;
    }

    private static void json(HttpExchange ex, int code, JSONObject body) throws IOException {
        send(ex, code, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
