/*
 * Exercises the session flows against the stub server: the login code and password login, the FAQ
 * page, the home grid and its badge, push tag sync, the account and update checks, resumed
 * downloads, crash reports and the request encryption. Tests drive activities and then check both
 * the screen and the server's state. To watch or change traffic, a test points one static ApiUrls
 * field at a Relay or at an extra StubServer built from a changed copy of the seed data, and
 * restores the field in finally. reply and post let a test talk to the server as a second client,
 * encrypting the parameter and decrypting the answer through AppUtils.
 */
package com.dalvifen.training;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.dalvifen.training.api.ApiUrls;
import com.dalvifen.training.api.RequestBuilder;
import com.dalvifen.training.bean.Download;
import com.dalvifen.training.ui.HomeActivity;
import com.dalvifen.training.ui.LoginActivity;
import com.dalvifen.training.ui.NoticeListActivity;
import com.dalvifen.training.ui.ResourceActivity;
import com.dalvifen.training.ui.WebViewActivity;
import com.dalvifen.training.utils.AppUtils;
import com.dalvifen.training.view.CustomDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import cn.jpush.android.api.JPushInterface;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2-J10: login code and modes, FAQ, home, push sync, account and update checks, resumed downloads, crash report. */
public class SessionJobsTest extends AppTest {

    // ---------- J2 login code ----------

