/*
 * Robolectric tests that drive the settings screen and the people screens (roster, staff list,
 * user detail and own-profile editing) through real activities against the test server from
 * AppTest. Each test logs in, then walks screens by clicking a view and taking the activity
 * started from it with next(...). Network results arrive asynchronously, so every server-dependent
 * check goes through waitFor rather than asserting at once. Tests share MyApplication.userBean,
 * the activities' shared preferences, the server's state and the toast log, which is why some
 * tests reset toasts, restore what they toggled or release what they held.
 */
package com.dalvifen.training;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvifen.training.api.ApiUrls;
import com.dalvifen.training.bean.UserBean;
import com.dalvifen.training.ui.ClassPhotoDetailActivity;
import com.dalvifen.training.ui.GroupActivity;
import com.dalvifen.training.ui.HomeActivity;
import com.dalvifen.training.ui.LoginActivity;
import com.dalvifen.training.ui.ModifyHotelInfoActivity;
import com.dalvifen.training.ui.ModifyPersonalInfoActivity;
import com.dalvifen.training.ui.ModifySexActivity;
import com.dalvifen.training.ui.PersonalInfoActivity;
import com.dalvifen.training.ui.ResourceActivity;
import com.dalvifen.training.ui.SettingActivity;
import com.dalvifen.training.ui.StudentsListActivity;
import com.dalvifen.training.ui.TeachersListActivity;
import com.dalvifen.training.ui.TechnicalSupportActivity;
import com.dalvifen.training.ui.UserDetailActivity;
import com.dalvifen.training.ui.WebViewActivity;
import com.dalvifen.training.utils.AppUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11-J15 settings and J20-J28 people. */
public class SettingsAndPeopleTest extends AppTest {

    /* ---------- steps ---------- */

    static SettingActivity openSettings(String mobile) {
        // Logs in with a class selected, then the home screen's top-right icon leads to settings.
        HomeActivity home = logInWithClassData(mobile);
        click(home, R.id.right_icon);
        return next(home, SettingActivity.class);
    }

    /* ---------- J11-J15 settings ---------- */

    @Test
    public void pushSwitchIsStoredOnTheServer() {
        HomeActivity home = logInWithClassData(STUDENT);
        // the switch starts from the pref Home's push sync saves: open settings once it is there
        waitFor("push setting from home", () -> home.sp.contains("push_prompt"));
        click(home, R.id.right_icon);
        SettingActivity setting = next(home, SettingActivity.class);
        CheckBox cb = setting.findViewById(R.id.cb_push);
        // The checkbox mirrors the stored pref: 1 means on, any other value (including the default
        // 0 when absent) means off.
        assertEquals(setting.sp.getInt("push_prompt", 0) == 1, cb.isChecked());
        boolean was = cb.isChecked();
        click(setting, R.id.rl_push);
        // The expected value is the flipped one, e.g. was=true means the saved pref must become 0.
        waitFor("push switch saved", () -> setting.sp.getInt("push_prompt", -1) == (was ? 0 : 1));
        // a fresh home reads the setting back from the server
        setting.sp.edit().remove("push_prompt").commit();
        start(HomeActivity.class);
        waitFor("push setting read back", () -> setting.sp.contains("push_prompt"));
        assertEquals(was ? 0 : 1, setting.sp.getInt("push_prompt", -1));
        // Tapping the checkbox itself toggles too, and the test flips the value back so the server
        // keeps the state it started with.
        click(setting, R.id.cb_push);
        waitFor("push switch restored", () -> setting.sp.getInt("push_prompt", -1) == (was ? 1 : 0));
        assertEquals(was, cb.isChecked());
    }

    @Test
    public void pushSwitchAndClassListOfflineKeepTheStateAndTellTheUser() {
        SettingActivity setting = openSettings(STUDENT);
        CheckBox cb = setting.findViewById(R.id.cb_push);
        boolean was = cb.isChecked();
        setOnline(false);
        click(setting, R.id.rl_push);
        // With no network the tap must not flip the switch: the state stays as it was and only the
        // retry toast appears.
        assertEquals(was, cb.isChecked());
        assertEquals(setting.getString(R.string.network_failed_retry), latestToast());
        // Clearing toasts here means the next assertion can only pass on a toast raised by the
        // class-list tap.
        ShadowToast.reset();
        click(setting, R.id.rl_switch_class);
        assertEquals(setting.getString(R.string.network_failed_retry), latestToast());
    }

