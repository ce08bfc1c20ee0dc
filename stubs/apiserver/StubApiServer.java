// A small stand-in for the app's API server, which this project cannot have. It reads its data from
// stubs/apiserver/data.json, keeps users' packages and bookmarks in memory, and answers the app's
// paths under /api/ on 127.0.0.1 with the JSON shapes the app parses.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Stand-in API server. Every reply is {"success":"true"|"false","message":...,"data":...}; a user is
 * the "payload" string of the request. Nobody holds a package until {@link #grantPackage} is called.
 */
public class StubApiServer {
    /** The data file, relative to the working directory (the project root). */
    static final Path DATA_FILE = Path.of("stubs", "apiserver", "data.json");
    static final String HOST = "127.0.0.1";
    static final String EXPIRED = "Your subscription has expired. Please subscribe a package to continue.";
    static final int PAGE_SIZE = 10;
    static final String[] PACKAGE_FIELDS = {"package_id", "medium", "board_name", "package_name", "description",
            "total_days", "amount", "is_online", "sd_card_price", "lenovo7_tab_price", "lenovo10_tab_price"};

    /** A video ("0"), note ("2") or VO item ("3") with the subject and chapter it sits in. */
    private record Item(String type, JSONObject subject, JSONObject chapter, JSONObject data) {}

    private final JSONArray classes, packages, subjects;
    /** Items by type + ":" + id. */
    private final Map<String, Item> items = new HashMap<>();
    /** Package ids held, per user. */
    private final Map<String, Set<String>> held = new HashMap<>();
    /** Bookmarked item keys (type + ":" + id), per user, in the order added. */
    private final Map<String, List<String>> bookmarks = new HashMap<>();
    private final Map<String, Function<JSONObject, JSONObject>> routes = new LinkedHashMap<>();
    private HttpServer http;

    private StubApiServer(JSONObject data) {
        classes = data.optJSONArray("classes");
        packages = data.optJSONArray("packages");
        subjects = data.optJSONArray("subjects");
        for (JSONObject subject : each(subjects)) {
            for (JSONObject chapter : each(subject.optJSONArray("chapters"))) {
                index("0", subject, chapter, chapter.optJSONArray("videos"));
                index("2", subject, chapter, chapter.optJSONArray("notes"));
                index("3", subject, chapter, chapter.optJSONArray("vo"));
            }
        }
        routes.put("standard", this::standard);
        routes.put("getPackage", this::getPackage);
        routes.put("getUserPackageDetails", this::getUserPackageDetails);
        routes.put("subjects", this::subjects);
        routes.put("getBookmark", this::getBookmark);
        routes.put("getBookmarkDetails", this::getBookmarkDetails);
        routes.put("addBookmark", this::addBookmark);
        routes.put("removeBookmark", this::removeBookmark);
    }

    private void index(String type, JSONObject subject, JSONObject chapter, JSONArray list) {
        for (JSONObject item : each(list)) items.put(type + ":" + item.optString("id"), new Item(type, subject, chapter, item));
    }

    /** Reads the data file and starts serving on 127.0.0.1 at the given port (0 = any free port). */
    public static StubApiServer start(int port) {
        try {
            StubApiServer server = new StubApiServer(new JSONObject(Files.readString(DATA_FILE)));
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), port), 0);
            server.http.createContext("/api/", server::handle);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("Bad data file " + DATA_FILE, e);
        }
    }

    /** Starts on port 8080 (or args[0]) and keeps running. */
    public static void main(String[] args) {
        StubApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub API server at " + server.baseUrl());
    }

    /** The base the app appends paths to, e.g. http://127.0.0.1:8080/api/. */
    public String baseUrl() {
        return "http://" + HOST + ":" + http.getAddress().getPort() + "/api/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Gives the user the package; the only way a user comes to hold one. */
    public synchronized void grantPackage(String user, String package_id) {
        if (findPackage(package_id) == null) throw new IllegalArgumentException("No package " + package_id);
        held.computeIfAbsent(user, u -> new LinkedHashSet<>()).add(package_id);
    }

    // ---- paths ----

    /** GET standard: all classes. */
    public synchronized JSONObject standard(JSONObject body) {
        JSONArray data = new JSONArray();
        for (JSONObject c : each(classes)) data.put(obj("standard_id", c.optString("id"), "standard_name", c.optString("name")));
        return reply("true", "Class list", data);
    }

    /** getPackage: the packages the user does not hold, each with its class and subject details. */
    public synchronized JSONObject getPackage(JSONObject body) {
        Set<String> mine = heldBy(user(body));
        JSONArray data = new JSONArray();
        for (JSONObject p : each(packages)) {
            if (mine.contains(p.optString("package_id"))) continue;
            JSONObject out = new JSONObject();
            for (String field : PACKAGE_FIELDS) put(out, field, p.optString(field));
            data.put(put(out, "details", details(p)));
        }
        return reply("true", data.length() > 0 ? "Package list" : "You hold every package", data);
    }

    /** getUserPackageDetails: the packages the user holds, in data order, with their classes. */
    public synchronized JSONObject getUserPackageDetails(JSONObject body) {
        Set<String> mine = heldBy(user(body));
        JSONArray data = new JSONArray();
        for (JSONObject p : each(packages)) {
            if (!mine.contains(p.optString("package_id"))) continue;
            JSONArray classList = new JSONArray();
            for (String classId : strings(p.optJSONArray("classes"))) {
                classList.put(obj("class_id", classId, "class_name", findClass(classId).optString("name")));
            }
            data.put(obj("package_id", p.optString("package_id"), "package_name", p.optString("package_name"), "class_list", classList));
        }
        if (data.length() == 0) return reply("false", "No package found", data);
        return reply("true", "Package list", data);
    }

    /** subjects: every subject of the class with chapters and items, or the expiry reply. */
    public synchronized JSONObject subjects(JSONObject body) {
        String user = user(body);
        List<String> classIds = heldClasses(user);
        String classId = body.optString("class_id").trim();
        if (classId.isEmpty() && !classIds.isEmpty()) classId = classIds.get(0);
        if (!classIds.contains(classId)) return reply("false", EXPIRED, obj("subscription_expire", "true"));
        Set<String> marks = new HashSet<>(bookmarksOf(user));
        JSONArray list = new JSONArray();
        for (JSONObject subject : subjectsOf(classId)) {
            JSONArray chapters = new JSONArray();
            for (JSONObject ch : each(subject.optJSONArray("chapters"))) {
                chapters.put(obj("id", ch.optString("id"), "chapter_name", ch.optString("chapter_name"),
                        "topic_id", ch.optString("topic_id"), "topic_name", ch.optString("topic_name"),
                        "videos", views("0", ch.optJSONArray("videos"), marks),
                        "notes", views("2", ch.optJSONArray("notes"), marks),
                        "vo", views("3", ch.optJSONArray("vo"), marks)));
            }
            list.put(obj("id", subject.optString("id"), "subject_name", subject.optString("subject_name"),
                    "sub_color_1", subject.optString("sub_color_1"), "sub_color_2", subject.optString("sub_color_2"),
                    "chapters", chapters));
        }
        return reply("true", "Subject list",
                obj("class", findClass(classId).optString("name"), "class_id", classId, "subjects", list));
    }

    /** getBookmark: the subjects of the class holding any of the user's bookmarks, with how many. */
    public synchronized JSONObject getBookmark(JSONObject body) {
        Map<String, Integer> counts = new HashMap<>();
        for (String key : bookmarksOf(user(body))) counts.merge(items.get(key).subject().optString("id"), 1, Integer::sum);
        JSONArray data = new JSONArray();
        for (JSONObject s : subjectsOf(body.optString("class_id").trim())) {
            Integer count = counts.get(s.optString("id"));
            if (count == null) continue;
            data.put(obj("subject_id", s.optString("id"), "subject_name", s.optString("subject_name"),
                    "subject_icon", media("icons", s.optString("id") + ".png"),
                    "subject_color1", s.optString("sub_color_1"), "subject_color2", s.optString("sub_color_2"),
                    "videoCount", String.valueOf(count)));
        }
        if (data.length() == 0) return reply("false", "No bookmarks found", data);
        return reply("true", "Bookmarked subjects", data);
    }

    /** getBookmarkDetails: a page of ten of the user's bookmarks of one type in one subject, from limit. */
    public synchronized JSONObject getBookmarkDetails(JSONObject body) {
        String subjectId = body.optString("subject_id").trim(), type = body.optString("type").trim();
        List<Item> found = new ArrayList<>();
        for (String key : bookmarksOf(user(body))) {
            Item item = items.get(key);
            if (item.type().equals(type) && item.subject().optString("id").equals(subjectId)) found.add(item);
        }
        int limit = parseLimit(body.optString("limit"));
        JSONArray data = new JSONArray();
        for (int i = limit; i < Math.min(limit + PAGE_SIZE, found.size()); i++) {
            Item item = found.get(i);
            data.put(obj("topic_id", item.chapter().optString("topic_id"), "topic_name", item.chapter().optString("topic_name"),
                    "chapter_id", item.chapter().optString("id"), "chapter_name", item.chapter().optString("chapter_name"),
                    "total_entry", String.valueOf(found.size()), "bookmarkData", view(type, item.data(), null)));
        }
        if (data.length() == 0) return reply("false", "No more bookmarks", data);
        return reply("true", "Bookmark list", data);
    }

    /** addBookmark: bookmarks the item named by type and bookmark_data_id (kept once, in order added). */
    public synchronized JSONObject addBookmark(JSONObject body) {
        String key = body.optString("type").trim() + ":" + body.optString("bookmark_data_id").trim();
        if (!items.containsKey(key)) return reply("false", "No such item to bookmark", new JSONArray());
        List<String> list = bookmarks.computeIfAbsent(user(body), u -> new ArrayList<>());
        if (!list.contains(key)) list.add(key);
        return reply("true", "Bookmark added successfully", new JSONArray());
    }

    /** removeBookmark: drops the user's bookmark of that type and bookmark_data_id. */
    public synchronized JSONObject removeBookmark(JSONObject body) {
        String key = body.optString("type").trim() + ":" + body.optString("bookmark_data_id").trim();
        if (!bookmarksOf(user(body)).contains(key)) return reply("false", "Bookmark not found", new JSONArray());
        bookmarks.get(user(body)).remove(key);
        return reply("true", "Bookmark removed successfully", new JSONArray());
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String name = exchange.getRequestURI().getPath().substring("/api/".length());
            Function<JSONObject, JSONObject> route = routes.get(name);
            if (route == null) {
                send(exchange, 404, reply("false", "Unknown path " + name, new JSONArray()));
            } else {
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
                send(exchange, 200, route.apply(text.isEmpty() ? new JSONObject() : new JSONObject(text)));
            }
        } catch (JSONException | RuntimeException e) {
            send(exchange, 500, reply("false", "Server error: " + e, new JSONArray()));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, JSONObject reply) throws IOException {
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- data look-ups ----

    private static String user(JSONObject body) {
        return body.optString("payload");
    }

    private Set<String> heldBy(String user) {
        return held.getOrDefault(user, Set.of());
    }

    private List<String> bookmarksOf(String user) {
        return bookmarks.getOrDefault(user, List.of());
    }

    /** The classes the user's packages cover, in data order of packages, each once. */
    private List<String> heldClasses(String user) {
        Set<String> mine = heldBy(user);
        Set<String> out = new LinkedHashSet<>();
        for (JSONObject p : each(packages)) {
            if (mine.contains(p.optString("package_id"))) out.addAll(strings(p.optJSONArray("classes")));
        }
        return new ArrayList<>(out);
    }

    private JSONObject findPackage(String packageId) {
        for (JSONObject p : each(packages)) if (p.optString("package_id").equals(packageId)) return p;
        return null;
    }

    private JSONObject findClass(String classId) {
        for (JSONObject c : each(classes)) if (c.optString("id").equals(classId)) return c;
        return new JSONObject();
    }

    private List<JSONObject> subjectsOf(String classId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : each(subjects)) if (s.optString("class_id").equals(classId)) out.add(s);
        return out;
    }

    /** One {class_name, subject_name} row per subject of each class, limited to the package's subjects if it names any. */
    private JSONArray details(JSONObject pkg) {
        List<String> only = strings(pkg.optJSONArray("subjects"));
        JSONArray out = new JSONArray();
        for (String classId : strings(pkg.optJSONArray("classes"))) {
            for (JSONObject s : subjectsOf(classId)) {
                if (only.isEmpty() || only.contains(s.optString("id"))) {
                    out.put(obj("class_name", findClass(classId).optString("name"), "subject_name", s.optString("subject_name")));
                }
            }
        }
        return out;
    }

    private JSONArray views(String type, JSONArray raw, Set<String> marks) {
        JSONArray out = new JSONArray();
        for (JSONObject item : each(raw)) out.put(view(type, item, marks));
        return out;
    }

    /** The reply form of an item; with marks, it also carries is_bookmark. */
    private JSONObject view(String type, JSONObject raw, Set<String> marks) {
        String id = raw.optString("id"), videoType = raw.optString("video_type", "mp4");
        JSONObject out = switch (type) {
            case "0" -> obj("id", id, "video_id", raw.optString("video_id"), "title", raw.optString("title"),
                    "video_url", media("videos", raw.optString("video_id") + ".mp4"),
                    "video_thumb", media("thumbs", raw.optString("video_id") + ".jpg"),
                    "video_locked", raw.optString("video_locked", "0"), "video_type", videoType);
            case "3" -> obj("id", id, "video", raw.optString("video"), "question", raw.optString("question"),
                    "thumbnail", media("thumbs", raw.optString("video") + ".jpg"), "video_type", videoType);
            default -> obj("id", id, "title", raw.optString("title"), "topic_notes", raw.optString("topic_notes"));
        };
        if (marks != null) put(out, "is_bookmark", marks.contains(type + ":" + id) ? "1" : "0");
        return out;
    }

    /** A media address on this server (not served; the app only shows it). */
    private String media(String kind, String file) {
        int port = http == null ? 0 : http.getAddress().getPort();
        return "http://" + HOST + ":" + port + "/media/" + kind + "/" + file;
    }

    private static int parseLimit(String text) {
        try {
            return Math.max(0, Integer.parseInt(text.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- JSON helpers ----

    private static JSONObject reply(String success, String message, Object data) {
        return obj("success", success, "message", message, "data", data);
    }

    private static JSONObject obj(Object... keysAndValues) {
        JSONObject out = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) put(out, (String) keysAndValues[i], keysAndValues[i + 1]);
        return out;
    }

    private static JSONObject put(JSONObject target, String key, Object value) {
        try {
            return target.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static List<JSONObject> each(JSONArray array) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) out.add(array.optJSONObject(i));
        return out;
    }

    private static List<String> strings(JSONArray array) {
        List<String> out = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) out.add(array.optString(i));
        return out;
    }
}
