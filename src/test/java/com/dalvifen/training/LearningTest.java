/*
 * Drives the learning screens as a user does against the stub server. Each test logs in, opens
 * modules from the home grid and taps list rows and buttons. It then checks the screens started,
 * the texts shown, the download states kept in the app's database and the files written on disk.
 * The static helpers lay lists out before reading rows, wait on download states through waitFor,
 * record the sources handed to the media player and confirm dialogs. Tests that download call
 * forgetDownloads first, because the static handler map and the database outlive a test in the
 * same JVM.
 */
package com.dalvifen.training;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.ui.HomeActivity;
import com.dalvifen.training.ui.MaterialActivity;
import com.dalvifen.training.ui.MicroCourseActivity;
import com.dalvifen.training.ui.MicroCourseDetailActivity;
import com.dalvifen.training.ui.MicroSubjectActivity;
import com.dalvifen.training.ui.ResourceActivity;
import com.dalvifen.training.ui.ResourcePDFActivity;
import com.dalvifen.training.ui.ResourcePlayActivity;
import com.dalvifen.training.ui.WebViewActivity;
import com.dalvifen.training.ui.WebViewDataActivity;
import com.dalvifen.training.ui.X5ReadActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.xutils.common.Callback;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J38-J45: materials, micro courses, resources and their downloads, files and web modules. */
public class LearningTest extends AppTest {
    /**
     * These are the download ids the tests below create: resources 501 to 503 and chapters 112 and
     * 121. forgetDownloads clears exactly these.
     */
    private static final String[] DOWNLOAD_IDS = {"501", "502", "503", "112", "121"};

