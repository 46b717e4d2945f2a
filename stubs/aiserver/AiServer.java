/*
 * Stand-in for the AI providers' chat services (OpenAI-style chat completions and Anthropic-style
 * messages), which can't be had here and whose language models would outgrow every caller. A small
 * HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver) answering the two endpoints the
 * app's clients call (me.drarebex.leafnote.net.ai.AiApiService), in the shapes ChatResponse reads.
 * It is no model: its reply restates the conversation it was sent (how many turns, the system
 * prompt's length and the last user message), so a test can see its request arrived whole.
 * A call without a key is refused in the provider's error shape.
 *
 * Start: java -cp ... aiserver.AiServer [port]   (or AiServer.start(0) in a test); point the app at
 * it through the AI settings: the custom provider with base URL http://127.0.0.1:PORT/v1/.
 */
package aiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

public final class AiServer {

    private final HttpServer server;
    private final AtomicLong ids = new AtomicLong(1);

    private AiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on the port (0: a free one). */
    public static AiServer start(int port) throws IOException {
        AiServer s = new AiServer(port);
        s.server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's provider setting takes. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/v1/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, error("invalid_request_error", "only POST is served"));
            } else if (path.endsWith("/chat/completions")) {
                chatCompletions(ex);
            } else if (path.endsWith("/messages")) {
                messages(ex);
            } else {
                send(ex, 404, error("not_found_error", "no such endpoint: " + path));
            }
        } catch (RuntimeException e) {
            send(ex, 400, error("invalid_request_error", String.valueOf(e.getMessage())));
        }
    }

    private void chatCompletions(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).trim().isEmpty()) {
            send(ex, 401, error("invalid_api_key", "no API key was given"));
            return;
        }
        JsonObject req = JsonParser.parseString(body(ex)).getAsJsonObject();
        JsonArray messages = req.getAsJsonArray("messages");
        if (messages == null || messages.size() == 0) {
            send(ex, 400, error("invalid_request_error", "messages must not be empty"));
            return;
        }
        String reply = reply(messages, null);
        JsonObject message = new JsonObject();
        message.addProperty("role", "assistant");
        message.addProperty("content", reply);
        JsonObject choice = new JsonObject();
        choice.addProperty("index", 0);
        choice.add("message", message);
        choice.addProperty("finish_reason", "stop");
        JsonArray choices = new JsonArray();
        choices.add(choice);
        JsonObject rsp = new JsonObject();
        rsp.addProperty("id", "chatcmpl-" + ids.getAndIncrement());
        rsp.addProperty("object", "chat.completion");
        rsp.addProperty("model", string(req, "model"));
        rsp.add("choices", choices);
        send(ex, 200, rsp);
    }

    private void messages(HttpExchange ex) throws IOException {
        String key = ex.getRequestHeaders().getFirst("x-api-key");
        if (key == null || key.trim().isEmpty()) {
            send(ex, 401, error("authentication_error", "x-api-key header is required"));
            return;
        }
        JsonObject req = JsonParser.parseString(body(ex)).getAsJsonObject();
        JsonArray messages = req.getAsJsonArray("messages");
        if (!req.has("max_tokens") || req.get("max_tokens").isJsonNull()) {
            send(ex, 400, error("invalid_request_error", "max_tokens: field required"));
            return;
        }
        if (messages == null || messages.size() == 0) {
            send(ex, 400, error("invalid_request_error", "messages: at least one message is required"));
            return;
        }
        String reply = reply(messages, req.has("system") ? string(req, "system") : null);
        JsonObject text = new JsonObject();
        text.addProperty("type", "text");
        text.addProperty("text", reply);
        JsonArray content = new JsonArray();
        content.add(text);
        JsonObject rsp = new JsonObject();
        rsp.addProperty("id", "msg_" + ids.getAndIncrement());
        rsp.addProperty("type", "message");
        rsp.addProperty("role", "assistant");
        rsp.addProperty("model", string(req, "model"));
        rsp.add("content", content);
        rsp.addProperty("stop_reason", "end_turn");
        send(ex, 200, rsp);
    }

    /** The reply: how many turns came, the system prompt's length, and the last user message. */
    private static String reply(JsonArray messages, String system) {
        String lastUser = "";
        int systemLength = system == null ? 0 : system.length();
        for (JsonElement e : messages) {
            JsonObject m = e.getAsJsonObject();
            String role = string(m, "role");
            if ("user".equals(role)) lastUser = string(m, "content");
            if ("system".equals(role)) systemLength += string(m, "content").length();
        }
        return "Received " + messages.size() + " message(s), system prompt of " + systemLength
                + " character(s). Last question: " + lastUser;
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject error(String type, String message) {
        JsonObject err = new JsonObject();
        err.addProperty("type", type);
        err.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.addProperty("type", "error");
        o.add("error", err);
        return o;
    }

    private static String body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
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
        AiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("AI chat stand-in on " + s.getBaseUrl());
    }
}
