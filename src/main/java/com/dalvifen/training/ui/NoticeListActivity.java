/*
 * Lists the current user's notices in two tabs, unread and read. getData requests the list and
 * shows a loading dialog, and the JSON text reaches getNoticeData. parseJson then splits the
 * notices into unReadList and readList, and showUnReadData attaches an adapter over the shared
 * list filled with the unread ones. Switching radio buttons refills that same list in place from
 * one of the two source lists, so the adapter and the item-click handler always see the tab
 * currently shown.
 */
package com.dalvifen.training.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.swipe.widget.ListItemDecoration;
import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.R;
import com.dalvifen.training.api.RequestBuilder;
import com.dalvifen.training.bean.NoticeListBean;
import com.dalvifen.training.ui.adapter.NoticeAdapter;
import com.dalvifen.training.utils.ApiRequests;
import com.dalvifen.training.utils.FileUtils;
import com.dalvifen.training.utils.UiHelper;

import java.util.ArrayList;
import java.util.List;

//通知列表
public class NoticeListActivity extends BaseActivity {

    @BindView(R.id.rv_ListView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rb_left)
    RadioButton rbUnread;
    @BindView(R.id.rb_right)
    RadioButton rbRead;
    @BindView(R.id.rg)
    RadioGroup rgNotice;

    private NoticeAdapter adapter;
    /**
     * Backing list of the adapter. Only its contents are replaced, never the list object, so the
     * adapter keeps seeing the current tab.
     */
    private List<NoticeListBean.NoticeBean> list = new ArrayList<>();
    /**
     * Filled by parseJson with notices whose status is not "0". parseJson appends to it without
     * clearing it.
     */
    private List<NoticeListBean.NoticeBean> readList = new ArrayList<>();
    /**
     * Filled by parseJson with notices whose status is exactly "0", also appended without
     * clearing.
     */
    private List<NoticeListBean.NoticeBean> unReadList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initBarView();
        initRbData();
        getData();
    }

    void initBarView() {
        leftIcon.setImageResource(R.mipmap.home_back);
        rightIcon.setImageResource(R.mipmap.notify_ico);
        // The send-notice icon is made visible only for user_type "2". For other types this code
        // leaves it as the layout set it.
        if (loginBean.user.user_type.equals("2")){
            rightIcon.setVisibility(View.VISIBLE);
        }
        barTitle.setText(getIntent().getStringExtra("moduleName"));
        setReadNum();
    }

    void initRbData() {
        rgNotice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_left:
                        rlHintView.setVisibility(View.GONE);
                        list.clear();
                        list.addAll(unReadList);
                        // 数据加载成功前列表适配器尚未创建
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (list.size() == 0) {
                            showNoData();
                        }
                        break;
                    case R.id.rb_right:
                        rlHintView.setVisibility(View.GONE);
                        list.clear();
                        list.addAll(readList);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (list.size() == 0) {
                            showNoData();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Labels come from fixed string resources. No notice counts are computed here.
     */
    void setReadNum() {
        rbRead.setText(R.string.tv_read_num);
        rbUnread.setText(R.string.tv_unread_num);
    }

    @OnClick({R.id.left_icon, R.id.right_icon, R.id.ll_hint_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_icon:
                startActivity(new Intent(this, NoticeSendActivity.class));
                break;
            // The hint area works as a retry button only while it shows the no-network text. A
            // no-data hint ignores taps.
            case R.id.ll_hint_view:
                if (tvHint.getText().equals(noNetwork)) {
                    rlHintView.setVisibility(View.GONE);
                    getData();
                }
                break;
        }
    }

    void showNoData() {
        setNoData(noData, R.mipmap.document_ico_nodata);
    }

    /**
     * With a network, the loading dialog is shown and getNoticeData dismisses it. Without one,
     * setNoNetwork shows the hint that onViewClicked treats as a retry button.
     */
    void getData() {
        if (ApiRequests.isNetworkAvailable()) {
            showDialog();
            ApiRequests.requestNoticeList(this, RequestBuilder.buildUserParams());
        } else {
            setNoNetwork();
        }
    }

    /**
     * Text that FileUtils.isJson rejects shows the no-data hint instead of being parsed. The
     * dialog is dismissed either way.
     */
    public void getNoticeData(String json) {
        dismissDialog();
        if (FileUtils.isJson(json)) {
            parseJson(json);
        } else {
            showNoData();
        }
    }

    void parseJson(String json) {
        NoticeListBean bean = new Gson().fromJson(json, NoticeListBean.class);
        // Status 1 counts as success; any other value shows the server's message and leaves the
        // lists unchanged. Notice statuses "0", "1", "0", for example, give two unread and one
        // read, and the unread ones fill list first.
        if (bean.status == 1) {
            for (NoticeListBean.NoticeBean noticeBean : bean.notice) {
                if (!noticeBean.status.equals("0")) {
                    readList.add(noticeBean);
                } else {
                    unReadList.add(noticeBean);
                }
            }
            list.clear();
            list.addAll(unReadList);
            showUnReadData();
        } else {
            UiHelper.showToast(this, bean.message, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Sets up the RecyclerView and creates the adapter over list. After this, tab switches only
     * notify the adapter instead of rebuilding it.
     */
    void showUnReadData() {
        //避免在每个 item 内容更新时都去调用 requestLayout() 方法来提高性能
        mRecyclerView.setHasFixedSize(true);
        //指定 RecyclerView 布局方式为线性布局
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //添加自定义分隔线
        mRecyclerView.addItemDecoration(new ListItemDecoration(ContextCompat.getColor(this, R.color.activity_bg), getResources().getDimensionPixelSize(R.dimen.dimen_split_line), -1));
        adapter = new NoticeAdapter(list);
        //设置默认加载动画
        adapter.openLoadAnimation();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes list, which holds the current tab's notices, so the detail
                // screen gets the tapped notice. The bar title is passed along as the detail
                // screen's title.
                NoticeListBean.NoticeBean bean = list.get(position);
                Intent intent = new Intent(NoticeListActivity.this, NoticeDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("noticeBean", bean);
                intent.putExtras(bundle);
                intent.putExtra("title", barTitle.getText());
                startActivity(intent);
            }
        });
        //设置Adapter
        mRecyclerView.setAdapter(adapter);
    }

}
