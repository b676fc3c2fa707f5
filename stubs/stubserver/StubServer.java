/*
 * Stands in for the academy's server (com.dalvifen.training.api.ApiUrls.baseUrl): a small HTTP
 * server on 127.0.0.1 that answers the app's requests from one in-memory store.
 *
 * Protocol (the app's): each request is a POST whose form field "param" (url-encoded form, or
 * multipart/form-data with the file parts "avatar" or "image1".."image9") holds the JSON request,
 * AES/ECB/PKCS5 encrypted and Base64 encoded with the key of utils.AesCipher. The reply body is
 * the JSON reply {status, message, ...} encrypted the same way, with the field names of the
 * app's beans. Status 1 is success, 0 a refusal with its message.
 *
 * Data: the store is seeded from a JSON file, by default stubs/stubserver/data.json resolved
 * against the working directory (user.dir, the project folder under Maven), or the file named by
 * the system property "stubserver.data". State changes are kept for the life of the process.
 * Strings in the store that start with /files/ are files made at start (see Media) and served by
 * GET (with HTTP Range); replies carry them as absolute URLs. The store's "pages" are HTML pages
 * served by GET at their paths (about, FAQ, web modules, tips).
 *
 * Start: StubServer.start(port) (0 = any free port), baseUrl(), stop(); or run main with an
 * optional port (default 8080). The app reaches it when the system property training.baseUrl is
 * the baseUrl() before ApiUrls is loaded.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {
    /** The key of com.dalvifen.training.utils.AesCipher (a placeholder of the code, kept as is). */
    private static final String AES_KEY = "YOUR_16_BYTE_KEY";
    private static final String[] ACADEMY_FIELDS = {"academy_id", "academy_name", "academy_full_name", "academy_no",
            "academy_logo", "academy_message"};
    private static final String[] CLASS_FIELDS = {"class_id", "tribe_id", "class_uuid", "class_name", "version",
            "latitude", "longitude", "module"};
    private static final String[] USER_FIELDS = {"user_id", "username", "realname", "sex", "mobile", "email",
            "introduction", "hotel", "room", "room_phone", "avatar", "group_no", "group_leader", "class_committee",
            "sn", "tutor", "folk", "remark"};
    private static final String[] EDITABLE = {"realname", "introduction", "email", "mobile", "room_phone", "sex",
            "group_no", "hotel", "room"};

    private final HttpServer http;
    private final JsonObject db;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;
    /** Files wait for this gate before they are sent: a test closes it to keep a download running. */
    public volatile CountDownLatch holdFiles = new CountDownLatch(0);

    private static class Upload {
        final String name;
        final byte[] data;

        Upload(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }
    }

    private StubServer(int port) throws IOException {
        String data = System.getProperty("stubserver.data",
                new File(System.getProperty("user.dir"), "stubs/stubserver/data.json").getPath());
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(data), StandardCharsets.UTF_8)) {
            db = new JsonParser().parse(in).getAsJsonObject();
        }
        collectFiles(db);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last login code made for this mobile (what the SMS would have carried), or null. */
    public String lastCode(String mobile) {
        return codes.get(mobile);
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    private void collectFiles(JsonElement e) throws IOException {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                if (!en.getKey().equals("pages")) collectFiles(en.getValue());
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) collectFiles(x);
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("/files/") && !files.containsKey(e.getAsString())
                && !db.getAsJsonObject("pages").has(e.getAsString())) {
            files.put(e.getAsString(), Media.make(e.getAsString()));
        }
    }

    /* ==================== HTTP ==================== */

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            JsonObject pages = db.getAsJsonObject("pages");
            if (pages.has(path)) {
                send(ex, 200, "text/html; charset=utf-8", pages.get(path).getAsString().getBytes(StandardCharsets.UTF_8), null);
            } else if (files.containsKey(path)) {
                holdFiles.await();
                sendFile(ex, path, files.get(path));
            } else if ("POST".equals(ex.getRequestMethod()) && path.startsWith("/device/")) {
                Map<String, String> form = new HashMap<>();
                Map<String, Upload> uploads = new HashMap<>();
                readForm(ex, form, uploads);
                String host = ex.getRequestHeaders().getFirst("Host");
                String json = null;
                synchronized (this) { // requests are served on several threads; the store takes one at a time
                    JsonObject reply = api(path.substring("/device/".length()), parseParam(form.get("param")), uploads);
                    if (reply != null) json = absolute(reply, host == null ? baseUrl() : "http://" + host).toString();
                }
                if (json == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
                } else {
                    send(ex, 200, "text/plain; charset=utf-8", encrypt(json).getBytes(StandardCharsets.UTF_8), null);
                }
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    private void sendFile(HttpExchange ex, String path, byte[] data) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range);
        // A suffix range such as bytes=-500 is not honored here: it leaves the first number empty,
        // so the whole file comes back with 200 instead of its last 500 bytes. HTTP allows a
        // server to answer a range request that way. A list of ranges such as bytes=0-1,5-6 fails
        // the pattern and is answered the same way.
        if (m == null || !m.matches() || m.group(1).isEmpty()) {
            send(ex, 200, Media.contentType(path), data, null);
            return;
        }
        int from = Integer.parseInt(m.group(1));
        int to = m.group(2).isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(m.group(2)), data.length - 1);
        if (from >= data.length || from > to) {
            send(ex, 416, "text/plain", new byte[0], "bytes */" + data.length);
        } else {
            send(ex, 206, Media.contentType(path), Arrays.copyOfRange(data, from, to + 1),
                    "bytes " + from + "-" + to + "/" + data.length);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body, String contentRange) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (contentRange != null) ex.getResponseHeaders().set("Content-Range", contentRange);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static void readForm(HttpExchange ex, Map<String, String> form, Map<String, Upload> uploads) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        urlEncoded(ex.getRequestURI().getRawQuery(), form);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type != null && type.startsWith("multipart/form-data") && b.find()) {
            multipart(body, ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1), form, uploads);
        } else {
            urlEncoded(new String(body, StandardCharsets.UTF_8), form);
        }
    }

    private static void urlEncoded(String text, Map<String, String> form) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, byte[] delim, Map<String, String> form, Map<String, Upload> uploads) {
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = headerAttr(head, "name"), filename = headerAttr(head, "filename");
            if (name != null && filename == null) form.put(name, new String(data, StandardCharsets.UTF_8));
            else if (name != null) uploads.put(name, new Upload(filename, data));
            pos = next;
        }
    }

    private static String headerAttr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Replies name files by path; the client gets them as URLs on this server. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) o.add(en.getKey(), absolute(en.getValue(), base));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(absolute(x, base));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/files/")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }

    /** The decrypted request; a missing or unreadable param gives an empty request. */
    private static JsonObject parseParam(String param) {
        try {
            JsonElement e = new JsonParser().parse(decrypt(param));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    /* ==================== store helpers ==================== */

    private JsonArray list(String key) {
        if (!db.has(key)) db.add(key, new JsonArray());
        return db.getAsJsonArray(key);
    }

    /** Puts the item first in the store's list: lists are kept newest first. */
    private void prepend(String key, JsonObject item) {
        JsonArray items = new JsonArray();
        items.add(item);
        items.addAll(list(key));
        db.add(key, items);
    }

    private JsonObject find(String key, String field, String value) {
        for (JsonElement e : list(key)) {
            if (str(e.getAsJsonObject(), field).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Objects of the list that belong to the class. */
    private List<JsonObject> ofClass(String key, String classId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(key)) {
            if (str(e.getAsJsonObject(), "class_id").equals(classId)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean contains(JsonElement array, String value) {
        if (array == null || !array.isJsonArray()) return false;
        for (JsonElement e : array.getAsJsonArray()) {
            if (e.getAsString().equals(value)) return true;
        }
        return false;
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (src.has(k)) o.add(k, src.get(k));
        }
        return o;
    }

    private static JsonObject reply(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String ext(String filename) {
        int dot = filename.lastIndexOf('.');
        return dot >= 0 ? filename.substring(dot).toLowerCase() : ".jpg";
    }

    private JsonObject classBean(JsonObject c) {
        JsonObject o = pick(db.getAsJsonObject("academy"), ACADEMY_FIELDS);
        for (Map.Entry<String, JsonElement> en : pick(c, CLASS_FIELDS).entrySet()) o.add(en.getKey(), en.getValue());
        return o;
    }

    private static JsonObject userBean(JsonObject u) {
        JsonObject o = pick(u, USER_FIELDS);
        o.addProperty("id", str(u, "user_id"));
        return o;
    }

    private JsonArray usersOfClass(String classId, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (contains(u.get("classes"), classId) && str(u, field).equals(value)) out.add(userBean(u));
        }
        return out;
    }

    private JsonObject photoBean(JsonObject ph, String userId) {
        JsonObject o = pick(ph, "title", "create_time", "url");
        o.addProperty("id", num(ph, "id"));
        o.addProperty("user_id", num(ph, "user_id"));
        o.addProperty("realname", str(find("users", "user_id", str(ph, "user_id")), "realname"));
        o.addProperty("zan", contains(ph.get("zan"), userId) ? 1 : 0);
        o.addProperty("zan_count", ph.getAsJsonArray("zan").size());
        return o;
    }

    /* ==================== the API ==================== */

    /** The reply to /device/{action}; null for an action that is not the app's. */
    private JsonObject api(String action, JsonObject p, Map<String, Upload> uploads) {
        switch (action) {
            case "login!getIdentifyCode.action": {
                String mobile = str(p, "mobile");
                if (mobile.isEmpty()) return reply(0, "手机号不能为空");
                if (find("users", "mobile", mobile) == null) return reply(0, "该手机号未在学院登记");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                System.out.println("stubserver: login code for " + mobile + ": " + code);
                return reply(1, "验证码已发送");
            }
            case "login.action": {
                String name = str(p, "username");
                if (name.isEmpty()) return reply(0, "用户名不能为空");
                JsonObject u = find("users", "mobile", name);
                if (num(p, "type") == 0) {
                    if (str(p, "identify_code").isEmpty()) return reply(0, "验证码不能为空");
                    if (u == null) return reply(0, "用户不存在");
                    if (!str(p, "identify_code").equals(codes.get(name))) return reply(0, "验证码错误");
                } else {
                    if (u == null) u = find("users", "username", name);
                    if (str(p, "sms").isEmpty()) return reply(0, "密码不能为空");
                    if (u == null) return reply(0, "用户不存在");
                    if (!str(p, "sms").equals(str(u, "password"))) return reply(0, "密码错误");
                }
                u.addProperty("login_id", UUID.randomUUID().toString());
                u.addProperty("token", str(p, "token"));
                JsonObject r = reply(1, "登录成功");
                JsonObject user = pick(u, "user_id", "login_id", "realname", "user_type", "mobile", "avatar");
                user.addProperty("uuid", "im" + str(u, "user_id"));
                r.add("user", user);
                r.addProperty("uuid", "im" + str(u, "user_id"));
                r.addProperty("academy_count", "1");
                return r;
            }
            case "micro_course!recommend.action": {
                JsonArray subjects = new JsonArray();
                for (JsonElement e : list("subjects")) {
                    JsonObject s = e.getAsJsonObject().deepCopy();
                    int count = 0;
                    for (JsonElement c : list("courses")) {
                        if (str(c.getAsJsonObject(), "subject_id").equals(str(s, "id"))) count++;
                    }
                    s.addProperty("course_count", String.valueOf(count));
                    subjects.add(s);
                }
                JsonObject r = reply(1, "获取成功");
                r.add("subject", subjects);
                r.add("recommend", list("recommend"));
                return r;
            }
            case "micro_course.action": {
                String subjectId = str(p, "subject_id");
                if (find("subjects", "id", subjectId) == null) return reply(0, "专题不存在");
                JsonArray courses = new JsonArray();
                for (JsonElement e : list("courses")) {
                    JsonObject c = e.getAsJsonObject();
                    if (!str(c, "subject_id").equals(subjectId)) continue;
                    JsonObject o = pick(c, "id", "subject_id", "name", "lecturer", "duration", "introduction", "logo");
                    JsonArray scorm = new JsonArray();
                    for (JsonElement s : c.getAsJsonArray("scorm")) {
                        JsonObject so = pick(s.getAsJsonObject(), "id", "name", "url", "duration");
                        so.addProperty("father_id", str(c, "id"));
                        scorm.add(so);
                    }
                    o.addProperty("url", scorm.size() > 0 ? str(scorm.get(0).getAsJsonObject(), "url") : "");
                    o.add("scorm", scorm);
                    courses.add(o);
                }
                JsonObject r = reply(1, "获取成功");
                r.add("microcourse", courses);
                return r;
            }
            case "version_check.action": {
                JsonObject app = db.getAsJsonObject("app");
                if (num(app, "version_code") <= num(p, "version")) return reply(0, "当前已是最新版本");
                JsonObject r = reply(app.get("force").getAsBoolean() ? 2 : 1, str(app, "message"));
                r.addProperty("downloadUrl", str(app, "apk"));
                return r;
            }
            case "exception_push.action": {
                if (str(p, "exception").isEmpty()) return reply(0, "异常信息不能为空");
                JsonObject report = pick(p, "user_id", "class_id", "device", "phone_model", "device_version", "software_version", "exception");
                report.addProperty("time", now());
                list("exceptions").add(report);
                return reply(1, "提交成功");
            }
        }
        JsonObject u = find("users", "user_id", str(p, "user_id"));
        if (u == null) return reply(0, "用户不存在，请重新登录");
        String uid = str(u, "user_id");
        switch (action) {
            case "class_list.action": {
                JsonArray classes = new JsonArray();
                for (JsonElement e : list("classes")) {
                    if (contains(u.get("classes"), str(e.getAsJsonObject(), "class_id"))) classes.add(classBean(e.getAsJsonObject()));
                }
                JsonObject r = reply(1, classes.size() == 0 ? "您还没有加入任何班级" : "获取成功");
                r.add("class", classes);
                r.addProperty("academy_count", "1");
                return r;
            }
            case "user_status.action": {
                JsonObject r = reply(1, "您的账号已在其他设备登录，请重新登录");
                r.addProperty("login_id", str(u, "login_id"));
                return r;
            }
            case "push_setting!getPushSetting.action": {
                JsonObject r = reply(1, "获取成功");
                r.addProperty("push_prompt", str(u, "push_prompt").isEmpty() ? "1" : str(u, "push_prompt"));
                return r;
            }
            case "push_setting.action": {
                String v = str(p, "push_prompt");
                if (!v.equals("0") && !v.equals("1")) return reply(0, "推送设置不能为空");
                u.addProperty("push_prompt", v);
                JsonObject r = reply(1, v.equals("1") ? "已开启消息推送" : "已关闭消息推送");
                r.addProperty("push_prompt", v);
                return r;
            }
            case "user.action":
                return editUser(u, p);
            case "user!uploadAvatar.action": {
                Upload f = uploads.get("avatar");
                if (f == null || f.data.length == 0) return reply(0, "请选择头像图片");
                String path = "/files/upload/avatar_" + uid + "_" + (++seq) + ext(f.name);
                files.put(path, f.data);
                u.addProperty("avatar", path);
                JsonObject r = reply(1, "上传成功");
                r.addProperty("avatar", path);
                return r;
            }
        }
        JsonObject c = find("classes", "class_id", str(p, "class_id"));
        if (c == null || !contains(u.get("classes"), str(c, "class_id"))) return reply(0, "班级不存在");
        return classApi(action, p, uploads, u, uid, c, str(c, "class_id"));
    }

    private JsonObject editUser(JsonObject u, JsonObject p) {
        int changes = 0;
        for (String k : EDITABLE) {
            if (!p.has(k)) continue;
            String v = str(p, k).trim();
            if (v.isEmpty()) return reply(0, "修改内容不能为空");
            if (k.equals("email") && !v.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return reply(0, "邮箱格式不正确");
            if (k.equals("mobile") && !v.matches("1\\d{10}")) return reply(0, "手机号格式不正确");
            JsonObject owner = k.equals("mobile") ? find("users", "mobile", v) : null;
            if (owner != null && owner != u) return reply(0, "该手机号已被其他用户使用");
            if (k.equals("sex") && !v.equals("男") && !v.equals("女")) return reply(0, "性别不正确");
            if (k.equals("group_no") && !v.matches("\\d+")) return reply(0, "分组不正确");
            changes++;
        }
        if (changes == 0) return reply(0, "没有需要修改的内容");
        for (String k : EDITABLE) {
            if (!p.has(k)) continue;
            if (k.equals("group_no")) u.addProperty(k, Integer.parseInt(str(p, k).trim()));
            else u.addProperty(k, str(p, k).trim());
        }
        return reply(1, "修改成功");
    }

    private JsonObject classApi(String action, JsonObject p, Map<String, Upload> uploads, JsonObject u, String uid,
                                JsonObject c, String cid) {
        switch (action) {
            case "module.action": {
                JsonObject r = reply(1, "获取成功");
                r.add("information", pick(db.getAsJsonObject("academy"), "noNetwork", "noData"));
                r.add("class", classBean(c));
                return r;
            }
            case "module!statistics.action": {
                if (!db.has("module_statistics")) db.add("module_statistics", new JsonObject());
                JsonObject stats = db.getAsJsonObject("module_statistics");
                String key = cid + "/" + str(p, "module_no");
                int count = stats.has(key) ? stats.get(key).getAsInt() + 1 : 1;
                stats.addProperty(key, count);
                JsonObject r = reply(1, "统计成功");
                r.addProperty("count", count);
                return r;
            }
            case "sign.action": {
                String code = str(p, "qrcode");
                if (code.isEmpty()) return reply(0, "二维码内容为空");
                for (JsonObject day : ofClass("schedule", cid)) {
                    for (JsonElement e : day.getAsJsonArray("detail")) {
                        JsonObject course = e.getAsJsonObject();
                        if (!str(course, "qrcode").equals(code)) continue;
                        if (contains(course.get("signed"), uid)) return reply(1, "您已签到：" + str(course, "course_name"));
                        course.getAsJsonArray("signed").add(uid);
                        return reply(1, "签到成功：" + str(course, "course_name"));
                    }
                }
                return reply(0, "无效的签到二维码");
            }
            case "notice.action": {
                JsonArray notices = new JsonArray();
                for (JsonObject n : ofClass("notices", cid)) {
                    JsonObject o = pick(n, "id", "creator", "type", "title", "create_time", "content");
                    o.addProperty("status", contains(n.get("read"), uid) ? "1" : "0");
                    notices.add(o);
                }
                JsonObject r = reply(1, "获取成功");
                r.add("notice", notices);
                return r;
            }
            case "notice!reader.action": {
                JsonObject n = find("notices", "id", str(p, "notice_id"));
                if (n == null || !str(n, "class_id").equals(cid)) return reply(0, "通知不存在");
                if (!contains(n.get("read"), uid)) n.getAsJsonArray("read").add(uid);
                return reply(1, "已读");
            }
            case "notice!send.action": {
                if (!str(u, "user_type").equals("2")) return reply(0, "您没有发送通知的权限");
                String title = str(p, "title").trim(), content = str(p, "content").trim();
                if (title.isEmpty()) return reply(0, "通知标题不能为空");
                if (content.isEmpty()) return reply(0, "通知内容不能为空");
                JsonObject n = new JsonObject();
                n.addProperty("id", String.valueOf(++seq));
                n.addProperty("class_id", cid);
                n.addProperty("creator", str(u, "realname"));
                n.addProperty("type", "1");
                n.addProperty("title", title);
                n.addProperty("create_time", now());
                n.addProperty("content", content);
                n.add("read", new JsonArray());
                n.getAsJsonArray("read").add(uid);
                prepend("notices", n);
                return reply(1, "发送成功");
            }
            case "course.action": {
                JsonArray days = new JsonArray();
                for (JsonObject day : ofClass("schedule", cid)) {
                    JsonObject d = new JsonObject();
                    d.addProperty("course_date", str(day, "course_date"));
                    d.addProperty("sort", days.size() + 1);
                    JsonArray detail = new JsonArray();
                    for (JsonElement e : day.getAsJsonArray("detail")) {
                        JsonObject o = pick(e.getAsJsonObject(), "start", "end", "course_name", "lecturer", "introduction", "location");
                        o.addProperty("sign", contains(e.getAsJsonObject().get("signed"), uid) ? 1 : 0);
                        detail.add(o);
                    }
                    d.add("detail", detail);
                    days.add(d);
                }
                JsonObject r = reply(1, "获取成功");
                r.add("course", days);
                return r;
            }
            case "resource.action": {
                String moduleNo = str(p, "module_no");
                boolean inClass = false;
                for (JsonElement m : c.getAsJsonArray("module")) inClass |= str(m.getAsJsonObject(), "module_no").equals(moduleNo);
                if (!inClass) return reply(0, "模块不存在");
                JsonArray resources = new JsonArray();
                for (JsonElement e : list("resources")) {
                    JsonObject res = e.getAsJsonObject();
                    if (!str(res, "module_no").equals(moduleNo)) continue;
                    JsonObject o = pick(res, "id", "module_no", "title", "introduction", "lecturer", "type", "create_time", "url");
                    byte[] file = files.get(str(res, "url"));
                    o.addProperty("size", String.format("%.1fKB", (file == null ? 0 : file.length) / 1024.0));
                    resources.add(o);
                }
                JsonObject r = reply(1, "获取成功");
                r.add("resource", resources);
                return r;
            }
            case "class_user.action": {
                TreeMap<Integer, JsonArray> groups = new TreeMap<>();
                for (JsonElement e : usersOfClass(cid, "user_type", "0")) {
                    int group = num(e.getAsJsonObject(), "group_no");
                    if (!groups.containsKey(group)) groups.put(group, new JsonArray());
                    groups.get(group).add(e);
                }
                JsonArray out = new JsonArray();
                for (Map.Entry<Integer, JsonArray> g : groups.entrySet()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("group_no", g.getKey());
                    o.add("user", g.getValue());
                    out.add(o);
                }
                JsonObject r = reply(1, "获取成功");
                r.add("class", out);
                return r;
            }
            case "staff.action": {
                JsonArray staff = new JsonArray();
                for (JsonElement e : list("staff_types")) {
                    JsonObject t = e.getAsJsonObject();
                    JsonArray group = usersOfClass(cid, "staff_type", str(t, "type"));
                    if (group.size() == 0) continue;
                    JsonObject o = pick(t, "type", "type_name");
                    o.add("group", group);
                    staff.add(o);
                }
                JsonObject r = reply(1, "获取成功");
                r.add("staff", staff);
                return r;
            }
            case "discuss_user.action": {
                JsonArray days = new JsonArray();
                for (JsonObject day : ofClass("discussions", cid)) {
                    JsonArray info = new JsonArray();
                    for (JsonElement e : day.getAsJsonArray("info")) {
                        JsonObject o = pick(e.getAsJsonObject(), "discuss_no", "discuss_title", "location", "compere", "discuss_time");
                        StringBuilder names = new StringBuilder();
                        for (JsonElement id : e.getAsJsonObject().getAsJsonArray("participants")) {
                            String name = str(find("users", "user_id", id.getAsString()), "realname");
                            names.append(names.length() > 0 ? "、" : "").append(id.getAsString().equals(uid) ? "$" + name + "$" : name);
                        }
                        o.addProperty("participants", names.toString());
                        info.add(o);
                    }
                    JsonObject d = new JsonObject();
                    d.addProperty("discuss_date", str(day, "discuss_date"));
                    d.add("info", info);
                    days.add(d);
                }
                JsonObject r = reply(1, "获取成功");
                r.add("discuss", days);
                return r;
            }
            case "photo.action": {
                String last = str(p, "id");
                int lastId = last.isEmpty() ? 0 : num(p, "id"), newer = num(p, "type"), count = Math.max(num(p, "count"), 1);
                List<JsonObject> photos = ofClass("photos", cid);
                photos.sort((a, b) -> num(b, "id") - num(a, "id"));
                JsonArray out = new JsonArray();
                for (JsonObject ph : photos) {
                    int id = num(ph, "id");
                    if (last.isEmpty() ? out.size() < count : newer == 2 ? id > lastId : id < lastId && out.size() < count) {
                        out.add(photoBean(ph, uid));
                    }
                }
                JsonObject r = reply(1, "获取成功");
                r.add("photo", out);
                return r;
            }
            case "photo!upload.action": {
                int added = 0;
                for (int i = 1; i <= 9; i++) {
                    Upload f = uploads.get("image" + i);
                    if (f == null || f.data.length == 0) continue;
                    int id = 1;
                    for (JsonElement e : list("photos")) id = Math.max(id, num(e.getAsJsonObject(), "id") + 1);
                    String path = "/files/upload/photo_" + id + ext(f.name);
                    files.put(path, f.data);
                    JsonObject ph = new JsonObject();
                    ph.addProperty("id", id);
                    ph.addProperty("class_id", cid);
                    ph.addProperty("user_id", uid);
                    ph.addProperty("title", str(u, "realname") + "上传的照片");
                    ph.addProperty("create_time", now());
                    ph.addProperty("url", path);
                    ph.add("zan", new JsonArray());
                    list("photos").add(ph);
                    added++;
                }
                return added == 0 ? reply(0, "请选择要上传的照片") : reply(1, "成功上传" + added + "张照片");
            }
            case "photo!delete.action":
            case "photo!zan.action": {
                JsonObject ph = find("photos", "id", String.valueOf(num(p, "photo_id")));
                if (ph == null || !str(ph, "class_id").equals(cid)) return reply(0, "照片不存在");
                JsonObject r;
                if (action.equals("photo!delete.action")) {
                    if (!str(ph, "user_id").equals(uid)) return reply(0, "只能删除自己上传的照片");
                    list("photos").remove(ph);
                    r = reply(1, "删除成功");
                } else {
                    JsonArray zan = ph.getAsJsonArray("zan");
                    boolean liked = zan.remove(new JsonPrimitive(uid));
                    if (!liked) zan.add(uid);
                    r = reply(1, liked ? "已取消点赞" : "点赞成功");
                    r.addProperty("zan_count", zan.size());
                }
                r.addProperty("photo_id", num(ph, "id"));
                return r;
            }
            case "hotel.action": {
                JsonObject r = reply(1, "获取成功");
                if (!str(u, "hotel").isEmpty()) {
                    JsonObject lodging = pick(u, "hotel", "room", "room_phone");
                    lodging.addProperty("name", "住宿信息");
                    r.add("lodging", lodging);
                }
                r.add("restaurant", c.get("restaurant"));
                JsonObject shuttle = pick(u, "pickup", "sendoff");
                for (String k : new String[]{"pickup", "sendoff"}) {
                    if (!shuttle.has(k)) shuttle.add(k, new JsonObject()); // not entered yet: offered empty
                }
                shuttle.addProperty("name", "接送站信息");
                shuttle.add("college_shuttle", c.get("college_shuttle"));
                r.add("shuttle", shuttle);
                r.addProperty("tip", str(c, "tip"));
                return r;
            }
            case "get_station.action": {
                JsonArray stations = new JsonArray();
                for (JsonElement e : c.getAsJsonArray("stations")) {
                    JsonObject o = new JsonObject();
                    o.add("station_name", e);
                    stations.add(o);
                }
                JsonObject r = reply(1, "获取成功");
                r.add("station", stations);
                return r;
            }
            case "hotel!shuttle.action": {
                int type = num(p, "type");
                if (type != 0 && type != 1) return reply(0, "接送类型不正确");
                JsonObject s = pick(p, "station_name", "train_num", "time");
                for (String k : new String[]{"station_name", "train_num", "time"}) {
                    if (str(s, k).trim().isEmpty()) return reply(0, "请填写完整的接送站信息");
                }
                s.addProperty("message", "已提交，学院将安排" + (type == 0 ? "接站" : "送站"));
                u.add(type == 0 ? "pickup" : "sendoff", s);
                return reply(1, "提交成功");
            }
            case "materials.action": {
                JsonArray out = new JsonArray();
                for (JsonObject m : ofClass("materials", cid)) {
                    boolean done = contains(m.get("submitted"), uid);
                    JsonObject o = pick(m, "type", "title", "logo");
                    o.addProperty("uploadStatus", done ? "已提交" : "未提交");
                    o.addProperty("fontColor", done ? "#2E9E4F" : "#999999");
                    out.add(o);
                }
                JsonObject r = reply(1, "获取成功");
                r.add("materials", out);
                return r;
            }
            case "materials!detail.action": {
                for (JsonObject m : ofClass("materials", cid)) {
                    if (num(m, "type") != num(p, "type")) continue;
                    if (!contains(m.get("submitted"), uid)) return reply(0, "该材料尚未提交");
                    JsonObject r = reply(1, "获取成功");
                    r.addProperty("materials", m.has("url") ? str(m, "url") : str(m, "content"));
                    return r;
                }
                return reply(0, "材料不存在");
            }
            case "suggestion.action": {
                int type = num(p, "type");
                String content = str(p, "content").trim();
                if (content.isEmpty()) return reply(0, "建议内容不能为空");
                if (type != 0 && type != 1) return reply(0, "建议类型不正确");
                JsonObject s = new JsonObject();
                s.addProperty("id", String.valueOf(++seq));
                s.addProperty("class_id", cid);
                s.addProperty("user_id", uid);
                s.addProperty("type", type);
                s.addProperty("content", content);
                s.addProperty("reply_context", "");
                s.addProperty("create_time", now());
                s.addProperty("reply_create_time", "");
                prepend("suggestions", s);
                return reply(1, "提交成功");
            }
            case "suggestion!list.action": {
                JsonArray out = new JsonArray();
                for (JsonObject s : ofClass("suggestions", cid)) {
                    if (!str(s, "user_id").equals(uid)) continue;
                    JsonObject o = pick(s, "id", "reply_context", "type", "content", "create_time", "reply_create_time");
                    o.addProperty("user_id", num(s, "user_id"));
                    o.addProperty("realname", str(u, "realname"));
                    out.add(o);
                }
                JsonObject r = reply(1, "获取成功");
                r.add("suggestion", out);
                return r;
            }
        }
        return null;
    }
}
