/*
 * Lets the user pick one of twenty groups and save the choice. showData builds the row labels from
 * keys via GroupUtils, checks the row that matches the logged-in user's group_no, and holds the
 * current choice in group_no as a 1-based string. Tapping a row moves the check and updates that
 * string. The save button sends it as the group_no parameter, and on a success status parseJson
 * copies it into MyApplication.userBean and closes the screen.
 */
package com.dalvifen.training.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.recyclerview.swipe.widget.ListItemDecoration;
import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.MyApplication;
import com.dalvifen.training.R;
import com.dalvifen.training.api.RequestBuilder;
import com.dalvifen.training.bean.MessageBean;
import com.dalvifen.training.ui.adapter.GroupAdapter;
import com.dalvifen.training.utils.ApiRequests;
import com.dalvifen.training.utils.FileUtils;
import com.dalvifen.training.utils.GroupUtils;
import com.dalvifen.training.utils.UiHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @des 修改班组
 */

public class GroupActivity extends BaseActivity{
    @BindView(R.id.rv_ListView)
    RecyclerView mRecyclerView;

    private JSONObject jsonObject;
    private String message;

    /**
     * Group codes in row order: row position p corresponds to code p+1, and both the click handler
     * and checkItemIndex(group-1) depend on that.
     */
    String[] keys = {"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20"};
    /**
     * Numeric code of the user's current group. It stays 0 if userBean.group_no matches none of
     * the keys; in that case row index -1 is checked and group_no starts as "0".
     */
    private int group;
    private List<String> groups;
    private GroupAdapter groupAdapter;
    private String group_no;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    void initView(){
        barRightBtn.setText(getResources().getString(R.string.tv_save));
        barRightBtn.setTextColor(getResources().getColor(R.color.blue));
        barRightBtn.setVisibility(View.VISIBLE);
        barTitle.setText(getResources().getString(R.string.tv_group));

        initRecycleView();
    }

    void initRecycleView(){
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ListItemDecoration(ContextCompat.getColor(this, R.color.activity_bg),
                getResources().getDimensionPixelSize(R.dimen.dimen_split_line),-1));

        showData();
    }

    void showData(){
        groups = new ArrayList<>();
        for (int i=0; i<keys.length; i++){
            groups.add(GroupUtils.getGroupName(keys[i]));
            // The stored number is turned into a string by appending "", so only the values 1 to
            // 20 can match.
            if (keys[i].equals(MyApplication.userBean.group_no+"")){
                group = Integer.parseInt(keys[i]);
            }
        }

        groupAdapter = new GroupAdapter(groups);
        mRecyclerView.setAdapter(groupAdapter);
        groupAdapter.checkItemIndex(group-1);
        group_no = group+"";
        groupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: tapping the fifth row (position 4) sets group_no to "5".
                group_no = (position+1)+"";
                groupAdapter.checkItemIndex(position);
            }
        });
    }

    /** 修改班组*/
    void submitGroupData(String param,String data){
        if (ApiRequests.isNetworkAvailable()){
            showDialog(getString(R.string.is_to_save));
            ApiRequests.requestGroupInfo(this, RequestBuilder.buildCustomParams(param,data));
        }
        else{
            setErrorView();
        }
    }

    public void getData(String json) {
        dismissDialog();
        parseJson(json);
    }

    public void parseJson(String json){
        if (FileUtils.isJson(json)){
            MessageBean bean = gson.fromJson(json, MessageBean.class);

            // Only status 1 updates the in-memory user and leaves the screen. Status 0 just toasts
            // the message, and any other status or a non-JSON reply changes nothing once the
            // dialog has closed.
            if (bean.status == 1){
                UiHelper.showToast(this, bean.message,Toast.LENGTH_SHORT);
                // group_no is always a decimal string built in showData or the click handler, so
                // this parse matches the value that was sent.
                MyApplication.userBean.group_no = Integer.parseInt(group_no);
                finish();
            }
            else if (bean.status == 0){
                UiHelper.showToast(this, bean.message,Toast.LENGTH_SHORT);
            }
        }
    }

    @OnClick({R.id.left_icon,R.id.bar_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.left_icon:
                finish();
                break;
            case R.id.bar_right_btn:
                submitGroupData("group_no",group_no);
                break;
        }
    }
}