    /** The row view at the adapter position, after laying the list out as a phone screen. */
    static View row(RecyclerView rv, int position) {
        // The first layout lets the adapter bind and the scroll brings the position into range.
        // The second layout gives that position a holder, so a row past the first laid-out window
        // is found as well.
        laidOut(rv);
        rv.scrollToPosition(position);
        laidOut(rv);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    static int icon(View view, int id) {
        // Reads, through Robolectric's drawable shadow, the resource id the ImageView's drawable
        // was created from, so tests can compare it with R.mipmap ids.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The app's DB outlives a test in this JVM: drop the downloads of earlier tests. */
    static void forgetDownloads(BaseActivity activity) {
        for (String id : DOWNLOAD_IDS) {
            // A download still running from an earlier test is taken out of the map and cancelled
            // before its database record is deleted.
            Callback.Cancelable running = MyApplication.downloadHandlers.remove(id);
            if (running != null) {
                running.cancel();
            }
            activity.dbHelper.deleteDownload(id);
        }
    }

    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // After the tap on confirm, the main looper runs so that the confirmed delete has taken
        // effect before the caller asserts on it.
        dialog.findViewById(R.id.confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitState(BaseActivity activity, String id, int state) {
        // The tests below use state 1 for waiting, 2 for running, 4 for finished, and -1 once no
        // record is left.
        waitFor("download " + id + " state " + state, () -> activity.dbHelper.getDownloadState(id) == state);
    }

    /** The sources the player opens. */
    static List<DataSource> playerSources() {
        List<DataSource> sources = new ArrayList<>();
        // Every source the player is given is recorded and answered with 2000 ms of media and no
        // preparation delay. The list fills as later code plays media, so its last element is the
        // source opened most recently.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sources.add(source);
            return new ShadowMediaPlayer.MediaInfo(2000, 0);
        });
        return sources;
    }

    @Test
    public void materialsOpenSubmittedOnesOnly() {
        // Module T123 opens the materials list, which shows three rows once its data arrives.
        MaterialActivity materials = openModule(logInWithClassData(STUDENT), "T123", MaterialActivity.class);
        RecyclerView rv = materials.findViewById(R.id.recycler_view);
        waitFor("materials", () -> rv.getAdapter().getItemCount() == 3);
        View notSubmitted = row(rv, 2);
        assertEquals("学习心得", text(notSubmitted, R.id.tv_title));
        assertEquals("未提交", text(notSubmitted, R.id.tv_dec));
        notSubmitted.performClick();
        // A material marked 未提交 opens nothing when tapped, so no activity was started.
        assertNull(shadowOf(materials).getNextStartedActivity());

        assertEquals("已提交", text(row(rv, 1), R.id.tv_dec));
        row(rv, 1).performClick();
        // A submitted form opens WebViewDataActivity, and its content travels in the data extra.
        WebViewDataActivity form = next(materials, WebViewDataActivity.class);
        assertEquals("学员登记表", text(form, R.id.bar_title));
        assertTrue(form.getIntent().getStringExtra("data").contains("姓名、单位、职务已登记"));

        // A file material goes through X5ReadActivity with a path to a file on disk, which then
        // starts the PDF viewer. The counter 1/3 is the first of three pages.
        row(rv, 0).performClick();
        X5ReadActivity reader = next(materials, X5ReadActivity.class);
        assertTrue(new File(reader.getIntent().getStringExtra("path")).isFile());
        ResourcePDFActivity pdf = next(reader, ResourcePDFActivity.class);
        assertEquals("学员手册", text(pdf, R.id.bar_title));
        assertEquals("1/3", text(pdf, R.id.tv_vertical_page));
    }

    @Test
    public void microSubjectsOpenCourses() {
        MicroSubjectActivity subjects = openModule(logInWithClassData(STUDENT), "T023", MicroSubjectActivity.class);
        RecyclerView rv = subjects.findViewById(R.id.rv_ListView);
        // The adapter can still be null just after the screen opens, so it is checked before the
        // rows are counted.
        waitFor("subjects", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        assertEquals("能力提升", text(row(rv, 2), R.id.tv_subject_name));
        assertEquals("1", text(row(rv, 2), R.id.tv_course_num));

        row(rv, 2).performClick();
        MicroCourseActivity courses = next(subjects, MicroCourseActivity.class);
        // The third subject row passes subject_id 2 and course_id 0 as extras to the course list.
        assertEquals("2", courses.getIntent().getStringExtra("subject_id"));
        assertEquals("0", courses.getIntent().getStringExtra("course_id"));
        RecyclerView courseRv = courses.findViewById(R.id.recycler_view);
        waitFor("courses", () -> courseRv.getAdapter().getItemCount() == 1);
        assertEquals("沟通与协调", text(row(courseRv, 0), R.id.tv_course_name));

        // The first banner recommends course 11 of subject 1.
        ViewGroup pager = (ViewGroup) ((ViewGroup) row(rv, 0).findViewById(R.id.banner)).getChildAt(0);
        // The banner's first child is its pager, and the pager's first page is the one tapped.
        pager.getChildAt(0).performClick();
        MicroCourseActivity recommended = next(subjects, MicroCourseActivity.class);
        assertEquals("1", recommended.getIntent().getStringExtra("subject_id"));
        assertEquals("11", recommended.getIntent().getStringExtra("course_id"));

        // The right icon of the subjects bar opens the course list with isDownload set.
        click(subjects, R.id.right_icon);
        MicroCourseActivity downloaded = next(subjects, MicroCourseActivity.class);
        assertTrue(downloaded.getIntent().getBooleanExtra("isDownload", false));
    }

    @Test
    public void downloadedCourseListedAndSwipeDeleted() {
        HomeActivity home = logInWithClassData(STUDENT);
        forgetDownloads(home);
        // The returned list is not read here. The call only installs the player's media provider
        // for the chapter screen.
        playerSources();
        MicroSubjectActivity subjects = openModule(home, "T023", MicroSubjectActivity.class);
        RecyclerView rv = subjects.findViewById(R.id.rv_ListView);
        waitFor("subjects", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        click(subjects, R.id.right_icon);
        MicroCourseActivity empty = next(subjects, MicroCourseActivity.class);
        // After forgetDownloads, the downloaded list starts empty and shows the hint view.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rl_hint_view).getVisibility());

        row(rv, 1).performClick();
        MicroCourseActivity courses = next(subjects, MicroCourseActivity.class);
        RecyclerView courseRv = courses.findViewById(R.id.recycler_view);
        waitFor("courses", () -> courseRv.getAdapter().getItemCount() == 2);
        row(courseRv, 1).performClick();
        MicroCourseDetailActivity detail = next(courses, MicroCourseDetailActivity.class);
        RecyclerView chapters = detail.findViewById(R.id.rv_ListView);
        // The first chapter's button starts download 121, and the test waits until its state is 4.
        row(chapters, 0).findViewById(R.id.iv_btn).performClick();
        waitState(detail, "121", 4);

        click(subjects, R.id.right_icon);
        MicroCourseActivity downloaded = next(subjects, MicroCourseActivity.class);
        SwipeMenuRecyclerView list = downloaded.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("法治政府建设", text(row(list, 0), R.id.tv_course_name));
        // The finished chapter's files sit in folder 12 under the course directory, and the swipe
        // delete must remove that folder too.
        File folder = new File(MyApplication.getCourseDir(), "12");
        assertTrue(folder.isDirectory());

        // Swipe the row open, let the frames run, and tap its delete button.
        View item = row(list, 0);
        list.smoothOpenRightMenu(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        ViewGroup menu = item.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right);
        menu.getChildAt(0).performClick();
        confirmDialog();
        assertEquals(0, list.getAdapter().getItemCount());
        // A state of -1 shows that the database record went away together with the folder.
        assertEquals(-1, downloaded.dbHelper.getDownloadState("121"));
        assertFalse(folder.exists());
        assertEquals(View.VISIBLE, downloaded.findViewById(R.id.rl_hint_view).getVisibility());
    }

    @Test
    public void courseChaptersPlayAndDownload() {
        HomeActivity home = logInWithClassData(STUDENT);
        forgetDownloads(home);
        // Kept so that each playback can be checked against the last source the player opened.
        List<DataSource> sources = playerSources();
        MicroSubjectActivity subjects = openModule(home, "T023", MicroSubjectActivity.class);
        RecyclerView rv = subjects.findViewById(R.id.rv_ListView);
        waitFor("subjects", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        row(rv, 1).performClick();
        MicroCourseActivity courses = next(subjects, MicroCourseActivity.class);
        RecyclerView courseRv = courses.findViewById(R.id.recycler_view);
        waitFor("courses", () -> courseRv.getAdapter().getItemCount() == 2);
        row(courseRv, 0).performClick();
        MicroCourseDetailActivity detail = next(courses, MicroCourseDetailActivity.class);
        RecyclerView chapters = detail.findViewById(R.id.rv_ListView);
        assertEquals(2, chapters.getAdapter().getItemCount());
        assertEquals("第二讲 协调发展", text(row(chapters, 1), R.id.tv_name));

        row(chapters, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String remote = server().baseUrl() + "/files/media/course_11_2.mp4";
        // A chapter that is not downloaded plays from the server, so the last source is its remote
        // URL.
        assertEquals(DataSource.toDataSource(remote), sources.get(sources.size() - 1));
        // Only the tapped chapter gets the microlecture_chapter_down logo, and the other keeps
        // microlecture_chapter_up.
        assertEquals(R.mipmap.microlecture_chapter_down, icon(row(chapters, 1), R.id.iv_logo));
        assertEquals(R.mipmap.microlecture_chapter_up, icon(row(chapters, 0), R.id.iv_logo));

        View chapter = row(chapters, 1);
        chapter.findViewById(R.id.iv_btn).performClick();
        // Straight after the tap the download is already running (state 2), and waitState then
        // waits for state 4.
        assertEquals(2, detail.dbHelper.getDownloadState("112"));
        waitState(detail, "112", 4);
        // The file lands in courseDir/11/112/ under the name taken from the remote URL.
        File file = new File(MyApplication.getCourseDir() + "/11/112/course_11_2.mp4");
        assertTrue(file.isFile());
        assertEquals(100, detail.dbHelper.getDownload("112").getProgress());
        assertEquals(R.mipmap.file_ico_dele, icon(row(chapters, 1), R.id.iv_btn));

        // Tapping chapter 0 and then chapter 1 plays chapter 1 again, this time from the local
        // file instead of the server.
        row(chapters, 0).performClick();
        row(chapters, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(file.getPath()), null),
                sources.get(sources.size() - 1));

        // A finished chapter's button deletes the file after a confirmation.
        row(chapters, 1).findViewById(R.id.iv_btn).performClick();
        confirmDialog();
        // A confirmed delete removes both the record and the file.
        assertEquals(-1, detail.dbHelper.getDownloadState("112"));
        assertFalse(file.exists());
    }

    static ResourceActivity openResources(HomeActivity home) {
        // Module R301 opens the resources list; the helper returns once its three rows have
        // arrived.
        ResourceActivity resources = openModule(home, "R301", ResourceActivity.class);
        RecyclerView rv = resources.findViewById(R.id.rv_ListView);
        waitFor("resources", () -> rv.getAdapter().getItemCount() == 3);
        return resources;
    }

    @Test
    public void resourcesListedWithTabs() {
        HomeActivity home = logInWithClassData(STUDENT);
        forgetDownloads(home);
        ResourceActivity resources = openResources(home);
        RecyclerView rv = resources.findViewById(R.id.rv_ListView);
        assertEquals("培训课程讲义", text(row(rv, 0), R.id.tv_name));
        assertEquals("2024-09-02", text(row(rv, 0), R.id.tv_time));
        // A resource that is not downloaded shows the download icon on its button.
        assertEquals(R.mipmap.file_ico_download, icon(row(rv, 0), R.id.iv_btn));

        ((RadioButton) resources.findViewById(R.id.rb_right)).setChecked(true);
        // The right tab lists downloaded resources only. It is empty after forgetDownloads and
        // shows the 暂无数据 hint.
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, resources.findViewById(R.id.rl_hint_view).getVisibility());
        assertEquals("暂无数据", text(resources, R.id.tv_hint));

        ((RadioButton) resources.findViewById(R.id.rb_left)).setChecked(true);
        // Going back to the left tab brings all three rows back and hides the hint.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, resources.findViewById(R.id.rl_hint_view).getVisibility());
    }

    @Test
    public void resourceDownloadsQueueCancelAndDelete() {
        HomeActivity home = logInWithClassData(STUDENT);
        forgetDownloads(home);
        ResourceActivity resources = openResources(home);
        RecyclerView rv = resources.findViewById(R.id.rv_ListView);
        File dir = new File(MyApplication.getResourceDir());

        // One download runs at a time: later taps wait, and a tap on a waiting one drops it.
        for (int i = 0; i < 3; i++) {
            // The three taps come with no wait between them, so only the first can run and the
            // other two queue.
            row(rv, i).findViewById(R.id.iv_btn).performClick();
        }
        assertEquals(2, resources.dbHelper.getDownloadState("501"));
        assertEquals(1, resources.dbHelper.getDownloadState("502"));
        assertEquals("等待中", text(row(rv, 2), R.id.tv_seekbar));
        assertEquals(R.mipmap.file_ico_waiting, icon(row(rv, 2), R.id.iv_btn));
        row(rv, 2).findViewById(R.id.iv_btn).performClick();
        // A dropped waiting download loses its record, and its icon goes back to the download one.
        assertEquals(-1, resources.dbHelper.getDownloadState("503"));
        assertEquals(R.mipmap.file_ico_download, icon(row(rv, 2), R.id.iv_btn));

        // A tap on the running one cancels it, and the waiting one starts.
        row(rv, 0).findViewById(R.id.iv_btn).performClick();
        assertEquals(-1, resources.dbHelper.getDownloadState("501"));
        // Cancelling also removes the handler from downloadHandlers.
        assertNull(MyApplication.downloadHandlers.get("501"));
        assertEquals(2, resources.dbHelper.getDownloadState("502"));
        // Download 502 was waiting, so it starts once 501 is cancelled and then runs to state 4.
        waitState(resources, "502", 4);
        assertTrue(new File(dir, "502/talk.mp3").isFile());
        assertEquals(R.mipmap.file_ico_dele, icon(row(rv, 1), R.id.iv_btn));
        // A new tap on 501 starts it again, and the test waits until it finishes.
        row(rv, 0).findViewById(R.id.iv_btn).performClick();
        waitState(resources, "501", 4);
        assertTrue(new File(dir, "501/lecture.pdf").isFile());

        // The downloaded tab lists finished ones; delete one there after a confirmation.
        ((RadioButton) resources.findViewById(R.id.rb_right)).setChecked(true);
        assertEquals(2, rv.getAdapter().getItemCount());
        // The downloaded tab's order is not asserted, so pdfFirst records which of 501 and 502
        // comes first and the expectations below follow it.
        boolean pdfFirst = text(row(rv, 0), R.id.tv_name).equals("培训课程讲义");
        row(rv, 0).findViewById(R.id.iv_btn).performClick();
        confirmDialog();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(-1, resources.dbHelper.getDownloadState(pdfFirst ? "501" : "502"));
        assertFalse(new File(dir, pdfFirst ? "501/lecture.pdf" : "502/talk.mp3").exists());
        assertEquals(pdfFirst ? "专题讲座录音" : "培训课程讲义", text(row(rv, 0), R.id.tv_name));
    }

    @Test
    public void downloadedFilesOpenInTheirViewer() {
        HomeActivity home = logInWithClassData(STUDENT);
        forgetDownloads(home);
        List<DataSource> sources = playerSources();
        ResourceActivity resources = openResources(home);
        RecyclerView rv = resources.findViewById(R.id.rv_ListView);
        row(rv, 0).performClick();
        // Before a resource is downloaded, tapping its row opens nothing.
        assertNull(shadowOf(resources).getNextStartedActivity());
        for (int i = 0; i < 3; i++) {
            row(rv, i).findViewById(R.id.iv_btn).performClick();
        }
        // getFinishedResources for R301 reaching 3 means all three downloads finished.
        waitFor("all downloaded", () -> resources.dbHelper.getFinishedResources("R301").size() == 3);

        row(rv, 0).performClick();
        X5ReadActivity reader = next(resources, X5ReadActivity.class);
        ResourcePDFActivity pdf = next(reader, ResourcePDFActivity.class);
        // The reader has already finished itself once the PDF viewer has started.
        assertTrue(reader.isFinishing());
        assertEquals(3, ((com.joanzapata.pdfview.PDFView) pdf.findViewById(R.id.pdfview)).getPageCount());
        assertEquals("1/3", text(pdf, R.id.tv_vertical_page));

        row(rv, 1).performClick();
        // The audio and video files take the same route through X5ReadActivity to
        // ResourcePlayActivity. The fileType extra is MP3 or MP4 and filePath holds the local
        // path.
        ResourcePlayActivity audio = next(next(resources, X5ReadActivity.class), ResourcePlayActivity.class);
        assertEquals("MP3", audio.getIntent().getStringExtra("fileType"));
        String audioFile = MyApplication.getResourceDir() + "/502/talk.mp3";
        assertEquals(audioFile, audio.getIntent().getStringExtra("filePath"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource(audio, Uri.parse(audioFile), null), sources.get(sources.size() - 1));

        row(rv, 2).performClick();
        ResourcePlayActivity video = next(next(resources, X5ReadActivity.class), ResourcePlayActivity.class);
        assertEquals("MP4", video.getIntent().getStringExtra("fileType"));
    }

    @Test
    public void webModuleKeepsLinksAndItsOwnBackStack() {
        // Opens module W201 through LodgingMapSuggestionTest's helper. The controller is kept so
        // the screen can be paused and resumed later.
        ActivityController<WebViewActivity> controller = LodgingMapSuggestionTest.module(STUDENT, "W201", WebViewActivity.class);
        WebViewActivity web = controller.get();
        assertEquals("学院风采", text(web, R.id.bar_title));
        WebView webView = web.findViewById(R.id.webview);
        String culture = server().baseUrl() + "/files/web/culture.html";
        String campus = server().baseUrl() + "/files/web/campus.html";
        assertEquals(culture, shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The test calls onPageFinished by hand after each load, as a finished page load would.
        client.onPageFinished(webView, culture);

        // The client keeps the link in the same WebView: it loads the URL itself and returns true.
        assertTrue(client.shouldOverrideUrlLoading(webView, campus));
        assertEquals(campus, shadowOf(webView).getLastLoadedUrl());
        client.onPageFinished(webView, campus);
        // leaving the screen and coming back keeps the page
        controller.pause().stop().restart().start().resume();
        assertEquals(campus, shadowOf(webView).getLastLoadedUrl());

        // With history present, back returns to the previous page and the screen stays open.
        web.onBackPressed();
        assertEquals(culture, shadowOf(webView).getLastLoadedUrl());
        assertFalse(web.isFinishing());
        client.onPageFinished(webView, culture);
        // The bar's left icon then closes the screen.
        click(web, R.id.left_icon);
        assertTrue(web.isFinishing());
    }

    @Test
    public void offlineListsShowTheHintAndRetry() {
        HomeActivity home = logInWithClassData(STUDENT);
        forgetDownloads(home);
        ResourceActivity resources = openResources(home);
        RecyclerView rv = resources.findViewById(R.id.rv_ListView);
        // Without an active network, a download tap only shows the toast and stores no record.
        setOnline(false);
        row(rv, 0).findViewById(R.id.iv_btn).performClick();
        assertEquals("网络不可用，请检查网络设置", latestToast());
        assertEquals(-1, resources.dbHelper.getDownloadState("501"));

        MicroSubjectActivity subjects = openModule(home, "T023", MicroSubjectActivity.class);
        // Offline, the subject list shows the no-network hint instead of its rows.
        assertEquals(View.VISIBLE, subjects.findViewById(R.id.rl_hint_view).getVisibility());
        assertEquals(NO_NETWORK, text(subjects, R.id.tv_hint));
        // Tapping the hint while still offline keeps it showing. Once online, the same tap loads
        // the three subjects and hides the hint.
        click(subjects, R.id.ll_hint_view);
        assertEquals(View.VISIBLE, subjects.findViewById(R.id.rl_hint_view).getVisibility());
        setOnline(true);
        click(subjects, R.id.ll_hint_view);
        RecyclerView subjectRv = subjects.findViewById(R.id.rv_ListView);
        waitFor("subjects", () -> subjectRv.getAdapter() != null && subjectRv.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, subjects.findViewById(R.id.rl_hint_view).getVisibility());
    }
}
