package com.dalvifen.training.Base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

/**
 * Base of the screens with a video player: the home key stops and releases the player (it shows
 * its cover again on return), and the player is released with the screen.
 */
public abstract class CompatHomeKeyActivity extends BaseActivity {
    private HomeKeyWatcher homeKeyWatcher;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeKeyWatcher = new HomeKeyWatcher(this);
        homeKeyWatcher.setOnHomePressedListener(new HomeKeyWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
            }
        });
        homeKeyWatcher.startWatching();
    }

    @Override
    protected void onDestroy() {
        homeKeyWatcher.stopWatching();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }
}