    @Test
    public void getCodeStartsCountdownAndServerMakesCode() {
        LoginActivity login = start(LoginActivity.class);
        // The previous code is kept so the wait can tell a newly issued code from one left by
        // earlier requests.
        String before = server().lastCode(STUDENT);
        type(login, R.id.et_phone, STUDENT);
        click(login, R.id.tv_get_code);
        waitFor("login code", () -> server().lastCode(STUDENT) != null && !server().lastCode(STUDENT).equals(before));
        TextView getCode = login.findViewById(R.id.tv_get_code);
        assertFalse(getCode.isEnabled());
        // The countdown starts at 60 seconds. After 30 seconds of looper time it reads 30 or 31,
        // depending on how the ticks fall; after 61 seconds in all it has ended, and the button is
        // enabled again with its plain label.
        assertEquals("获取验证码(60s)", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("获取验证码\\((30|31)s\\)"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
    }

    @Test
    public void getCodeRejectsBadPhonesAndShowsServerRefusal() {
        LoginActivity login = start(LoginActivity.class);
        TextView getCode = login.findViewById(R.id.tv_get_code);
        // Each row pairs an input with the toast expected for it: empty, 10 digits, 11 digits
        // starting with 12, and 12 digits. The button must stay enabled each time, so no countdown
        // starts for a rejected number.
        String[][] cases = {{"", "请输入手机号"}, {"1380000000", "手机号格式不正确"}, {"12800000001", "手机号格式不正确"},
                {"138000000012", "手机号格式不正确"}};
        for (String[] c : cases) {
            type(login, R.id.et_phone, c[0]);
            click(login, R.id.tv_get_code);
            assertEquals(c[0], c[1], latestToast());
            assertTrue(getCode.isEnabled());
        }
        // a well-formed number the academy does not know: the countdown runs, the server's refusal shows
        type(login, R.id.et_phone, "13700000000");
        click(login, R.id.tv_get_code);
        waitFor("refusal", () -> "该手机号未在学院登记".equals(latestToast()));
        // The button stays disabled after the refusal, because the countdown starts on the click
        // and not on the server's answer.
        assertFalse(getCode.isEnabled());
    }

    // ---------- J3 password mode and login errors ----------

    @Test
    public void passwordModeLogsIn() {
        LoginActivity login = start(LoginActivity.class);
        TextView getCode = login.findViewById(R.id.tv_get_code);
        assertEquals(View.VISIBLE, getCode.getVisibility());
        // Text typed before the switch must be cleared by it, which the empty et_sms check below
        // confirms.
        type(login, R.id.et_sms, "123");
        click(login, R.id.tv_Qie);
        assertEquals(View.GONE, getCode.getVisibility());
        assertEquals("请输入用户名", ((TextView) login.findViewById(R.id.et_phone)).getHint().toString());
        assertEquals("请输入密码", ((TextView) login.findViewById(R.id.et_sms)).getHint().toString());
        assertEquals("手机验证码登录", text(login, R.id.tv_Qie));
        assertEquals("", text(login, R.id.et_sms));
        type(login, R.id.et_phone, "S2024001");
        type(login, R.id.et_sms, "123456");
        click(login, R.id.tv_login);
        // next returns the activity the login screen started; islogin and the saved mobile show
        // that the session was stored under the username.
        HomeActivity home = next(login, HomeActivity.class);
        assertTrue(home.sp.getBoolean("islogin", false));
        assertEquals("S2024001", home.sp.getString("mobile", ""));
    }

    @Test
    public void loginRefusalsEmptyClassListAndOffline() throws Exception {
        // wrong code: status 0, the server's message, no home
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, STUDENT);
        click(login, R.id.tv_get_code);
        waitFor("login code", () -> server().lastCode(STUDENT) != null);
        // Any code other than the one issued is refused: the loading dialog must be closed,
        // nothing started, and islogin still false.
        type(login, R.id.et_sms, "abc");
        click(login, R.id.tv_login);
        waitFor("refusal", () -> "验证码错误".equals(latestToast()));
        assertFalse(login.getLoadingDialog().isShow());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.sp.getBoolean("islogin", false));

        // an account in no class: the server's message, the user stays on the login screen
        StubServer other = extraServer(db -> db.getAsJsonArray("users").add(parse(
                "{\"user_id\":\"1999\",\"mobile\":\"13800000099\",\"username\":\"S2024099\",\"realname\":\"孙新\","
                        + "\"user_type\":\"0\",\"classes\":[],\"password\":\"123456\"}")));
        // Both URLs are saved and pointed at the extra server, which holds the added user with an
        // empty class list; finally restores them even if an assertion fails.
        String loginUrl = ApiUrls.loginUrl, classListUrl = ApiUrls.classListUrl;
        try {
            ApiUrls.loginUrl = other.baseUrl() + "/device/login.action";
            ApiUrls.classListUrl = other.baseUrl() + "/device/class_list.action";
            login = start(LoginActivity.class);
            click(login, R.id.tv_Qie);
            type(login, R.id.et_phone, "S2024099");
            type(login, R.id.et_sms, "123456");
            click(login, R.id.tv_login);
            waitFor("empty class list", () -> "您还没有加入任何班级".equals(latestToast()));
            assertFalse(login.getLoadingDialog().isShow());
            assertNull(shadowOf(login).getNextStartedActivity());
            assertFalse(login.sp.getBoolean("islogin", false));
        } finally {
            ApiUrls.loginUrl = loginUrl;
            ApiUrls.classListUrl = classListUrl;
            other.stop();
        }

        // offline: nothing is sent
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means the app sees no connection, and it stays that way for the
        // rest of this test.
        shadowOf(cm).setActiveNetworkInfo(null);
        login = start(LoginActivity.class);
        // The last code is read before the attempts and must be the same at the end, which shows
        // that no code request reached the server.
        String code = server().lastCode(STUDENT);
        type(login, R.id.et_phone, STUDENT);
        click(login, R.id.tv_get_code);
        assertEquals("网络不可用，请检查网络设置", latestToast());
        assertTrue(((TextView) login.findViewById(R.id.tv_get_code)).isEnabled());
        // The real code is typed, so only the missing network can cause the refusal; one second of
        // idling gives any delayed start a chance to run before checking that none did.
        type(login, R.id.et_sms, code);
        click(login, R.id.tv_login);
        assertEquals("网络连接失败，请重试", latestToast());
        assertFalse(login.getLoadingDialog().isShow());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(code, server().lastCode(STUDENT));
    }

    // ---------- J4 FAQ ----------

