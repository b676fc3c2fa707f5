/*
 * Lists the micro courses of a subject and opens the tapped one in MicroCourseDetailActivity, in
 * one of two modes chosen by the isDownload intent extra. Online mode requests the list once when
 * the screen is created. getData then receives the reply, parses it, passes it to dbHelper and
 * shows it. Download mode instead reloads finished courses from dbHelper on every onStart and adds
 * a swipe-right delete menu that cancels downloads and removes the course's rows and folder. Both
 * modes change, in place, the same list that backs the adapter, then notify it.
 */
package com.dalvifen.training.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.GridItemDecoration;
import com.yanzhenjie.recyclerview.swipe.widget.ListItemDecoration;
import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.MyApplication;
import com.dalvifen.training.R;
import com.dalvifen.training.api.RequestBuilder;
import com.dalvifen.training.bean.MicroCourseListBean;
import com.dalvifen.training.ui.adapter.CourseAdapter;
import com.dalvifen.training.utils.ApiRequests;
import com.dalvifen.training.utils.FileUtils;
import com.dalvifen.training.utils.UiHelper;
import com.dalvifen.training.view.CustomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class MicroCourseActivity extends BaseActivity implements SwipeItemClickListener {

    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;

    /**
     * Created on first use by getLayoutManager and reused after that.
     */
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Backs the adapter, so it is only changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private List<MicroCourseListBean.MicrocourseBean> list = new ArrayList<>();
    private String moduleNo;
    private String subject_id;
    private String course_id;
    /**
     * Read from the intent in initView; it decides between loading from the network or from
     * dbHelper, and whether rows get a delete menu.
     */
    private boolean isDownload;
    CourseAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_micro_course;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initView must run first, because initRecyclerView reads isDownload to decide on the
        // swipe menu.
        initView();
        initRecyclerView();
        if (!isDownload) {
            initData();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // In download mode loading happens here rather than at creation, so the list is read again
        // each time the screen comes back into view, for example after returning from the detail
        // screen.
        if (isDownload) {
            initDownloadData();
        }
    }

    void initView() {
        moduleNo = getIntent().getStringExtra("moduleNo");
        isDownload = getIntent().getBooleanExtra("isDownload", false);
        subject_id = getIntent().getStringExtra("subject_id");
        course_id = getIntent().getStringExtra("course_id");
        barTitle.setText(getIntent().getStringExtra("title"));
    }

    void initRecyclerView() {
        // The layout manager is set before getItemDecoration runs, since that method picks the
        // decoration from the manager already installed.
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.addItemDecoration(getItemDecoration());
        adapter = new CourseAdapter(list);
        if (isDownload) {
            // 设置菜单创建器。
            mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
            // 设置菜单Item点击监听。
            mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        }
        mRecyclerView.setSwipeItemClickListener(this);
        // The swipe list takes its listeners only before its adapter.
        mRecyclerView.setAdapter(adapter);
    }

    void initDownloadData() {
        // Only courses stored for this moduleNo are listed; a null or empty result shows the empty
        // view.
        List<MicroCourseListBean.MicrocourseBean> tempList = dbHelper.getFinishedCourses(moduleNo);
        if (tempList != null && tempList.size() > 0) {
            this.list.clear();
            this.list.addAll(tempList);
            adapter.notifyDataSetChanged();
        } else {
            showNoData();
        }
    }

    void initData() {
        if (ApiRequests.isNetworkAvailable()) {//如果有网络
            showDialog();//显示加载中
            // The dialog shown before the request is dismissed in getData.
            ApiRequests.requestMicroCourse(this, RequestBuilder.buildSubjectParams(subject_id));

        } else {
            // Without a network the error view is shown; tapping the hint later retries through
            // onViewClicked.
            setErrorView();
        }
    }

    public void getData(String json) {
        // The dialog is dismissed whatever the reply holds; a reply that is not JSON shows the
        // empty view.
        dismissDialog();
        if (FileUtils.isJson(json)) {
            parseJson(json);
        } else {
            showNoData();
        }
    }


    void parseJson(String response) {
        MicroCourseListBean microCourseListBean = new Gson().fromJson(response, MicroCourseListBean.class);
        // Status 1 is the success case; any other status shows the server's message as a toast and
        // then the empty view.
        if (microCourseListBean.status == 1) {
            list.clear();
            list.addAll(microCourseListBean.microcourse);
            // The fresh list goes to dbHelper.saveMicroCourses with subject_id even when it is
            // empty.
            dbHelper.saveMicroCourses(list, subject_id);
            if (list.size() == 0) {
                showNoData();
            } else {
                showData();
            }
        } else {
            UiHelper.showToast(this, microCourseListBean.message, Toast.LENGTH_SHORT);
            showNoData();
        }

    }

    void showData() {
        adapter.notifyDataSetChanged();//刷新数据
        // A course_id of 0 means there is no row to jump to. Otherwise the first row with a
        // matching id is scrolled into view: course_id 12 with ids 10, 12 scrolls to position 1.
        if (!course_id.equals("0")) {
            for (int i = 0; i < list.size(); i++) {
                String _id = list.get(i).id;
                if (course_id.equals(_id)) {
                    mRecyclerView.scrollToPosition(i);
                    return;
                }
            }
        }
    }


    @OnClick({R.id.left_icon, R.id.ll_hint_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.ll_hint_view:
                // Retry happens only while the hint shows the no-network text; any other hint
                // ignores the tap.
                if (tvHint.getText().equals(noNetwork)) {
                    rlHintView.setVisibility(View.GONE);
                    initData();
                }
                break;
        }
    }


    void showNoData() {
        setNoData(noData, R.mipmap.document_ico_nodata);
    }


    @Override
    public void onItemClick(View itemView, int position) {
        Intent intent = new Intent(this, MicroCourseDetailActivity.class);
        // The detail screen gets the tapped course's id, the current title text and moduleNo.
        intent.putExtra("course_id", list.get(position).id);
        intent.putExtra("title", barTitle.getText());
        intent.putExtra("moduleNo", moduleNo);

        startActivity(intent);
    }


    /**
     * Create a LayoutManager.
     *
     * @return {@link RecyclerView.LayoutManager}.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        if (mLayoutManager == null)
            mLayoutManager = new LinearLayoutManager(this);
        return mLayoutManager;
    }

    /**
     * Create the ItemDecoration.
     *
     * @return {@link RecyclerView.ItemDecoration}.
     */
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // With the linear manager used here the list branch applies, giving a divider in the
        // activity background colour that is as tall as dimen_split_line.
        if (mRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return new GridItemDecoration(ContextCompat.getColor(this, R.color.activity_bg));
        } else
            return new ListItemDecoration(ContextCompat.getColor(this, R.color.activity_bg),
                    getResources().getDimensionPixelSize(R.dimen.dimen_split_line), -1);
    }


    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 固定高度;
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);


            // One red delete button per row, as wide as dp_70 and as tall as the row.
            SwipeMenuItem deleteItem = new SwipeMenuItem(MicroCourseActivity.this)
                    .setBackgroundColorResource(R.color.red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧。

        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed before the confirmation dialog opens, and only the right-side
            // menu is acted on.
            menuBridge.closeMenu();
            final int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            final int position = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                CustomDialog.Builder builder = new CustomDialog.Builder(MicroCourseActivity.this);
                builder.setTitle(R.string.tv_tip);
                builder.setMessage(R.string.tv_delete_course);
                builder.setPositiveButton(R.string.tv_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // position was taken when the menu was tapped and is used unchanged on
                        // confirm.
                        String id = list.get(position).id;
                        List<MicroCourseListBean.MicrocourseBean.ScormBean> posList = dbHelper.getScorms(id);
                        // Running downloads for each of the course's scorm items, looked up in
                        // MyApplication.downloadHandlers by scorm id, are cancelled before the
                        // rows and the course folder are removed.
                        for (MicroCourseListBean.MicrocourseBean.ScormBean scormBean : posList) {
                            Callback.Cancelable cancelable = MyApplication.downloadHandlers.get(scormBean.id);
                            if (cancelable != null) {
                                cancelable.cancel();
                            }
                        }
                        dbHelper.deleteByFatherId(id);
                        // The course's files live in a folder named after its id under the course
                        // directory.
                        FileUtils.deleteFile(new File(MyApplication.getCourseDir() + "/" + id));
                        list.remove(position);
                        adapter.notifyDataSetChanged();
                        // Deleting the last row switches to the empty view.
                        if (list.size() == 0) {
                            showNoData();
                        }
                    }
                });
                builder.setNegativeButton(R.string.tv_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        }
    };

}
