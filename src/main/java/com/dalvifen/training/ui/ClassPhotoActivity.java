/*
 * Shows a class photo album as a four-column grid with pull-to-refresh and load-more, and lets the
 * user add photos from the camera or the gallery. Page requests go through requestPhotoList, and
 * their replies come back to onMSuccess or onMError under CODE_PHOTO_LIST. On success the new
 * photos are merged into mArrs, the list is re-sorted by descending id and handed to the adapter.
 * Tapping a photo opens ClassPhotoDetailActivity on the same list, and the list it returns in
 * onActivityResult replaces mArrs. Picked photos are uploaded under CODE_PHOTO_UPLOAD, and a
 * finished upload, whether it succeeded or failed, triggers a refresh.
 */
package com.dalvifen.training.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dalvifen.training.Base.BasePhotoActivity;
import com.dalvifen.training.R;
import com.dalvifen.training.api.ApiUrls;
import com.dalvifen.training.api.RequestBuilder;
import com.dalvifen.training.bean.ClassPhotosBean;
import com.dalvifen.training.bean.HttpBean;
import com.dalvifen.training.ui.adapter.ClassPhotoAdapter;
import com.dalvifen.training.utils.ApiRequests;
import com.dalvifen.training.utils.FileSizeUtils;
import com.dalvifen.training.utils.LogUtils;
import com.dalvifen.training.utils.UiHelper;
import com.dalvifen.training.view.SimplePopwindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ClassPhotoActivity extends BasePhotoActivity {
    /**
     * Request codes that tag each network call, so onMSuccess and onMError can tell a page load
     * from an upload.
     */
    private static final int CODE_PHOTO_LIST = 0;
    private static final int CODE_PHOTO_UPLOAD = 1;
    /**
     * Backing list shared with the adapter and passed to the detail page. It is kept sorted by id
     * from high to low, so index 0 holds the highest id and the last index the lowest.
     */
    ArrayList<ClassPhotosBean.Photo> mArrs = new ArrayList<>();
    private ClassPhotoAdapter photoAdapter;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.eas_refresh) SmartRefreshLayout smartRefresh;
    
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_class_photo;
    }
    
    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: the adapter and the refresh layout must exist before the first request,
        // because its reply touches both.
        initView();
        initRecyclerView();
        requestRefreshPhotoList();
    }
    
    
    private void initRecyclerView() {
        // Load-more is allowed even when the first page doesn't fill the screen, and the content
        // ignores touches while a refresh or load is running.
        smartRefresh.setEnableLoadmoreWhenContentNotFull(true);
        smartRefresh.setDisableContentWhenRefresh(true);
        smartRefresh.setDisableContentWhenLoading(true);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestRefreshPhotoList();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                requestMorePhotoList();
            }
        });
        // Four columns per row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        photoAdapter = new ClassPhotoAdapter(mArrs);
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail page gets the whole list and the tapped index. It returns the
                // possibly changed list under ACTIVITY_RESULT_ALBUM, which onActivityResult
                // checks.
                startActivityForResult(ClassPhotoDetailActivity.getActivityStartIntent(ClassPhotoActivity.this, getIntent().getStringExtra("moduleName"), mArrs, position, ClassPhotoDetailActivity.TYPE_CLASS_ALBUM), ClassPhotoDetailActivity.ACTIVITY_RESULT_ALBUM);
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(photoAdapter);
    }
    
    void initView() {
        rightIcon.setImageResource(R.mipmap.phone_ico);
        rightIcon.setVisibility(View.VISIBLE);
        barTitle.setText(getIntent().getStringExtra("moduleName"));
    }
    
    void requestRefreshPhotoList() {
        requestPhotoList(2);
    }
    
    void requestMorePhotoList() {
        requestPhotoList(1);
    }
    
    /**
     * Builds the page request from whichever end of the sorted list matters. For ids 50 down to
     * 31, load-more (type 1) sends lastId "31" and refresh (type 2) sends "50", both with a page
     * size of "20". On an empty list lastId stays empty, which is always the case for the first
     * refresh from initData.
     */
    void requestPhotoList(int requestType) {
        String lastId = "";
        if (requestType == 1) {//加载更多
            if (mArrs.size() > 0) {
                lastId = mArrs.get(mArrs.size() - 1).id + "";
            }
        } else {//刷新列表,取得是高id
            if (mArrs.size() > 0) {
                lastId = mArrs.get(0).id + "";
            }
        }
        String params = RequestBuilder.buildCountParams(lastId, requestType + "", "20");
        ApiRequests.requestWithNetworkCheck(this, ApiUrls.photoUrl, params, CODE_PHOTO_LIST);
    }
    
    @Override
    public void onMSuccess(HttpBean.Result result) {
        super.onMSuccess(result);
        switch (result.requestCode) {
            case CODE_PHOTO_LIST:
                // Both spinners are closed whichever action started the call, because a list reply
                // doesn't carry whether it came from a refresh or a load-more.
                smartRefresh.finishRefresh(true);
                smartRefresh.finishLoadmore(true);
                ClassPhotosBean bean = gson.fromJson(result.resultString, ClassPhotosBean.class);
                // On a non-success status the spinners still close, but the list is left as it
                // was.
                if (ApiRequests.isSuccessStatus(bean.status)) {
                    // Removing before adding means a photo the list already holds, if it compares
                    // equal, is replaced rather than listed twice. The sort then restores id order
                    // whatever order the server sent.
                    mArrs.removeAll(bean.photo);
                    mArrs.addAll(bean.photo);
                    //按id从大到小排序，照片列表按mArrs这个集合的顺序来展示。
                    Collections.sort(mArrs, new Comparator() {
                        @Override
                        public int compare(Object o, Object o1) {
                            return compareById((ClassPhotosBean.Photo) o, (ClassPhotosBean.Photo) o1);
                        }
                        
                        public int compareById(ClassPhotosBean.Photo doc1, ClassPhotosBean.Photo doc2) {
                            // Subtracting puts the higher id first: compare(7, 12) gives 12 - 7 =
                            // 5, which is positive, so 12 sorts before 7.
                            return doc2.id - doc1.id;
                        }
                    });
                    photoAdapter.setNewData(mArrs);
                }
                break;
            case CODE_PHOTO_UPLOAD:
                // A successful upload re-fetches the list from the server so that it includes the
                // uploaded photos.
                UiHelper.showToastInThread("上传成功！", this);
                requestRefreshPhotoList();
                break;
        }
    }
    
    @Override
    public void onMError(HttpBean.ResultError e) {
        super.onMError(e);
        // The server's error text is shown for every failed request, before the handling for each
        // request code.
        UiHelper.showToastInThread(e.resultString, this);
        switch (e.requestCode) {
            case CODE_PHOTO_LIST:
                smartRefresh.finishRefresh(false);
                smartRefresh.finishLoadmore(false);
                break;
            case CODE_PHOTO_UPLOAD:
                // A failed upload still refreshes the list.
                requestRefreshPhotoList();
                break;
        }
    }
    
    
    @Override
    public void photoSuccess(TResult result) {
        // Logs the compressed and original sizes of each picked image. The value stays -1 when
        // reading a size throws, and the logging never stops the upload.
        for (TImage image : result.getImages()) {
            double compressSize = -1;
            double originalSize = -1;
            try {
                compressSize = FileSizeUtils.getFileSize(image.getCompressPath(), 2);
                originalSize = FileSizeUtils.getFileSize(image.getOriginalPath(), 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.logDebug("Success", "压缩：" + compressSize, "原图：" + originalSize);
        }
        //此处呼叫API给服务端，上传照片
        uploadPhotos(result);
    }
    
    /**
     * All picked images go up in a single call tagged CODE_PHOTO_UPLOAD.
     */
    private void uploadPhotos(TResult result) {
        ApiRequests.uploadImages(
                this,
                CODE_PHOTO_UPLOAD,
                result.getImages());
    }
    
    @Override
    public void photoFail(TResult result, String msg) {
    }
    
    @Override
    public void photoCancel() {
    }
    
    @Override
    public void onBackPressed() {
        // Back first cancels a running refresh or load-more and marks it failed; only a press with
        // nothing running leaves the page.
        if (smartRefresh.isRefreshing()) {
            smartRefresh.finishRefresh(false);
        } else if (smartRefresh.isLoading()) {
            smartRefresh.finishLoadmore(false);
        } else {
            super.onBackPressed();
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    @OnClick({R.id.left_icon, R.id.right_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_icon:
                showPopwindow();
                break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail page sets its result code to ACTIVITY_RESULT_ALBUM, the same value used as
        // the request code here, so both must match for its list to be taken.
        if (requestCode == ClassPhotoDetailActivity.ACTIVITY_RESULT_ALBUM
                && requestCode == resultCode) {
            //从详情页返回
            mArrs = (ArrayList) data.getSerializableExtra("images");
            // Replacing the field also changes what the item click listener passes on, since that
            // listener reads mArrs on every tap.
            photoAdapter.setNewData(mArrs);
        }
    }
    
    @Override
    public com.dalvifen.training.view.SimplePopwindow initPopwindow() {
        SimplePopwindow.Item[] items = {SimplePopwindow.Item.build(this).setTitle("拍照"),
                SimplePopwindow.Item.build(this).setTitle("从手机相册选择"),
                SimplePopwindow.Item.build(this).setTitle("取消").setTopSp(10)
        };
        return SimplePopwindow.build(this, mContentView)
                .setCancelable(true)
                .addItem(items, new SimplePopwindow.Listener() {
                    @Override
                    public void onItemClick(SimplePopwindow.Item item) {
                        hidePopwindow();
                        // Positions follow the items array: 0 opens the camera and 1 the gallery.
                        // The cancel item at 2 falls to default and only closes the window, which
                        // hidePopwindow has already done.
                        switch (item.getPostion()) {
                            case 0:
                                openCamera();
                                break;
                            case 1:
                                openPhoto(9);
                                break;
                            default:
                                break;
                        }
                    }
                    
                    @Override
                    public void onInitItem(SimplePopwindow.Item item) {
                    }
                });
    }
    
}
