/*
 * Stand-in for Dropbox's servers (Dropbox can't be reached from this machine): a small HTTP server
 * on 127.0.0.1 (free port) answering the Dropbox API v2 calls the dropbox-core-sdk makes for
 * app.remote.server.DropboxCloudServer: files/upload, files/download, files/get_metadata,
 * files/list_folder, files/delete_v2 and files/move_v2. Files are stored for real under a temp folder.
 */
package dropboxserver;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public final class DropboxServer {
    public final File root;
    private final HttpServer http;

    public DropboxServer() throws IOException {
        root = Files.createTempDirectory("dropbox").toFile();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/2/files/", this::handle);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            // Only the Bearer prefix is checked, so any token passes, whereas Dropbox answers this
            // 401 for an unknown or expired token.
            if (auth == null || !auth.startsWith("Bearer ")) {
                send(ex, 401, "{\"error_summary\":\"invalid_access_token/\",\"error\":{\".tag\":\"invalid_access_token\"}}", null);
                return;
            }
            String call = ex.getRequestURI().getPath().substring("/2/files/".length());
            String argHeader = ex.getRequestHeaders().getFirst("Dropbox-API-Arg");
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> arg = parse(argHeader != null ? argHeader : new String(body, StandardCharsets.UTF_8));
            // Paths resolve by the local file system's case rules, while Dropbox paths are
            // case-insensitive.
            File f = file(arg.get("path"));
            switch (call) {
                case "upload":
                    f.getParentFile().mkdirs();
                    // Uploads always overwrite and ignore any mode argument, whereas Dropbox's
                    // default add mode reports a conflict for an existing file.
                    Files.write(f.toPath(), body);
                    send(ex, 200, metadata(arg.get("path"), f), null);
                    return;
                case "download":
                    if (!f.isFile()) break;
                    send(ex, 200, Files.readAllBytes(f.toPath()), metadata(arg.get("path"), f));
                    return;
                case "get_metadata":
                    if (!f.exists()) break;
                    send(ex, 200, metadata(arg.get("path"), f), null);
                    return;
                case "list_folder":
                    if (!f.isDirectory()) break;
                    StringBuilder entries = new StringBuilder();
                    File[] children = f.listFiles();
                    for (File child : children != null ? children : new File[0]) {
                        String p = (arg.get("path").isEmpty() ? "" : arg.get("path")) + "/" + child.getName();
                        entries.append(entries.length() > 0 ? "," : "").append(metadata(p, child));
                    }
                    // All children come back in one page with has_more false and no recursion,
                    // since parse keeps only string fields and so drops a recursive flag or a
                    // limit.
                    send(ex, 200, "{\"entries\":[" + entries + "],\"cursor\":\"c" + System.nanoTime() + "\",\"has_more\":false}", null);
                    return;
                case "delete_v2":
                    if (!f.exists()) { notFound(ex, "path_lookup"); return; }
                    String deleted = metadata(arg.get("path"), f);
                    delete(f);
                    send(ex, 200, "{\"metadata\":" + deleted + "}", null);
                    return;
                case "move_v2":
                    File from = file(arg.get("from_path")), to = file(arg.get("to_path"));
                    if (!from.exists()) { notFound(ex, "from_lookup"); return; }
                    to.getParentFile().mkdirs();
                    // An existing target is replaced, where Dropbox answers a to/conflict error.
                    Files.move(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    send(ex, 200, "{\"metadata\":" + metadata(arg.get("to_path"), to) + "}", null);
                    return;
                default:
                    send(ex, 400, "Unknown API function: " + call, null);
                    return;
            }
            notFound(ex, "path");
        } catch (Exception e) {
            send(ex, 500, String.valueOf(e), null);
        }
    }

    private File file(String path) {
        return new File(root, path == null ? "" : path);
    }

    private void notFound(HttpExchange ex, String tag) throws IOException {
        send(ex, 409, "{\"error_summary\":\"" + tag + "/not_found/\",\"error\":{\".tag\":\"" + tag + "\",\""
                + tag + "\":{\".tag\":\"not_found\"}}}", null);
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File child : children) delete(child);
        f.delete();
    }

    private static String metadata(String path, File f) {
        // The id hashes the lower-cased path, so a moved item gets a new id, unlike Dropbox ids,
        // which stay with the file.
        String common = "\"name\":" + json(f.getName()) + ",\"id\":" + json("id:" + Integer.toHexString(path.toLowerCase().hashCode()))
                + ",\"path_lower\":" + json(path.toLowerCase()) + ",\"path_display\":" + json(path);
        if (f.isDirectory()) return "{\".tag\":\"folder\"," + common + "}";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String time = json(format.format(new Date(f.lastModified())));
        return "{\".tag\":\"file\"," + common + ",\"client_modified\":" + time + ",\"server_modified\":" + time
                + ",\"rev\":\"" + String.format("%016x", f.lastModified()) + "\",\"size\":" + f.length() + "}";
    }

    /** A JSON string literal; non-ASCII is escaped so it can also travel in an HTTP header. */
    private static String json(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < 0x20 || c > 0x7e) out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.append('"').toString();
    }

    /** The top-level string fields of a JSON object. */
    private static Map<String, String> parse(String text) throws IOException {
        Map<String, String> fields = new HashMap<>();
        if (text.isEmpty()) return fields;
        try (JsonParser p = new JsonFactory().createParser(text)) {
            p.nextToken();
            while (p.nextToken() == JsonToken.FIELD_NAME) {
                String name = p.getCurrentName();
                if (p.nextToken() == JsonToken.VALUE_STRING) fields.put(name, p.getText());
                else p.skipChildren();
            }
        }
        return fields;
    }

    private static void send(HttpExchange ex, int code, Object body, String result) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes(StandardCharsets.UTF_8);
        boolean json = !(body instanceof byte[]) && code != 400 && code != 500;
        ex.getResponseHeaders().set("Content-Type", json ? "application/json" : "application/octet-stream");
        if (result != null) ex.getResponseHeaders().set("Dropbox-API-Result", result);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
