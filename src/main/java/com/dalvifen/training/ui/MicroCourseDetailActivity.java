/*
 * Plays the videos of one micro course. The course id, module number and title arrive as intent
 * extras, and the course's items are read from dbHelper into a list that ScromAdapter shows.
 * Tapping an item loads it into the NiceVideoPlayer. initData runs initView, initRecycler and
 * showUI in that order: the adapter needs moduleNo from the intent, and showUI needs both the
 * adapter and the controller. An item plays from its url unless its download state is 4, and both
 * switchVideo and the loop in showUI apply that rule.
 */
package com.dalvifen.training.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.yanzhenjie.recyclerview.swipe.widget.ListItemDecoration;
import com.dalvifen.training.Base.CompatHomeKeyActivity;
import com.dalvifen.training.MyApplication;
import com.dalvifen.training.R;
import com.dalvifen.training.bean.MicroCourseListBean;
import com.dalvifen.training.bean.VideoBean;
import com.dalvifen.training.library.ImageUtil.ImageLoader;
import com.dalvifen.training.ui.adapter.ScromAdapter;
import com.dalvifen.training.utils.VideoPlayerController;

import java.util.ArrayList;
import java.util.List;

public class MicroCourseDetailActivity extends CompatHomeKeyActivity {

    @BindView(R.id.nice_video_player)
    NiceVideoPlayer mNiceVideoPlayer;
    @BindView(R.id.rv_ListView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rel_bar_container)
    RelativeLayout relBarContainer;

    private String course_id;
     private String moduleNo;
    private String title;
    /**
     * The adapter holds this same list, so showUI refills it in place and does not replace it. The
     * click listener indexes into it by adapter position.
     */
    private List<MicroCourseListBean.MicrocourseBean.ScormBean> list = new ArrayList<>();
    private ScromAdapter adapter;
    private VideoPlayerController controller;
    /**
     * Holds the most recently resolved video path. switchVideo and the loop in showUI both
     * overwrite it, so after showUI it holds the last item's path.
     */
    private String filePath;
    private boolean isResource = false;
    /**
     * Starting index handed to the adapter. Nothing here changes it from 0.
     */
    private int indexVideo = 0;



    @Override
    public int getLayoutId() {
        return R.layout.activity_micro_course_detail;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        initRecycler();
        showUI();
    }


    @OnClick(R.id.left_icon)
    public void onViewClicked() {
        finish();
    }

    void initView(){

        course_id = getIntent().getStringExtra("course_id");
         moduleNo = getIntent().getStringExtra("moduleNo");
        title = getIntent().getStringExtra("title");
        barTitle.setText(title);
        // Sizes the player to full screen width at 16:9 using integer math. For example, a width
        // of 1080 gives a height of 1080*9/16 = 607.
        mNiceVideoPlayer.setLayoutParams(new LinearLayout.LayoutParams(
                MyApplication.getWidth(), MyApplication.getWidth() * 9 / 16));
        controller = new VideoPlayerController(this);

    }

    private void initRecycler(){
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ListItemDecoration(ContextCompat.getColor(this, R.color.activity_bg),
                getResources().getDimensionPixelSize(R.dimen.dimen_split_line), -1));
        // Needs moduleNo, which initView sets. It receives the still-empty list, which showUI
        // fills later.
        adapter = new ScromAdapter(this,list,dbHelper,moduleNo,indexVideo);
        adapter.openLoadAnimation();
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Loads the tapped item and starts it. It then moves the adapter's selected row
                // and the controller's index to the same position, so both follow the new video.
                switchVideo(list.get(position));   //重新赋值
                mNiceVideoPlayer.start();
                MicroCourseDetailActivity.this.adapter.setPosition(position);
                controller.setIndex(position);

        }});


    }

    void showUI(){
        // Clearing first means a repeat call does not add the rows twice.
        list.clear();
        list.addAll(dbHelper.getScorms(course_id));
        adapter.notifyDataSetChanged();
        // Sets up the player with whatever filePath currently holds. When the list is not empty,
        // switchVideo below replaces that source with the first item.
        initNiceVideoView();

        if (list.size() > 0) {
            switchVideo(list.get(0));
        }


        // Builds the controller's list in the same order as the adapter's list, so an index in one
        // points to the same item in the other.
        ArrayList<VideoBean> videoBeen = new ArrayList<>();

        for(MicroCourseListBean.MicrocourseBean.ScormBean bean:list){
            int resourcesType=dbHelper.getDownloadState(bean.id);
                filePath = bean.url;

            // 状态为4时使用本地资源文件
            if(resourcesType == 4){
                filePath = dbHelper.getDownload(bean.id).getResource_file();
            }


            VideoBean videoBean = new VideoBean();
            videoBean.videoName = bean.name;
            videoBean.videoPath = filePath;
            videoBeen.add(videoBean);
        }

        controller.setVideoList(videoBeen);

    }


    void initNiceVideoView(){

        mNiceVideoPlayer.setPlayerType(222);
        mNiceVideoPlayer.setUp(filePath , null);
        controller.setTitle(title);
        controller.setIsResource(isResource);
        controller.setActivity(this);
        // The controller gets its title, flags, activity and adapter before the player receives
        // it.
        controller.setAdapter(adapter);
        ImageLoader.getInstance().displayImage(R.mipmap.microcourse_play_default,controller.imageView());
        mNiceVideoPlayer.setController(controller);

    }

    /**
     * 切换视频
     */
    void switchVideo(MicroCourseListBean.MicrocourseBean.ScormBean scormBean){
        int resourcesType=dbHelper.getDownloadState(scormBean.id);
             filePath = scormBean.url;

        // 状态为4时使用本地资源文件
        if(resourcesType == 4){
            filePath = dbHelper.getDownload(scormBean.id).getResource_file();
        }
        // Releases the current playback first, so the new source replaces it instead of running
        // alongside it.
        mNiceVideoPlayer.releasePlayer();
        mNiceVideoPlayer.setUp(filePath, null);
        controller.setTitle(scormBean.name);
    }

}
