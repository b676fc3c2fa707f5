/*
 * Shows the micro course topics screen. It requests the topic data over the network, then fills a
 * banner header with recommended items and a list with subjects. A banner tap, a subject tap or
 * the download icon opens MicroCourseActivity. initData(Bundle) reads the intent in initView and
 * then calls the no-argument initData, which shows a progress dialog and sends the request, or
 * shows the error view when offline. getData closes the dialog and passes the JSON to parseJson,
 * which chooses between showData and the no-data view.
 */
package com.dalvifen.training.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.swipe.widget.ListItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.MyApplication;
import com.dalvifen.training.R;
import com.dalvifen.training.api.RequestBuilder;
import com.dalvifen.training.bean.MicroCrouseRECBean;
import com.dalvifen.training.library.ImageUtil.bannerImageLoader;
import com.dalvifen.training.ui.adapter.SubjectAdapter;
import com.dalvifen.training.utils.ApiRequests;
import com.dalvifen.training.utils.FileUtils;
import com.dalvifen.training.utils.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 微课专题
 */
public class MicroSubjectActivity extends BaseActivity {


    @BindView(R.id.rv_ListView)
    RecyclerView mRecyclerView;

    private List<MicroCrouseRECBean.RecommendBean> recommendBeanList = new ArrayList<>();
    private List<String> images = new ArrayList<>();
    private List<MicroCrouseRECBean.SubjectBean> subjectBeanList = new ArrayList<>();
    /**
     * Time between banner slides, in milliseconds: five seconds.
     */
    private int bannerDelayTime = 5000;
    private SubjectAdapter adapter;
    private String moduleNo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_micro_subject;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        initData();

    }


    void initView(){

        moduleNo = getIntent().getStringExtra("moduleNo");

        rightIcon.setImageResource(R.mipmap.navbar_download);
        rightIcon.setVisibility(View.VISIBLE);

        barTitle.setText(getIntent().getStringExtra("moduleName"));

    }


    /**
     * Overloads the base initData(Bundle). The hint view calls it again to retry after a network
     * error.
     */
    void initData(){
        if(ApiRequests.isNetworkAvailable()){
            showDialog();
            ApiRequests.requestMicroSubject(this, RequestBuilder.buildEmptyParams());

        }else{
            setErrorView();
        }
    }

    public void getData(String json) {
        // Closes the dialog opened in initData before the reply is checked.
        dismissDialog();
        // Text that is not JSON is treated as no data and is not parsed.
        if (FileUtils.isJson(json)) {
            parseJson(json);
        } else {
            showNoData();
        }

    }

    void parseJson(String json){
        MicroCrouseRECBean microCrouseRECBean = new Gson().fromJson(json, MicroCrouseRECBean.class);
        // Status 1 means success. Any other status shows the server's message and then the no-data
        // view.
        if (microCrouseRECBean.status == 1) {
            // Replaces the empty starting lists with the parsed ones, which the header and the
            // adapter then read.
            recommendBeanList = microCrouseRECBean.recommend;
            subjectBeanList = microCrouseRECBean.subject;

            // The screen shows data if either list has items. For example, 3 recommendations and 0
            // subjects still build the banner above an empty list.
            if(recommendBeanList.size() == 0 && subjectBeanList.size() == 0){
                showNoData();
            }else{
                showData();
            }
        } else {
            UiHelper.showToast(this,microCrouseRECBean.message,Toast.LENGTH_SHORT);
            showNoData();
        }
    }


    void showData(){
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ListItemDecoration(ContextCompat.getColor(this, R.color.activity_bg),
                getResources().getDimensionPixelSize(R.dimen.dimen_split_line), -1));
        adapter = new SubjectAdapter(subjectBeanList);
        // The header is set only after parsing, because getHeaderView reads recommendBeanList.
        adapter.setHeaderView(getHeaderView());
        adapter.openLoadAnimation();
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A subject opens with its own id as subject_id, "0" as course_id and isDownload
                // false.
                startActivity(subjectBeanList.get(position).id+"","0",false);
            }
        });
    }

    @Override
    public boolean showAssist(Bundle savedInstanceState) {
        return super.showAssist(savedInstanceState);
    }

    /*
  顶部
*/
    private View getHeaderView() {

        // Banner images are each recommendation's logo, in list order. That way a banner position
        // maps straight back to recommendBeanList in the click handler.
        for(MicroCrouseRECBean.RecommendBean recommendBean:recommendBeanList){
            images.add(recommendBean.logo);
        }



        View headView = View.inflate(this, R.layout.recycler_micro_recomment_banner, null);
        final Banner banner = (Banner) headView.findViewById(R.id.banner);
        // The banner spans the screen width at half that height, for example 1080 by 540.
        banner.setLayoutParams(new LinearLayout.LayoutParams(
                MyApplication.getWidth(), MyApplication.getWidth() / 2));
        //设置图片加载器
        banner.setImageLoader(new bannerImageLoader());
        //设置图片集合
        banner.setImages(images);
        //设置轮播时间
        banner.setDelayTime(bannerDelayTime);
        //banner设置方法全部调用完毕时最后调用
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                MicroCrouseRECBean.RecommendBean recommendBean = recommendBeanList.get(position);
                String subject_id = recommendBean.subject_id;
                // Only type 1 recommendations pass their own course id. Every other type passes
                // "0".
                String course_id = recommendBean.type == 1?recommendBean.course_id:"0";

                startActivity(subject_id,course_id,false);

            }
        }).start();
        return headView;
    }

    @OnClick({ R.id.left_icon, R.id.right_icon,R.id.ll_hint_view })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_icon:
                // The download icon opens the same screen with empty ids and isDownload true.
                startActivity("","",true);

                break;
            case R.id.ll_hint_view:
                // Retries only when the hint shows the no-network text. Taps on any other hint
                // text do nothing.
                if (tvHint.getText().equals(noNetwork)) {
                    rlHintView.setVisibility(View.GONE);
                    initData();
                }
                break;

            default:
                break;
        }
    }

    void showNoData() {

        setNoData(noData, R.mipmap.document_ico_nodata);
    }


    void startActivity(String subject_id,String course_id,boolean isDownload){
        Intent intent = new Intent(this, MicroCourseActivity.class);
        intent.putExtra("subject_id", subject_id);
        intent.putExtra("course_id", course_id);
        // The current bar title, taken from the moduleName extra, becomes the next screen's title.
        intent.putExtra("title", barTitle.getText());
        intent.putExtra("isDownload", isDownload);
        intent.putExtra("moduleNo", moduleNo);
        startActivity(intent);


    }


}
