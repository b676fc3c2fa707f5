/*
 * Robolectric tests log in with class data, open the notice, schedule and discussion modules from
 * the home screen by module code, and check their lists, tabs, day paging, pickers and hint views.
 * A title helper waits for the list to load, switches tab and reads the row titles; its
 * home-screen form opens a fresh list each call, so it shows the server state after a notice is
 * read or sent. The network is switched off and on around steps to check the no-network hint,
 * failure toasts and retry from the hint view. Two steps feed the adapters made-up data to check
 * how rows render.
 */
package com.dalvifen.training;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvifen.training.bean.GroupDiscussBean.DiscussBean.InfoBean;
import com.dalvifen.training.bean.ScheduleBean.CourseBean.DetailBean;
import com.dalvifen.training.ui.DiscussActivity;
import com.dalvifen.training.ui.HomeActivity;
import com.dalvifen.training.ui.NoticeDetailActivity;
import com.dalvifen.training.ui.NoticeListActivity;
import com.dalvifen.training.ui.NoticeSendActivity;
import com.dalvifen.training.ui.ScheduleActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16-J19 and J29: notices, schedule and discussion groups. */
public class NoticesTest extends AppTest {

    /** Titles in the tab (rb_left unread, rb_right read). */
    static List<String> titles(NoticeListActivity list, int tab) {
        // Waits for the list before switching tab; both tabs are read from the same RecyclerView.
        RecyclerView rv = loadedList(list);
        click(list, tab);
        return rowTexts(rv, R.id.tv_notice_title);
    }

    static List<String> titles(HomeActivity home, int tab) {
        // A new list screen each call, so titles reflect what the server holds now rather than an
        // already loaded screen.
        return titles(openModule(home, "T002", NoticeListActivity.class), tab);
    }

    @Test
    public void noticeListSplitsUnreadAndRead() {
        NoticeListActivity list = openModule(logInWithClassData(STUDENT), "T002", NoticeListActivity.class);
        // A student gets no send icon; SENDER does.
        assertEquals(View.GONE, list.findViewById(R.id.right_icon).getVisibility());
        assertTrue(titles(list, R.id.rb_left).contains("关于分组讨论的通知"));
        List<String> read = titles(list, R.id.rb_right);
        assertTrue(read.containsAll(Arrays.asList("开班仪式安排", "报到须知")));
        assertFalse(read.contains("关于分组讨论的通知"));
    }

