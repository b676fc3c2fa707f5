/*
 * Plays a resource file full screen with a custom controller. initData reads the file path, type
 * and name from intent extras, and initView configures the player and controller with them. The
 * controller gets the title, type, resource flag and the activity, and is attached before the
 * player enters full screen and starts.
 */
package com.dalvifen.training.ui;

import android.os.Bundle;

import butterknife.BindView;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.dalvifen.training.Base.CompatHomeKeyActivity;
import com.dalvifen.training.R;
import com.dalvifen.training.library.ImageUtil.ImageLoader;
import com.dalvifen.training.utils.VideoPlayerController;

public class ResourcePlayActivity extends CompatHomeKeyActivity {
    @BindView(R.id.nice_video_player)
    NiceVideoPlayer mNiceVideoPlayer;
    private String filePath;
    private String fileType;
    private String fileName;
    /**
     * Always true here; it is passed to the controller through setIsResource.
     */
    boolean isResource = true;
    @Override
    public int getLayoutId() {
        return R.layout.activity_resource_play;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        filePath = getIntent().getStringExtra("filePath");
        fileType = getIntent().getStringExtra("fileType");
        fileName = getIntent().getStringExtra("fileName");
        initView();
    }

    void initView() {
        mNiceVideoPlayer.setPlayerType(222);
        // The file path is set as the player's source before the controller is built and attached.
        mNiceVideoPlayer.setUp(filePath, null);
        VideoPlayerController controller = new VideoPlayerController(this);

        controller.setTitle(fileName);
        controller.setIsResource(isResource);
        controller.setType(fileType);
        controller.setActivity(this);

        // The controller's image view shows a fixed placeholder image.
        ImageLoader.getInstance().displayImage(R.mipmap.microcourse_play_default, controller.imageView());
        mNiceVideoPlayer.setController(controller);
        // The controller is attached before full screen and start are called, so it is already in
        // place when playback begins.
        mNiceVideoPlayer.enterFullScreen();
        mNiceVideoPlayer.start();
    }
}
