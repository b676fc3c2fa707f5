/*
 * Shows a list of photos in a swipeable pager, started through getActivityStartIntent in one of
 * two modes read from the "type" extra. In avatar mode the menu offers camera, gallery and save,
 * and a picked image is uploaded as the avatar and then shown in the current page. In class-album
 * mode the menu offers save and, for the uploader only, delete, and the bottom bar with the author
 * and the like button is shown. Server replies return through onMSuccess under the request code
 * each call used. In album mode, finish hands the possibly edited list back as the activity
 * result.
 */
package com.dalvifen.training.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.squareup.picasso.Picasso;
import com.dalvifen.training.Base.BasePhotoActivity;
import com.dalvifen.training.MyApplication;
import com.dalvifen.training.R;
import com.dalvifen.training.api.ApiUrls;
import com.dalvifen.training.api.RequestBuilder;
import com.dalvifen.training.bean.ClassPhotosBean;
import com.dalvifen.training.bean.HttpBean;
import com.dalvifen.training.ui.adapter.ClassPhotoDetailVPAdapter;
import com.dalvifen.training.utils.ApiRequests;
import com.dalvifen.training.utils.AppLog;
import com.dalvifen.training.utils.UiHelper;
import com.dalvifen.training.view.SimplePopwindow;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassPhotoDetailActivity extends BasePhotoActivity {
    
    /**
     * Mode values for the "type" extra; initView falls back to TYPE_AVATAR when the extra is
     * missing.
     */
    public static final int TYPE_AVATAR = 0;
    public static final int TYPE_CLASS_ALBUM = 1;
    /**
     * Result code set by finish in album mode. ClassPhotoActivity also uses this value as its
     * request code and checks that the two match.
     */
    public static final int ACTIVITY_RESULT_ALBUM = 256;
    /**
     * Request codes. sendPhotoZanOrDeleted passes CODE_PHOTO_ZAN or CODE_PHOTO_DELETE straight
     * through as the code, so each reply lands in its own case.
     */
    private static final int CODE_UPLOAD_AVATAR = 0;
    private static final int CODE_PHOTO_ZAN = 1;
    private static final int CODE_PHOTO_DELETE = 2;
    private ArrayList<ClassPhotosBean.Photo> mArrs = new ArrayList<>();
    /**
     * Photo on the current page, updated on every page change. The right icon reads it to decide
     * whether delete is shown.
     */
    private ClassPhotosBean.Photo photo;
    private int mType;
    private String avatar;
    private ClassPhotoDetailVPAdapter photoDetailVPAdapter;
    @BindView(R.id.viewPager) ViewPager viewPager;
    @BindView(R.id.tv_uploadAuthor) TextView tvUploadAuthor;
    @BindView(R.id.img_zan) ImageView imgZan;
    @BindView(R.id.rl_bottom) RelativeLayout rl_bottom;
    
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_class_photo_detail;
    }
    
    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        initViewPager();
    }
    
    private void initViewPager() {
        // These extras were written by getActivityStartIntent under the same keys; the index
        // defaults to 0.
        mArrs = (ArrayList) getIntent().getSerializableExtra("images");
        int index = getIntent().getIntExtra("index", 0);
        photoDetailVPAdapter = new ClassPhotoDetailVPAdapter(mArrs);
        viewPager.setAdapter(photoDetailVPAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            
            }
            
            // Keeps photo and the author and like display in step with the page the user swiped
            // to.
            @Override
            public void onPageSelected(int position) {
                //此处展示照片用的是viewpager，每次滑动都会呼叫此处方法
                photo = mArrs.get(position);
                refreshZanUi(photo);
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
            
            }
        });
        // ViewPager doesn't call onPageSelected when the requested page is already current, as
        // index 0 is right after setAdapter. That is why the first photo and its display are set
        // here by hand.
        viewPager.setCurrentItem(index);
        photo = mArrs.get(index);
        refreshZanUi(photo);
    }
    
    void refreshZanUi(ClassPhotosBean.Photo photo) {
        // Fills the format string with the uploader's name; a null realname turns into the text
        // "null".
        tvUploadAuthor.setText(String.format(getString(R.string.tv_photo_uploadAuthor), photo.realname + ""));
        // A zan value of 1 shows the thumb-down icon and any other value shows thumb-up. The like
        // reply in onMSuccess flips this field.
        if (photo.zan == 1) {
            imgZan.setImageResource(R.mipmap.phone_thumbdown);
        } else {
            imgZan.setImageResource(R.mipmap.phone_thumbup);
        }
    }
    
    void initView() {
        rightIcon.setImageResource(R.mipmap.person_more);
        rightIcon.setVisibility(View.VISIBLE);
        barTitle.setText(getIntent().getStringExtra("moduleName"));
        mType = getIntent().getIntExtra("type", TYPE_AVATAR);
    }
    
    @OnClick({R.id.left_icon, R.id.right_icon, R.id.img_zan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_icon:
                // In album mode, delete (the window's second item) is hidden unless the logged-in
                // user's id equals the current photo's user_id. The two are compared as strings.
                if (mType == TYPE_CLASS_ALBUM) {
                    SimplePopwindow simpleDialog = getSimpleDialog();
                    if (!loginBean.user.user_id.equals(photo.user_id + "")) {
                        simpleDialog.getItem(1).getView().setVisibility(View.GONE);
                    } else {
                        simpleDialog.getItem(1).getView().setVisibility(View.VISIBLE);
                    }
                }
                showPopwindow();
                break;
            case R.id.img_zan:
                sendPhotoZanOrDeleted(CODE_PHOTO_ZAN);
                break;
        }
    }
    
    @Override
    public com.dalvifen.training.view.SimplePopwindow initPopwindow() {
        SimplePopwindow.Item[] items;
        SimplePopwindow simplePopwindow = null;
        // Builds the menu for the current mode; an mType outside both cases returns null.
        switch (mType) {
            case TYPE_AVATAR:
                items = new SimplePopwindow.Item[]{
                        SimplePopwindow.Item.build(this).setTitle("拍照"),
                        SimplePopwindow.Item.build(this).setTitle("从手机相册选择"),
                        SimplePopwindow.Item.build(this).setTitle("保存图片"),
                        SimplePopwindow.Item.build(this).setTitle("取消").setTopSp(10)
                };
                simplePopwindow = SimplePopwindow.build(this, mContentView)
                        .addItem(items, new SimplePopwindow.Listener() {
                            @Override
                            public void onItemClick(SimplePopwindow.Item item) {
                                hidePopwindow();
                                // Avatar menu: 0 opens the camera, 1 the gallery and 2 saves the
                                // current image. The cancel item at 3 has no case and only closes
                                // the window.
                                switch (item.getPostion()) {
                                    case 0:
                                        openCamera();
                                        break;
                                    case 1:
                                        openPhoto(1);
                                        break;
                                    case 2:
                                        saveCurrentBitmap();
                                        break;
                                }
                            }
                            
                            @Override
                            public void onInitItem(SimplePopwindow.Item item) {
                            }
                        });
                break;
            case TYPE_CLASS_ALBUM:
                // The bottom bar with the author and like button is made visible only here, when
                // the album menu is built.
                rl_bottom.setVisibility(View.VISIBLE);
                items = new SimplePopwindow.Item[]{
                        SimplePopwindow.Item.build(this).setTitle("保存图片"),
                        SimplePopwindow.Item.build(this).setTitle("删除图片"),
                        SimplePopwindow.Item.build(this).setTitle("取消").setTopSp(10)
                };
                simplePopwindow = SimplePopwindow.build(this, mContentView)
                        .addItem(items, new SimplePopwindow.Listener() {
                            @Override
                            public void onItemClick(SimplePopwindow.Item item) {
                                hidePopwindow();
                                // Album menu: 0 saves the current image and 1 asks the server to
                                // delete it. Cancel at 2 only closes the window.
                                switch (item.getPostion()) {
                                    case 0:
                                        saveCurrentBitmap();
                                        break;
                                    case 1:
                                        sendPhotoZanOrDeleted(CODE_PHOTO_DELETE);
                                        break;
                                }
                            }
                            
                            @Override
                            public void onInitItem(SimplePopwindow.Item item) {
                            }
                        });
                break;
        }
        return simplePopwindow;
    }
    
    @Override
    public void photoSuccess(TResult result) {
        
        // Picked images are used only in avatar mode; album mode ignores them.
        if (mType == TYPE_AVATAR) {
            uploadAvatar(result);
        }
    }
    
    private void uploadAvatar(TResult result) {
        ArrayList<TImage> list = result.getImages();
        // Only the first picked image is uploaded; an empty or null list sends nothing.
        if (list != null && list.size() > 0) {
            TImage user_icon = list.get(0);
            String compressPath = user_icon.getCompressPath();
            String originalPath = user_icon.getOriginalPath();
            //没有压缩图时上传原图
            ApiRequests.uploadClassPhoto(
                    this,
                    !TextUtils.isEmpty(compressPath) ? compressPath : originalPath,
                    CODE_UPLOAD_AVATAR);
            
        }
    }
    
    private void sendPhotoZanOrDeleted(final int type) {
        // The id comes from the page currently showing in the pager, not from the photo field.
        int photoId = mArrs.get(viewPager.getCurrentItem()).id;
        String params = RequestBuilder.buildPhotoParams(photoId + "");
        String url = type == CODE_PHOTO_DELETE ? ApiUrls.photoDeleteUrl : ApiUrls.photoZanUrl;
        // The type doubles as the request code, so the reply reaches the like or the delete case
        // of onMSuccess.
        ApiRequests.requestWithNetworkCheck(this, url, params, type);
    }
    
    
    @Override
    public void onMSuccess(HttpBean.Result result) {
        super.onMSuccess(result);
        switch (result.requestCode) {
            case CODE_UPLOAD_AVATAR:
                parseAvatarJson(result.resultString);
                break;
            case CODE_PHOTO_ZAN:
                try {
                    JSONObject object = new JSONObject(result.resultString);
                    int photo_id = object.getInt("photo_id");//变更赞的照片id
                    int zan_count = object.getInt("zan_count");
                    // The reply names the photo by id, so it is looked up in the list rather than
                    // taken from the current page. zan flips 1 to 0 and any other value to 1; for
                    // example 0 becomes 1 and the icon turns to thumb-down. Any exception, such as
                    // bad JSON or an id missing from the list, skips the update silently.
                    ClassPhotosBean.Photo photo = idFindPhoto(photo_id);
                    photo.zan_count = zan_count;
                    photo.zan = photo.zan == 1 ? 0 : 1;
                    refreshZanUi(photo);
                } catch (Exception e) {
                    //do nothing!
                }
                
                break;
            case CODE_PHOTO_DELETE:
                try {
                    JSONObject jsonObject = new JSONObject(result.resultString);
                    int photo_id = jsonObject.getInt("photo_id");//删除的照片id
                    ClassPhotosBean.Photo photo = idFindPhoto(photo_id);
                    // Removes the deleted photo, refreshes the pager and finishes, so finish
                    // returns the shortened list to the album grid. An id that isn't in the list
                    // leaves the list unchanged, but the page still closes.
                    mArrs.remove(photo);
                    photoDetailVPAdapter.refreshData(mArrs);
                    UiHelper.showToastInThread("删除成功！", this);
                    finish();
                } catch (Exception e) {
                }
                break;
        }
    }
    
    @Override
    public void onMError(HttpBean.ResultError e) {
        super.onMError(e);
        // Every failed request shows the server's error text; no local state is rolled back.
        UiHelper.showToastInThread(e.resultString, this);
    }
    
    @Override
    public void photoFail(TResult result, String msg) {
        Toast.makeText(this, "选择图片失败！", Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void photoCancel() {
    }
    
    @Override
    public void finish() {
        // Only album mode sets a result. The left icon and the delete reply both end here, so both
        // return the current list.
        if (mType == TYPE_CLASS_ALBUM) {
            Intent intent = new Intent();
            intent.putExtra("images", mArrs);
            setResult(ACTIVITY_RESULT_ALBUM, intent);
        }
        super.finish();
    }
    
    /**
     * Linear search that returns the first photo with this id, or null when none matches.
     */
    ClassPhotosBean.Photo idFindPhoto(int photo_id) {
        ClassPhotosBean.Photo p = null;
        for (ClassPhotosBean.Photo p1 : mArrs) {
            if (p1.id == photo_id) {
                p = p1;
                break;
            }
        }
        return p;
    }
    
    private void parseAvatarJson(String message) {
        AppLog.logError("头像：" + message);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(message);
            String msg = jsonObject.optString("message");
            int status = jsonObject.optInt("status");
            // Status 1 counts as success. Anything else fails, including a missing status, which
            // optInt reads as 0.
            if (status == 1) {
                avatar = jsonObject.optString("avatar");
                // Stores the new URL on the application-wide user bean.
                MyApplication.userBean.avatar = avatar;
                //取到ViewPager中的Item视图
                ImageView img = findCurrentImageView(viewPager.getCurrentItem());
                if (img != null) {
                    Picasso picasso = Picasso.with(this);
                    // Invalidating first makes Picasso fetch the image again even when the new
                    // avatar reuses the old URL.
                    picasso.invalidate(avatar);//去掉头像缓存
                    picasso.load(avatar).into(img);
                }
                UiHelper.showToast(this, "上传成功!", Toast.LENGTH_SHORT);
            } else {
                UiHelper.showToast(this, "上传失败!", Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    void saveCurrentBitmap() {
        Toast.makeText(this, "保存中...", Toast.LENGTH_SHORT).show();
        // Saving works from the bitmap already on screen, so nothing is downloaded. A page view
        // that can't be found, or an exception thrown by saveBitmap, ends in the failure toast.
        ImageView img = findCurrentImageView(viewPager.getCurrentItem());
        if (img != null) {
            BitmapDrawable bd = (BitmapDrawable) img.getDrawable();
            Bitmap bitmap = bd.getBitmap();
            try {
                saveBitmap(bitmap);
                // Returns early on success because saveBitmap shows its own toast with the path.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Toast.makeText(this, "保存失败！", Toast.LENGTH_SHORT).show();
    }
    
    ImageView findCurrentImageView(int currentPosition) {
        // Pages are found by a tag equal to their position. This finds only pages that carry such
        // a tag and are currently attached; otherwise it returns null.
        View view = viewPager.findViewWithTag(currentPosition);
        if (view != null) {
            return (ImageView) view.findViewById(R.id.img_touch);
        } else {
            return null;
        }
    }
    
    void saveBitmap(Bitmap bitmap) throws Exception {
        // A millisecond timestamp keeps later saves from overwriting earlier ones.
        final String fileName = System.currentTimeMillis() + ".png";
        // Saves under DCIM/<app name> on external storage; mkdirs creates any missing parent
        // folders.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + getString(R.string.app_name));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        FileOutputStream fos = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality value 100 has no effect. The finally block closes
            // the stream even if compress or flush throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } finally {
            fos.close();
        }
        //最后通知图库更新
        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        Toast.makeText(this, "已保存至：" + file, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Wraps plain URLs in Photo objects with only url set and opens on the first one.
     */
    public static Intent getActivityStartIntent(Context context, String moduleName, ArrayList<String> mArrs, int type) {
        ArrayList<ClassPhotosBean.Photo> list = new ArrayList<>();
        for (String url : mArrs) {
            ClassPhotosBean.Photo photo = new ClassPhotosBean.Photo();
            photo.url = url;
            list.add(photo);
        }
        return getActivityStartIntent(context, moduleName, list, 0, type);
    }
    
    /**
     * The extra keys here must match those read in initView and initViewPager; the list travels as
     * a Serializable extra.
     */
    public static Intent getActivityStartIntent(Context context, String moduleName, ArrayList<ClassPhotosBean.Photo> mArrs, int index, int type) {
        Intent intent = new Intent(context, ClassPhotoDetailActivity.class);
        intent.putExtra("images", mArrs);
        intent.putExtra("index", index);
        intent.putExtra("type", type);
        intent.putExtra("moduleName", moduleName);
        return intent;
    }
    
    
}
