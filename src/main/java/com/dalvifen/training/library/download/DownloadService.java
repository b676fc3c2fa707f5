package com.dalvifen.training.library.download;

import android.content.Context;

import com.dalvifen.training.MyApplication;
import com.dalvifen.training.bean.Download;
import com.dalvifen.training.data.TrainingDatabase;

import org.xutils.common.Callback;

/**
 * The app's one download manager: the DownloadHelper with the queue operations used outside the
 * lists (resume at start, log-out). One download runs at a time; the others wait (state 1).
 */
public class DownloadService extends DownloadHelper {
    private static DownloadService instance;
    private Context context;

    private DownloadService(Context context) {
        super(context);
        this.context = context;
    }

    public static synchronized DownloadService getDownloadManager(Context context) {
        if (instance == null) {
            instance = new DownloadService(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Queues a recorded download again: it starts now when no download is running, else waits.
     */
    public void addDownload(String resourceId, String filePath) {
        TrainingDatabase dao = TrainingDatabase.getInstance(context);
        Download download = dao.findDownload(resourceId);
        if (download == null) {
            return;
        }
        if (isIdle()) {
            startDownload(download, null);
        } else {
            dao.updateDownloadState(resourceId, 1);
        }
    }

    /**
     * Stops the running request of a download, then starts the next waiting one if none runs.
     */
    public void cancelDownload(String resourceId) {
        Callback.Cancelable cancelable = MyApplication.downloadHandlers.remove(resourceId);
        if (cancelable != null) {
            cancelable.cancel();
        }
        resumeDownloads(null);
    }

    /**
     * Stops every download and drops the unfinished ones (log-out).
     */
    public void stopAll() {
        cleanupDownloads();
    }

    private boolean isIdle() {
        for (Callback.Cancelable cancelable : MyApplication.downloadHandlers.values()) {
            if (!cancelable.isCancelled()) {
                return false;
            }
        }
        return true;
    }
}
