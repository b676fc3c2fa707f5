/*
 * Loads the teacher list when the screen starts and again on every restart, but only while the
 * network is available. getData takes the JSON response and passes it to parseJson when it is
 * valid. parseJson groups staff by type into personMap, with each group led by a UserBean built
 * from the type name. showData then flattens the groups through getList into the single list the
 * adapter shows. Tapping a non-header row sets MyApplication.userBean to that bean and opens
 * UserDetailActivity with the bean and type "teacher".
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
import com.dalvifen.training.bean.TeacherBean;
import com.dalvifen.training.bean.UserBean;
import com.dalvifen.training.ui.adapter.TeachersAdapter;
import com.dalvifen.training.utils.ApiRequests;
import com.dalvifen.training.utils.AppLog;
import com.dalvifen.training.utils.FileUtils;
import com.dalvifen.training.utils.UiHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TeachersListActivity extends BaseActivity {

    @BindView(R.id.rv_ListView)
    RecyclerView mRecyclerView;
    private TeachersAdapter adapter;
    private List<UserBean> list;
    /**
     * Keys are the staff type as decimal text. Because LinkedHashMap keeps insertion order,
     * getList returns the groups in the order the response lists them. A repeated type replaces
     * the earlier group's list but keeps its original position.
     */
    private LinkedHashMap<String, List<UserBean>> personMap;
    private UserBean bean;
    /**
     * staffBean, type, typeName, group, mPersonList and tea_userBean are scratch values for the
     * parseJson loop and are overwritten on each iteration.
     */
    private List<TeacherBean.StaffBean> staffBeanList;
    private ArrayList<UserBean> mPersonList;
    private TeacherBean.StaffBean staffBean;
    private String typeName;
    private int type;
    private List<UserBean> group;
    private UserBean userBean, tea_userBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teachers_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        initTeachersData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Requesting the list again here refreshes the rows after returning from a screen such as
        // the detail page.
        initTeachersData();
    }

    void initView() {
        rightIcon.setVisibility(View.GONE);
        barTitle.setText(getIntent().getStringExtra("moduleName"));
        initRecycleView();
    }

    /**
     * 获取老师列表
     */
    void initTeachersData() {
        if (ApiRequests.isNetworkAvailable()) {
            showDialog();
            ApiRequests.requestTeacherList(this, RequestBuilder.buildUserParams());
        } else {
            // With no network no dialog is shown and the request is skipped.
            setErrorView();
        }
    }

    @OnClick({R.id.left_icon, R.id.right_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            default:
                break;
        }
    }

    public void getData(String json) {
        // The dialog is dismissed first so it closes whether the response parses or not.
        dismissDialog();
        if (FileUtils.isJson(json)) {
            parseJson(json);
        } else {
            showNoData();
        }
    }

    void parseJson(String json) {
        AppLog.logError(json);
        String typeKey;
        // A fresh map on every parse keeps a restart reload from adding groups on top of the
        // previous ones.
        personMap = new LinkedHashMap<>();
        TeacherBean teacherBean = new Gson().fromJson(json, TeacherBean.class);
        // Any status other than 1 shows the server's message and the empty view.
        if (teacherBean.status == 1) {
            staffBeanList = teacherBean.staff;
            if(staffBeanList.size()==0){
                showNoData();
                return;
            }
            for (int j = 0; j < staffBeanList.size(); j++) {
                staffBean = staffBeanList.get(j);
                type = staffBean.type;
                typeName = staffBean.type_name;
                group = staffBean.group;
                mPersonList = new ArrayList<>();
                // The group's first element is a UserBean built from true and the type name, and
                // it serves as the section's head row. For example, staff [{type 2, "A", [x, y]},
                // {type 5, "B", [z]}] gives {"2": [A, x, y], "5": [B, z]}.
                tea_userBean = new UserBean(true, typeName);
                mPersonList.add(tea_userBean);
                mPersonList.addAll(group);
                typeKey = type + "";
                personMap.put(typeKey, mPersonList);
            }
            showData();
        } else {
            UiHelper.showToast(this, teacherBean.message, Toast.LENGTH_SHORT);
            showNoData();
        }
    }

    void showNoData() {
        setNoData(noData,R.mipmap.document_ico_nodata);
    }

    /**
     * 初始化RecycleView
     */
    void initRecycleView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The divider uses the activity background colour and a thickness of dimen_line pixels.
        mRecyclerView.addItemDecoration(new ListItemDecoration(
                ContextCompat.getColor(this, R.color.activity_bg),
                getResources().getDimensionPixelSize(R.dimen.dimen_line), -1));
    }

    /**
     * 显示数据
     */
    void showData() {
        list = getList();
        // The adapter is given separate layouts for member rows and head rows, and it receives the
        // same list the click handler indexes.
        adapter = new TeachersAdapter(R.layout.item_teacher, R.layout.item_teacher_head, list);
        adapter.openLoadAnimation();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //取出点击项
                bean = list.get(position);
                /** 设置全局变量*/
                MyApplication.userBean = bean;
                if (!bean.isHeader) {
                    //进入个人信息
                    Intent intent = new Intent(TeachersListActivity.this, UserDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable("userBean", bean);
                    intent.putExtras(b);
                    // "teacher" makes UserDetailActivity compare against the bean's id rather than
                    // user_id, and show class_committee alone as the group text.
                    intent.putExtra("type", "teacher");

                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 重组分类数据
     */
    public List<UserBean> getList() {
        // This local list shadows the field; the flattened result is returned and then stored by
        // showData.
        ArrayList<UserBean> list = new ArrayList<>();
        for (String key : personMap.keySet()) {
            List<UserBean> usr = personMap.get(key);
            list.addAll(usr);
        }
        return list;
    }


}
