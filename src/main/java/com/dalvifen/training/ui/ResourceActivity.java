/*
 * Shows one module's resources in a list with two tabs: all resources from the server and those
 * already downloaded. getNetWorkData sends the module request, and getData takes the response JSON
 * into parseJson, which stamps and saves the rows through dbHelper and then refills the list. The
 * radio group swaps the same backing list between the parsed server rows and the finished
 * downloads from dbHelper. initData's order matters: initBarView sets moduleNO before the adapter
 * and the request use it. Empty or failed results fall back to the shared hint view, whose
 * no-network state can be tapped to retry.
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
import com.yanzhenjie.recyclerview.swipe.widget.ListItemDecoration;
import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.R;
import com.dalvifen.training.api.RequestBuilder;
import com.dalvifen.training.bean.ResourceListBean;
import com.dalvifen.training.ui.adapter.ResourceAdapter;
import com.dalvifen.training.utils.ApiRequests;
import com.dalvifen.training.utils.FileUtils;
import com.dalvifen.training.utils.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class ResourceActivity extends BaseActivity {
   @BindView(R.id.rv_ListView)
    RecyclerView mRecyclerView;
    /**
     * Backing list given to the adapter at construction; every refresh clears and refills this
     * same object in place and then calls notifyDataSetChanged, rather than assigning a new list.
     */
    private List<ResourceListBean.ResourceBean> list=new ArrayList<>();
    private ResourceAdapter adapter;
    @BindView(R.id.rb_left)
    RadioButton rbLeft;
    @BindView(R.id.rb_right)
    RadioButton rbRight;
    @BindView(R.id.rg)
    RadioGroup rg;

    /**
     * Last successfully parsed server rows; the All tab copies from it, so that tab stays empty
     * until parseJson sees status 1.
     */
    private List<ResourceListBean.ResourceBean>listBean=new ArrayList<ResourceListBean.ResourceBean>();
    /**
     * Taken from the "moduleNo" extra in initBarView, then used for the adapter, the request
     * parameters, the finished-downloads query and stamping parsed rows.
     */
    private String moduleNO;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run first because it sets moduleNO, which initRecyclerView passes to the adapter
        // and getNetWorkData sends with the request.
        initBarView();
        initRecyclerView();
        initRbData();
        getNetWorkData();
    }

    void initBarView(){
        leftIcon.setImageResource(R.mipmap.home_back);
        moduleNO=getIntent().getStringExtra("moduleNo");
        barTitle.setText(getIntent().getStringExtra("moduleName"));
        setReadNum();
    }



    void initRecyclerView(){
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ListItemDecoration(ContextCompat.getColor(this, R.color.activity_bg),getResources().getDimensionPixelSize(R.dimen.dimen_split_line),-1));

        adapter=new ResourceAdapter(list,dbHelper,moduleNO,false,this);
        adapter.openLoadAnimation();
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes list, which holds the rows of whichever tab is currently shown.
                ResourceListBean.ResourceBean bean=list.get(position);
                // state 4: the resource is stored locally and can be opened
                if(dbHelper.getDownloadState(bean.id)==4){
                    // Only downloaded rows respond to a tap; the file path stored in the download
                    // record goes to the reader as "path", together with the row title.
                    String resource_file=dbHelper.getDownload(bean.id).getResource_file();
                    Intent intent=new Intent(ResourceActivity.this, X5ReadActivity.class);
                    intent.putExtra("path",resource_file);
                    intent.putExtra("title",bean.title);
                    startActivity(intent);

                }

            }
        });

    }

    void initRbData(){

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_left:
                        // The hint is hidden before refilling so that judgeListSize brings back
                        // the no-data view only when the chosen tab ends up empty.
                        rlHintView.setVisibility(View.GONE);
                        adapter.setHavaDownload(false);
                        list.clear();
                        list.addAll(listBean);
                        adapter.notifyDataSetChanged();
                        judgeListSize();
                        break;
                    case R.id.rb_right:
                        rlHintView.setVisibility(View.GONE);
                        adapter.setHavaDownload(true);
                        // The Downloaded tab is read from the local database for this module, not
                        // filtered out of listBean.
                        List<ResourceListBean.ResourceBean> finished=dbHelper.getFinishedResources(moduleNO);
                        list.clear();
                        list.addAll(finished);
                        adapter.notifyDataSetChanged();
                        judgeListSize();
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
            case R.id.ll_hint_view:
                // Retries only when the hint currently shows the no-network text; tapping a
                // no-data hint does nothing.
                if(tvHint.getText().equals(noNetwork)){
                    rlHintView.setVisibility(View.GONE);
                    getNetWorkData();
                }
                break;
        }
    }




    public void getNetWorkData(){
        // Without a connection nothing is requested and the no-network hint is shown instead,
        // which the hint click can retry later.
        if(ApiRequests.isNetworkAvailable()){
            showDialog();
            ApiRequests.requestResourceList(this, RequestBuilder.buildModuleParams(moduleNO));
        }else {
            setNoNetwork();
        }
    }

    public void getData(String json){
        // The progress dialog opened by getNetWorkData is closed whatever the response holds, and
        // text that FileUtils.isJson rejects shows the no-data view.
        dismissDialog();
        if (FileUtils.isJson(json)){
            parseJson(json);
        }else {
            showNoData();
        }
    }

    void parseJson(final String json){
        ResourceListBean bean=gson.fromJson(json,ResourceListBean.class);
        // Status 1 is the success case; any other status only toasts the server's message and
        // leaves the current list as it was.
        if(bean.status==1){
            listBean=bean.resource;
            // Each row is stamped with this screen's module number before it is handed to
            // dbHelper.saveResources.
            for (ResourceListBean.ResourceBean rb:listBean){
                rb.module_no=moduleNO;
            }
            dbHelper.saveResources(listBean);

            list.clear();
            list.addAll(listBean);
            adapter.notifyDataSetChanged();
            judgeListSize();
        }else {
            UiHelper.showToast(ResourceActivity.this,bean.message, Toast.LENGTH_SHORT);
        }
    }

    void setReadNum(){
        // Both tabs get fixed labels from string resources; no counts are computed here.
        rbLeft.setText(R.string.tv_All_recourse);
        rbRight.setText(R.string.tv_download_recourse);
    }

    void showNoData(){
        setNoData(noData,R.mipmap.document_ico_nodata);
    }
    /**
     * Shows the no-data view for an empty list but never hides it, so the callers hide rlHintView
     * beforehand when that is needed.
     */
    public void judgeListSize() {
        if(list.size()==0){
            showNoData();
        }
    }


}