    @Test
    public void switchClassSavesItAndReopensHome() {
        HomeActivity home = logInWithClassData(STUDENT);
        // Downloads are forgotten first so resource row 0 starts from its download button rather
        // than an already finished file.
        LearningTest.forgetDownloads(home);
        // the server holds the file back, so that the download still runs when the class is switched
        server().holdFiles = new CountDownLatch(1);
        try {
            ResourceActivity resources = LearningTest.openResources(home);
            LearningTest.row(resources.findViewById(R.id.rv_ListView), 0).findViewById(R.id.iv_btn).performClick();
            // Right after the tap, resource "501" is in state 2 because the held file keeps its
            // download from finishing.
            assertEquals(2, resources.dbHelper.getDownloadState("501"));
            resources.finish();
            click(home, R.id.right_icon);
            SettingActivity setting = next(home, SettingActivity.class);
            assertEquals("2024年春季中青年干部培训班", text(setting, R.id.tv_class_name));
            click(setting, R.id.rl_switch_class);
            waitFor("class list", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            ListView classes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // The list offers two classes; clicking position 1 picks the second one.
            assertEquals(2, classes.getAdapter().getCount());
            classes.performItemClick(classes.getAdapter().getView(1, null, classes), 1, 1);
            home = next(setting, HomeActivity.class);
            // Switching class clears the running download handlers even though the held download
            // never completed.
            assertTrue(MyApplication.downloadHandlers.isEmpty());
            assertEquals("102", home.classBean.class_id);
            assertTrue(text(home, R.id.tv_class).contains("2024年秋季专题研修班"));
            click(home, R.id.right_icon);
            assertEquals("2024年秋季专题研修班", text(next(home, SettingActivity.class), R.id.tv_class_name));
        } finally {
            // Released in finally so the held server response never blocks later tests, even when
            // an assertion above fails.
            server().holdFiles.countDown();
        }
    }

    @Test
    public void supportShowsVersionAndAcademyMessage() {
        SettingActivity setting = openSettings(STUDENT);
        click(setting, R.id.rl_support);
        TechnicalSupportActivity support = next(setting, TechnicalSupportActivity.class);
        assertEquals("1.0", text(support, R.id.tv_version));
        assertTrue(text(support, R.id.tv_content).startsWith("青岚市干部教育培训学院承担"));
    }

    @Test
    public void aboutOpensTheAboutPage() {
        SettingActivity setting = openSettings(STUDENT);
        click(setting, R.id.rl_about);
        WebViewActivity about = next(setting, WebViewActivity.class);
        assertEquals(ApiUrls.aboutUrl, about.getIntent().getStringExtra("url"));
        assertEquals(setting.getString(R.string.setting_about), text(about, R.id.bar_title));
    }

    @Test
    public void logOutAsksFirstThenReturnsToLogin() {
        SettingActivity setting = openSettings(STUDENT);
        click(setting, R.id.btn_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and leaves the stored login flag true.
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(setting.sp.getBoolean("islogin", false));
        click(setting, R.id.btn_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        next(setting, LoginActivity.class);
        // The default true makes this fail unless the key exists and is false, so logging out must
        // write false rather than just leave it unset.
        assertFalse(setting.sp.getBoolean("islogin", true));
    }

    /* ---------- J20-J28 people ---------- */

    static int rowOf(RecyclerView rv, String userId) {
        // Scans rows upward from 0 and returns the first whose user_id equals userId; the id must
        // be present in the adapter and must not be null.
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        for (int i = 0; ; i++) {
            if (userId.equals(((UserBean) adapter.getItem(i)).user_id)) {
                return i;
            }
        }
    }

    /** The user as the server has it now, read through a fresh roster. */
    static UserBean fromServer(String userId) {
        // Starting a new roster activity loads the list afresh, so the result does not depend on
        // the copy held in MyApplication.userBean.
        RecyclerView rv = loadedList(start(StudentsListActivity.class));
        return (UserBean) ((BaseQuickAdapter) rv.getAdapter()).getItem(rowOf(rv, userId));
    }

    static UserDetailActivity openUser(HomeActivity home, String userId) {
        // Module code "T005" opens the roster; the row is found by user id, not by position.
        StudentsListActivity roster = openModule(home, "T005", StudentsListActivity.class);
        clickRow(loadedList(roster), rowOf(loadedList(roster), userId));
        return next(roster, UserDetailActivity.class);
    }

    /** Home -> roster -> one's own row -> edit icon. */
    static PersonalInfoActivity openOwnProfile(String mobile, String userId) {
        UserDetailActivity detail = openUser(logInWithClassData(mobile), userId);
        // The edit icon shows only on one's own detail page;
        // userDetailCallsTextsAndSavesTheContact checks it is hidden for another user.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.right_icon).getVisibility());
        click(detail, R.id.right_icon);
        return next(detail, PersonalInfoActivity.class);
    }

    /**
     * Account whose profile the edit tests change and then read back from the server by EDITOR_ID.
     */
    static final String EDITOR = "13800000004";
    static final String EDITOR_ID = "1004";

    @Test
    public void rosterFiltersByGroup() {
        StudentsListActivity roster = openModule(logInWithClassData(SENDER), "T005", StudentsListActivity.class);
        RecyclerView rv = loadedList(roster);
        assertTrue(rowTexts(rv, R.id.tv_name).containsAll(Arrays.asList("王明", "李华", "张丽")));
        click(roster, R.id.right_icon);
        // The group filter is a popup, found as the latest popup window shown in the application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView groups = popup.getContentView().findViewById(R.id.rl_list);
        // The first row is the all-groups entry, followed by the groups; only the first three are
        // checked, so more groups may follow.
        assertEquals(Arrays.asList("全　部", "第一组", "第二组"), rowTexts(groups, R.id.tv_name).subList(0, 3));
        clickRow(groups, 1);
        assertFalse(popup.isShowing());
        // Choosing the first group closes the popup and leaves just its two members in the same
        // list.
        assertEquals(Arrays.asList("王明", "李华"), rowTexts(rv, R.id.tv_name));
        click(roster, R.id.right_icon);
        clickRow(groups, 0);
        // Row 0 removes the filter again, giving at least four people, more than the three checked
        // before filtering.
        assertTrue(rowTexts(rv, R.id.tv_name).size() >= 4);
    }

    @Test
    public void staffListIsSectionedByTypeAndKnowsOneself() {
        TeachersListActivity staff = openModule(logInWithClassData(SENDER), "T006", TeachersListActivity.class);
        RecyclerView rv = loadedList(staff);
        // Rows alternate section header and person: rows 0, 2 and 4 carry only a type, rows 1, 3
        // and 5 only a name, so each null pairs with a value in the other list.
        assertEquals(Arrays.asList("班主任", null, "授课教师", null, "工作人员", null), rowTexts(rv, R.id.tv_type));
        assertEquals(Arrays.asList(null, "陈静", null, "刘建国", null, "周敏"), rowTexts(rv, R.id.tv_realname));
        clickRow(rv, 0);
        // Idling the main looper lets any posted start run before checking that tapping a header
        // opened nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(staff).getNextStartedActivity());
        clickRow(rv, 1);
        UserDetailActivity detail = next(staff, UserDetailActivity.class);
        assertEquals("陈静", text(detail, R.id.tv_realname));
        assertEquals("班主任", text(detail, R.id.tv_group));
        // The edit icon is visible on this staff member's page, the same way it is on one's own
        // row in openOwnProfile.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.right_icon).getVisibility());
    }

    @Test
    public void rosterAndStaffOfflineShowTheNetworkHint() {
        HomeActivity home = logInWithClassData(STUDENT);
        setOnline(false);
        StudentsListActivity roster = openModule(home, "T005", StudentsListActivity.class);
        // Offline, the list shows the hint view with the no-network text instead of rows.
        assertEquals(View.VISIBLE, roster.findViewById(R.id.rl_hint_view).getVisibility());
        assertEquals(NO_NETWORK, text(roster, R.id.tv_hint));
        assertEquals(NO_NETWORK, text(openModule(home, "T006", TeachersListActivity.class), R.id.tv_hint));
    }

    @Test
    public void userDetailCallsTextsAndSavesTheContact() {
        UserDetailActivity detail = openUser(logInWithClassData(STUDENT), "1002");
        assertEquals("李华", text(detail, R.id.tv_realname));
        assertEquals("13800000002", text(detail, R.id.tv_mobile));
        assertEquals(View.GONE, detail.findViewById(R.id.right_icon).getVisibility());
        click(detail, R.id.tv_phone);
        ViewGroup numbers = ShadowDialog.getLatestDialog().findViewById(R.id.ll_contentList);
        // The number dialog lists three entries; entry 0 is the mobile that gets dialled and entry
        // 1 the landline.
        assertEquals(3, numbers.getChildCount());
        assertEquals("0532-80003302", ((TextView) numbers.getChildAt(1)).getText().toString());
        numbers.getChildAt(0).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel://13800000002", dial.getDataString());
        click(detail, R.id.tv_message);
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("smsto:13800000002", sms.getDataString());
        click(detail, R.id.tv_address_book);
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(detail.getContentResolver()).getInsertStatements();
        // Saving the contact makes three inserts: index 1 carries the display name and index 2 the
        // phone number; index 0 is not checked.
        assertEquals(3, inserts.size());
        assertEquals("李华", inserts.get(1).getContentValues().getAsString(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
        assertEquals("13800000002", inserts.get(2).getContentValues().getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER));
        assertEquals("添加联系人成功", latestToast());
    }

    @Test
    public void ownProfileOpensFromOwnRow() {
        PersonalInfoActivity info = openOwnProfile(STUDENT, "1001");
        assertEquals(MyApplication.userBean.realname, text(info, R.id.tv_name));
        assertEquals("学员公寓A座A301", text(info, R.id.tv_hotel_info));
        // The profile page hides its own top-right icon.
        assertEquals(View.GONE, info.findViewById(R.id.right_icon).getVisibility());

        // a profile with no sex, hotel or room filled in yet
        MyApplication.userBean.sex = null;
        MyApplication.userBean.hotel = null;
        MyApplication.userBean.room = null;
        // Restarting with the same intent makes the page read the nulled userBean fields again.
        PersonalInfoActivity blank = start(PersonalInfoActivity.class, info.getIntent());
        assertEquals("未填写", text(blank, R.id.tv_hotel_info));
        click(blank, R.id.rl_sex);
        // With sex null the value is not the boy string, so the sex screen marks girl, just as
        // editSexSavesTheOtherOne decides from an equals check against the boy string.
        assertEquals(View.VISIBLE, next(blank, ModifySexActivity.class).findViewById(R.id.iv_girl).getVisibility());
    }

    @Test
    public void editNameSavesItOnServerAndInTheLogin() {
        PersonalInfoActivity info = openOwnProfile(EDITOR, EDITOR_ID);
        click(info, R.id.rl_name);
        ModifyPersonalInfoActivity edit = next(info, ModifyPersonalInfoActivity.class);
        String old = text(edit, R.id.et_info);
        assertEquals(MyApplication.userBean.realname, old);
        // Appending one character guarantees the value differs, since an unchanged value is not
        // sent at all.
        String name = old + "强";
        type(edit, R.id.et_info, name);
        click(edit, R.id.bar_right_btn);
        waitFor("saved", edit::isFinishing);
        assertEquals("修改成功", latestToast());
        assertEquals(name, MyApplication.userBean.realname);
        // The stored login is kept encrypted; decrypting it shows that the new name was written
        // there too.
        assertTrue(AppUtils.decryptString(edit.sp.getString("loginBean", "")).contains(name));
        assertEquals(name, fromServer(EDITOR_ID).realname);
    }

    @Test
    public void editRulesKeepTheScreenOpen() {
        PersonalInfoActivity info = openOwnProfile(EDITOR, EDITOR_ID);
        click(info, R.id.rl_duty);
        ModifyPersonalInfoActivity duty = next(info, ModifyPersonalInfoActivity.class);
        ShadowToast.reset();
        click(duty, R.id.bar_right_btn);
        // No toast at all after saving an unchanged value shows that no request went out.
        assertNull("unchanged value: nothing sent", latestToast());
        type(duty, R.id.et_info, "");
        click(duty, R.id.bar_right_btn);
        // Emptying the field is caught locally with the empty-content message.
        assertEquals("修改内容为空，请重新输入！", latestToast());
        click(info, R.id.rl_email);
        ModifyPersonalInfoActivity email = next(info, ModifyPersonalInfoActivity.class);
        type(email, R.id.et_info, "zhao@qiang");
        click(email, R.id.bar_right_btn);
        // This address is rejected locally with the email-format hint.
        assertEquals(email.getString(R.string.hint_email_format), latestToast());
        click(info, R.id.rl_mobile);
        ModifyPersonalInfoActivity mobile = next(info, ModifyPersonalInfoActivity.class);
        type(mobile, R.id.et_info, "1380000000");
        click(mobile, R.id.bar_right_btn);
        // Ten digits fail the local phone check before anything is sent.
        assertEquals(mobile.getString(R.string.phone_not), latestToast());
        type(mobile, R.id.et_info, STUDENT);
        click(mobile, R.id.bar_right_btn);
        // STUDENT's number passes the local check but the server refuses it as taken, so the toast
        // arrives asynchronously.
        waitFor("refusal", () -> "该手机号已被其他用户使用".equals(latestToast()));
        // After the refusal the local user keeps the old mobile.
        assertEquals(EDITOR, MyApplication.userBean.mobile);
        setOnline(false);
        type(mobile, R.id.et_info, "13800000044");
        click(mobile, R.id.bar_right_btn);
        assertEquals(mobile.getString(R.string.network_failed_retry), latestToast());
        setOnline(true);
        // Neither the refused nor the offline attempt changed the server's copy.
        assertEquals(EDITOR, fromServer(EDITOR_ID).mobile);
        // Every failed save leaves its edit screen open; only a successful save finishes it.
        assertFalse(duty.isFinishing() || email.isFinishing() || mobile.isFinishing());
    }

    @Test
    public void editSexSavesTheOtherOne() {
        PersonalInfoActivity info = openOwnProfile(EDITOR, EDITOR_ID);
        click(info, R.id.rl_sex);
        ModifySexActivity sex = next(info, ModifySexActivity.class);
        // The current sex decides the expected marks, e.g. boy shows iv_boy and the girl row is
        // then tapped.
        boolean boy = info.getString(R.string.tv_boy).equals(MyApplication.userBean.sex);
        assertEquals(boy ? View.VISIBLE : View.GONE, sex.findViewById(R.id.iv_boy).getVisibility());
        click(sex, boy ? R.id.rl_personGirl : R.id.rl_personBoy);
        // After tapping the other row, girl is marked exactly when the user was a boy.
        assertEquals(boy ? View.VISIBLE : View.GONE, sex.findViewById(R.id.iv_girl).getVisibility());
        setOnline(false);
        click(sex, R.id.bar_right_btn);
        // An offline save shows the retry toast and keeps the screen, so the same screen can then
        // save online.
        assertEquals(sex.getString(R.string.network_failed_retry), latestToast());
        setOnline(true);
        click(sex, R.id.bar_right_btn);
        waitFor("saved", sex::isFinishing);
        // The expected stored value is the string for the other sex.
        String now = info.getString(boy ? R.string.tv_girl : R.string.tv_boy);
        assertEquals(now, MyApplication.userBean.sex);
        assertEquals(now, fromServer(EDITOR_ID).sex);
    }

    @Test
    public void editGroupSavesTheTappedOne() {
        PersonalInfoActivity info = openOwnProfile(EDITOR, EDITOR_ID);
        click(info, R.id.rl_group);
        GroupActivity group = next(info, GroupActivity.class);
        RecyclerView rv = laidOut(group.findViewById(R.id.rv_ListView));
        int was = MyApplication.userBean.group_no;
        // group_no counts from 1 while adapter positions count from 0, so group 3 is row 2.
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(was - 1).itemView.findViewById(R.id.iv_select).getVisibility());
        // Picks a group that differs from the current one: 3, or 4 when the user is already in 3,
        // e.g. was=3 gives target 4, row 3.
        int target = was == 3 ? 4 : 3;
        clickRow(rv, target - 1);
        // Laying the list out again rebinds the rows, so the old row's mark must now be gone.
        assertEquals(View.GONE, laidOut(rv).findViewHolderForAdapterPosition(was - 1).itemView.findViewById(R.id.iv_select).getVisibility());
        click(group, R.id.bar_right_btn);
        waitFor("saved", group::isFinishing);
        assertEquals(target, MyApplication.userBean.group_no);
        assertEquals(target, fromServer(EDITOR_ID).group_no);
    }

    @Test
    public void editHotelAndRoom() {
        PersonalInfoActivity info = openOwnProfile(EDITOR, EDITOR_ID);
        click(info, R.id.rl_hotel_info);
        ModifyHotelInfoActivity hotel = next(info, ModifyHotelInfoActivity.class);
        assertEquals(MyApplication.userBean.hotel, text(hotel, R.id.et_hotel));
        // The delete icon empties the hotel field.
        click(hotel, R.id.iv_hotel_delete);
        assertEquals("", text(hotel, R.id.et_hotel));
        click(hotel, R.id.bar_right_btn);
        // The empty-hotel refusal arrives asynchronously, and the screen stays open afterwards.
        waitFor("refusal", () -> "修改内容不能为空".equals(latestToast()));
        assertFalse(hotel.isFinishing());
        type(hotel, R.id.et_hotel, "学员公寓C座");
        type(hotel, R.id.et_room, "C201");
        click(hotel, R.id.bar_right_btn);
        waitFor("saved", hotel::isFinishing);
        assertEquals("学员公寓C座", MyApplication.userBean.hotel);
        UserBean stored = fromServer(EDITOR_ID);
        // Hotel and room are stored as separate fields, so they are joined before comparing.
        assertEquals("学员公寓C座C201", stored.hotel + stored.room);
    }

    static ClassPhotoDetailActivity openAvatarMenu() {
        PersonalInfoActivity info = openOwnProfile(EDITOR, EDITOR_ID);
        click(info, R.id.rl_avatar);
        ClassPhotoDetailActivity photo = next(info, ClassPhotoDetailActivity.class);
        // The top-right icon opens the menu whose entries menuItem reads: 0 for camera, 1 for
        // gallery.
        click(photo, R.id.right_icon);
        return photo;
    }

    static void assertAvatarUploaded(String before) {
        // Precondition: before is the avatar read before the upload, so a changed value proves the
        // upload replaced it.
        waitFor("upload", () -> "上传成功!".equals(latestToast()));
        String avatar = MyApplication.userBean.avatar;
        assertFalse(avatar.equals(before));
        // The new avatar's path is built from the editor's id.
        assertTrue(avatar.contains("/files/upload/avatar_" + EDITOR_ID + "_"));
        assertEquals(avatar, fromServer(EDITOR_ID).avatar);
    }

    @Test
    public void avatarFromGalleryIsUploaded() {
        ClassPhotoDetailActivity photo = openAvatarMenu();
        String before = MyApplication.userBean.avatar;
        assertEquals("从手机相册选择", ((TextView) menuItem(1)).getText().toString());
        menuItem(1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A cancelled pick must leave the avatar unchanged once the main looper has idled.
        shadowOf(photo).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, MyApplication.userBean.avatar);
        // a gallery answers with a content:// address of the picture
        File png = writePng(new File(photo.getFilesDir(), "picked.png"), 64, 48);
        Uri picked = FileProvider.getUriForFile(photo, "com.dalvifen.training.fileprovider", png);
        shadowOf(photo).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertAvatarUploaded(before);
    }

    @Test
    public void avatarFromCameraNeedsThePermission() {
        ClassPhotoDetailActivity photo = openAvatarMenu();
        String before = MyApplication.userBean.avatar;
        menuItem(0).performClick();
        // Without the camera permission the first started activity is not the capture intent; the
        // permission is requested instead.
        assertFalse(MediaStore.ACTION_IMAGE_CAPTURE.equals(shadowOf(photo).getNextStartedActivityForResult().intent.getAction()));
        ShadowActivity.PermissionsRequest asked = shadowOf(photo).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // Answering the request with a denial makes the screen report that choosing a picture
        // failed.
        photo.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        waitFor("refusal", () -> "选择图片失败！".equals(latestToast()));
        // Once the permission is granted, reopening the menu and tapping camera starts the capture
        // intent.
        shadowOf(photo.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(photo, R.id.right_icon);
        menuItem(0).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The image is written to this external-cache path before a result with no data arrives,
        // so the upload must read the file at that path rather than anything in the result intent.
        writePng(new File(photo.getExternalCacheDir(), "temp/carmex.jpg"), 64, 48);
        shadowOf(photo).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertAvatarUploaded(before);
    }
}
