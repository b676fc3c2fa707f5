/*
 * Shows one notice passed in the intent as a serialized NoticeBean under "noticeBean", titled by
 * the "title" extra, and then reports that notice to the server as read. initData sets bean before
 * initView and sendReadNotice, which both read it. A missing extra leaves bean null, and initView
 * then throws NullPointerException.
 */
package com.dalvifen.training.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.R;
import com.dalvifen.training.api.RequestBuilder;
import com.dalvifen.training.bean.NoticeListBean;
import com.dalvifen.training.utils.ApiRequests;

public class NoticeDetailActivity extends BaseActivity {
    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @BindView(R.id.tv_creator)
    TextView tvCreator;
    @BindView(R.id.tv_notice_time)
    TextView tvNoticeTime;

    NoticeListBean.NoticeBean bean;
    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        bean = (NoticeListBean.NoticeBean) getIntent().getSerializableExtra("noticeBean");
        String title = getIntent().getStringExtra("title");
        barTitle.setText(title);
        initView(bean);
        sendReadNotice();
    }

    void initView(NoticeListBean.NoticeBean bean) {
        tvNoticeTitle.setText(bean.title);
        tvNoticeContent.setText(bean.content);
        tvCreator.setText(bean.creator);
        tvNoticeTime.setText(bean.create_time);
    }

    @OnClick(R.id.left_icon)
    public void onViewClicked() {
        finish();
    }

    public void sendReadNotice(){
        // Without a network the read mark is not sent and the network hint is shown instead.
        // Nothing in this class retries it later.
        if (ApiRequests.isNetworkAvailable()) {
            ApiRequests.markNoticeRead(this, RequestBuilder.buildNoticeParams(bean.id));
        } else {
            setShowNetWork();
        }
    }
}
