/*
 * Stand-in for the farming-services API server, which can't be had here: a small working
 * replacement on the JDK's HTTP server and Gson. It answers POST index.php ({cmd, ts, params} with
 * a "verify" signature, or a multipart upload) with HttpResult JSON, works on the state seeded from
 * data.json beside it, and serves the pages, images and APK whose URLs it hands out.
 * Start it alone with: java apiserver.ApiServer [port]
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.HashSet;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ApiServer {
    private static final String[] LEVELS = {"province", "city", "area", "town", "village"};
    private static final String[] PROFILE_FIELDS = {"userAvatar", "gender", "birthday", "email", "postalCode", "telephone",
            "detailAddress", "familySize", "hobbies", "selfIntroduction", "remark", "trueName", "idCard", "userName", "invite"};
    private static final String[] USER_FIELDS = {"userAvatar", "gender", "birthday", "email", "postalCode", "telephone",
            "detailAddress", "familySize", "hobbies", "selfIntroduction", "remark", "truename", "identityCard", "username", "invite"};

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> areas = new HashMap<>();
    private final Map<String, String> parents = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Set<String>> collected = new HashMap<>();
    private final Set<String> usedPrizes = new HashSet<>();
    private final Map<String, String> clientIds = new HashMap<>();
    private final Random random = new Random();
    private int nextUserId = 2001;

    private ApiServer(int port) throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(ApiServer.class.getResourceAsStream("data.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        indexAreas(data.getAsJsonArray("areas"), "0");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts a server on the port, 0 for a free one. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in at " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The code texted to a phone by the last getCode for it. */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    /** The state it serves, seeded from data.json; a test may change it to set up a case. */
    public synchronized JsonObject data() {
        return data;
    }

    public void stop() {
        server.stop(0);
    }

    private void indexAreas(JsonArray list, String parent) {
        for (JsonElement e : list) {
            JsonObject area = e.getAsJsonObject();
            String id = area.get("id").getAsString();
            areas.put(id, area);
            parents.put(id, parent);
            if (area.has("children")) {
                indexAreas(area.getAsJsonArray("children"), id);
            }
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("POST".equals(exchange.getRequestMethod()) && path.endsWith("/index.php")) {
                byte[] body = readAll(exchange.getRequestBody());
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                JsonObject reply;
                synchronized (this) {
                    reply = type != null && type.startsWith("multipart/") ? upload(type, body)
                            : command(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
                }
                send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/h5/")) {
                // Each h5 page here is only a bare HTML document whose title and heading are the
                // name's entry in links, or the name itself when links has none, so no real page
                // content is served at these URLs.
                String name = path.substring(4).replace(".html", "");
                String title = data.getAsJsonObject("links").has(name) ? data.getAsJsonObject("links").get(name).getAsString() : name;
                send(exchange, 200, "text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>"
                        + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                // Every image URL, whatever it names, gets a 64-by-64 square of one flat colour
                // picked from the path's hash rather than a stored picture, so two paths may share
                // a colour.
                send(exchange, 200, "image/png", placeholder(path));
            } else if (path.startsWith("/uploads/") && uploadsHas(path.substring(9))) {
                send(exchange, 200, "image/jpeg", uploadsGet(path.substring(9)));
            } else if (path.startsWith("/apk/")) {
                // The APK download answers with a short text body under the Android package
                // content type; it is not an installable package.
                send(exchange, 200, "application/vnd.android.package-archive", "stand-in apk".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized boolean uploadsHas(String name) {
        return uploads.containsKey(name);
    }

    private synchronized byte[] uploadsGet(String name) {
        return uploads.get(name);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A small square in a colour of its own for each image path. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- replies

    private static JsonObject ok(JsonElement body) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("resultCode", 0);
        reply.add("body", body == null ? new JsonObject() : body);
        return reply;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.addProperty("resultCode", code);
        reply.addProperty("resultMessage", message);
        return reply;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key, int fallback) {
        String value = str(o, key);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    private String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : baseUrl() + path;
    }

    private JsonObject command(JsonObject request) {
        String cmd = str(request, "cmd");
        String ts = str(request, "ts");
        JsonObject p = request.has("params") ? request.getAsJsonObject("params") : new JsonObject();
        StringBuilder signed = new StringBuilder(cmd == null ? "" : cmd);
        for (Map.Entry<String, JsonElement> e : new TreeMap<>(p.asMap()).entrySet()) {
            if (!"verify".equals(e.getKey()) && !e.getValue().isJsonNull()) {
                signed.append(e.getValue().getAsString());
            }
        }
        if (!md5(signed.append(ts).append("security").toString()).equals(str(p, "verify"))) {
            return fail(1001, "签名错误");
        }
        switch (String.valueOf(cmd)) {
            case "getCode": return getCode(p);
            case "login": return login(p);
            case "mobileVerify": return mobileVerify(p);
            case "register": return register(p);
            case "findPass": case "changePass": return changePassword(p);
            case "thirdLogin": return thirdLogin(p);
            case "thirdBind": return thirdBind(p);
            case "userInfo": return withUser(p) == null ? fail(1003, "用户不存在") : ok(userJson(withUser(p)));
            case "updateUserInfo": return updateUserInfo(p);
            case "changeDefaultLocation": return updateUserInfo(p);
            case "getAuthentication": return withUser(p) == null ? fail(1003, "用户不存在") : ok(withUser(p).get("releaseAuth"));
            case "getArea": return getArea(p);
            case "getLocation": return getLocation(p);
            case "homeBannerMenu": return homeBannerMenu();
            case "classList": return list(copy(data.getAsJsonArray("categories")));
            case "homeInviteList": return homeInviteList(p);
            case "nearbyMenu": return list(withUrls(copy(data.getAsJsonArray("nearbyMenus")), "menuIcon", "menuUrl"));
            case "nearbyList": return nearbyList(p);
            case "messageType": return messageType(p);
            case "unReadCount": return unReadCount(p);
            case "ignoreMessage": return ignoreMessage(p);
            case "getAd": return getAd();
            case "getH5": return getH5();
            case "getAppVersion": return getAppVersion();
            case "publishInfoCollect": return collect(p, true);
            case "publishInfoUncollect": return collect(p, false);
            case "prizeCheck": return prizeCheck(p);
            case "putClientId": return putClientId(p);
            default: return fail(1002, "未知命令");
        }
    }

    private static JsonArray copy(JsonArray array) {
        return array.deepCopy();
    }

    private JsonArray withUrls(JsonArray array, String... keys) {
        for (JsonElement e : array) {
            for (String key : keys) {
                JsonObject o = e.getAsJsonObject();
                if (o.has(key)) {
                    o.addProperty(key, url(o.get(key).getAsString()));
                }
            }
        }
        return array;
    }

    private static JsonObject list(JsonArray list) {
        JsonObject body = new JsonObject();
        body.add("list", list);
        return ok(body);
    }

    // ---------------------------------------------------------------- users

    private JsonObject userBy(String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject withUser(JsonObject p) {
        return userBy("userid", str(p, "userid"));
    }

    /** The user as the app's UserInfoModel reads it. */
    private JsonObject userJson(JsonObject user) {
        JsonObject json = user.deepCopy();
        json.remove("password");
        json.remove("third");
        json.remove("releaseAuth");
        json.addProperty("userAvatar", url(str(user, "userAvatar")));
        json.add("location", location(user.getAsJsonObject("location")));
        json.addProperty("needBind", 0);
        json.addProperty("mobileVerify", url("h5/mobile-verify.html"));
        json.addProperty("trueNameVerify", url("h5/real-name-verify.html"));
        String birthday = str(user, "birthday");
        if (birthday != null && birthday.matches("\\d+")) {
            json.addProperty("birthday", new java.text.SimpleDateFormat("yyyy年MM月dd日").format(new java.util.Date(Long.parseLong(birthday) * 1000)));
        }
        return json;
    }

    /** Area ids by level to the app's Location, names included. */
    private JsonObject location(JsonObject ids) {
        JsonObject location = new JsonObject();
        if (ids == null) {
            return location;
        }
        for (String level : LEVELS) {
            String id = str(ids, level);
            if (id != null && areas.containsKey(id)) {
                JsonObject info = new JsonObject();
                info.addProperty("areaID", id);
                info.addProperty("areaName", str(areas.get(id), "name"));
                location.add(level, info);
            }
        }
        if (ids.has("houseNumber")) {
            location.addProperty("houseNumber", str(ids, "houseNumber"));
        }
        return location;
    }

    private JsonObject getCode(JsonObject p) {
        String phone = str(p, "phone");
        if (phone == null || !phone.matches("1[1-9]\\d{9}")) {
            return fail(1006, "手机号格式错误");
        }
        if ("1".equals(str(p, "type")) && userBy("phone", phone) == null) {
            return fail(1003, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        // No text message goes out in this stub: the code is only printed to standard output and
        // kept in codes, where smsCode hands it to a test, whereas the app expects it by SMS.
        System.out.println("SMS to " + phone + ": verification code " + code);
        return ok(null);
    }

    private boolean codeMatches(JsonObject p) {
        String code = codes.get(str(p, "phone"));
        return code != null && code.equals(str(p, "code"));
    }

    private JsonObject login(JsonObject p) {
        JsonObject user;
        if ("1".equals(str(p, "type"))) {
            user = userBy("phone", str(p, "phone"));
            if (user == null) {
                return fail(1003, "用户不存在");
            }
            if (!codeMatches(p)) {
                return fail(1004, "验证码错误");
            }
            codes.remove(str(p, "phone"));
        } else {
            user = userBy("username", str(p, "username"));
            if (user == null) {
                user = userBy("phone", str(p, "username"));
            }
            if (user == null) {
                return fail(1003, "用户不存在");
            }
            if (!str(user, "password").equals(str(p, "password"))) {
                return fail(1005, "密码错误");
            }
        }
        return ok(userJson(user));
    }

    private JsonObject mobileVerify(JsonObject p) {
        if (!codeMatches(p)) {
            return fail(1004, "验证码错误");
        }
        JsonObject body = new JsonObject();
        body.addProperty("needRegist", userBy("phone", str(p, "phone")) == null ? 1 : 0);
        return ok(body);
    }

    private JsonObject register(JsonObject p) {
        String phone = str(p, "phone");
        if (!codeMatches(p)) {
            return fail(1004, "验证码错误");
        }
        if (userBy("phone", phone) != null) {
            return fail(1007, "该手机号已注册");
        }
        String username = str(p, "username");
        if (username == null || username.isEmpty() || userBy("username", username) != null) {
            return fail(1008, "用户名不可用");
        }
        if (str(p, "password") == null || !str(p, "password").equals(str(p, "confirm_password"))) {
            return fail(1009, "两次密码不一致");
        }
        JsonObject user = new JsonObject();
        user.addProperty("userid", String.valueOf(nextUserId++));
        user.addProperty("username", username);
        user.addProperty("password", str(p, "password"));
        user.addProperty("phone", phone);
        user.addProperty("mobileVerify", "1");
        user.addProperty("trueNameVerify", "0");
        user.addProperty("isSave", 1);
        user.addProperty("points", "0");
        user.addProperty("invite", str(p, "invite") == null ? "" : str(p, "invite"));
        user.addProperty("userAvatar", str(p, "poster") == null ? "" : str(p, "poster"));
        JsonObject location = new JsonObject();
        for (String level : LEVELS) {
            if (str(p, level) != null) {
                location.addProperty(level, str(p, level));
            }
        }
        user.add("location", location);
        JsonObject auth = new JsonObject();
        auth.addProperty("phone", 1);
        auth.addProperty("realname", 0);
        auth.addProperty("merchants", 0);
        user.add("auth", auth);
        JsonObject releaseAuth = new JsonObject();
        releaseAuth.addProperty("phone", 1);
        user.add("releaseAuth", releaseAuth);
        user.add("third", new JsonObject());
        if (str(p, "platform") != null && str(p, "token") != null) {
            user.getAsJsonObject("third").addProperty(str(p, "platform"), str(p, "token"));
        }
        data.getAsJsonArray("users").add(user);
        codes.remove(phone);
        return ok(userJson(user));
    }

    private JsonObject changePassword(JsonObject p) {
        JsonObject user = userBy("phone", str(p, "phone"));
        if (user == null) {
            return fail(1003, "用户不存在");
        }
        if (!codeMatches(p)) {
            return fail(1004, "验证码错误");
        }
        if (str(p, "password") == null || !str(p, "password").equals(str(p, "confirm_password"))) {
            return fail(1009, "两次密码不一致");
        }
        user.addProperty("password", str(p, "password"));
        codes.remove(str(p, "phone"));
        return ok(null);
    }

    private JsonObject thirdUser(String platform, String token) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject third = e.getAsJsonObject().getAsJsonObject("third");
            if (token != null && third != null && token.equals(str(third, platform))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject thirdLogin(JsonObject p) {
        JsonObject user = thirdUser(str(p, "platform"), str(p, "token"));
        if (user != null) {
            return ok(userJson(user));
        }
        JsonObject body = new JsonObject();
        body.addProperty("needBind", 1);
        return ok(body);
    }

    private JsonObject thirdBind(JsonObject p) {
        if (!codeMatches(p)) {
            return fail(1004, "验证码错误");
        }
        JsonObject user = userBy("phone", str(p, "phone"));
        if (user == null) {
            JsonObject body = new JsonObject();
            body.addProperty("needRegist", "1");
            return ok(body);
        }
        user.getAsJsonObject("third").addProperty(str(p, "platform"), str(p, "token"));
        codes.remove(str(p, "phone"));
        JsonObject body = userJson(user);
        body.addProperty("needRegist", "0");
        return ok(body);
    }

    private JsonObject updateUserInfo(JsonObject p) {
        JsonObject user = withUser(p);
        if (user == null) {
            return fail(1003, "用户不存在");
        }
        if (str(p, "email") != null && !str(p, "email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail(1010, "邮箱格式错误");
        }
        for (int i = 0; i < PROFILE_FIELDS.length; i++) {
            String value = str(p, PROFILE_FIELDS[i]);
            if (value != null) {
                user.addProperty(USER_FIELDS[i], value);
                if ("userName".equals(PROFILE_FIELDS[i])) {
                    user.addProperty("isSave", 1);
                }
            }
        }
        JsonObject location = user.getAsJsonObject("location");
        for (String level : LEVELS) {
            if (str(p, level) != null) {
                location.addProperty(level, str(p, level));
            }
        }
        if (str(p, "address") != null) {
            location.addProperty("houseNumber", str(p, "address"));
        }
        return ok(null);
    }

    // ---------------------------------------------------------------- areas

    private JsonObject getArea(JsonObject p) {
        String id = str(p, "areaID");
        JsonArray children = new JsonArray();
        JsonArray source = id == null || "0".equals(id) ? data.getAsJsonArray("areas")
                : areas.containsKey(id) && areas.get(id).has("children") ? areas.get(id).getAsJsonArray("children") : new JsonArray();
        for (JsonElement e : source) {
            JsonObject info = new JsonObject();
            info.addProperty("areaID", str(e.getAsJsonObject(), "id"));
            info.addProperty("areaName", str(e.getAsJsonObject(), "name"));
            children.add(info);
        }
        return list(children);
    }

    private JsonObject getLocation(JsonObject p) {
        double lat = Double.parseDouble(str(p, "latitude"));
        double lng = Double.parseDouble(str(p, "longitude"));
        String nearest = null;
        double best = Double.MAX_VALUE;
        for (Map.Entry<String, JsonObject> e : areas.entrySet()) {
            if (e.getValue().has("lat")) {
                double d = Math.pow(e.getValue().get("lat").getAsDouble() - lat, 2) + Math.pow(e.getValue().get("lng").getAsDouble() - lng, 2);
                if (d < best) {
                    best = d;
                    nearest = e.getKey();
                }
            }
        }
        JsonObject ids = new JsonObject();
        for (int level = 2; nearest != null && level >= 0; level--) {
            ids.addProperty(LEVELS[level], nearest);
            nearest = parents.get(nearest);
        }
        JsonObject body = new JsonObject();
        body.add("location", location(ids));
        return ok(body);
    }

    /** An area matches the filter when it is the filter's area or lies under it; no filter matches all. */
    private boolean inArea(String area, String filter) {
        if (filter == null || filter.isEmpty() || "0".equals(filter)) {
            return true;
        }
        for (String id = area; id != null && !"0".equals(id); id = parents.get(id)) {
            if (id.equals(filter)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray page(List<JsonObject> all, JsonObject p) {
        int num = num(p, "num", 10);
        int from = (num(p, "page", 1) - 1) * num;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + num, all.size()); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    // ---------------------------------------------------------------- content

    private JsonObject homeBannerMenu() {
        JsonObject body = new JsonObject();
        body.add("menus", withUrls(copy(data.getAsJsonArray("menus")), "menuIcon", "linkUrl"));
        body.add("topBanner", withUrls(copy(data.getAsJsonArray("banners")), "imageUrl", "param"));
        return ok(body);
    }

    private JsonObject homeInviteList(JsonObject p) {
        Set<String> mine = collected.getOrDefault(str(p, "userid"), new HashSet<>());
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("invites")) {
            JsonObject invite = e.getAsJsonObject();
            String type = str(p, "type");
            if (inArea(str(invite, "area"), str(p, "areaid")) && (type == null || type.isEmpty() || "0".equals(type) || type.equals(str(invite, "type")))) {
                JsonObject item = invite.deepCopy();
                item.addProperty("town", str(areas.get(str(invite, "area")), "name"));
                item.addProperty("location", str(areas.get(parents.get(str(invite, "area"))), "name"));
                item.addProperty("avatar", url("img/avatar-" + str(invite, "inviteID") + ".png"));
                item.addProperty("url", url("h5/invite-" + str(invite, "inviteID") + ".html"));
                StringBuilder images = new StringBuilder();
                for (String image : str(invite, "images").split("\\|")) {
                    images.append(images.length() > 0 ? "|" : "").append(image.isEmpty() ? "" : url(image));
                }
                item.addProperty("images", images.toString());
                item.addProperty("if_collect", mine.contains(str(invite, "inviteID")) ? 1 : 0);
                all.add(item);
            }
        }
        JsonObject body = new JsonObject();
        body.add("list", page(all, p));
        JsonArray news = copy(data.getAsJsonArray("news"));
        for (JsonElement e : news) {
            e.getAsJsonObject().addProperty("url", url("h5/news-" + str(e.getAsJsonObject(), "newsId") + ".html"));
        }
        body.add("newList", news);
        JsonObject ad = data.getAsJsonObject("inviteAd").deepCopy();
        ad.addProperty("icon", url(str(ad, "icon")));
        ad.addProperty("url", url(str(ad, "url")));
        body.add("adInfo", ad);
        return ok(body);
    }

    private JsonObject nearbyList(JsonObject p) {
        List<JsonObject> all = new ArrayList<>();
        String lat = str(p, "lat");
        String lng = str(p, "lng");
        for (JsonElement e : data.getAsJsonArray("merchants")) {
            JsonObject merchant = e.getAsJsonObject();
            String classId = str(p, "classid");
            if (inArea(str(merchant, "area"), str(p, "areaid")) && (classId == null || classId.isEmpty() || "0".equals(classId) || classId.equals(str(merchant, "type")))) {
                JsonObject item = merchant.deepCopy();
                if (lat != null && !lat.isEmpty() && lng != null && !lng.isEmpty()) {
                    double km = Math.hypot(merchant.get("lat").getAsDouble() - Double.parseDouble(lat),
                            merchant.get("lng").getAsDouble() - Double.parseDouble(lng)) * 111;
                    item.addProperty("distance", String.format("%.1fkm", km));
                    item.addProperty("km", km);
                }
                item.addProperty("icon", url("img/merchant-" + str(merchant, "ID") + ".png"));
                item.addProperty("url", url("h5/merchant-" + str(merchant, "ID") + ".html"));
                all.add(item);
            }
        }
        all.sort((a, b) -> Double.compare(a.has("km") ? a.get("km").getAsDouble() : 0, b.has("km") ? b.get("km").getAsDouble() : 0));
        return list(page(all, p));
    }

    private JsonObject messageType(JsonObject p) {
        if (withUser(p) == null) {
            return fail(1003, "用户不存在");
        }
        JsonArray types = copy(data.getAsJsonArray("messageTypes"));
        for (JsonElement e : types) {
            JsonObject type = e.getAsJsonObject();
            type.addProperty("typeIcon", url("img/message-" + str(type, "typeID") + ".png"));
            type.addProperty("unRead", str(type, "unRead"));
            type.addProperty("url", url("h5/message-" + str(type, "typeID") + ".html"));
        }
        return list(types);
    }

    private JsonObject unReadCount(JsonObject p) {
        if (withUser(p) == null) {
            return fail(1003, "用户不存在");
        }
        int count = 0;
        for (JsonElement e : data.getAsJsonArray("messageTypes")) {
            count += e.getAsJsonObject().get("unRead").getAsInt();
        }
        JsonObject body = new JsonObject();
        body.addProperty("count", count);
        return ok(body);
    }

    private JsonObject ignoreMessage(JsonObject p) {
        if (withUser(p) == null) {
            return fail(1003, "用户不存在");
        }
        String typeId = str(p, "typeID");
        for (JsonElement e : data.getAsJsonArray("messageTypes")) {
            if ("0".equals(typeId) || str(e.getAsJsonObject(), "typeID").equals(typeId)) {
                e.getAsJsonObject().addProperty("unRead", 0);
            }
        }
        return ok(null);
    }

    private JsonObject getAd() {
        JsonObject body = new JsonObject();
        body.add("list", withUrls(copy(data.getAsJsonArray("ads")), "imageUrl", "param"));
        JsonObject ad = data.getAsJsonObject("popupAd").deepCopy();
        ad.addProperty("icon", url(str(ad, "icon")));
        ad.addProperty("url", url(str(ad, "url")));
        body.add("adInfo", ad);
        return ok(body);
    }

    private JsonObject getH5() {
        JsonObject body = new JsonObject();
        for (String name : data.getAsJsonObject("links").keySet()) {
            body.addProperty(name, url("h5/" + name + ".html"));
        }
        return ok(body);
    }

    private JsonObject getAppVersion() {
        JsonObject android = data.getAsJsonObject("appVersion").deepCopy();
        if (!android.has("apkurl")) {
            android.addProperty("apkurl", url("apk/farmingcloud-" + str(android, "version") + ".apk"));
        }
        android.addProperty("updateurl", url("h5/about.html"));
        JsonObject body = new JsonObject();
        body.add("android", android);
        return ok(body);
    }

    private JsonObject collect(JsonObject p, boolean on) {
        if (withUser(p) == null) {
            return fail(1003, "用户不存在");
        }
        Set<String> mine = collected.computeIfAbsent(str(p, "userid"), k -> new HashSet<>());
        if (on) {
            mine.add(str(p, "ID"));
        } else {
            mine.remove(str(p, "ID"));
        }
        return ok(null);
    }

    private JsonObject prizeCheck(JsonObject p) {
        String id = str(p, "id");
        boolean known = false;
        for (JsonElement e : data.getAsJsonArray("prizes")) {
            known |= e.getAsString().equals(id);
        }
        if (!known) {
            return fail(1011, "无效的兑奖码");
        }
        if (!usedPrizes.add(id)) {
            return fail(1012, "该奖品已兑换");
        }
        return ok(null);
    }

    private JsonObject putClientId(JsonObject p) {
        if (withUser(p) == null) {
            return fail(1003, "用户不存在");
        }
        clientIds.put(str(p, "userid"), str(p, "token"));
        return ok(null);
    }

    /** The push client id last sent for a user. */
    public synchronized String clientId(String userid) {
        return clientIds.get(userid);
    }

    // ---------------------------------------------------------------- uploads

    private JsonObject upload(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        JsonArray list = new JsonArray();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (headers.contains("filename=")) {
                // Uploaded files are kept only in memory and named f1.jpg, f2.jpg and on by count,
                // whatever their real type, so they are gone once the process stops.
                String file = "f" + (uploads.size() + 1) + ".jpg";
                uploads.put(file, content.getBytes(StandardCharsets.ISO_8859_1));
                JsonObject item = new JsonObject();
                item.addProperty("imageUrl", "uploads/" + file);
                item.addProperty("showUrl", url("uploads/" + file));
                list.add(item);
            } else if (name.find()) {
                fields.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        if (!md5("uploadFile" + fields.get("ts") + "security").equals(fields.get("params"))) {
            return fail(1001, "签名错误");
        }
        if (!"uploadFile".equals(fields.get("cmd"))) {
            return fail(1002, "未知命令");
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return ok(reply);
    }
}
