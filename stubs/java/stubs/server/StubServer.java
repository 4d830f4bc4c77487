package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's server, which can't be had: a small HTTP server (JDK only) on 127.0.0.1
 * that serves the endpoints app.parser.ApiClient calls (paths from util.AppConfig). It loads its
 * own data file (stubs/server-data.json: users, books, series, buy records, activation codes,
 * messages, services, orgs, pages, app info) and computes each answer from the request and that
 * data. Encoded replies are Base64(zlib(JSON)), as decryptResponseBody reads them once the
 * DemoTool stand-in has passed them through. Changes (tokens, used codes, new buy records) live in
 * memory only. Start: java -cp ... stubs.server.StubServer [port] [data file].
 */
public class StubServer {
    public static final String DEFAULT_DATA = "stubs/server-data.json";

    private final HttpServer server;
    private final JsonObject data;
    private final Map<Integer, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> wxTokens = new ConcurrentHashMap<>();

    private StubServer(int port, JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts on 127.0.0.1; port 0 takes a free one.
     */
    public static StubServer start(int port, String dataFile) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        return new StubServer(port, JsonParser.parseString(text).getAsJsonObject());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("app.server.port", 8900);
        StubServer s = start(port, args.length > 1 ? args[1] : DEFAULT_DATA);
        System.out.println("stand-in server on http://127.0.0.1:" + s.port());
    }

    /** A reply body and whether it goes out encoded. */
    private static final class Reply {
        final JsonObject json;
        final boolean encoded;

        Reply(JsonObject json, boolean encoded) {
            this.json = json;
            this.encoded = encoded;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] out;
        int code = 200;
        try {
            Map<String, String> p = readParams(exchange);
            Reply reply = route(exchange.getRequestURI().getPath(), p);
            if (reply == null) {
                code = 404;
                out = "not found".getBytes(StandardCharsets.UTF_8);
            } else {
                reply.json.addProperty("time", System.currentTimeMillis() / 1000);
                String json = new Gson().toJson(reply.json);
                out = (reply.encoded ? encode(json) : json).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private Reply route(String path, Map<String, String> p) {
        switch (path) {
            case "/user/login": return new Reply(login(p), true);
            case "/user/logout": return new Reply(logout(p), true);
            case "/app/info":
            case "/app/config": return new Reply(appInfo(p), true);
            case "/book/detail": return new Reply(bookDetail(p), false);
            case "/series/detail": return new Reply(seriesDetail(p), false);
            case "/book/status": return new Reply(bookStatus(p), false);
            case "/series/list": return new Reply(seriesList(p), false);
            case "/book/more": return new Reply(moreBooks(p), false);
            case "/series/sync": return new Reply(seriesSync(p), false);
            case "/buy/list": return new Reply(buyList(p), false);
            case "/buy/query": return new Reply(buyQuery(p), true);
            case "/code/activate": return new Reply(activate(p), true);
            case "/message/list": return new Reply(messages(p), false);
            case "/service/list": return new Reply(services(p), false);
            case "/org/list": return new Reply(orgs(p), true);
            case "/web/info": return new Reply(webInfo(p), true);
            case "/page": return new Reply(page(p), false);
            case "/teach/class/list": return new Reply(teachClasses(p), false);
            case "/sns/oauth2/access_token": return new Reply(wxToken(p), false);
            case "/sns/userinfo": return new Reply(wxUserInfo(p), false);
            default: return null;
        }
    }

    // ---- replies

    private JsonObject login(Map<String, String> p) {
        JsonObject user;
        String openid = p.get("openid");
        if (openid != null) {
            // QQ logins (type 3) match qq_openid, WeChat ones (4, 5) wx_unionid.
            boolean qq = "3".equals(p.get("login_type"));
            user = find("users", qq ? "qq_openid" : "wx_unionid", qq ? openid : p.get("unionid"));
            if (user == null) {
                return status(4013);
            }
        } else {
            user = find("users", "phone", p.get("phone"));
            if (user == null) {
                return error("account", 1101, "no such account");
            }
            if (!user.get("password").getAsString().equals(p.get("password"))) {
                return error("password", 1102, "wrong password");
            }
        }
        int userId = user.get("user_id").getAsInt();
        String token = UUID.randomUUID().toString();
        tokens.put(userId, token);
        JsonObject reply = status(1);
        JsonObject fields = user.getAsJsonObject("user").deepCopy();
        fields.addProperty("user_id", userId);
        fields.addProperty("user_login_token", token);
        reply.add("user", fields);
        return reply;
    }

    private JsonObject logout(Map<String, String> p) {
        JsonObject denied = checkUser(p);
        if (denied != null) {
            return denied;
        }
        tokens.remove(uid(p));
        return status(1);
    }

    private JsonObject appInfo(Map<String, String> p) {
        JsonObject app = data.getAsJsonObject("app");
        if (!app.get("app_id").getAsString().equals(p.get("X-APPID"))) {
            return error("app", 1201, "unknown app");
        }
        JsonObject reply = app.deepCopy();
        // the learn page is on for the accounts whose entry turns it on
        JsonObject user = find("users", "user_id", String.valueOf(uid(p)));
        if (user != null && user.has("learn_page_status")) {
            reply.add("learn_page_status", user.get("learn_page_status"));
        }
        reply.addProperty("status", 1);
        return reply;
    }

    private JsonObject bookDetail(Map<String, String> p) {
        JsonObject book = find("books", "book_id", p.get("book_id"));
        if (book == null) {
            return status(4012);
        }
        JsonObject reply = status(1);
        reply.add("book", withGoods(book, "book_id", 1));
        reply.add("relevant", new JsonArray());
        return reply;
    }

    private JsonObject seriesDetail(Map<String, String> p) {
        JsonObject series = find("series", "series_id", p.get("series_id"));
        if (series == null) {
            return status(4012);
        }
        JsonObject reply = status(1);
        addSeries(reply, series);
        return reply;
    }

    /** The series without its book_ids and web list, which go next to it as book[] and web[]. */
    private void addSeries(JsonObject target, JsonObject series) {
        JsonObject plain = withGoods(series, "series_id", 2);
        plain.remove("book_ids");
        plain.remove("web");
        target.add("series", plain);
        target.add("book", booksOf(series));
        target.add("web", series.has("web") ? series.get("web") : new JsonArray());
    }

    private JsonArray booksOf(JsonObject series) {
        JsonArray books = new JsonArray();
        for (JsonElement id : series.getAsJsonArray("book_ids")) {
            JsonObject book = find("books", "book_id", id.getAsString());
            if (book != null) {
                books.add(withGoods(book, "book_id", 1));
            }
        }
        return books;
    }

    /**
     * A copy of the book (item type 1) or series (2) with its period goods as period_e_book: the
     * entries of period_goods for that item.
     */
    private JsonObject withGoods(JsonObject item, String idKey, int itemType) {
        JsonArray goods = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("period_goods")) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get("item_type").getAsInt() == itemType && entry.get("item_id").getAsInt() == item.get(idKey).getAsInt()) {
                goods.add(entry);
            }
        }
        JsonObject served = item.deepCopy();
        served.add("period_e_book", goods);
        return served;
    }

