/*
 * Stand-in for the cloud OCR service the app reads text from images with (an access token from
 * the API key and secret, then general text recognition), which can't be had here. A small HTTP
 * server on 127.0.0.1 (the JDK's com.sun.net.httpserver) answering the two paths the app's
 * me.drarebex.leafnote.net.ocr.OCRApiService declares, in the shapes TokenResponse and
 * RecognizeResult read. The recognition is real: the Base64 image is handed to Debian's
 * tesseract-ocr (the "tesseract" command) and each line it reads becomes one words_result entry.
 * Tokens are issued for any non-empty key and secret and kept in memory; a call with an unknown
 * token, or with no image, is refused with error_code and error_msg.
 *
 * Start: java -cp ... ocrserver.OcrServer [port]   (or OcrServer.start(0) in a test); point the
 * app at it with -Dleafnote.ocr=http://127.0.0.1:PORT/ (see OcrConfigManager).
 */
package ocrserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class OcrServer {

    private static final long TOKEN_LIFETIME_SECONDS = 30L * 24 * 60 * 60;

    private final HttpServer server;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong logIds = new AtomicLong(1);

    private OcrServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/oauth/2.0/token", this::token);
        server.createContext("/rest/2.0/ocr/v1/general_basic", this::general);
    }

    /** Starts a server on the port (0: a free one). */
    public static OcrServer start(int port) throws IOException {
        OcrServer s = new OcrServer(port);
        s.server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void token(HttpExchange ex) throws IOException {
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        String id = q.get("client_id");
        String secret = q.get("client_secret");
        JsonObject rsp = new JsonObject();
        if (!"client_credentials".equals(q.get("grant_type"))) {
            rsp.addProperty("error", "unsupported_grant_type");
            rsp.addProperty("error_description", "the grant type must be client_credentials");
            send(ex, 400, rsp);
        } else if (id == null || id.isEmpty() || secret == null || secret.isEmpty()) {
            rsp.addProperty("error", "invalid_client");
            rsp.addProperty("error_description", "unknown client id");
            send(ex, 401, rsp);
        } else {
            byte[] b = new byte[16];
            random.nextBytes(b);
            String token = "24." + toHex(b) + "." + TOKEN_LIFETIME_SECONDS;
            tokens.add(token);
            rsp.addProperty("access_token", token);
            rsp.addProperty("expires_in", TOKEN_LIFETIME_SECONDS);
            send(ex, 200, rsp);
        }
    }

    private void general(HttpExchange ex) throws IOException {
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        Map<String, String> form;
        try (InputStream in = ex.getRequestBody()) {
            form = params(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        JsonObject rsp = new JsonObject();
        rsp.addProperty("log_id", logIds.getAndIncrement());
        String token = q.get("access_token");
        if (token == null || !tokens.contains(token)) {
            rsp.addProperty("error_code", 110);
            rsp.addProperty("error_msg", "Access token invalid or no longer valid");
            send(ex, 200, rsp);
            return;
        }
        String image = form.get("image");
        byte[] bytes;
        try {
            bytes = image == null ? new byte[0] : Base64.getMimeDecoder().decode(image);
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            rsp.addProperty("error_code", 216200);
            rsp.addProperty("error_msg", "empty image");
            send(ex, 200, rsp);
            return;
        }
        List<String> lines;
        try {
            lines = recognize(bytes);
        } catch (IOException e) {
            rsp.addProperty("error_code", 282000);
            rsp.addProperty("error_msg", "internal error: " + e.getMessage());
            send(ex, 200, rsp);
            return;
        }
        JsonArray words = new JsonArray();
        for (String line : lines) {
            JsonObject w = new JsonObject();
            w.addProperty("words", line);
            words.add(w);
        }
        rsp.addProperty("words_result_num", lines.size());
        rsp.add("words_result", words);
        send(ex, 200, rsp);
    }

    /** The non-blank lines tesseract reads from the image. */
    static List<String> recognize(byte[] image) throws IOException {
        File file = File.createTempFile("ocr", ".img");
        try {
            Files.write(file.toPath(), image);
            ProcessBuilder pb = new ProcessBuilder("tesseract", file.getPath(), "stdout")
                    .redirectError(ProcessBuilder.Redirect.DISCARD);
            // One thread: on a busy machine tesseract's OpenMP threads wait on one another for many seconds.
            pb.environment().put("OMP_THREAD_LIMIT", "1");
            Process p = pb.start();
            String out;
            try (InputStream in = p.getInputStream()) {
                out = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            if (!p.waitFor(60, TimeUnit.SECONDS)) {
                p.destroyForcibly();
                throw new IOException("tesseract took too long");
            }
            if (p.exitValue() != 0) throw new IOException("tesseract failed with " + p.exitValue());
            List<String> lines = new ArrayList<>();
            for (String line : out.split("\\r?\\n")) {
                if (!line.trim().isEmpty()) lines.add(line.trim());
            }
            return lines;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted", e);
        } finally {
            file.delete();
        }
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static void send(HttpExchange ex, int status, JsonObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        OcrServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("OCR stand-in on " + s.getBaseUrl());
    }
}
