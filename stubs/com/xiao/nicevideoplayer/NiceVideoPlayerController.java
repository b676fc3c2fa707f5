// Stand-in for the NiceVideoPlayer library's com.xiao.nicevideoplayer.NiceVideoPlayerController:
// the view laid over the picture; the player tells it of state and mode changes, and it can ask for
// updateProgress every second while playing.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class NiceVideoPlayerController extends FrameLayout {
    protected NiceVideoPlayer mNiceVideoPlayer;

    private final Runnable mProgressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            postDelayed(this, 1000);
        }
    };

    public NiceVideoPlayerController(Context context) {
        super(context);
    }

    public void setNiceVideoPlayer(NiceVideoPlayer niceVideoPlayer) {
        mNiceVideoPlayer = niceVideoPlayer;
    }

    /** playState is one of NiceVideoPlayer's STATE_ constants. */
    protected abstract void onPlayStateChanged(int playState);

    /** playMode is NiceVideoPlayer.MODE_NORMAL or MODE_FULL_SCREEN. */
    protected abstract void onPlayModeChanged(int playMode);

    /** Back to the look before playing. */
    protected abstract void reset();

    protected void updateProgress() {
    }

    protected void startUpdateProgressTimer() {
        removeCallbacks(mProgressUpdater);
        post(mProgressUpdater);
    }

    protected void cancelUpdateProgressTimer() {
        removeCallbacks(mProgressUpdater);
    }
}
