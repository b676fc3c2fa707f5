/*
 * Shows the students of every class from the student-list request in one list, and lets the right
 * title icon filter it to a single class through a popup. Each onStart clears the old popup and
 * starts a new request. The response text arrives in getData, parseJson keeps the classes in
 * classList, and showData builds the adapter, the item click handler and the popup from them.
 * After showData, the list field holds the rows the adapter shows, so a tapped position indexes
 * the data that row came from. Tapping a student stores it in MyApplication.userBean and opens the
 * detail screen.
 */
package com.dalvifen.training.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.swipe.widget.ListItemDecoration;
import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.MyApplication;
import com.dalvifen.training.R;
import com.dalvifen.training.api.RequestBuilder;
import com.dalvifen.training.bean.StudentBean;
import com.dalvifen.training.bean.UserBean;
import com.dalvifen.training.ui.adapter.StudentAdapter;
import com.dalvifen.training.utils.ApiRequests;
import com.dalvifen.training.utils.AppLog;
import com.dalvifen.training.utils.FileUtils;
import com.dalvifen.training.utils.GroupUtils;
import com.dalvifen.training.utils.UiHelper;
import com.dalvifen.training.view.KListPopupwindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 学员名单
 */
public class StudentsListActivity extends BaseActivity {

    @BindView(R.id.rv_ListView)
    RecyclerView mRecyclerView;

    private StudentAdapter studentAdapter;
    /**
     * Classes from the last successful response, in server order. Index i here is popup entry i +
     * 1, because entry 0 is the combined list.
     */
    private List<StudentBean.ClassBean> classList = new ArrayList<>();
    private List<UserBean> userList;
    /**
     * Rows currently given to the adapter: either the users of every class joined, or the users of
     * one class. The item click handler reads positions from it.
     */
    private List<UserBean> list;
    private List<String> groups;

    private KListPopupwindow mKListPopupwindow;


    /**
     * Popup position last chosen; 0 means all classes.
     */
    private int indexItem = 0;
    private StudentBean.ClassBean stu_classBean;

    private int group_no;

    @Override
    public int getLayoutId() {
        return R.layout.activity_students_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();

    }


    void initView() {
        rightIcon.setImageResource(R.mipmap.person_ico);
        rightIcon.setVisibility(View.VISIBLE);
        barTitle.setText(getIntent().getStringExtra("moduleName"));
        initRecyleView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the list reloads on first launch and again when the user comes
        // back from the detail screen.
        initStudentsData();
    }

    void initStudentsData() {
        // Hidden and cleared before reloading so the right icon cannot open a popup built from the
        // previous data while the new request is pending.
        if (mKListPopupwindow != null) {
            mKListPopupwindow.hideListPopupwindow();
        }
        mKListPopupwindow = null;
        if (ApiRequests.isNetworkAvailable()) {
            showDialog();
            ApiRequests.requestStudentList(this, RequestBuilder.buildUserParams());
        } else {
            setErrorView();
        }
    }

    /**
     * Takes the raw response text; anything that FileUtils.isJson rejects is handled as no data.
     */
    public void getData(String result) {
        dismissDialog();
        if (FileUtils.isJson(result)) {
            parseJson(result);
        } else {
            showNoData();
        }
    }

    void parseJson(String result) {
        AppLog.logError("学员名单=" + result);
        Gson gson = new Gson();
        StudentBean studentBean = gson.fromJson(result, StudentBean.class);
        // Status 1 marks success; any other status shows the server message and then the empty
        // view.
        if (studentBean.status == 1) {
            classList = studentBean.classX;
            if (classList.size() == 0) {
                showNoData();
            } else {
                // After this loop, stu_classBean, userList and group_no hold the values of the
                // last class only.
                for (int i = 0; i < classList.size(); i++) {
                    stu_classBean = classList.get(i);
                    userList = stu_classBean.user;
                    group_no=stu_classBean.group_no;
                }
                showData();
            }
        } else {
            UiHelper.showToast(this, studentBean.message, Toast.LENGTH_SHORT);
            showNoData();
        }
    }

    void initRecyleView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new ListItemDecoration(ContextCompat.getColor(this, R.color.activity_bg),getResources().getDimensionPixelSize(R.dimen.dimen_split_line), -1));
    }

    void showData() {
        // The adapter is rebuilt on each successful load, so the new rows and the new click
        // handler are installed together.
        list = getList();

        studentAdapter = new StudentAdapter(list, loginBean);
        studentAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(studentAdapter);
        studentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Reads the list field at click time, so after filtering to one class the position
                // still matches the row that was shown.
                MyApplication.userBean = list.get(position);

                Intent intent = new Intent(StudentsListActivity.this, UserDetailActivity.class);
                Bundle mbundle = new Bundle();
                mbundle.putSerializable("userBean", MyApplication.userBean);
                intent.putExtras(mbundle);
                intent.putExtra("type", "student");
                startActivity(intent);

            }
        });

        // Popup labels are a fixed "all" entry followed by one group name per class, in classList
        // order; with three classes the popup has four entries.
        groups = new ArrayList<>();
        groups.add("全　部");
        for (int i = 0; i < classList.size(); i++) {
            groups.add(GroupUtils.getGroupName(classList.get(i).group_no+""));
        }

        // Hides any open popup before initPopwindow replaces the only reference to it.
        if (mKListPopupwindow != null) {
            mKListPopupwindow.hideListPopupwindow();
        }
        initPopwindow();
    }


    /**
     * 获取学生列表
     */
    public List<UserBean> getList() {
        // Builds a fresh list on each call and also stores it in the field; for example, classes
        // with 2 and 3 users give 5 rows.
        list = new ArrayList<>();
        for (int i = 0; i < classList.size(); i++) {
            List<UserBean> l = classList.get(i).user;//学生列表
            list.addAll(l);
        }
        return list;
    }

    void showNoData() {
        setNoData(noData, R.mipmap.document_ico_nodata);
    }

    @OnClick({R.id.left_icon, R.id.right_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_icon:
                // The popup exists only after a load has reached showData, and it opens only while
                // there are rows.
                if (list != null && list.size() > 0) {
                    if (mKListPopupwindow != null) {
                        mKListPopupwindow.showListPopupwindow();
                    }
                }
                break;
        }
    }


    void initPopwindow() {
        mKListPopupwindow = new KListPopupwindow(this, groups, rightIcon, new KListPopupwindow.OnListenner() {
            @Override
            public void onRefreshData(int position) {
                indexItem = position;

                // Position 0 restores all users; position 2, for example, shows
                // classList.get(1).user.
                if (indexItem == 0) {
                    list = getList();
                } else {
                    list = classList.get(indexItem - 1).user;
                }
                studentAdapter.setNewData(list);
                studentAdapter.notifyDataSetChanged();
            }
        });
    }


}
