/*
 * Robolectric tests of start-up and login. A launcher left with back during its splash must never
 * open anything, even after the main looper runs on. A second launcher must open the login screen
 * only after the phone-state permission is granted and more time has passed. Logging in as the
 * student must leave that number in the home screen's preferences.
 */
package com.dalvifen.training;

import android.Manifest;
import android.os.Looper;

import com.dalvifen.training.ui.HomeActivity;
import com.dalvifen.training.ui.LauncherActivity;
import com.dalvifen.training.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StartAndSessionTest extends AppTest {

    @Test
    public void startOpensLoginAfterSplashAndPermissions() {
        // a start left with back during the splash opens nothing
        ActivityController<LauncherActivity> left = Robolectric.buildActivity(LauncherActivity.class).setup();
        // Back is pressed before the looper is idled, so any delayed start this launcher posted is
        // still pending when it is torn down.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        LauncherActivity launcher = start(LauncherActivity.class);
        // The permission is not granted yet, so after 2.9 s of main-looper time nothing may have
        // been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        shadowOf(launcher.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Once the permission is granted, another 200 ms of looper time (3.1 s in all) must be
        // enough for the login screen to start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        next(launcher, LoginActivity.class);
        // The looper has now run well past the first launcher's delay, so this checks that leaving
        // with back cancelled its start.
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void logInWithCodeOpensHome() {
        HomeActivity home = logIn(STUDENT);
        // The number used to log in is read back under the "mobile" key, with an empty default,
        // from the home screen's preferences.
        assertEquals(STUDENT, home.sp.getString("mobile", ""));
    }
}
