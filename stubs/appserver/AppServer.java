/*
 * Stand-in for the app's own server (the sign-in, device, message and billing service behind the
 * Retrofit interfaces in net.ixtemex), which can't be had here. A small HTTP server on 127.0.0.1
 * (the JDK's com.sun.net.httpserver) that answers the POST paths those interfaces declare, in the
 * JSON shapes their models read: {"success", "code", "message", "data"}. It keeps its state in
 * memory: registered devices, users, verification codes, tokens, messages read or not, feedback,
 * tracked events and the payments it is told of. It never grants premium: every device and user
 * it answers for is a free user (no vipInfo), and no payment or redeem code is ever confirmed.
 * It translates nothing (there is no engine behind it).
 *
 * Start: java -cp ... appserver.AppServer [port]   (or AppServer.start(0) in a test); point the
 * app at it with -Dleafnote.server=http://127.0.0.1:PORT/ (see app.net2.NetworkHolder).
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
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
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiFunction;

/**
 * Each POST is dispatched by its exact path to a handler in the routes table, which gets the
 * request's "data" object (any other "data" is wrapped as {"list": ...}) and the exchange for its
 * headers, and runs under the instance lock, so only one request at a time touches the in-memory
 * maps. Apart from a 404 for an unknown path or a non-POST request, every reply is sent with HTTP
 * 200, failures and thrown exceptions included, and carries its outcome in the success and code
 * fields. Nothing is kept once the process ends.
 */
public final class AppServer {

    /** Header names the app's NetworkHolder sends: the signed-in user's token and the device id. */
    public static final String TOKEN_HEADER = "X-User-Token";
    public static final String DEVICE_HEADER = "X-Device-Id";

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(1000);

    private final Map<Long, JsonObject> devices = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>(); // by account
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>(); // token -> account
    private final Map<Long, List<JsonObject>> appMessages = new HashMap<>(); // device id -> messages
    private final Map<String, List<JsonObject>> userMessages = new HashMap<>(); // account -> messages
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonElement> events = new ArrayList<>();
    private final List<JsonObject> payments = new ArrayList<>();
    private final Map<String, BiFunction<JsonObject, HttpExchange, JsonObject>> routes = new HashMap<>();

