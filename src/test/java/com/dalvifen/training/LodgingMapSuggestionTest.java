/*
 * Robolectric tests log a user in, tap a numbered module cell on the home grid and follow the
 * intent that the click started into the room-board-shuttle, suggestion and navigation-map
 * screens. Each screen is then checked after its asynchronous load, and some fields are filled
 * through dialogs or pickers. Pickers are found by walking a dialog's view tree, and the main
 * looper is idled after a dialog button click so the chosen value reaches the form before it is
 * asserted. Tests that switch the network off restore it in a finally block, then reload the
 * screen by tapping the hint view. The map test sets and clears a system property around its run.
 */
package com.dalvifen.training;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.dalvifen.training.bean.SuggestionListBean.SuggestionBean;
import com.dalvifen.training.library.overlay.BikingRouteOverlay;
import com.dalvifen.training.library.overlay.DrivingRouteOverlay;
import com.dalvifen.training.library.overlay.WalkingRouteOverlay;
import com.dalvifen.training.ui.HomeActivity;
import com.dalvifen.training.ui.NavigationMapActivity;
import com.dalvifen.training.ui.RoomAndBoardShuttleActivity;
import com.dalvifen.training.ui.RoomAndBoardShuttleDetailActivity;
import com.dalvifen.training.ui.SuggestionActivity;
import com.dalvifen.training.ui.SuggestionSendActivity;
import com.dalvifen.training.ui.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LodgingMapSuggestionTest extends AppTest {
    /** Student 1004 has lodging but no pickup or drop-off on record. */
    static final String LODGER = "13800000004";

    /* ---------- steps ---------- */

    static void idle() {
        // Drains every task waiting on the paused main looper, so work queued by a dialog button
        // click has run before the next assertion reads the form.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the module in the home grid; returns the controller of the screen it opens (for a later restart). */
    static <T extends Activity> ActivityController<T> module(String mobile, String moduleNo, Class<T> cls) {
        HomeActivity home = logIn(mobile);
        moduleCell(home, moduleNo).performClick();
        // Pops the intent the module click started; checking its target class first makes a wrong
        // module fail here, not as a cast or setup error.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume. The controller is returned whole so a test can
        // drive later lifecycle steps on the same activity, as the pickup test does with a
        // restart.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /**
     * Depth-first walk in child order, so the returned indexes follow layout order: the pickup
     * test relies on index 0 being left alone and indexes 1 to 4 being the ones it sets. Any view
     * that is neither a NumberPicker nor a ViewGroup adds nothing.
     */
    static List<NumberPicker> wheels(View view) {
        List<NumberPicker> out = new ArrayList<>();
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(wheels(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static List<SuggestionBean> rows(SuggestionActivity activity) {
        return shownItems(activity.findViewById(R.id.rv_ListView));
    }

    /**
     * Each row must carry the given type, so a row shown under the wrong tab fails at once; an
     * empty list of rows passes and returns an empty list.
     */
    static List<String> contents(List<SuggestionBean> rows, int type) {
        List<String> out = new ArrayList<>();
        for (SuggestionBean row : rows) {
            assertEquals(type, row.type);
            out.add(row.content);
        }
        return out;
    }

    static SuggestionActivity openSuggestions() {
        SuggestionActivity list = module(STUDENT, "T012", SuggestionActivity.class).get();
        // Rows are only read once the loading dialog is hidden, because the list is filled after
        // the request returns.
        waitFor("suggestions", () -> !list.getLoadingDialog().isShow());
        return list;
    }

    /* ---------- J33, J34 room, board, shuttle ---------- */

    @Test
    public void roomBoardShuttleShowsLodgingMealsShuttleAndTip() {
        // LODGER has lodging data, so the room panel is expected to become visible once loading
        // ends.
        RoomAndBoardShuttleActivity rab = module(LODGER, "T011", RoomAndBoardShuttleActivity.class).get();
        waitFor("lodging", () -> rab.findViewById(R.id.include_room).getVisibility() == View.VISIBLE);
        assertEquals("酒店：学员公寓B座　房间：B106", text(rab, R.id.tv_room_hotel));
        assertEquals("房间电话：0532-80004106", text(rab, R.id.tv_room_phone));
        LinearLayout meals = rab.findViewById(R.id.layout_board_content);
        // Three meal rows are built into the board layout; index 2 is the last, whose location
        // line is checked below.
        assertEquals(3, meals.getChildCount());
        assertEquals("早餐", ((TextView) meals.getChildAt(0).findViewById(R.id.tv_board_titleA)).getText().toString());
        assertEquals("17:50-18:50\u3000学员餐厅二楼", ((TextView) meals.getChildAt(2).findViewById(R.id.tv_board_locationA)).getText().toString());
        assertEquals("报到日 08:00-18:00 每小时一班", text(rab, R.id.tv_shuttle_title_time));
        assertEquals("周敏:13900000003", text(rab, R.id.tv_shuttle_phone));
        assertEquals(View.VISIBLE, rab.findViewById(R.id.rl_songzhan).getVisibility());

        click(rab, R.id.right_icon);
        // The right icon opens a web view whose url extra must end with the tip page path.
        WebViewActivity tip = next(rab, WebViewActivity.class);
        assertTrue(tip.getIntent().getStringExtra("url").endsWith("/files/web/tip.html"));
    }

    @Test
    public void pickupChosenWithTimeAndStationPickersIsSavedAndShown() {
        // The controller is kept so the list screen can be restarted at the end and made to reload
        // the saved pickup.
        ActivityController<RoomAndBoardShuttleActivity> controller = module(STUDENT, "T011", RoomAndBoardShuttleActivity.class);
        RoomAndBoardShuttleActivity rab = controller.get();
        waitFor("shuttle", () -> rab.findViewById(R.id.include_shuttle).getVisibility() == View.VISIBLE);
        click(rab, R.id.rl_jiezhan);
        RoomAndBoardShuttleDetailActivity detail = next(rab, RoomAndBoardShuttleDetailActivity.class);
        assertEquals(detail.getString(R.string.title_shuttle_jie), text(detail, R.id.bar_title));
        // The train field starts filled, which is why the validation test must clear it before it
        // can see the train hint.
        assertFalse(text(detail, R.id.ed_shuttle_cc).isEmpty());

        click(detail, R.id.ed_shuttle_timer);
        AlertDialog timer = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> time = wheels(timer.getWindow().getDecorView());
        // Five wheels; wheel 0 is left at its default, and the expected text takes the current
        // year from Calendar.
        assertEquals(5, time.size());
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Setting 9, 1, 15 and 45 on wheels 1 to 4 gives the zero-padded result year + "-09-01
        // 15:45" checked after the positive button.
        time.get(1).setValue(9);
        time.get(2).setValue(1);
        time.get(3).setValue(15);
        time.get(4).setValue(45);
        timer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(year + "-09-01 15:45", text(detail, R.id.ed_shuttle_timer));

        // The station list loads separately, so the picker is only opened after the loading dialog
        // is gone.
        waitFor("stations", () -> !detail.getLoadingDialog().isShow());
        click(detail, R.id.ed_shuttle_cz);
        AlertDialog stations = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker station = wheels(stations.getWindow().getDecorView()).get(0);
        assertEquals("青岚机场", station.getDisplayedValues()[2]);
        // Value 2 selects displayed value [2], which holds only while this wheel's minimum value
        // is 0.
        station.setValue(2);
        stations.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("青岚机场", text(detail, R.id.ed_shuttle_cz));
        type(detail, R.id.ed_shuttle_cc, "D520");

        click(detail, R.id.btn_affirm);
        // The detail screen finishing is the sign that the save went through; the success toast is
        // checked after that.
        waitFor("saved", detail::isFinishing);
        assertEquals("提交成功！", latestToast());

        // Pausing, stopping and restarting the kept list screen makes it fetch again. The expected
        // text is three lines for time, station and train number.
        controller.pause().stop().restart().start().resume();
        String shown = "时间：" + year + "-09-01 15:45\n车站：青岚机场\n车次：D520";
        waitFor("shuttle info reloaded", () -> text(rab, R.id.tv_shuttle_infoA).equals(shown));
    }

    @Test
    public void shuttleNeedsEveryFieldAndRetriesWhenBackOnline() {
        RoomAndBoardShuttleActivity rab = module(STUDENT, "T011", RoomAndBoardShuttleActivity.class).get();
        waitFor("shuttle", () -> rab.findViewById(R.id.include_shuttle).getVisibility() == View.VISIBLE);
        click(rab, R.id.rl_jiezhan);
        RoomAndBoardShuttleDetailActivity detail = next(rab, RoomAndBoardShuttleDetailActivity.class);
        waitFor("stations", () -> !detail.getLoadingDialog().isShow());
        // Train number cleared: the train hint is expected first.
        type(detail, R.id.ed_shuttle_cc, "");
        click(detail, R.id.btn_affirm);
        assertEquals(detail.getString(R.string.hint_shuttle_train), latestToast());
        // With both fields now empty the time hint is the one shown, so the time check runs before
        // the train check.
        type(detail, R.id.ed_shuttle_timer, "");
        click(detail, R.id.btn_affirm);
        assertEquals(detail.getString(R.string.hint_shuttle_time), latestToast());
        assertFalse(detail.isFinishing());

        // Offline part in try/finally, so the network is back on even if an assertion fails and
        // later steps and tests run online.
        setOnline(false);
        RoomAndBoardShuttleActivity offline;
        RoomAndBoardShuttleDetailActivity noStations;
        try {
            // A fresh screen started from the same intent; it shows the no-network text in the
            // hint and keeps the room panel hidden.
            offline = start(RoomAndBoardShuttleActivity.class, rab.getIntent());
            assertEquals("请检查网络是否连接！", latestToast());
            assertEquals(offline.noNetwork, text(offline, R.id.tv_hint));
            assertEquals(View.GONE, offline.findViewById(R.id.include_room).getVisibility());
            noStations = start(RoomAndBoardShuttleDetailActivity.class, detail.getIntent());
            assertEquals(View.VISIBLE, noStations.findViewById(R.id.rl_hint_view).getVisibility());
            // The station field is tapped while no station list has loaded and the network is off;
            // nothing is asserted on the result.
            click(noStations, R.id.ed_shuttle_cz);
        } finally {
            setOnline(true);
        }
        // With the network back, tapping the hint view reloads each screen in place, and the
        // station picker then opens.
        click(offline, R.id.ll_hint_view);
        waitFor("lodging after retry", () -> offline.findViewById(R.id.include_room).getVisibility() == View.VISIBLE);
        click(noStations, R.id.ll_hint_view);
        waitFor("stations after retry", () -> !noStations.getLoadingDialog().isShow());
        click(noStations, R.id.ed_shuttle_cz);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /* ---------- J35, J36 suggestions ---------- */

    @Test
    public void suggestionsAreSplitIntoTwoTypeTabs() {
        SuggestionActivity list = openSuggestions();
        // The left tab lists only type 0 rows.
        assertTrue(contents(rows(list), 0).contains("建议增加案例教学课时。"));
        click(list, R.id.rb_right);
        assertTrue(contents(rows(list), 1).contains("公寓热水供应时间较短。"));
        // The last row of the right tab carries the reply text.
        assertEquals("已协调延长至23:00。", rows(list).get(rows(list).size() - 1).reply_context);
        click(list, R.id.rb_left);
        assertTrue(contents(rows(list), 0).contains("建议增加案例教学课时。"));
    }

    @Test
    public void sentSuggestionOfChosenTypeIsListedUnderItsTab() {
        SuggestionActivity list = openSuggestions();
        click(list, R.id.right_icon);
        PopupWindow popup = shadowOf(list.getApplication()).getLatestPopupWindow();
        // The popup's list is laid out first so that view holders exist for position 1 to be
        // clicked.
        RecyclerView types = laidOut(popup.getContentView().findViewById(R.id.rl_list));
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        SuggestionSendActivity send = next(list, SuggestionSendActivity.class);
        assertEquals(list.getString(R.string.tv_about_training_hint), text(send, R.id.tv_typeName));

        type(send, R.id.et_content, "希望增加夜间自习室开放时间。");
        click(send, R.id.bar_right_btn);
        waitFor("sent", send::isFinishing);
        assertEquals("提交成功", latestToast());

        SuggestionActivity again = openSuggestions();
        // The suggestion sent from popup position 1 is absent from tab 0 and shows as the first
        // row of tab 1.
        assertFalse(contents(rows(again), 0).contains("希望增加夜间自习室开放时间。"));
        click(again, R.id.rb_right);
        assertEquals("希望增加夜间自习室开放时间。", rows(again).get(0).content);
    }

    @Test
    public void emptyOrBlankSuggestionIsNotTakenAndOfflineListRetries() {
        SuggestionActivity list = openSuggestions();
        // The send screen is started directly with type extra 0, without the type popup.
        Intent intent = new Intent(list, SuggestionSendActivity.class).putExtra("type", 0);
        SuggestionSendActivity send = start(SuggestionSendActivity.class, intent);
        click(send, R.id.bar_right_btn);
        // Empty content is refused locally with a support-library dialog, so ShadowDialog is used
        // here rather than ShadowAlertDialog.
        android.support.v7.app.AlertDialog alert = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(send.getString(R.string.tv_suggestion_hint), ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        type(send, R.id.et_content, "   ");
        click(send, R.id.bar_right_btn);
        // Content of spaces gets past that dialog; the refusal toast arrives later, hence the
        // wait. The screen stays open and the typed spaces are kept.
        waitFor("refusal", () -> "建议内容不能为空".equals(latestToast()));
        assertFalse(send.isFinishing());
        assertFalse(send.getLoadingDialog().isShow());
        assertEquals("   ", text(send, R.id.et_content));

        setOnline(false);
        SuggestionActivity offline;
        try {
            offline = start(SuggestionActivity.class, list.getIntent());
            // An offline list shows the no-network hint and no rows; once back online, the
            // hint-view tap loads rows and hides the hint.
            assertEquals(View.VISIBLE, offline.findViewById(R.id.rl_hint_view).getVisibility());
            assertEquals(offline.noNetwork, text(offline, R.id.tv_hint));
            assertTrue(rows(offline).isEmpty());
        } finally {
            setOnline(true);
        }
        click(offline, R.id.ll_hint_view);
        waitFor("list after retry", () -> !rows(offline).isEmpty());
        assertEquals(View.GONE, offline.findViewById(R.id.rl_hint_view).getVisibility());
    }

    /* ---------- J37 map ---------- */

    @Test
    public void mapShowsPositionDestinationAndDrivingWalkingBikingRoutes() {
        // The map's position and every route start are asserted to equal this property's value;
        // the finally block clears it so no other test sees it.
        System.setProperty("baidu.location", "36.0500,120.3500");
        try {
            NavigationMapActivity map = module(STUDENT, "T017", NavigationMapActivity.class).get();
            BaiduMap baiduMap = ((MapView) map.findViewById(R.id.map)).getMap();
            waitFor("location fix", () -> baiduMap.getLocationData() != null);
            assertEquals(36.05, baiduMap.getMapStatus().target.latitude, 1e-9);
            // Before any route is drawn, overlay 0 is the destination marker.
            LatLng destination = ((Marker) baiduMap.getOverlays().get(0)).getPosition();
            assertEquals(36.0671, destination.latitude, 1e-9);
            assertEquals(120.3826, destination.longitude, 1e-9);
            assertEquals(View.VISIBLE, map.findViewById(R.id.bar_right_btn).getVisibility());
            assertEquals(View.GONE, map.findViewById(R.id.right_icon).getVisibility());
            assertEquals("导航", text(map, R.id.bar_right_btn));

            // Menu items 1 to 3 map to these overlay classes at index mode - 1; item 0 is checked
            // to be hidden each time the menu opens.
            Class<?>[] overlays = {DrivingRouteOverlay.class, WalkingRouteOverlay.class, BikingRouteOverlay.class};
            for (int mode = 1; mode <= 3; mode++) {
                click(map, R.id.bar_right_btn);
                assertEquals(View.GONE, menuItem(0).getVisibility());
                menuItem(mode).performClick();
                Class<?> overlay = overlays[mode - 1];
                // The marker click listener becoming an instance of the expected overlay class
                // marks that route as drawn.
                waitFor(overlay.getSimpleName(), () -> overlay.isInstance(baiduMap.getOnMarkerClickListener()));
                // Three overlays after each mode, so each new route replaces the last: the
                // polyline at index 0 runs from the set position to the destination, and the
                // marker at index 2 sits on the destination.
                assertEquals(3, baiduMap.getOverlays().size());
                List<LatLng> route = ((Polyline) baiduMap.getOverlays().get(0)).getPoints();
                assertEquals(36.05, route.get(0).latitude, 1e-9);
                assertEquals(120.35, route.get(0).longitude, 1e-9);
                assertEquals(destination.latitude, route.get(route.size() - 1).latitude, 1e-9);
                assertEquals(destination.longitude, ((Marker) baiduMap.getOverlays().get(2)).getPosition().longitude, 1e-9);
            }
        } finally {
            System.clearProperty("baidu.location");
        }
    }
}
