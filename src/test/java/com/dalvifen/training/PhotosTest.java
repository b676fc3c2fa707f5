/*
 * Drives the class photo screens against the test server as a logged-in student. The helpers read
 * the grid's items, tap a cell into the detail screen, and post uploads or deletions as another
 * class member, so the app sees changes it did not make itself. Each test seeds photos with
 * postAs, then opens the grid with openPhotos, which returns only once the grid shows at least one
 * photo. The detail screen starts from a parcel copy of the intent the grid fired, and its result
 * goes back the same way, so the two activities share no objects. The tests cover paging, camera
 * and gallery uploads, liking, saving and deleting, and offline refusals.
 */
package com.dalvifen.training;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.dalvifen.training.api.ApiUrls;
import com.dalvifen.training.api.RequestBuilder;
import com.dalvifen.training.bean.ClassPhotosBean.Photo;
import com.dalvifen.training.library.callback.EmptyCallback;
import com.dalvifen.training.ui.ClassPhotoActivity;
import com.dalvifen.training.ui.ClassPhotoDetailActivity;
import com.dalvifen.training.utils.ApiRequests;
import com.dalvifen.training.utils.FileSizeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests rely on helpers such as logIn, openModule, waitFor, laidOut, click, menuItem and
 * latestToast, which are not declared in this class.
 */
public class PhotosTest extends AppTest {

    /* ---------- steps ---------- */

    static ClassPhotoActivity openPhotos() {
        // Logs in as the STUDENT fixture and opens module T008 as a ClassPhotoActivity; the wait
        // that follows keeps callers from reading an empty grid before the first page has arrived.
        ClassPhotoActivity photos = openModule(logIn(STUDENT), "T008", ClassPhotoActivity.class);
        waitFor("photo grid", () -> shown(photos).size() > 0);
        return photos;
    }

    /** The photos the grid shows, in its order. */
    static List<Photo> shown(ClassPhotoActivity photos) {
        // Called again after each refresh, load or returned result, because tests compare the list
        // against earlier snapshots by equality and order.
        return shownItems(photos.findViewById(R.id.recycler_view));
    }