    private AppServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        routes();
    }

    /** Starts a server on 127.0.0.1 (port 0: any free port). */
    public static AppServer start(int port) throws IOException {
        AppServer s = new AppServer(port);
        s.server.start();
        return s;
    }

    public int port() { return server.getAddress().getPort(); }

    /** The base URL to give the app. */
    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { server.stop(0); }

    /** The last verification code "sent" to an account (the stand-in sends no mail or SMS). */
    public synchronized String lastCode(String account) { return codes.get(account); }

    public synchronized int deviceCount() { return devices.size(); }

    public synchronized List<JsonObject> feedback() { return new ArrayList<>(feedback); }

    public synchronized int eventCount() { return events.size(); }

    public synchronized List<JsonObject> payments() { return new ArrayList<>(payments); }

    /** For tests: registers the account as /rest/user/register does and signs it in; gives its token. */
    public synchronized String signedInUser(String account, String password) {
        JsonObject d = new JsonObject();
        d.addProperty("account", account);
        d.addProperty("password", password);
        // The handlers are called here with a null exchange, which works only because get_code and
        // register never read it. A fresh code is drawn first, replacing any earlier one for the
        // account, and register then removes it. signIn gets no device id, so no device is bound
        // to the account.
        routes.get("/rest/user/get_code").apply(d, null);
        d.addProperty("code", codes.get(account));
        routes.get("/rest/user/register").apply(d, null);
        return signIn(account, null);
    }

    /** How many of the account's messages are still unread. */
    public synchronized long unreadUserMessages(String account) { return unread(userMessages.get(account)); }

    public static void main(String[] args) throws IOException {
        AppServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("app server stand-in on " + s.url());
    }

    // ---------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        JsonObject reply;
        try (InputStream in = ex.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JsonElement parsed = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
            JsonObject request = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            BiFunction<JsonObject, HttpExchange, JsonObject> route = routes.get(ex.getRequestURI().getPath());
            if (!"POST".equals(ex.getRequestMethod()) || route == null) {
                send(ex, 404, fail("404", "Not found"));
                return;
            }
            synchronized (this) {
                reply = route.apply(request.has("data") && !request.get("data").isJsonNull()
                        && request.get("data").isJsonObject() ? request.getAsJsonObject("data") : wrap(request.get("data")), ex);
            }
        } catch (RuntimeException e) {
            reply = fail("500", String.valueOf(e.getMessage()));
        }
        send(ex, 200, reply);
    }

    private static JsonObject wrap(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("list", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private void send(HttpExchange ex, int status, JsonObject reply) throws IOException {
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("code", "0");
        o.addProperty("message", "");
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static JsonObject fail(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsLong();
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    private JsonObject message(String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", ids.incrementAndGet());
        m.addProperty("content", content);
        m.addProperty("read", false);
        m.addProperty("createdTime", now());
        m.addProperty("updatedTime", now());
        return m;
    }

    private static long unread(List<JsonObject> list) {
        return list == null ? 0 : list.stream().filter(m -> !m.get("read").getAsBoolean()).count();
    }

    private JsonObject device(HttpExchange ex, JsonObject data) {
        Long id = data == null ? null : num(data, "id");
        if (id == null) {
            String header = ex.getRequestHeaders().getFirst(DEVICE_HEADER);
            if (header != null && !header.isEmpty()) id = Long.parseLong(header);
        }
        return id == null ? null : devices.get(id);
    }

    private JsonObject deviceView(JsonObject d) {
        JsonObject v = d.deepCopy();
        v.addProperty("userMessages", unread(appMessages.get(d.get("id").getAsLong())));
        return v; // no vipInfo: every device is a free one
    }

    private String account(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst(TOKEN_HEADER);
        return token == null ? null : tokens.get(token);
    }

    private JsonObject userView(String account, String token) {
        JsonObject u = users.get(account).deepCopy();
        if (token != null) u.addProperty("token", token);
        JsonArray list = new JsonArray();
        for (JsonObject d : devices.values()) {
            if (account.equals(str(d, "account"))) list.add(deviceView(d));
        }
        u.add("devices", list);
        return u; // no vipInfo and no expireIn: every user is a free one
    }

    private String signIn(String account, Long devId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        JsonObject d = devId == null ? null : devices.get(devId);
        if (d != null) d.addProperty("account", account);
        return token;
    }

    private boolean codeMatches(JsonObject data) {
        String account = str(data, "account");
        String code = str(data, "code");
        return account != null && code != null && code.equals(codes.get(account));
    }

    private void routes() {
        // device domain
        routes.put("/rest/device/register", (d, ex) -> {
            JsonObject dev = device(ex, d);
            if (dev == null) {
                long id = ids.incrementAndGet();
                dev = new JsonObject();
                dev.addProperty("id", id);
                dev.addProperty("sign", UUID.randomUUID().toString());
                devices.put(id, dev);
                appMessages.computeIfAbsent(id, k -> new ArrayList<>()).add(message("Welcome to Leaf Note."));
            }
            JsonObject reply = ok(deviceView(dev));
            reply.add("extra", deviceView(dev));
            return reply;
        });
        BiFunction<JsonObject, HttpExchange, JsonObject> info = (d, ex) -> {
            JsonObject dev = device(ex, d);
            return dev == null ? fail("404", "Unknown device") : ok(deviceView(dev));
        };
        routes.put("/rest/device/info", info);
        routes.put("/rest/device/devInfo", info);
        routes.put("/rest/device/messages", (d, ex) -> {
            JsonObject dev = device(ex, d);
            if (dev == null) return fail("404", "Unknown device");
            JsonArray list = new JsonArray();
            appMessages.getOrDefault(dev.get("id").getAsLong(), new ArrayList<>()).forEach(list::add);
            return ok(list);
        });
        routes.put("/rest/device/read", (d, ex) -> {
            JsonObject dev = device(ex, d);
            if (dev == null) return fail("404", "Unknown device");
            appMessages.getOrDefault(dev.get("id").getAsLong(), new ArrayList<>()).forEach(m -> m.addProperty("read", true));
            return ok(null);
        });
        routes.put("/rest/device/track", (d, ex) -> { events.add(d); return ok(null); });
        routes.put("/rest/device/reportEvents", (d, ex) -> {
            JsonElement list = d.get("list");
            if (list != null && list.isJsonArray()) list.getAsJsonArray().forEach(events::add);
            return ok(null);
        });

        // user domain
        routes.put("/rest/user/get_code", (d, ex) -> {
            String account = str(d, "account");
            if (account == null || account.isEmpty()) return fail("400", "Account required");
            codes.put(account, String.format("%06d", random.nextInt(1_000_000)));
            return ok(null);
        });
        routes.put("/rest/user/check_code", (d, ex) -> codeMatches(d) ? ok(null) : fail("400", "Wrong code"));
        routes.put("/rest/user/register", (d, ex) -> {
            String account = str(d, "account");
            String password = str(d, "password");
            if (!codeMatches(d)) return fail("400", "Wrong code");
            if (users.containsKey(account)) return fail("409", "Account exists already");
            if (password == null || password.isEmpty()) return fail("400", "Password required");
            JsonObject u = new JsonObject();
            u.addProperty("id", ids.incrementAndGet());
            u.addProperty("account", account);
            users.put(account, u);
            passwords.put(account, password);
            codes.remove(account);
            userMessages.computeIfAbsent(account, k -> new ArrayList<>()).add(message("Your account " + account + " is ready."));
            return ok(null);
        });
        BiFunction<JsonObject, HttpExchange, JsonObject> login = (d, ex) -> {
            String account = str(d, "account");
            String password = str(d, "password");
            if (account == null || !users.containsKey(account) || password == null || !password.equals(passwords.get(account))) {
                return fail("401", "Wrong account or password");
            }
            return ok(userView(account, signIn(account, num(d, "devId"))));
        };
        routes.put("/rest/user/login", login);
        // the sign-up screen binds a new account with its code: the account is made, then signed in on the device
        routes.put("/rest/user/bind", (d, ex) -> {
            String account = str(d, "account");
            if (account != null && !users.containsKey(account) && codeMatches(d)) routes.get("/rest/user/register").apply(d, ex);
            return login.apply(d, ex);
        });
        routes.put("/rest/user/change_password", (d, ex) -> {
            String account = str(d, "account");
            if (!users.containsKey(account)) return fail("404", "Unknown account");
            if (!codeMatches(d)) return fail("400", "Wrong code");
            passwords.put(account, str(d, "password"));
            codes.remove(account);
            return ok(null);
        });
        routes.put("/rest/user/get_user_info", (d, ex) -> {
            String account = account(ex);
            return account == null ? fail("1001", "User token expired") : ok(userView(account, null));
        });
        routes.put("/rest/user/logout", (d, ex) -> {
            String token = ex.getRequestHeaders().getFirst(TOKEN_HEADER);
            if (token != null) tokens.remove(token);
            return ok(null);
        });
        routes.put("/rest/user/unbind", (d, ex) -> {
            String account = account(ex);
            JsonObject dev = devices.get(num(d, "devId"));
            if (account == null) return fail("1001", "User token expired");
            if (dev != null && account.equals(str(dev, "account"))) dev.remove("account");
            return ok(null);
        });
        // membership is never granted, so there is none to lend, cancel or move
        routes.put("/rest/user/set_aux", (d, ex) -> fail("403", "No membership"));
        routes.put("/rest/user/cancel_aux", (d, ex) -> fail("403", "No membership"));
        routes.put("/rest/user/transfer", (d, ex) -> fail("403", "No membership"));
        routes.put("/rest/user/messages", (d, ex) -> {
            String account = account(ex);
            if (account == null) return fail("1001", "User token expired");
            JsonArray list = new JsonArray();
            userMessages.getOrDefault(account, new ArrayList<>()).forEach(list::add);
            return ok(list);
        });
        routes.put("/rest/user/read", (d, ex) -> {
            String account = account(ex);
            if (account == null) return fail("1001", "User token expired");
            JsonArray idList = d.has("messageIds") && d.get("messageIds").isJsonArray() ? d.getAsJsonArray("messageIds") : new JsonArray();
            List<Long> wanted = new ArrayList<>();
            idList.forEach(e -> wanted.add(e.getAsLong()));
            List<JsonObject> list = userMessages.getOrDefault(account, new ArrayList<>());
            list.stream().filter(m -> wanted.contains(m.get("id").getAsLong())).forEach(m -> m.addProperty("read", true));
            JsonObject reply = ok(null);
            reply.addProperty("udf1", unread(list));
            return reply;
        });

        // app domain
        JsonArray config = new JsonArray();
        routes.put("/rest/app/config", (d, ex) -> ok(new JsonObject()));
        routes.put("/rest/app/configV2", (d, ex) -> ok(config));
        routes.put("/rest/app/feedback", (d, ex) -> {
            if (str(d, "content") == null || str(d, "content").isEmpty()) return fail("400", "Content required");
            feedback.add(d);
            return ok(null);
        });
        JsonArray topics = new JsonArray();
        String[][] topicRows = {{"explore", "Markdown basics", "Headings, lists, links and code in notes."},
                {"explore", "Sync", "Keep notes in WebDAV, Dropbox, OneDrive or Git."},
                {"help", "Backup", "Export and restore your notes."}};
        for (int i = 0; i < topicRows.length; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("id", i + 1);
            t.addProperty("topicGroup", topicRows[i][0]);
            t.addProperty("topicName", topicRows[i][1]);
            t.addProperty("topicBrief", topicRows[i][2]);
            t.addProperty("topicOrder", i);
            topics.add(t);
        }
        routes.put("/rest/app/topicsV2", (d, ex) -> ok(topics));
        routes.put("/rest/app/reviewsV2", (d, ex) -> ok(new JsonArray()));
        routes.put("/rest/app/recommend_apps", (d, ex) -> ok(new JsonArray()));
        routes.put("/rest/app/dev_accounts", (d, ex) -> ok(new JsonArray()));
        routes.put("/rest/app/app_accounts", (d, ex) -> ok(new JsonArray()));

        // products and orders: goods (each with its AppGoodsType, the price in hundredths) are listed,
        // payments are recorded and never confirmed
        JsonArray goods = new JsonArray();
        String[][] goodsRows = {{"VIP", "vip", "199"}, {"SVIP", "svip", "999"}, {"SVIP_YEARLY", "svip_yearly", "1999"}};
        for (String[] row : goodsRows) {
            JsonObject g = new JsonObject();
            g.addProperty("id", goods.size() + 1);
            g.addProperty("type", row[0]);
            g.addProperty("googleGoodsId", row[1]);
            g.addProperty("price", Double.parseDouble(row[2]));
            g.addProperty("priceType", "USD");
            goods.add(g);
        }
        routes.put("/rest/product/goods", (d, ex) -> ok(goods));
        BiFunction<JsonObject, HttpExchange, JsonObject> commit = (d, ex) -> {
            JsonObject p = d.deepCopy();
            p.addProperty("id", ids.incrementAndGet());
            p.addProperty("enabled", false);
            p.addProperty("createdTime", now());
            payments.add(p);
            return fail("402", "Payment not confirmed");
        };
        for (String path : new String[]{"/rest/payment/commit", "/rest/payment/commitGoogle", "/rest/payment/verifyGoogle",
                "/rest/product/commit", "/rest/product/commitGoogle", "/rest/product/verifyGoogle"}) {
            routes.put(path, commit);
        }
        BiFunction<JsonObject, HttpExchange, JsonObject> state = (d, ex) -> {
            JsonArray list = new JsonArray();
            payments.forEach(list::add);
            return ok(list);
        };
        routes.put("/rest/payment/state", state);
        routes.put("/rest/product/state", state);
        routes.put("/rest/payment/commitRedeemCode", (d, ex) -> fail("404", "Unknown redeem code"));

        // language
        routes.put("/rest/language/translate", (d, ex) -> fail("3001", "No translation engine"));
    }
}