    @Test
    public void emptyTabAndOfflineListShowHints() {
        HomeActivity home = logInWithClassData("13800000003");
        NoticeListActivity list = openModule(home, "T002", NoticeListActivity.class);
        // This user has no read notices: the empty tab shows the no-data hint, a tap on the hint
        // keeps it shown, and switching to the unread tab hides it.
        assertEquals(Arrays.asList(), titles(list, R.id.rb_right));
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_hint_view).getVisibility());
        assertEquals("暂无数据", text(list, R.id.tv_hint));
        click(list, R.id.ll_hint_view);
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_hint_view).getVisibility());
        click(list, R.id.rb_left);
        assertEquals(View.GONE, list.findViewById(R.id.rl_hint_view).getVisibility());
        setOnline(false);
        NoticeListActivity offline = openModule(home, "T002", NoticeListActivity.class);
        assertEquals(NO_NETWORK, text(offline, R.id.tv_hint));
        setOnline(true);
        click(offline, R.id.ll_hint_view);
        assertEquals(View.GONE, offline.findViewById(R.id.rl_hint_view).getVisibility());
        assertTrue(titles(offline, R.id.rb_left).contains("报到须知"));
    }

    @Test
    public void readingANoticeMovesItToTheReadTab() {
        HomeActivity home = logInWithClassData(SENDER);
        NoticeListActivity list = openModule(home, "T002", NoticeListActivity.class);
        List<String> unread = titles(list, R.id.rb_left);
        String title = unread.get(0);
        // Opened offline, the detail still shows the title but reports a network failure, and the
        // notice stays unread.
        setOnline(false);
        clickRow(list.findViewById(R.id.rv_ListView), 0);
        NoticeDetailActivity offline = next(list, NoticeDetailActivity.class);
        assertEquals(title, text(offline, R.id.tv_notice_title));
        assertEquals(offline.getString(R.string.network_failed_retry), latestToast());
        setOnline(true);
        assertTrue(titles(home, R.id.rb_left).contains(title));
        clickRow(list.findViewById(R.id.rv_ListView), 0);
        NoticeDetailActivity detail = next(list, NoticeDetailActivity.class);
        assertEquals(title, text(detail, R.id.tv_notice_title));
        // Marking read is only seen through a newly opened list, so the check is polled.
        waitFor("marked read on the server", () -> titles(home, R.id.rb_right).contains(title));
        assertFalse(titles(home, R.id.rb_left).contains(title));
    }

    @Test
    public void senderSendsANotice() {
        HomeActivity home = logInWithClassData(SENDER);
        NoticeListActivity list = openModule(home, "T002", NoticeListActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.right_icon).getVisibility());
        click(list, R.id.right_icon);
        NoticeSendActivity send = next(list, NoticeSendActivity.class);
        click(send, R.id.bar_right_btn);
        assertEquals("请输入通知标题", latestToast());
        // The nanoTime suffix makes the title unique, so the final check finds this send and not
        // an earlier one.
        String title = "结业典礼通知" + System.nanoTime();
        type(send, R.id.et_title, title);
        // Content of spaces is refused the same way as empty content.
        type(send, R.id.et_content, "  ");
        click(send, R.id.bar_right_btn);
        assertEquals("请输入通知内容", latestToast());
        type(send, R.id.et_content, "9月5日上午举行结业典礼。");
        setOnline(false);
        // A failed send keeps the screen open, so the same screen can send again once online.
        click(send, R.id.bar_right_btn);
        assertEquals(send.getString(R.string.network_failed_retry), latestToast());
        assertFalse(send.isFinishing());
        setOnline(true);
        click(send, R.id.bar_right_btn);
        waitFor("sent", send::isFinishing);
        assertEquals("发送成功", latestToast());
        assertTrue(titles(home, R.id.rb_right).contains(title));
    }

    @Test
    public void serverRefusesANoticeFromAStudent() {
        logInWithClassData(STUDENT);
        // Started directly without the list; the refusal comes back as an asynchronous toast.
        NoticeSendActivity send = start(NoticeSendActivity.class);
        type(send, R.id.et_title, "学员通知");
        type(send, R.id.et_content, "内容");
        click(send, R.id.bar_right_btn);
        waitFor("refusal", () -> "您没有发送通知的权限".equals(latestToast()));
        assertFalse(send.isFinishing());
    }

    static PopupWindow dayPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void scheduleShowsOneDayAtATime() {
        ScheduleActivity schedule = openModule(logInWithClassData(STUDENT), "T003", ScheduleActivity.class);
        RecyclerView rv = loadedList(schedule);
        // The schedule opens on its last day; going forward gives a last-day toast and going back
        // from the first day gives a first-day toast.
        waitFor("days", () -> !text(schedule, R.id.tv_Date).isEmpty());
        assertEquals("2024-09-04", text(schedule, R.id.tv_Date));
        assertEquals("星期三", text(schedule, R.id.tv_week));
        assertEquals(Arrays.asList("公文写作"), rowTexts(rv, R.id.tv_course_name));
        click(schedule, R.id.tv_after);
        assertEquals("已经是最后一天", latestToast());
        click(schedule, R.id.tv_before);
        assertEquals("2024-09-03", text(schedule, R.id.tv_Date));
        assertEquals(Arrays.asList("依法行政专题", "现场教学"), rowTexts(rv, R.id.tv_course_name));
        click(schedule, R.id.right_icon);
        // The day popup lists three days; picking row 0 closes the popup and jumps to the first
        // day.
        RecyclerView days = dayPopup().getContentView().findViewById(R.id.rl_list);
        assertEquals(Arrays.asList("2024-09-02(星期一)", "2024-09-03(星期二)", "2024-09-04(星期三)"), rowTexts(days, R.id.tv_name));
        clickRow(days, 0);
        assertFalse(dayPopup().isShowing());
        assertEquals("2024-09-02", text(schedule, R.id.tv_Date));
        assertEquals(Arrays.asList("开班仪式", "宏观经济形势分析"), rowTexts(rv, R.id.tv_course_name));
        // The lecturer view of the first course on the first day is INVISIBLE.
        assertEquals(View.INVISIBLE, rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_lecturer).getVisibility());
        click(schedule, R.id.tv_before);
        assertEquals("已经是第一天", latestToast());

        // a day of more courses than there are number badges
        List<DetailBean> many = new ArrayList<>();
        // 21 made-up courses: the row at index 20 still shows its name, but its number badge is
        // INVISIBLE.
        for (int i = 0; i < 21; i++) {
            DetailBean course = new DetailBean();
            course.course_name = "专题" + (i + 1);
            many.add(course);
        }
        ((BaseQuickAdapter) rv.getAdapter()).setNewData(many);
        assertEquals("专题21", rowTexts(rv, R.id.tv_course_name).get(20));
        assertEquals(View.INVISIBLE, rv.findViewHolderForAdapterPosition(20).itemView.findViewById(R.id.iv_num).getVisibility());
    }

    @Test
    public void scheduleAndDiscussionOfflineRetryFromTheHint() {
        HomeActivity home = logInWithClassData(STUDENT);
        setOnline(false);
        // Both screens are opened offline before the network returns, then each is reloaded from
        // its own hint view.
        ScheduleActivity schedule = openModule(home, "T003", ScheduleActivity.class);
        assertEquals(NO_NETWORK, text(schedule, R.id.tv_hint));
        DiscussActivity discuss = openModule(home, "T007", DiscussActivity.class);
        assertEquals(NO_NETWORK, text(discuss, R.id.tv_hint));
        setOnline(true);
        click(schedule, R.id.ll_hint_view);
        waitFor("schedule after retry", () -> !text(schedule, R.id.tv_Date).isEmpty());
        assertEquals(View.GONE, schedule.findViewById(R.id.rl_hint_view).getVisibility());
        click(discuss, R.id.ll_hint_view);
        waitFor("discussion after retry", () -> !text(discuss, R.id.tv_Date).isEmpty());
    }

    @Test
    public void discussionShowsOneDayWithOneselfHighlighted() {
        DiscussActivity discuss = openModule(logInWithClassData(STUDENT), "T007", DiscussActivity.class);
        RecyclerView rv = loadedList(discuss);
        waitFor("days", () -> !text(discuss, R.id.tv_Date).isEmpty());
        assertEquals("2024-09-04", text(discuss, R.id.tv_Date));
        assertEquals(Arrays.asList("学习心得交流"), rowTexts(rv, R.id.tv_name));
        // Participant text has its $ markers removed, and the first blue span covers the logged-in
        // student's name.
        CharSequence names = ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_participants)).getText();
        assertFalse(names.toString().contains("$"));
        Spanned spanned = (Spanned) names;
        ForegroundColorSpan blue = spanned.getSpans(0, names.length(), ForegroundColorSpan.class)[0];
        assertEquals("王明", names.subSequence(spanned.getSpanStart(blue), spanned.getSpanEnd(blue)).toString());
        click(discuss, R.id.tv_before);
        assertEquals("2024-09-03", text(discuss, R.id.tv_Date));
        assertEquals(Arrays.asList("第1组", "第2组"), rowTexts(rv, R.id.tv_group));
        click(discuss, R.id.tv_before);
        assertEquals("已经是第一天", latestToast());
        click(discuss, R.id.right_icon);
        // Day popup row 1 is the second of two discussion days, which is the last day shown at
        // start.
        clickRow(dayPopup().getContentView().findViewById(R.id.rl_list), 1);
        assertEquals("2024-09-04", text(discuss, R.id.tv_Date));

        // participants with a single marker: shown without it, nothing highlighted
        InfoBean group = new InfoBean();
        group.participants = "王明$、李华";
        ((BaseQuickAdapter) rv.getAdapter()).setNewData(Arrays.asList(group));
        // Only the rendered text is checked here.
        assertEquals(Arrays.asList("王明、李华"), rowTexts(rv, R.id.tv_participants));
    }
}
