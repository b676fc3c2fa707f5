/*
 * Shows one day of a discussion-group schedule at a time. initData sets the title and a calendar
 * icon, attaches the adapter to detailBeen, and requests the list when the network is up. The
 * response text arrives in getData, which parses it into list and, on success, picks the starting
 * day in initNav. index is the shared cursor: refreshView copies list[index].info into detailBeen
 * and marks the same row in the date popup, and the arrow buttons and the popup move index.
 */
package com.dalvifen.training.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.swipe.widget.ListItemDecoration;
import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.R;
import com.dalvifen.training.api.RequestBuilder;
import com.dalvifen.training.bean.GroupDiscussBean;
import com.dalvifen.training.ui.adapter.DiscussAdapter;
import com.dalvifen.training.utils.ApiRequests;
import com.dalvifen.training.utils.DateUtils;
import com.dalvifen.training.utils.FileUtils;
import com.dalvifen.training.utils.UiHelper;
import com.dalvifen.training.view.KListPopupwindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @des 讨论组
 */

public class DiscussActivity extends BaseActivity{
    DiscussAdapter adapter;
    private KListPopupwindow mKListPopupwindow;

    @BindView(R.id.tv_Date)
    TextView tvDate;
    @BindView(R.id.rl_data)
    RelativeLayout rlData;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.rv_ListView)
    RecyclerView mRecyclerView;

    List<GroupDiscussBean.DiscussBean.InfoBean> detailBeen = new ArrayList<>();
    List<GroupDiscussBean.DiscussBean> list = new ArrayList<>();
    /**
     * Popup labels, one per entry of list, in the form date(weekday); the arrow buttons treat a
     * non-empty strlist as the sign that data has loaded.
     */
    List<String> strlist = new ArrayList<>();
    private int index = 0;//开始下标

    @Override
    public int getLayoutId() {
        return R.layout.activity_discuss;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        initAdapter();
        initDiscussData();
    }

    void initView(){
        barTitle.setText(getIntent().getStringExtra("moduleName"));

        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.mipmap.schedule_ico);
    }

    void initAdapter(){
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ListItemDecoration(ContextCompat.getColor(this, R.color.activity_bg),
                getResources().getDimensionPixelSize(R.dimen.dimen_split_line),-1));

        adapter = new DiscussAdapter(detailBeen);

        adapter.openLoadAnimation();
        mRecyclerView.setAdapter(adapter);
    }

    /** 讨论组列表*/
    void initDiscussData(){
        // Clearing the popup makes the calendar icon do nothing until a new list has been loaded.
        mKListPopupwindow = null;
        if (ApiRequests.isNetworkAvailable()){
            showDialog();
            ApiRequests.requestDiscussList(this,RequestBuilder.buildUserParams());
        }
        else{
            setErrorView();
        }
    }

    public void  getData(String json){
        dismissDialog();
        // Text that FileUtils.isJson rejects goes to the no-data view instead of to Gson.
        if (FileUtils.isJson(json)){
            parseJson(json);
        }else{
            showNoData();
        }
    }

    /**
    * 解析进行讨论组列表展示
    * */
    void parseJson(String json){
        GroupDiscussBean bean = new Gson().fromJson(json,GroupDiscussBean.class);

        // Status 1 with at least one day shows the data. Status 1 with an empty list goes to the
        // no-data view, and so does any other status, after the server message is toasted.
        if (bean.status == 1){
            list = bean.discuss;
            if (list.size() >0){
                showData();
            }
            else{
                showNoData();
            }
        }
        else{
            UiHelper.showToast(this,bean.message,Toast.LENGTH_SHORT);
            showNoData();
        }
    }

    void showData(){
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        initNav(today);
    }

    /**
     * Picks the starting day with String.compareTo against today, which follows date order only
     * while discuss_date uses the same zero-padded yyyy-MM-dd form. Example with days A<B<C: if A
     * is before today and B is today or later, the middle check at i=1 sets index=1; if C is
     * before today, the last-entry check sets index=2. In a one-entry list only the first check
     * runs, so a past-only day leaves index unchanged.
     */
    void initNav(String today){
        for (int i=0; i<list.size(); i++){
            String key = list.get(i).discuss_date;
            if(i==0){//第一条
                if (key.compareTo(today)>=0){
                    index = i;
                }
            }
            else if(i==(list.size() -1)){//最后一条
                if (key.compareTo(today)<=0){
                    index = list.size() -1;
                }
            }
            else{
                String lastKey = list.get(i-1).discuss_date;
                if (key.compareTo(today)>=0 && lastKey.compareTo(today)<0){
                    index = i;
                }
            }

            String date = list.get(i).discuss_date;
            //周几
            String week = DateUtils.getWeekdayName(date);

            strlist.add(date+"("+week+")");
        }

        // Hides a popup that is still showing before initPopwindow replaces it with one built from
        // the new labels.
        if (mKListPopupwindow != null){
            mKListPopupwindow.hideListPopupwindow();
        }

        initPopwindow();
        refreshView();
    }

    /** 添加数据*/
    void refreshView(){
        // The arrows stop at either end and initNav assigns only positions inside list, which
        // keeps index in range here.
        String date = list.get(index).discuss_date;
        tvDate.setText(date);
        //周几
        String week = DateUtils.getWeekdayName(date);
        tvWeek.setText(week);

        detailBeen.clear();
        detailBeen.addAll(list.get(index).info);
        adapter.notifyDataSetChanged();

        // Keeps the popup's highlighted row on the same day as the screen, which is why initNav
        // builds the popup before its first refresh.
        mKListPopupwindow.selectedListIndex(index);
    }

    @OnClick({R.id.left_icon,R.id.right_icon,R.id.tv_before,R.id.tv_after, R.id.ll_hint_view})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_icon:
                if (strlist.size() >0 && mKListPopupwindow != null)
                    mKListPopupwindow.showListPopupwindow();
                break;
            case R.id.tv_before:
                // Before any data has loaded, strlist is empty and both arrows do nothing.
                if (strlist.size() >0){
                    if (index != 0){
                        index--;
                        refreshView();
                    }
                    else{
                        UiHelper.showToast(this,"已经是第一天",Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.tv_after:
                if (strlist.size() >0){
                    if (index != list.size() -1){
                        index++;
                        refreshView();
                    }
                    else{
                        UiHelper.showToast(this,"已经是最后一天",Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.ll_hint_view:
                // A retry is offered only when the hint shows the no-network text; taps on other
                // hints, such as no data, are ignored.
                if (tvHint.getText().equals(noNetwork)) {
                    rlHintView.setVisibility(View.GONE);
                    initDiscussData();
                }
                break;
        }
    }

    void showNoData(){
        setNoData(noData,R.mipmap.document_ico_nodata);
    }

    void initPopwindow(){
        // Choosing a row in the popup moves index to that row and redraws, the same path the
        // arrows take.
        mKListPopupwindow = new KListPopupwindow(this, strlist, rightIcon, new KListPopupwindow.OnListenner() {
            @Override
            public void onRefreshData(int num) {
                index = num;
                refreshView();
            }
        });
    }
}