    private JsonObject bookStatus(Map<String, String> p) {
        JsonArray books = new JsonArray();
        for (String id : ids(p.get("book_ids"))) {
            JsonObject book = find("books", "book_id", id);
            if (book != null) {
                books.add(withGoods(book, "book_id", 1));
            }
        }
        JsonObject reply = status(1);
        reply.add("book", books);
        return reply;
    }

    /**
     * A "more" list: the books of series_id (every book without one), ten a page from page 1; an
     * unknown series is refused as an unknown detail id is (4012).
     */
    private JsonObject moreBooks(Map<String, String> p) {
        JsonObject series = find("series", "series_id", p.get("series_id"));
        if (series == null && p.get("series_id") != null) {
            return status(4012);
        }
        JsonArray all = series != null ? booksOf(series) : data.getAsJsonArray("books");
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        JsonArray books = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
            books.add(withGoods(all.get(i).getAsJsonObject(), "book_id", 1));
        }
        JsonObject reply = status(1);
        reply.add("book", books);
        return reply;
    }

    private JsonObject seriesList(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (String id : ids(p.get("series_ids"))) {
            JsonObject series = find("series", "series_id", id);
            if (series != null) {
                JsonObject entry = new JsonObject();
                addSeries(entry, series);
                list.add(entry);
            }
        }
        JsonObject reply = status(1);
        reply.add("list", list);
        return reply;
    }

    private JsonObject seriesSync(Map<String, String> p) {
        JsonArray result = new JsonArray();
        for (JsonElement sent : JsonParser.parseString(p.getOrDefault("series", "[]")).getAsJsonArray()) {
            JsonObject series = find("series", "series_id", sent.getAsJsonObject().get("seriesId").getAsString());
            if (series != null) {
                JsonObject entry = new JsonObject();
                entry.add("series_id", series.get("series_id"));
                entry.add("thumbnail", series.get("series_thumhmail_url"));
                entry.add("book_ids", series.get("book_ids"));
                result.add(entry);
            }
        }
        JsonObject reply = status(1);
        reply.add("result", result);
        return reply;
    }

    private JsonObject buyList(Map<String, String> p) {
        JsonObject denied = checkUser(p);
        if (denied != null) {
            return denied;
        }
        JsonObject reply = status(1);
        reply.add("record", recordsOf(uid(p), null));
        return reply;
    }

    /** The user's buy records, of one bought period when periodId is set. */
    private JsonArray recordsOf(int userId, String periodId) {
        JsonArray records = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("buy_records")) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("user_id").getAsInt() == userId
                    && (periodId == null || periodId.equals(record.get("item_buy_period_id").getAsString()))) {
                records.add(record);
            }
        }
        return records;
    }

    /**
     * Answers for each period id whether the user holds it (1) or not (0, unpaid): orders are
     * never paid here.
     */
    private JsonObject buyQuery(Map<String, String> p) {
        JsonObject denied = checkUser(p);
        if (denied != null) {
            return denied;
        }
        JsonArray ret = new JsonArray();
        for (String id : ids(p.get("ids"))) {
            JsonArray records = recordsOf(uid(p), id);
            ret.add(buyResult(Integer.parseInt(id), "", records.size() > 0 ? 1 : 0, records));
        }
        JsonObject reply = status(1);
        reply.addProperty("userId", uid(p));
        reply.add("ret", ret);
        return reply;
    }

    /**
     * Looks the code up and consumes it: the user gets a buy record of the code's period goods.
     * An unknown code answers 1301, a used one 1302, in ret[0].status.
     */
    private synchronized JsonObject activate(Map<String, String> p) {
        JsonObject denied = checkUser(p);
        if (denied != null) {
            return denied;
        }
        String code = p.get("code");
        JsonObject entry = find("codes", "code", code);
        JsonObject reply = status(1);
        reply.addProperty("userId", uid(p));
        JsonArray ret = new JsonArray();
        reply.add("ret", ret);
        if (entry == null) {
            ret.add(buyResult(0, code, 1301, new JsonArray()));
        } else if (entry.get("used").getAsBoolean()) {
            ret.add(buyResult(entry.get("item_period_id").getAsInt(), code, 1302, new JsonArray()));
        } else {
            entry.addProperty("used", true);
            JsonObject goods = find("period_goods", "id", entry.get("item_period_id").getAsString());
            JsonObject record = new JsonObject();
            record.addProperty("user_id", uid(p));
            record.add("item_id", goods.get("item_id"));
            record.add("item_type", goods.get("item_type"));
            record.add("item_name", goods.get("item_name"));
            // a book's record carries the book's cover and author, as its books entry holds them
            JsonObject book = goods.get("item_type").getAsInt() == 1 ? find("books", "book_id", goods.get("item_id").getAsString()) : null;
            if (book != null) {
                record.add("item_cover", book.get("book_cover_url"));
                record.add("item_author", book.get("book_author"));
            }
            record.add("item_buy_company_id", goods.get("company_id"));
            record.add("item_buy_period_id", goods.get("id"));
            record.addProperty("item_buy_time", System.currentTimeMillis() / 1000);
            // the goods carry no validity period: the buy has no end
            record.addProperty("item_buy_period", 9999999999L);
            record.addProperty("item_is_active", 1);
            record.addProperty("item_valid_status", 1);
            data.getAsJsonArray("buy_records").add(record);
            JsonArray records = new JsonArray();
            records.add(record);
            ret.add(buyResult(goods.get("id").getAsInt(), code, 1, records));
        }
        return reply;
    }

    private static JsonObject buyResult(int periodId, String code, int status, JsonArray records) {
        JsonObject result = new JsonObject();
        result.addProperty("itemPeriodId", periodId);
        result.addProperty("code", code);
        result.addProperty("status", status);
        result.addProperty("is_exist_buy_series", 0);
        result.add("buyRecords", records);
        return result;
    }

    private JsonObject messages(Map<String, String> p) {
        JsonObject denied = checkUser(p);
        if (denied != null) {
            return denied;
        }
        JsonObject reply = status(1);
        reply.add("message", ownedBy("messages", uid(p)));
        return reply;
    }

    private JsonObject services(Map<String, String> p) {
        JsonObject denied = checkUser(p);
        if (denied != null) {
            return denied;
        }
        JsonObject reply = status(1);
        reply.add("list", ownedBy("services", uid(p)));
        return reply;
    }

    private JsonObject orgs(Map<String, String> p) {
        JsonObject denied = checkUser(p);
        if (denied != null) {
            return denied;
        }
        JsonObject reply = status(1);
        reply.add("org", ownedBy("orgs", uid(p)));
        return reply;
    }

    private JsonObject webInfo(Map<String, String> p) {
        JsonObject info = find("web_infos", "web_service_id", p.get("web_service_id"));
        if (info == null) {
            return status(4012);
        }
        JsonObject reply = status(1);
        reply.add("info", info);
        return reply;
    }

    /** The classes the signed-in teacher teaches. */
    private JsonObject teachClasses(Map<String, String> p) {
        JsonObject denied = checkUser(p);
        if (denied != null) {
            return denied;
        }
        JsonObject reply = status(1);
        reply.add("list", ownedBy("teach_classes", uid(p)));
        return reply;
    }

    private JsonObject page(Map<String, String> p) {
        JsonObject page = find("pages", "key", p.get("key"));
        if (page == null) {
            return error("page", 1401, "no such page");
        }
        JsonObject reply = page.deepCopy();
        reply.remove("key");
        reply.addProperty("status", 1);
        return reply;
    }

    /**
     * Unlike WeChat's real OAuth token endpoint, this stub checks only the code and ignores appid,
     * secret and grant_type. A code here can be exchanged again and again, where WeChat accepts
     * each code once. The answer carries only access_token and openid, without the expires_in,
     * refresh_token and scope that WeChat returns.
     */
    private JsonObject wxToken(Map<String, String> p) {
        JsonObject user = find("wx_users", "code", p.get("code"));
        JsonObject reply = new JsonObject();
        if (user == null) {
            reply.addProperty("errcode", 40029);
            reply.addProperty("errmsg", "invalid code");
            return reply;
        }
        String token = UUID.randomUUID().toString();
        wxTokens.put(token, user.get("openid").getAsString());
        reply.addProperty("access_token", token);
        reply.add("openid", user.get("openid"));
        return reply;
    }

    private JsonObject wxUserInfo(Map<String, String> p) {
        // Tokens from wxToken stay valid here until the server stops, where WeChat's OAuth access
        // tokens expire after 7200 seconds.
        String openid = wxTokens.get(String.valueOf(p.get("access_token")));
        if (openid == null || !openid.equals(p.get("openid"))) {
            JsonObject reply = new JsonObject();
            reply.addProperty("errcode", 40001);
            reply.addProperty("errmsg", "invalid access_token");
            return reply;
        }
        JsonObject info = find("wx_users", "openid", openid).deepCopy();
        info.remove("code");
        return info;
    }

    // ---- helpers

    /**
     * Null when X-UID names a signed-in user and the token is that user's; else the refusal:
     * 1109 without a user, 1215 (kicked) for a token that is not, or no longer, the user's.
     */
    private JsonObject checkUser(Map<String, String> p) {
        int uid = uid(p);
        if (uid == 0) {
            return error("user", 1109, "not signed in");
        }
        String token = tokens.get(uid);
        return token != null && token.equals(p.get("token")) ? null : status(1215);
    }

    private static int uid(Map<String, String> p) {
        try {
            return Integer.parseInt(p.getOrDefault("X-UID", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonObject find(String table, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : data.getAsJsonArray(table)) {
            JsonElement field = e.getAsJsonObject().get(key);
            if (field != null && value.equals(field.getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Entries of table whose user_id is the user's, or 0 (meant for everyone). */
    private JsonArray ownedBy(String table, int userId) {
        JsonArray owned = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(table)) {
            int owner = e.getAsJsonObject().get("user_id").getAsInt();
            if (owner == userId || owner == 0) {
                owned.add(e);
            }
        }
        return owned;
    }

    private static String[] ids(String list) {
        return list == null || list.isEmpty() ? new String[0] : list.split(",");
    }

    private static JsonObject status(int status) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        return reply;
    }

    private static JsonObject error(String key, int code, String message) {
        JsonObject reply = status(0);
        JsonObject error = new JsonObject();
        error.addProperty(key, code);
        error.addProperty("msg", message);
        reply.add("errorMessage", error);
        return reply;
    }

    /** Base64(zlib(json)). */
    static String encode(String json) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DeflaterOutputStream zlib = new DeflaterOutputStream(bytes)) {
            zlib.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    /**
     * The query string's params, then the body's: url-encoded, or multipart (only its plain
     * fields are kept).
     */
    private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseQuery(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : text.split(boundary)) {
                int split = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (split < 0 || name < 0 || part.substring(0, split).contains("filename=")) {
                    continue;
                }
                String key = part.substring(name + 6, part.indexOf('"', name + 6));
                String value = part.substring(split + 4, part.length() - 2);
                params.put(key, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseQuery(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }
}
