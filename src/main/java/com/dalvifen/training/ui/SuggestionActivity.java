/*
 * Lists the user's suggestions split into two tabs by type, and lets the right title icon open a
 * popup of the two suggestion kinds that starts the composing screen. initData sets up the bar and
 * popup first, then the list and its adapter, then the tab listener, and asks for data last.
 * parseJson sorts items of type 0 into leftList and every other type into rightList. The list
 * field is the adapter's own data, and each tab change clears it and copies in the matching side.
 * Tapping the hint view retries the request only when the hint shows the no-network text.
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

import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.swipe.widget.ListItemDecoration;
import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.R;
import com.dalvifen.training.api.RequestBuilder;
import com.dalvifen.training.bean.SuggestionListBean;
import com.dalvifen.training.ui.adapter.SuggestionAdapter;
import com.dalvifen.training.utils.ApiRequests;
import com.dalvifen.training.utils.FileUtils;
import com.dalvifen.training.utils.UiHelper;
import com.dalvifen.training.view.KListPopupwindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的建议
 */
public class SuggestionActivity extends BaseActivity {
    @BindView(R.id.rb_left)
    RadioButton rbLeft;
    @BindView(R.id.rb_right)
    RadioButton rbRight;
    @BindView(R.id.rg)
    RadioGroup rg;

    @BindView(R.id.rv_ListView)
    RecyclerView mRecyclerView;

    /**
     * Shared with the adapter from initRecyclerView on. It is changed in place and never
     * reassigned, so notifyDataSetChanged sees every change.
     */
    private List<SuggestionListBean.SuggestionBean> list = new ArrayList<>();
    /**
     * Suggestions whose type is 0.
     */
    private List<SuggestionListBean.SuggestionBean> leftList = new ArrayList<>();
    /**
     * Suggestions of any type other than 0; types 1 and 2 both land here.
     */
    private List<SuggestionListBean.SuggestionBean> rightList = new ArrayList<>();
    /**
     * Popup labels. Index 0 or 1 is passed to the sending screen as the suggestion type.
     */
    private List<String> strList = new ArrayList<>();
    private KListPopupwindow mKListPopupwindow;
    private SuggestionAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_group_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        initBarView();
        initRecyclerView();
        initRbData();
        getData();

    }

    void initBarView() {
        leftIcon.setImageResource(R.mipmap.home_back);
        rightIcon.setImageResource(R.mipmap.notify_ico);
        rightIcon.setVisibility(View.VISIBLE);
        barTitle.setText(getIntent().getStringExtra("moduleName"));
        setReadNum();

        // strList must be filled before initPopwindow, which hands that list to the popup.
        getList();
        initPopwindow();
    }


    void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new ListItemDecoration(ContextCompat.getColor(this, R.color.activity_bg),getResources().getDimensionPixelSize(R.dimen.dimen_split_line), -1));

        // The adapter starts with an empty list; rows appear later through in-place changes to
        // list.
        adapter = new SuggestionAdapter(list);
        adapter.openLoadAnimation();
        mRecyclerView.setAdapter(adapter);

    }

    void initRbData() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {


                    case R.id.rb_left:
                        // Hides any earlier no-data or no-network hint before deciding whether
                        // this tab needs the no-data view.
                        rlHintView.setVisibility(View.GONE);
                        list.clear();
                        list.addAll(leftList);
                        adapter.notifyDataSetChanged();
                        if (list.size() == 0) {
                            showNoData();
                        }

                        break;
                    case R.id.rb_right:
                        rlHintView.setVisibility(View.GONE);
                        list.clear();
                        list.addAll(rightList);
                        adapter.notifyDataSetChanged();
                        if (list.size() == 0) {
                            showNoData();
                        }

                        break;
                }
            }
        });
    }

    @OnClick({R.id.left_icon, R.id.right_icon, R.id.ll_hint_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_icon:
                if (strList.size() > 0) {
                    if (mKListPopupwindow != null) {
                        mKListPopupwindow.showListPopupwindow();
                    }
                }
                break;

            case R.id.ll_hint_view:
                // Retries only when the hint is the no-network notice; a tap on any other hint
                // does nothing.
                if (tvHint.getText().equals(noNetwork)) {
                    rlHintView.setVisibility(View.GONE);
                    getData();
                }
                break;
        }

    }

    void getData() {
        if (ApiRequests.isNetworkAvailable()) {
            showDialog();
            ApiRequests.requestSuggestionList(this, RequestBuilder.buildUserParams());
        } else {
            setNoNetwork();
        }
    }

    public void getData(String result) {
        dismissDialog();
        if (FileUtils.isJson(result)) {
            parseJson(result);
        } else {
            showNoData();
        }
    }

    void parseJson(String result) {
        Gson gson = new Gson();
        SuggestionListBean suggestionListBean = gson.fromJson(result, SuggestionListBean.class);
        if (suggestionListBean.status == 1) {
            // For example, items with types 0, 1, 0 and 3 put two items in leftList and two in
            // rightList.
            for (SuggestionListBean.SuggestionBean suggestionBean : suggestionListBean.suggestion) {
                if (suggestionBean.type == 0) {
                    leftList.add(suggestionBean);
                } else {
                    rightList.add(suggestionBean);
                }
            }

            // Shows the left side after every successful load, whichever tab is checked.
            list.clear();
            list.addAll(leftList);
            adapter.notifyDataSetChanged();

            if (leftList.size() == 0) {
                showNoData();
            }

        } else {
            // On failure only the message is shown, and the list keeps what it had.
            UiHelper.showToast(this, suggestionListBean.message, Toast.LENGTH_SHORT);
        }
    }

    void setReadNum() {
        rbLeft.setText(getResources().getString(R.string.tv_about_software_hint));
        rbRight.setText(getResources().getString(R.string.tv_about_training_hint));
    }

    void showNoData() {
        setNoData(noData, R.mipmap.document_ico_nodata);
    }

    void getList() {
        strList.add(getResources().getString(R.string.tv_about_software_hint));
        strList.add(getResources().getString(R.string.tv_about_training_hint));
    }


    void initPopwindow() {
        mKListPopupwindow = new KListPopupwindow(this, strList, rightIcon, new KListPopupwindow.OnListenner() {
            @Override
            public void onRefreshData(int position) {
                // Position 0 or 1 becomes the type extra, and its label becomes the typeName shown
                // on the sending screen.
                Intent intent = new Intent(SuggestionActivity.this, SuggestionSendActivity.class);
                intent.putExtra("moduleName", barTitle.getText());
                intent.putExtra("type", position);
                intent.putExtra("typeName", strList.get(position));
                startActivity(intent);
            }
        });
        mKListPopupwindow.setIsSelectedStatus(false);
        mKListPopupwindow.selectedListIndex(-1);
    }


}