    @Test
    public void faqOpensProblemPage() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_FAQ);
        WebViewActivity web = next(login, WebViewActivity.class);
        assertEquals("常见问题", text(web, R.id.bar_title));
        // The web view must load problemUrl itself, and fetching that URL directly confirms what
        // the page contains.
        assertEquals(ApiUrls.problemUrl, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(new String(get(ApiUrls.problemUrl), StandardCharsets.UTF_8).contains("收不到验证码"));
    }

    // ---------- J5 home ----------

    @Test
    public void homeShowsClassAndOpensEachModuleType() throws Exception {
        HomeActivity home = logIn(STUDENT);
        RecyclerView rv = home.findViewById(R.id.home_rv);
        laidOut(rv);
        assertEquals("欢迎您，王明", text(home, R.id.tv_name));
        assertEquals("所在班级：2024年春季中青年干部培训班", text(home, R.id.tv_class));
        ImageView logo = home.findViewById(R.id.iv_academy_logo);
        waitFor("academy logo", () -> logo.getDrawable() instanceof GlideBitmapDrawable);
        // The grid has three columns and 15 modules, counted after subtracting the two adapter
        // items that are not modules.
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(15, moduleCount(rv));
        assertEquals("通知公告", ((TextView) cell(rv, 1).findViewById(R.id.tv_iv_name)).getText().toString());

        // the badge on T002 counts the notices this user has not read
        int unread = 0;
        // The expected badge comes from the server's notice list: each notice whose status is not
        // "1" counts as unread, and with no unread notices the badge must be hidden.
        for (JsonElement n : reply(ApiUrls.noticeUrl, RequestBuilder.buildUserParams()).getAsJsonArray("notice")) {
            unread += "1".equals(n.getAsJsonObject().get("status").getAsString()) ? 0 : 1;
        }
        String badge = unread > 0 ? String.valueOf(unread) : null;
        waitFor("badge", () -> {
            // The grid is laid out again on each poll, because the badge can arrive after the
            // first layout and only bound holders can be inspected.
            laidOut(rv);
            TextView msg = cell(rv, 1).findViewById(R.id.tv_new_msg);
            return badge == null ? msg.getVisibility() == View.GONE
                    : msg.getVisibility() == View.VISIBLE && badge.equals(msg.getText().toString());
        });
        assertEquals(View.GONE, cell(rv, 0).findViewById(R.id.tv_new_msg).getVisibility());

        // one module of each type; each tap is counted on the server
        Relay stats = new Relay(ApiUrls.moduleStatisticsUrl);
        // Module statistics are routed through a Relay while cells 1, 13 and 14 are tapped, and
        // three replies are awaited before the field is restored.
        String statsUrl = ApiUrls.moduleStatisticsUrl;
        try {
            ApiUrls.moduleStatisticsUrl = stats.url();
            cell(rv, 1).performClick();
            assertEquals("通知公告", next(home, NoticeListActivity.class).getIntent().getStringExtra("moduleName"));
            cell(rv, 13).performClick();
            WebViewActivity web = next(home, WebViewActivity.class);
            assertEquals(server().baseUrl() + "/files/web/culture.html",
                    shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
            assertEquals("学院风采", text(web, R.id.bar_title));
            cell(rv, 14).performClick();
            assertEquals("R301", next(home, ResourceActivity.class).getIntent().getStringExtra("moduleNo"));
            waitFor("statistics", () -> stats.replies.size() == 3);
        } finally {
            ApiUrls.moduleStatisticsUrl = statsUrl;
            stats.stop();
        }
        // The test expects the relayed requests in tap order, so index i matches modules[i]; each
        // must carry the student's user and class ids, and each reply status 1.
        String[] modules = {"T002", "W201", "R301"};
        for (int i = 0; i < 3; i++) {
            JsonObject sent = parse(stats.requests.get(i)).getAsJsonObject();
            assertEquals(modules[i], sent.get("module_no").getAsString());
            assertEquals("1001", sent.get("user_id").getAsString());
            assertEquals("101", sent.get("class_id").getAsString());
            assertEquals(1, parse(stats.replies.get(i)).getAsJsonObject().get("status").getAsInt());
        }
    }

    @Test
    public void homeReplacesGridWhenClassVersionChanged() {
        HomeActivity first = logIn(STUDENT);
        // the saved class is an older version with two modules
        JsonObject saved = parse(AppUtils.decryptString(first.sp.getString("class", ""))).getAsJsonObject();
        JsonArray two = new JsonArray();
        two.add(saved.getAsJsonArray("module").get(0));
        two.add(saved.getAsJsonArray("module").get(1));
        saved.add("module", two);
        saved.addProperty("version", "2");
        first.sp.edit().putString("class", AppUtils.encryptString(saved.toString())).remove("noData").commit();

        // Only create runs at first, so the grid shows the two saved modules; start and resume
        // then let the home screen fetch the current class.
        ActivityController<HomeActivity> created = Robolectric.buildActivity(HomeActivity.class).create();
        HomeActivity home = created.get();
        RecyclerView rv = home.findViewById(R.id.home_rv);
        laidOut(rv);
        assertEquals(2, moduleCount(rv));
        created.start().postCreate(null).resume().visible();
        waitFor("new grid", () -> {
            laidOut(rv);
            return moduleCount(rv) == 15;
        });
        assertEquals("学习资料", ((TextView) cell(rv, 14).findViewById(R.id.tv_iv_name)).getText().toString());
        // Afterwards the stored class is version 3 and noData has been saved again.
        JsonObject now = parse(AppUtils.decryptString(home.sp.getString("class", ""))).getAsJsonObject();
        assertEquals("3", now.get("version").getAsString());
        assertEquals("暂无数据", home.sp.getString("noData", ""));
    }

    // ---------- J6 push setting sync ----------

    @Test
    public void homeSyncsPushTags() {
        // The first user ends with push_prompt 1 and the tags academy_1 and class_101; the second
        // user, whose push is off, ends with push_prompt 0 and no tags.
        HomeActivity home = logIn("13800000004");
        waitFor("tags set", () -> home.sp.getInt("push_prompt", -1) == 1);
        assertEquals(new HashSet<>(Arrays.asList("academy_1", "class_101")),
                JPushInterface.getSavedTags(home));
        // a user who turned push off: tags cleaned
        HomeActivity off = logIn("13800000003");
        waitFor("tags cleaned", () -> off.sp.getInt("push_prompt", -1) == 0);
        assertTrue(JPushInterface.getSavedTags(off).isEmpty());
    }

    // ---------- J7 account check ----------

    @Test
    public void loginElsewhereLogsThisSessionOut() throws Exception {
        logIn(STUDENT);
        // the same user logs in on another device: this session's login_id is stale
        Map<String, Object> params = new HashMap<>();
        params.put("username", STUDENT);
        params.put("type", 1);
        params.put("sms", "123456");
        params.put("token", "other-device");
        JsonObject other = reply(ApiUrls.loginUrl, RequestBuilder.encodeParams(params));
        assertEquals(1, other.get("status").getAsInt());
        // A fresh home screen checks the account and is sent back to login, with the toast shown
        // and islogin cleared.
        HomeActivity again = start(HomeActivity.class);
        LoginActivity login = next(again, LoginActivity.class);
        assertEquals("您的账号已在其他设备登录，请重新登录", latestToast());
        assertFalse(login.sp.getBoolean("islogin", false));
    }

    // ---------- J8 update check ----------

    @Test
    public void updateIsOfferedOrForcedThenDownloadedAndInstalled() throws Exception {
        // Two extra servers both offer version_code 2; the second also sets force.
        StubServer offer = extraServer(db -> db.getAsJsonObject("app").addProperty("version_code", 2));
        StubServer force = extraServer(db -> {
            db.getAsJsonObject("app").addProperty("version_code", 2);
            db.getAsJsonObject("app").addProperty("force", true);
        });
        String checkUrl = ApiUrls.versionCheckUrl;
        try {
            ApiUrls.versionCheckUrl = offer.baseUrl() + "/device/version_check.action";
            start(LoginActivity.class);
            // waitForDialog(null) takes the first CustomDialog that is showing, and cancel closes
            // the offer.
            Dialog offered = waitForDialog(null);
            assertEquals("发现新版本，是否下载更新？", ((TextView) offered.findViewById(R.id.message)).getText().toString());
            offered.findViewById(R.id.cancel_btn).performClick();
            assertFalse(offered.isShowing());

            ApiUrls.versionCheckUrl = force.baseUrl() + "/device/version_check.action";
            LoginActivity login = start(LoginActivity.class);
            // Passing the offer dialog makes the wait skip it and take the new forced dialog,
            // which cancel does not close and which cannot be dismissed.
            Dialog forced = waitForDialog(offered);
            forced.findViewById(R.id.cancel_btn).performClick();
            assertTrue(forced.isShowing());
            assertFalse(shadowOf(forced).isCancelable());

            // An unrelated file already sits at new.apk; after the download the file must match
            // the served apk byte for byte, so the old content must not remain.
            File apk = new File(MyApplication.rootFile + "/new.apk");
            try (OutputStream out = new FileOutputStream(apk)) {
                out.write("an older download".getBytes(StandardCharsets.UTF_8));
            }
            forced.findViewById(R.id.confirm_btn).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress instanceof ProgressDialog);
            assertTrue(progress.isShowing());
            // The progress dialog shows during the download and is gone once the install intent
            // has started, with a file provider uri and the package archive type.
            Intent install = waitForStarted(login);
            assertFalse(progress.isShowing());
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("com.dalvifen.training.fileprovider", install.getData().getAuthority());
            byte[] served = get(force.baseUrl() + "/files/app/training-update.apk");
            assertEquals(served.length, apk.length());
            assertTrue(Arrays.equals(served, Files.readAllBytes(apk.toPath())));
        } finally {
            ApiUrls.versionCheckUrl = checkUrl;
            offer.stop();
            force.stop();
        }
    }

    // ---------- J9 resume unfinished downloads ----------

    @Test
    public void homeResumesUnfinishedDownload() {
        HomeActivity home = logIn(STUDENT);
        File file = new File(MyApplication.getResourceDir(), "lecture.pdf");
        // A download record for resource 501 is saved in state 2 at progress 40; clearing
        // downloadHandlers means the next home screen finds no running download for it.
        Download download = new Download();
        download.setResource_id("501");
        download.setModule_no("R301");
        download.setResource_url(server().baseUrl() + "/files/res/lecture.pdf");
        download.setResource_file(file.getPath());
        download.setDownloadState(2);
        download.setProgress(40);
        home.dbHelper.saveDownload(download);
        // the app starts again: no download runs in memory
        MyApplication.downloadHandlers.clear();
        start(HomeActivity.class);
        // The home screen must carry the record to state 4, leave a non-empty file, and leave no
        // unfinished records.
        waitFor("download finished", () -> home.dbHelper.getDownloadState("501") == 4);
        assertTrue(file.length() > 0);
        assertTrue(home.dbHelper.getUnfinishedDownloads().isEmpty());
    }

    // ---------- J10 crash report ----------

    @Test
    public void uncaughtExceptionIsReported() throws Exception {
        logIn(STUDENT);
        Relay relay = new Relay(ApiUrls.exceptionPushUrl);
        String url = ApiUrls.exceptionPushUrl;
        try {
            ApiUrls.exceptionPushUrl = relay.url();
            // The thread throws without a handler of its own; the test waits for the first reply
            // through the Relay that stands in for the exception URL.
            Thread crash = new Thread(() -> {
                throw new IllegalStateException("crash in a worker");
            });
            crash.start();
            waitFor("report", () -> !relay.replies.isEmpty());
        } finally {
            ApiUrls.exceptionPushUrl = url;
            relay.stop();
        }
        // The report carries the student's id, device "2", and the exception text with its class
        // name and message; the server answered with status 1.
        JsonObject sent = parse(relay.requests.get(0)).getAsJsonObject();
        assertEquals("1001", sent.get("user_id").getAsString());
        assertEquals("2", sent.get("device").getAsString());
        assertTrue(sent.get("exception").getAsString().contains("IllegalStateException: crash in a worker"));
        JsonObject answer = parse(relay.replies.get(0)).getAsJsonObject();
        assertEquals(1, answer.get("status").getAsInt());
    }

    // ---------- rules: the request protocol ----------

    @Test
    public void requestProtocolRoundTrips() {
        String json = "{\"mobile\":\"13800000001\",\"realname\":\"王明\"}";
        // Encryption must change the text and both decoders must restore it; the later lines fix
        // the results for plain text, empty input, null input and the empty parameter set.
        String sent = AppUtils.encryptString(json);
        assertNotEquals(json, sent);
        assertEquals(json, AppUtils.getJsonForRequest(sent));
        assertEquals(json, AppUtils.decryptString(sent));
        assertEquals("", AppUtils.getJsonForRequest("not encrypted"));
        assertEquals("", AppUtils.decryptString(""));
        assertEquals("", AppUtils.encryptString(null));
        assertEquals("{}", AppUtils.buildJsonParams(null));
        assertEquals("{}", AppUtils.getJsonForRequest(RequestBuilder.buildEmptyParams()));
    }

    // ---------- helpers ----------

    /** A second stub server over a changed copy of the seed data. */
    private static StubServer extraServer(Consumer<JsonObject> change) throws IOException {
        // Reads the seed data from stubs/stubserver/data.json under the working directory, applies
        // change, and writes the result to a temp file.
        File seed = new File(System.getProperty("user.dir"), "stubs/stubserver/data.json");
        JsonObject db = parse(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(db);
        File copy = File.createTempFile("stubdata", ".json");
        copy.deleteOnExit();
        Files.write(copy.toPath(), db.toString().getBytes(StandardCharsets.UTF_8));
        // The property is set only around StubServer.start(0) and cleared in finally, so servers
        // started later do not read this copy; port 0 lets the system choose a free port.
        System.setProperty("stubserver.data", copy.getPath());
        try {
            return StubServer.start(0);
        } finally {
            System.clearProperty("stubserver.data");
        }
    }

    private static JsonElement parse(String json) {
        return new JsonParser().parse(json);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Copies the stream in 8 KiB chunks until read returns no more bytes, then closes the
        // stream.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static byte[] get(String url) throws IOException {
        return readAll(new URL(url).openStream());
    }

    private static byte[] post(String url, String contentType, byte[] body) throws IOException {
        // Sends body with the given content type and returns the whole response; setDoOutput makes
        // HttpURLConnection send a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", contentType);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
        return readAll(c.getInputStream());
    }

    /** The decrypted reply of the stub server to an encrypted request, sent as another client would. */
    private static JsonObject reply(String url, String param) throws IOException {
        // The encrypted param is URL-encoded into a param= form body, and the answer is decrypted
        // before it is parsed.
        byte[] body = ("param=" + URLEncoder.encode(param, "UTF-8")).getBytes(StandardCharsets.UTF_8);
        String text = new String(post(url, "application/x-www-form-urlencoded", body), StandardCharsets.UTF_8);
        return parse(AppUtils.getJsonForRequest(text)).getAsJsonObject();
    }

    /** Stands between the app and one URL of the stub server and keeps the decrypted requests and replies. */
    private static class Relay {
        /**
         * The lists are copy-on-write because the server's handler thread adds to them while the
         * test thread polls their sizes.
         */
        final List<String> requests = new CopyOnWriteArrayList<>();
        final List<String> replies = new CopyOnWriteArrayList<>();
        private final HttpServer http;

        Relay(String target) throws IOException {
            // Binds to the loopback address on a free port with the default backlog.
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            // Each request is forwarded unchanged to target with its Content-Type, and the raw
            // answer is sent back to the app; the decrypted request and reply are recorded along
            // the way.
            http.createContext("/", ex -> {
                byte[] body = readAll(ex.getRequestBody());
                byte[] answer = post(target, ex.getRequestHeaders().getFirst("Content-Type"), body);
                // The value starts after the six characters of "param="; other form fields are
                // ignored.
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    if (pair.startsWith("param=")) {
                        requests.add(AppUtils.getJsonForRequest(URLDecoder.decode(pair.substring(6), "UTF-8")));
                    }
                }
                replies.add(AppUtils.getJsonForRequest(new String(answer, StandardCharsets.UTF_8)));
                // Both lists are filled before the response is sent, so once a test sees a reply
                // it can already read the matching request.
                ex.sendResponseHeaders(200, answer.length);
                ex.getResponseBody().write(answer);
                ex.close();
            });
            http.start();
        }

        String url() {
            // Every path reaches the "/" context, so the path chosen here only has to be
            // non-empty.
            return "http://127.0.0.1:" + http.getAddress().getPort() + "/relay";
        }

        void stop() {
            // Stops at once, without waiting for exchanges still running.
            http.stop(0);
        }
    }

    private static int moduleCount(RecyclerView rv) {
        // The adapter holds two items besides the modules, one of them the header at position 0.
        return rv.getAdapter().getItemCount() - 2;
    }

    /** The grid cell of the module at this list position (the header comes first). */
    private static View cell(RecyclerView rv, int module) {
        laidOut(rv);
        // Module n sits at adapter position n + 1 because the header comes first.
        return rv.findViewHolderForAdapterPosition(module + 1).itemView;
    }

    private static Dialog waitForDialog(Dialog previous) {
        // Accepts only a CustomDialog that is showing and is not previous, so a dialog from an
        // earlier step is not taken again.
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof CustomDialog
                && ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static Intent waitForStarted(Activity activity) {
        final Intent[] started = new Intent[1];
        // The intent is stored inside the condition because getNextStartedActivity removes it from
        // the queue, and a second call would not return it.
        waitFor("install", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}
