/*
 * Covers three features reached from the home grid: sign-in with a QR code through the scanner,
 * the class group chat, and retries of push tag operations that failed. showQrCode draws the text
 * as a 300 by 300 QR image into a temporary PNG and puts its path in the camera.frame system
 * property for the scanner to read. The @After method clears that property after each test. scan
 * grants the camera permission and opens module T001 as a CaptureActivity. failedTags builds a
 * JPushMessage through a constructor that is not public, so the receiver can be fed results
 * directly.
 */
package com.dalvifen.training;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.TextView;

import com.alibaba.mobileim.ui.TribeChattingActivity;
import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.Receiver.MyJPushMessageReceiver;
import com.dalvifen.training.ui.HomeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.Collections;
import java.util.Set;

import javax.imageio.ImageIO;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J46-J48: sign-in by QR code, the class group chat and the results of push tag operations. */
public class ScanChatPushTest extends AppTest {

    @After
    public void forgetFrame() {
        // Clearing the property after each test stops a frame set by one test from making a later
        // scan succeed; the blank scan relies on the property being absent.
        System.clearProperty("camera.frame");
    }

    /** Puts a picture of the QR code in front of the camera stand-in. */
    static void showQrCode(String text) throws Exception {
        // Encodes the text at 300 by 300, then copies each bit of the matrix into an RGB image,
        // black where the bit is set and white elsewhere.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        File png = File.createTempFile("frame", ".png");
        // The temp file is removed when the JVM exits, not when the test ends.
        png.deleteOnExit();
        ImageIO.write(image, "png", png);
        System.setProperty("camera.frame", png.getPath());
    }

    static CaptureActivity scan(HomeActivity home) {
        // Granting CAMERA first lets the module open the scanner without the permission prompt.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return openModule(home, "T001", CaptureActivity.class);
    }

    @Test
    public void qrCodeSignsIn() throws Exception {
        HomeActivity home = logInWithClassData(STUDENT);
        // The frame is set before the scanner opens, so its first decode sees the code.
        showQrCode("SIGN-101-c1");
        CaptureActivity capture = scan(home);
        waitFor("sign-in", capture::isFinishing);
        assertTrue(latestToast().endsWith("：开班仪式"));
        // The scanner finishes with result code 161 and the scanned text in the qr_scan_result
        // extra; both are then delivered to the home screen as if the scanner had returned.
        assertEquals(161, shadowOf(capture).getResultCode());
        Intent result = shadowOf(capture).getResultIntent();
        assertEquals("SIGN-101-c1", result.getStringExtra("qr_scan_result"));
        shadowOf(home).receiveResult(capture.getIntent(), 161, result);

        // The server keeps the sign-in: a second scan is told so.
        CaptureActivity again = scan(home);
        // The frame property is still set, so the second scan reads the same code; the server
        // refuses the repeat and names the same session.
        waitFor("second sign-in", again::isFinishing);
        assertEquals("您已签到：开班仪式", latestToast());
    }

    @Test
    public void scanFailuresStayOnTheScanner() throws Exception {
        HomeActivity home = logInWithClassData(STUDENT);
        // Camera refused: the app's settings page opens.
        moduleCell(home, "T001").performClick();
        // Calls the permission callback directly with request code 100 and a denial, without a
        // real prompt.
        home.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(home).getNextStartedActivity();
        // Skips the other started intents until the settings intent appears; the loop also stops
        // on null.
        while (settings != null && !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction())) {
            settings = shadowOf(home).getNextStartedActivity();
        }
        // The data names this app's package, so the settings page opens on this app's own details.
        assertEquals("package:com.dalvifen.training", settings.getDataString());

        // No frame property is set at this point, so the scanner finds no code, shows its hint and
        // stays open.
        CaptureActivity blank = scan(home);
        assertEquals("未识别到二维码", ((TextView) blank.findViewById(R.id.tv_scan_hint)).getText().toString());
        assertFalse(blank.isFinishing());

        showQrCode("SIGN-999-x");
        CaptureActivity unknown = scan(home);
        // An unknown sign-in code keeps the scanner open, with the server's refusal shown both in
        // the toast and in the hint.
        waitFor("refusal", () -> "无效的签到二维码".equals(latestToast()));
        assertEquals("无效的签到二维码", ((TextView) unknown.findViewById(R.id.tv_scan_hint)).getText().toString());
        assertFalse(unknown.isFinishing());

        // Toasts are cleared first, so the next check reads only the toast raised while offline.
        ShadowToast.reset();
        setOnline(false);
        CaptureActivity offline = scan(home);
        assertEquals("网络连接失败，请重试", latestToast());
        assertFalse(offline.isFinishing());
    }

    @Test
    public void groupChatOpensTheClassTribe() {
        HomeActivity home = logInWithClassData(STUDENT);
        TribeChattingActivity chat = openModule(home, "T009", TribeChattingActivity.class);
        // The chat receives the tribe id as a long extra; 0 is returned only if the extra is
        // missing.
        assertEquals(20240101L, chat.getIntent().getLongExtra(TribeChattingActivity.EXTRA_TRIBE_ID, 0));

        // An IM login refused (no IM account) shows its reason at the bottom.
        BaseActivity.loginBean.user.uuid = "";
        // After the uuid is emptied, the IM login fails; its message shows as a toast at the
        // bottom centre and no activity is started.
        moduleCell(home, "T009").performClick();
        waitFor("refusal", () -> latestToast() != null);
        assertEquals("user id or password is empty", latestToast());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ShadowToast.getLatestToast().getGravity());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    static JPushMessage failedTags(int sequence, String tag) throws Exception {
        // Finds the six-argument constructor by its parameter types and makes it accessible; each
        // message carries the given sequence, a set with one tag, and error code 6002.
        Constructor<JPushMessage> c = JPushMessage.class.getDeclaredConstructor(int.class, Set.class, String.class,
                int.class, String.class, boolean.class);
        c.setAccessible(true);
        return c.newInstance(sequence, Collections.singleton(tag), null, 6002, null, false);
    }

    @Test
    public void failedTagOperationsAreRetried() throws Exception {
        HomeActivity home = logInWithClassData(STUDENT);
        // Waits until the home screen has either saved tags or stored push_prompt 0, so its own
        // tag sync is over before the test sends results.
        waitFor("tags", () -> !JPushInterface.getSavedTags(home).isEmpty()
                || home.sp.getInt("push_prompt", -1) == 0);
        MyJPushMessageReceiver receiver = new MyJPushMessageReceiver();

        // A failed operation is sent again a minute later.
        receiver.onTagOperatorResult(home, failedTags(7, "a"));
        // At 59 seconds of looper time the retry has not run yet; 2 seconds later, 61 in all, the
        // saved tag set is exactly {a}, so the retry fires at one minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(JPushInterface.getSavedTags(home).contains("a"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Collections.singleton("a"), JPushInterface.getSavedTags(home));

        // The retry's success came back through the receiver, so three more failures are retried,
        // and a fourth one in a row is not.
        receiver.onTagOperatorResult(home, failedTags(7, "b"));
        receiver.onTagOperatorResult(home, failedTags(7, "b"));
        receiver.onTagOperatorResult(home, failedTags(7, "c"));
        receiver.onTagOperatorResult(home, failedTags(7, "d"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(Collections.singleton("c"), JPushInterface.getSavedTags(home));
    }
}
