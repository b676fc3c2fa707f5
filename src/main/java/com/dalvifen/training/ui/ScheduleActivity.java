/*
 * Shows the course schedule one day at a time. initData sets up the list and calls
 * initScheduleData, which sends the request when the network is available and otherwise shows the
 * error view. getScheduleData takes the response JSON, stores the days and calls initNav, which
 * picks the starting day and builds the date popup. refreshView copies the selected day's rows
 * into the adapter's list. The previous and next buttons and the popup each move index and then
 * call refreshView.
 */
package com.dalvifen.training.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.recyclerview.swipe.widget.ListItemDecoration;
import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.R;
import com.dalvifen.training.api.RequestBuilder;
import com.dalvifen.training.bean.ScheduleBean;
import com.dalvifen.training.ui.adapter.ScheduleAdapter;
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
 * @des 课程安排: one day at a time, as DiscussActivity shows the discussion groups.
 */
public class ScheduleActivity extends BaseActivity {
    /**
     * Built over detailBeen, so refreshView changes that list in place instead of replacing it.
     */
    ScheduleAdapter adapter;
    private KListPopupwindow mKListPopupwindow;

    @BindView(R.id.tv_Date)
    TextView tvDate;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.rv_ListView)
    RecyclerView mRecyclerView;

    /** Rows of the day shown; the adapter holds this list. */
    List<ScheduleBean.CourseBean.DetailBean> detailBeen = new ArrayList<>();
    /**
     * Days from the last successful response, in response order. course_date is compared as text
     * with a yyyy-MM-dd date, which follows date order only when it uses the same format.
     */
    List<ScheduleBean.CourseBean> list = new ArrayList<>();
    /** One "date(weekday)" label per day, in list order. */
    List<String> strlist = new ArrayList<>();
    /**
     * Position in list of the day shown; only valid once list holds data.
     */
    private int index = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_discuss;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String name = getIntent().getStringExtra("moduleName");
        barTitle.setText(name != null ? name : getString(R.string.schedule_title));
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.mipmap.schedule_ico);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ListItemDecoration(ContextCompat.getColor(this, R.color.activity_bg),
                getResources().getDimensionPixelSize(R.dimen.dimen_split_line), -1));
        adapter = new ScheduleAdapter(detailBeen);
        adapter.openLoadAnimation();
        mRecyclerView.setAdapter(adapter);

        initScheduleData();
    }

    void initScheduleData() {
        // Dropping the popup makes the right icon do nothing until new data builds it again.
        mKListPopupwindow = null;
        if (ApiRequests.isNetworkAvailable()) {
            showDialog();
            ApiRequests.requestSchedule(this, RequestBuilder.buildUserParams());
        } else {
            setErrorView();
        }
    }

    public void getScheduleData(String json) {
        dismissDialog();
        ScheduleBean bean = FileUtils.isJson(json) ? gson.fromJson(json, ScheduleBean.class) : null;
        // A response with a status other than 1 shows the server's message and then falls through
        // to the no-data view.
        if (bean != null && bean.status != 1) {
            UiHelper.showToast(this, bean.message, Toast.LENGTH_SHORT);
        }
        if (bean != null && bean.status == 1 && bean.course != null && bean.course.size() > 0) {
            list = bean.course;
            initNav(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        } else {
            setNoData(noData, R.mipmap.document_ico_nodata);
        }
    }

    /**
     * Picks the first day on or after today, or the last day when all are earlier (the choice of
     * DiscussActivity.initNav), and builds the date popup.
     */
    void initNav(String today) {
        // Walking backwards, the last assignment is the smallest position dated today or later.
        // Example: days 05-01, 05-03, 05-05 with today 05-04: position 2 matches and 1 and 0 do
        // not, so index is 2. With today 06-01 nothing matches and index stays 2, the last day.
        index = list.size() - 1;
        strlist.clear();
        for (int i = list.size() - 1; i >= 0; i--) {
            String da = list.get(i).course_date;
            if (da.compareTo(today) >= 0) {
                index = i;
            }
            // Inserting at the front while walking backwards keeps the labels in list order, so
            // popup positions equal list positions.
            strlist.add(0, da + "(" + DateUtils.getWeekdayName(da) + ")");
        }
        mKListPopupwindow = new KListPopupwindow(this, strlist, rightIcon, new KListPopupwindow.OnListenner() {
            @Override
            public void onRefreshData(int num) {
                // The popup reports the chosen position, which is used directly as the list
                // position.
                index = num;
                refreshView();
            }
        });
        refreshView();
    }

    void refreshView() {
        String da = list.get(index).course_date;
        tvDate.setText(da);
        tvWeek.setText(DateUtils.getWeekdayName(da));

        // Cleared and refilled instead of reassigned, because the adapter keeps a reference to
        // this list; a day with null detail shows no rows.
        detailBeen.clear();
        if (list.get(index).detail != null) {
            detailBeen.addAll(list.get(index).detail);
        }
        adapter.notifyDataSetChanged();
        // Keeps the popup's highlighted row in step with the day shown.
        mKListPopupwindow.selectedListIndex(index);
    }

    @OnClick({R.id.left_icon, R.id.right_icon, R.id.tv_before, R.id.tv_after, R.id.ll_hint_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_icon:
                // strlist stays empty until a schedule loads, so navigation taps before that are
                // ignored.
                if (strlist.size() > 0 && mKListPopupwindow != null)
                    mKListPopupwindow.showListPopupwindow();
                break;
            case R.id.tv_before:
                if (strlist.size() > 0) {
                    // At either end the index does not move; a toast says the first or last day is
                    // already shown.
                    if (index != 0) {
                        index--;
                        refreshView();
                    } else {
                        UiHelper.showToast(this, "已经是第一天", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.tv_after:
                if (strlist.size() > 0) {
                    if (index != list.size() - 1) {
                        index++;
                        refreshView();
                    } else {
                        UiHelper.showToast(this, "已经是最后一天", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.ll_hint_view:
                // A tap on the hint reloads only when it shows the no-network text; the hint is
                // hidden before the new request.
                if (tvHint.getText().equals(noNetwork)) {
                    rlHintView.setVisibility(View.GONE);
                    initScheduleData();
                }
                break;
        }
    }
}
