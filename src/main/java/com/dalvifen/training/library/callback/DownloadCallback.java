package com.dalvifen.training.library.callback;

import org.xutils.common.Callback;

import java.io.File;

/**
 * Empty callback of a file download: the request's result arrives as the saved File.
 */
public class DownloadCallback implements Callback.ProgressCallback<File> {

    @Override
    public void onWaiting() {

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }

    @Override
    public void onSuccess(File result) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