    /** Taps the grid cell and returns the detail page it starts (for a result) and its intent. */
    static ClassPhotoDetailActivity openDetail(ClassPhotoActivity photos, int index, Intent[] started) {
        // laidOut runs first because findViewHolderForAdapterPosition only returns holders for
        // rows that are laid out; the click makes the grid start the detail screen, which the
        // shadow records.
        laidOut(photos.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(index).itemView.performClick();
        // The intent goes back through started[0] so a test can later return the detail's result
        // against the intent the grid used; getNextStartedActivity also removes it from the
        // shadow's queue.
        started[0] = shadowOf(photos).getNextStartedActivity();
        return start(ClassPhotoDetailActivity.class, parceled(started[0]));
    }

    /** The intent as another activity gets it: through a Parcel, so the two screens share no objects. */
    static Intent parceled(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The parcel must be rewound to position 0 before reading, otherwise createFromParcel
        // would start reading at the end of what was written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The copy is fully built before recycle hands the parcel back.
        parcel.recycle();
        return copy;
    }

    /** What another member of class 101 does on their own phone: posts to the server as that user. */
    static void postAs(String userId, String url, String photoId, int images) {
        // The form names the user, class 101 and academy 1; photoId is empty for an upload and
        // holds the photo's id for a deletion.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("class_id", "101");
        map.put("academy_id", "1");
        map.put("photo_id", photoId);
        Map<String, File> files = new HashMap<>();
        // Writes images 20 by 20 PNG files into the cache under the keys image1 to imageN; with
        // images set to 0 no file is attached, which is how the deletion test posts.
        for (int i = 1; i <= images; i++) {
            files.put("image" + i, writePng(new File(MyApplication.getAppContext().getCacheDir(), "other" + i + ".png"), 20, 20));
        }
        // A one-element array gives the anonymous callback a flag it can set, since captured
        // locals must be effectively final.
        final boolean[] done = {false};
        ApiRequests.postJsonWithFiles(url, RequestBuilder.encodeParams(map), files, new EmptyCallback<String>() {
            @Override
            public void onFinished() {
                done[0] = true;
            }
        });
        // Holds the test until onFinished has run, so the post is done before the app is asked to
        // load anything.
        waitFor("post as " + userId, () -> done[0]);
    }

    /**
     * Requires ids to fall strictly from each item to the next. For ids 9, 7 and 4 it checks 9 > 7
     * and then 7 > 4; an empty or one-item list passes, and two equal ids fail.
     */
    static void assertNewestFirst(List<Photo> list) {
        for (int i = 1; i < list.size(); i++) {
            assertTrue(list.get(i - 1).id > list.get(i).id);
        }
    }

    /* ---------- J30 grid, J31 upload, J32 detail ---------- */

    @Test
    public void gridShowsPagesOlderOnPullUpAndNewerOnPullDown() {
        // Three posts of nine images each by user 1002 make sure that more than one page of 20
        // exists, so the first load is exactly 20 and a load-more has something to add.
        for (int i = 0; i < 3; i++) {
            postAs("1002", ApiUrls.photoUploadUrl, "", 9);
        }
        ClassPhotoActivity photos = openPhotos();
        List<Photo> page = shown(photos);
        assertEquals(20, page.size());
        assertNewestFirst(page);
        // The first cell's like counter must show the first item's zan_count, which ties the bound
        // view to the data list.
        View cell = laidOut(photos.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(String.valueOf(page.get(0).zan_count), text(cell, R.id.tv_photo_zan));

        SmartRefreshLayout refresh = photos.findViewById(R.id.eas_refresh);
        // autoLoadmore triggers the pull-up path; once loading ends, the old page must still be
        // the first 20 items, with older photos appended after it and the whole list still newest
        // first.
        refresh.autoLoadmore();
        waitFor("older photos", () -> !refresh.isLoading());
        List<Photo> more = shown(photos);
        assertTrue(more.size() > 20);
        assertEquals(page, more.subList(0, 20));
        assertNewestFirst(more);

        // One more upload followed by a pull-down refresh: the list must grow by exactly one, with
        // the uploader's real name at index 0 and the earlier items unchanged below it.
        postAs("1002", ApiUrls.photoUploadUrl, "", 1);
        refresh.autoRefresh();
        waitFor("newer photo", () -> !refresh.isRefreshing());
        List<Photo> now = shown(photos);
        assertEquals(more.size() + 1, now.size());
        assertEquals("李华", now.get(0).realname);
        assertEquals(more, now.subList(1, now.size()));
    }

    @Test
    public void uploadsCroppedCameraPhotoAndUpToNineFromGallery() throws IOException {
        ClassPhotoActivity photos = openPhotos();
        // before and top are taken before any upload, so the test can check that the count grows
        // by exactly the number uploaded and that each new id is above the old highest.
        int before = shown(photos).size();
        int top = shown(photos).get(0).id;
        // Granting CAMERA ahead of time keeps the app from asking for it, so the first menu item
        // goes straight to the capture intent.
        shadowOf(photos.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        click(photos, R.id.right_icon);
        menuItem(0).performClick();
        Intent capture = shadowOf(photos).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The test writes a 400 by 300 image to temp/carmex.jpg in the external cache and then
        // delivers RESULT_OK with null data, so the app has to find the picture by that path and
        // not in the result intent.
        writePng(new File(photos.getExternalCacheDir(), "temp/carmex.jpg"), 400, 300);
        shadowOf(photos).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor("camera photo in the grid", () -> shown(photos).size() == before + 1);
        assertEquals("上传成功！", latestToast());
        Photo taken = shown(photos).get(0);
        assertTrue(taken.id > top);
        assertEquals(1001, taken.user_id);
        // Only the bounds of the served image are decoded. A 300 by 300 result from a 400 by 300
        // source shows that the upload was cropped to a square on the shorter side.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        try (InputStream in = new URL(taken.url).openStream()) {
            BitmapFactory.decodeStream(in, null, size);
        }
        assertEquals(300, size.outWidth);
        assertEquals(300, size.outHeight);

        click(photos, R.id.right_icon);
        menuItem(1).performClick();
        Intent pick = shadowOf(photos).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Ten gallery images are picked as one ClipData, the first creating the clip and the rest
        // added as items. The grid must still grow by only nine, so at most nine images from one
        // pick are uploaded.
        ClipData clip = null;
        for (int i = 0; i < 10; i++) {
            Uri uri = Uri.fromFile(writePng(new File(photos.getCacheDir(), "gallery" + i + ".png"), 60, 40));
            if (clip == null) {
                clip = ClipData.newRawUri("", uri);
            } else {
                clip.addItem(new ClipData.Item(uri));
            }
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, picked);
        waitFor("gallery photos in the grid", () -> shown(photos).size() == before + 1 + 9);
        assertNewestFirst(shown(photos));

        // the sizes the upload logs are read under a comma-decimal locale too
        Locale locale = Locale.getDefault();
        // Locale.GERMANY writes decimals with a comma, and finally restores the previous default
        // for later tests. The expected value is the file length in KiB: 2048 bytes gives 2.0,
        // compared within 0.01 of the two-decimal result.
        Locale.setDefault(Locale.GERMANY);
        try {
            File gallery = new File(photos.getCacheDir(), "gallery0.png");
            assertEquals(gallery.length() / 1024.0, FileSizeUtils.getFileSize(gallery.getPath(), 2), 0.01);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void detailSwipesLikesSavesAndDeletesOwnPhotoAndListTakesItBack() {
        // User 1002 posts first and the logged-in user 1001 second, so in the newest-first grid
        // the student's own photo is at index 0 and the other user's photo is at index 1.
        postAs("1002", ApiUrls.photoUploadUrl, "", 1);
        postAs("1001", ApiUrls.photoUploadUrl, "", 1);
        ClassPhotoActivity photos = openPhotos();
        Photo own = shown(photos).get(0);
        Photo other = shown(photos).get(1);
        Intent[] started = new Intent[1];
        // Opens the other user's photo; started keeps the grid's intent so the detail's result can
        // be returned against it later.
        ClassPhotoDetailActivity detail = openDetail(photos, 1, started);
        assertEquals("上传者：李华", text(detail, R.id.tv_uploadAuthor));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_bottom).getVisibility());

        click(detail, R.id.right_icon);
        // Menu item 1 must be hidden while another user's photo is shown, and visible later on the
        // student's own photo, so its visibility follows the uploader.
        assertEquals(View.GONE, menuItem(1).getVisibility());
        menuItem(2).performClick();

        ImageView zan = detail.findViewById(R.id.img_zan);
        // The like state is read as the resource id the drawable was created from; the wait ends
        // when that id changes, after the click has been handled.
        int before = shadowOf(zan.getDrawable()).getCreatedFromResId();
        click(detail, R.id.img_zan);
        waitFor("like toggled", () -> shadowOf(zan.getDrawable()).getCreatedFromResId() != before);

        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(0);
        // Idling the main looper lets the pager's page change run, so the uploader label updates
        // to the student's own photo at position 0.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("上传者：王明", text(detail, R.id.tv_uploadAuthor));

        click(detail, R.id.right_icon);
        menuItem(0).performClick();
        // Saving writes into DCIM/<app name> on external storage; the assertion expects exactly
        // one file there after this single save.
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM/" + detail.getString(R.string.app_name));
        assertTrue(latestToast().startsWith("已保存至："));
        assertEquals(1, dcim.listFiles().length);

        click(detail, R.id.right_icon);
        assertEquals(View.VISIBLE, menuItem(1).getVisibility());
        menuItem(1).performClick();
        // Deleting finishes the detail screen; its result code and parceled result intent are then
        // handed to the grid by hand, the way the framework would on return.
        waitFor("deleted", detail::isFinishing);
        assertEquals("删除成功！", latestToast());
        assertEquals(ClassPhotoDetailActivity.ACTIVITY_RESULT_ALBUM, shadowOf(detail).getResultCode());
        shadowOf(photos).receiveResult(started[0], shadowOf(detail).getResultCode(), parceled(shadowOf(detail).getResultIntent()));

        List<Photo> back = shown(photos);
        // The returned list must drop the deleted photo and apply the like toggled on the other
        // one: zan flips between 0 and 1 and zan_count moves the same way, so zan 0 with count 5
        // becomes zan 1 with count 6. indexOf still finds that photo after its like fields change,
        // so this lookup depends on how Photo defines equals.
        assertFalse(back.contains(own));
        Photo otherBack = back.get(back.indexOf(other));
        assertEquals(1 - other.zan, otherBack.zan);
        assertEquals(other.zan_count + (other.zan == 1 ? -1 : 1), otherBack.zan_count);

        // A fresh grid loaded from the server confirms that both changes were stored there, and
        // not only in the returned list.
        ClassPhotoActivity reopened = openPhotos();
        assertFalse(shown(reopened).contains(own));
        assertEquals(otherBack.zan_count, shown(reopened).get(shown(reopened).indexOf(other)).zan_count);
    }

    @Test
    public void refusedLikeOfRemovedPhotoAndOfflineListAndUpload() {
        postAs("1002", ApiUrls.photoUploadUrl, "", 1);
        ClassPhotoActivity photos = openPhotos();
        Photo theirs = shown(photos).get(0);
        assertEquals("李华", theirs.realname);
        ClassPhotoDetailActivity detail = openDetail(photos, 0, new Intent[1]);
        // The owner deletes the open photo on the server, so the detail screen still shows a photo
        // that no longer exists.
        postAs("1002", ApiUrls.photoDeleteUrl, String.valueOf(theirs.id), 0);
        ImageView zan = detail.findViewById(R.id.img_zan);
        int before = shadowOf(zan.getDrawable()).getCreatedFromResId();
        click(detail, R.id.img_zan);
        waitFor("refusal", () -> "照片不存在".equals(latestToast()));
        // After the refusal toast the icon must still use the resource it had before the click.
        assertEquals(before, shadowOf(zan.getDrawable()).getCreatedFromResId());

        int count = shown(photos).size();
        // The finally block sets the app back online even if an assertion fails, so later tests do
        // not start offline.
        setOnline(false);
        try {
            SmartRefreshLayout refresh = photos.findViewById(R.id.eas_refresh);
            // Offline, autoRefresh must not enter the refreshing state; the network toast shows,
            // and the hint view appears with the activity's noNetwork text.
            refresh.autoRefresh();
            assertFalse(refresh.isRefreshing());
            assertEquals("请检查网络是否连接！", latestToast());
            assertEquals(View.VISIBLE, photos.findViewById(R.id.rl_hint_view).getVisibility());
            assertEquals(photos.noNetwork, text(photos, R.id.tv_hint));

            click(photos, R.id.right_icon);
            menuItem(1).performClick();
            Intent pick = shadowOf(photos).getNextStartedActivity();
            // A single gallery pick arrives through setData instead of ClipData; once the looper
            // is idled, the upload is refused with the retry message and the grid keeps its count.
            Intent picked = new Intent().setData(Uri.fromFile(writePng(new File(photos.getCacheDir(), "offline.png"), 30, 30)));
            shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, picked);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(photos.getString(R.string.network_failed_retry), latestToast());
            assertEquals(count, shown(photos).size());
        } finally {
            setOnline(true);
        }
    }
}
