package com.dalvifen.training;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvifen.training.bean.ModuleBean;
import com.dalvifen.training.ui.HomeActivity;
import com.dalvifen.training.ui.LoginActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import butterknife.internal.DebouncingOnClickListener;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: the app under Robolectric against the stub server, and the steps a user takes. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String STUDENT = "13800000001";
    public static final String SENDER = "13900000001";
    /** The hint the lists show offline (the class data's noNetwork text). */
    public static final String NO_NETWORK = "网络不可用，点击重试";
    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("training.baseUrl", server.baseUrl());
        }
        return server;
    }

    /** Library statics outlive a test: ButterKnife's click gate and FileProvider's cached folders. */
    @Before
    public void resetLibraryStatics() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Runs the main looper until the condition holds: the app's requests answer on other threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    /** Waits until the activity starts another of the given class, and starts that one. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        final Intent[] started = new Intent[1];
        waitFor(cls.getSimpleName(), () -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && cls.getName().equals(intent.getComponent().getClassName())) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        return start(cls, started[0]);
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        // ButterKnife takes further clicks only once the main looper has run its re-enable.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Logs in with a code sent to the phone, as a user does, and returns the home page it opens. */
    public static HomeActivity logIn(String mobile) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, mobile);
        String before = server().lastCode(mobile);
        click(login, R.id.tv_get_code);
        waitFor("a new login code", () -> server().lastCode(mobile) != null && !server().lastCode(mobile).equals(before));
        type(login, R.id.et_sms, server().lastCode(mobile));
        click(login, R.id.tv_login);
        HomeActivity home = next(login, HomeActivity.class);
        assertEquals(true, home.sp.getBoolean("islogin", false));
        return home;
    }

    /** Logs in and waits for the class data the home page fetches (with the hint texts the lists show). */
    public static HomeActivity logInWithClassData(String mobile) {
        HomeActivity home = logIn(mobile);
        waitFor("class data", () -> home.sp.contains("noData"));
        return home;
    }

    /** Lays the list out on a tall screen, so that its rows have their views. */
    public static RecyclerView laidOut(View list) {
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(20000, EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return (RecyclerView) list;
    }

    /** Taps the row at the adapter position (header included) of the list. */
    public static void clickRow(View list, int position) {
        laidOut(list).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The screen's list (rv_ListView) once its adapter is set, laid out. */
    public static RecyclerView loadedList(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv_ListView);
        waitFor("list of " + activity.getClass().getSimpleName(), () -> rv.getAdapter() != null);
        return laidOut(rv);
    }

    /** The text of the view with the id in each row of the list (null for a row without one). */
    public static List<String> rowTexts(RecyclerView rv, int id) {
        laidOut(rv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView tv = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
            out.add(tv == null ? null : tv.getText().toString());
        }
        return out;
    }

    /** The items a BaseQuickAdapter list shows, in its order (header and footer left out). */
    @SuppressWarnings("unchecked")
    public static <T> List<T> shownItems(View list) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) list).getAdapter();
        List<T> items = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount() - adapter.getHeaderLayoutCount() - adapter.getFooterLayoutCount(); i++) {
            items.add((T) adapter.getItem(i));
        }
        return items;
    }

    /** The module's cell in the home grid. */
    public static View moduleCell(HomeActivity home, String moduleNo) {
        RecyclerView grid = laidOut(home.findViewById(R.id.home_rv));
        List<ModuleBean> modules = shownItems(grid);
        for (int i = 0; i < modules.size(); i++) {
            if (modules.get(i).module_no.equals(moduleNo)) {
                int header = ((BaseQuickAdapter) grid.getAdapter()).getHeaderLayoutCount();
                return grid.findViewHolderForAdapterPosition(i + header).itemView;
            }
        }
        throw new AssertionError("no module " + moduleNo);
    }

    /** Taps the module in the home grid and returns the screen it opens. */
    public static <T extends Activity> T openModule(HomeActivity home, String moduleNo, Class<T> cls) {
        moduleCell(home, moduleNo).performClick();
        return next(home, cls);
    }

    /** The item at the position of the bottom menu (SimplePopwindow) opened last. */
    public static View menuItem(int position) {
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        return ((ViewGroup) menu.findViewById(R.id.ll_contentList)).getChildAt(position);
    }

    /** Offline: no active network; online: a connected Wi-Fi network. */
    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Writes a blank PNG picture of the size, making its folder first. */
    public static File writePng(File file, int width, int height) {
        file.getParentFile().mkdirs();
        try {
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }
}
