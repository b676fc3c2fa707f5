/*
 * Controls for a NiceVideoPlayer, built in code. They are a cover picture, a top bar with a back
 * button and a title, a centre start button and a loading spinner. A message view doubles as retry
 * and replay, and a bottom bar holds play/pause, the times, a seek bar and a full-screen switch.
 * onPlayStateChanged shows and hides these as the player changes state. On completion it moves to
 * the next VideoBean in the list and keeps index and the adapter's position in step. The setters
 * configure the mode, the file type, the list and the starting position; without a list, play
 * stops after one item.
 */
package com.dalvifen.training.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;
import com.dalvifen.training.bean.VideoBean;
import com.dalvifen.training.ui.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The player's controls: cover picture, title, play/pause, progress and full screen, and a
 * playlist that goes on to the next item when one ends (the list's highlight follows it).
 * In resource mode (one file played full screen) leaving full screen closes the screen.
 */
public class VideoPlayerController extends NiceVideoPlayerController implements View.OnClickListener {
    private static final List<String> AUDIO_TYPES = Arrays.asList("MP3", "M4A", "AAC", "WAV", "OGG", "AMR");

    private ImageView mImage;
    private TextView mTitle;
    private ImageView mBack;
    private ImageView mCenterStart;
    private ProgressBar mLoading;
    private TextView mMessage;
    private LinearLayout mBottom;
    private ImageView mRestartPause;
    private TextView mPosition;
    private SeekBar mSeek;
    private TextView mDuration;
    private TextView mFullScreen;

    private Activity activity;
    private BaseAdapter adapter;
    /**
     * Resource mode plays one file full screen, and leaving full screen there closes the screen.
     */
    private boolean isResource;
    private boolean isAudio;
    /**
     * Empty until set, so on completion the replay message is shown.
     */
    private List<VideoBean> videoList = new ArrayList<>();
    /**
     * The position in videoList of the item now playing; playNext advances it.
     */
    private int index;

    public VideoPlayerController(Context context) {
        super(context);
        int pad = UiHelper.dpToPx(context, 8);

        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setPadding(pad, pad, pad, pad);
        mBack = new ImageView(context);
        mBack.setImageResource(android.R.drawable.ic_menu_revert);
        // Shown only in full screen, by onPlayModeChanged.
        mBack.setVisibility(GONE);
        mBack.setOnClickListener(this);
        top.addView(mBack);
        mTitle = newText(context);
        top.addView(mTitle);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mCenterStart = new ImageView(context);
        mCenterStart.setImageResource(android.R.drawable.ic_media_play);
        mCenterStart.setOnClickListener(this);
        addView(mCenterStart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mLoading = new ProgressBar(context);
        mLoading.setVisibility(GONE);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mMessage = newText(context);
        mMessage.setVisibility(GONE);
        mMessage.setOnClickListener(this);
        addView(mMessage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mBottom = new LinearLayout(context);
        mBottom.setGravity(Gravity.CENTER_VERTICAL);
        mBottom.setPadding(pad, pad, pad, pad);
        mBottom.setBackgroundColor(0x66000000);
        mBottom.setVisibility(GONE);
        mRestartPause = new ImageView(context);
        mRestartPause.setImageResource(android.R.drawable.ic_media_pause);
        mRestartPause.setOnClickListener(this);
        mBottom.addView(mRestartPause);
        mPosition = newText(context);
        mBottom.addView(mPosition);
        mSeek = new SeekBar(context);
        // Progress is a percentage of the duration.
        mSeek.setMax(100);
        mSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the thumb is released. With a duration of 200000 ms and the bar
                // at 25, it seeks to 50000 ms. The multiplication comes before the division, so
                // integer division does not lose the percentage.
                mNiceVideoPlayer.seekTo(mNiceVideoPlayer.getDuration() * seekBar.getProgress() / 100);
            }
        });
        // Width 0 with weight 1 gives the seek bar all the width the other views leave.
        mBottom.addView(mSeek, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mDuration = newText(context);
        mBottom.addView(mDuration);
        mFullScreen = newText(context);
        mFullScreen.setText("全屏");
        mFullScreen.setPadding(pad, 0, 0, 0);
        mFullScreen.setOnClickListener(this);
        mBottom.addView(mFullScreen);
        addView(mBottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private static TextView newText(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        return textView;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public ImageView imageView() {
        return mImage;
    }

    public void setIsResource(boolean isResource) {
        this.isResource = isResource;
        // Hidden in resource mode, where the player stays full screen.
        mFullScreen.setVisibility(isResource ? GONE : VISIBLE);
    }

    /**
     * The file's type as the resource list names it ("MP4", "MP3"): audio keeps the cover shown.
     */
    public void setType(String type) {
        // Compared in upper case, so both "mp3" and "MP3" count as audio; null does not.
        isAudio = type != null && AUDIO_TYPES.contains(type.toUpperCase(Locale.ROOT));
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public void setVideoList(List<VideoBean> videoList) {
        this.videoList = videoList;
    }

    /**
     * The playlist position of what plays now (set when a list row is chosen).
     */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (v == mCenterStart) {
            // From idle the player is started; in any other state it is restarted.
            if (mNiceVideoPlayer.isIdle()) {
                mNiceVideoPlayer.start();
            } else {
                mNiceVideoPlayer.restart();
            }
        } else if (v == mRestartPause) {
            // Buffering while playing counts as playing, so the tap pauses.
            if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isBufferingPlaying()) {
                mNiceVideoPlayer.pause();
            } else {
                mNiceVideoPlayer.restart();
            }
        } else if (v == mMessage) {
            // The message is either the error retry or the replay prompt, and both restart the
            // player.
            mNiceVideoPlayer.restart();
        } else if (v == mFullScreen) {
            if (mNiceVideoPlayer.isFullScreen()) {
                mNiceVideoPlayer.exitFullScreen();
            } else {
                mNiceVideoPlayer.enterFullScreen();
            }
        } else if (v == mBack) {
            mNiceVideoPlayer.exitFullScreen();
        }
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        switch (playState) {
            case NiceVideoPlayer.STATE_PREPARING:
                mCenterStart.setVisibility(GONE);
                mMessage.setVisibility(GONE);
                mLoading.setVisibility(VISIBLE);
                break;
            case NiceVideoPlayer.STATE_PLAYING:
            case NiceVideoPlayer.STATE_BUFFERING_PLAYING:
                // The cover stays up for audio, which has no picture of its own, and is hidden for
                // video.
                mImage.setVisibility(isAudio ? VISIBLE : GONE);
                // The spinner shows only while buffering.
                mLoading.setVisibility(playState == NiceVideoPlayer.STATE_PLAYING ? GONE : VISIBLE);
                mBottom.setVisibility(VISIBLE);
                mRestartPause.setImageResource(android.R.drawable.ic_media_pause);
                startUpdateProgressTimer();
                break;
            case NiceVideoPlayer.STATE_PAUSED:
            case NiceVideoPlayer.STATE_BUFFERING_PAUSED:
                mLoading.setVisibility(playState == NiceVideoPlayer.STATE_PAUSED ? GONE : VISIBLE);
                // Paused states show the play icon, so the next tap restarts.
                mRestartPause.setImageResource(android.R.drawable.ic_media_play);
                break;
            case NiceVideoPlayer.STATE_ERROR:
                // Stops progress updates so the bar holds where the error happened.
                cancelUpdateProgressTimer();
                mLoading.setVisibility(GONE);
                mMessage.setText("播放出错，点击重试");
                mMessage.setVisibility(VISIBLE);
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                cancelUpdateProgressTimer();
                // With three items at index 1, item 2 plays next. At index 2, or with the empty
                // default list, the cover and a replay message are shown instead.
                if (index + 1 < videoList.size()) {
                    // Posted so that playNext, which releases the player, runs after this state
                    // callback has returned rather than inside it.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            playNext();
                        }
                    });
                } else {
                    mImage.setVisibility(VISIBLE);
                    mMessage.setText("重新播放");
                    mMessage.setVisibility(VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Plays the next playlist item in the same player and moves the list's highlight to it.
     */
    private void playNext() {
        // Advanced before the lookup; the check in onPlayStateChanged keeps it within the list.
        index++;
        VideoBean bean = videoList.get(index);
        // The old player is released before the next path is set up in the same NiceVideoPlayer.
        mNiceVideoPlayer.releasePlayer();
        mNiceVideoPlayer.setUp(bean.videoPath, null);
        setTitle(bean.videoName);
        mNiceVideoPlayer.start();
        if (adapter != null) {
            // Without an adapter, the list's highlight stays where it was.
            adapter.setPosition(index);
        }
    }

    @Override
    protected void onPlayModeChanged(int playMode) {
        boolean fullScreen = playMode == NiceVideoPlayer.MODE_FULL_SCREEN;
        mBack.setVisibility(fullScreen ? VISIBLE : GONE);
        mFullScreen.setText(fullScreen ? "退出全屏" : "全屏");
        // In resource mode any mode other than full screen closes the screen, so leaving full
        // screen also leaves the player.
        if (!fullScreen && isResource && activity != null) {
            activity.finish();
        }
    }

    @Override
    protected void reset() {
        // Returns to the idle look: cover and start button shown, bottom bar hidden, times and
        // progress at zero.
        cancelUpdateProgressTimer();
        mImage.setVisibility(VISIBLE);
        mCenterStart.setVisibility(VISIBLE);
        mLoading.setVisibility(GONE);
        mMessage.setVisibility(GONE);
        mBottom.setVisibility(GONE);
        mSeek.setProgress(0);
        mPosition.setText(formatTime(0));
        mDuration.setText(formatTime(0));
    }

    @Override
    protected void updateProgress() {
        long position = mNiceVideoPlayer.getCurrentPosition();
        long duration = mNiceVideoPlayer.getDuration();
        // The buffered part shows as the secondary progress.
        mSeek.setSecondaryProgress(mNiceVideoPlayer.getBufferPercentage());
        // The percentage played: 30000 ms of 120000 ms gives 25. A duration of 0 gives 0 instead
        // of dividing by zero.
        mSeek.setProgress(duration > 0 ? (int) (position * 100 / duration) : 0);
        mPosition.setText(formatTime(position));
        mDuration.setText(formatTime(duration));
    }

    /**
     * Minutes and seconds, with minutes not wrapped at 60: 754000 ms gives "12:34" and 3725000 ms
     * gives "62:05".
     */
    private static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
