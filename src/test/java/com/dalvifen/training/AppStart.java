package com.dalvifen.training;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvifen.training.ui.LauncherActivity;
import com.dalvifen.training.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * (not a *Test class, so the plain test run leaves it out). Starts the app as a user does, prints what the
 * first screen shows and draws it into start-screen.png in the build folder.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("Stub server: " + server().baseUrl());
        LauncherActivity launcher = start(LauncherActivity.class);
        // The splash shows 3 s; the user allows the permissions before the check runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        shadowOf(launcher.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        LoginActivity login = next(launcher, LoginActivity.class);
        View root = login.getWindow().getDecorView().getRootView();

        System.out.println("Screen: " + login.getClass().getSimpleName());
        print(root);
        File png = new File(System.getProperty("buildDir", System.getProperty("user.dir") + "/target"), "start-screen.png");
        try {
            draw(login, root, png);
            System.out.println("Picture: " + png.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("No picture: native graphics failed here (" + e + ")");
        }
    }

    /** The text of each shown TextView (EditText: its hint when empty), in layout order. */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString();
            if (view instanceof EditText && text.isEmpty()) {
                System.out.println("  [" + view.getClass().getSimpleName() + " hint] " + tv.getHint());
            } else if (!text.isEmpty()) {
                System.out.println("  [" + view.getClass().getSimpleName() + "] " + text);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }

    private static void draw(Activity activity, View root, File png) throws Exception {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
