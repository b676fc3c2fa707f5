/*
 * Runs file downloads through xUtils and keeps a TrainingDatabase record and a list row in step
 * with each one. startDownload sets the record to state 2, posts the request to the record's save
 * path and stores the returned Cancelable in MyApplication.downloadHandlers under the resource id.
 * DownloadCallback writes progress to the database and to the views that updateViews cached in the
 * static MyApplication maps. On success it sets state 4, and on error it removes the files and
 * record; in both cases it then starts a waiting download. updateViews draws states -1, 1, 2 and 4
 * with the download, waiting, pause and delete icons.
 */
package com.dalvifen.training.library.download;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalvifen.training.MyApplication;
import com.dalvifen.training.R;
import com.dalvifen.training.bean.Download;
import com.dalvifen.training.data.TrainingDatabase;
import com.dalvifen.training.utils.FileUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Description: 文件下载帮助类
 */
public class DownloadHelper {
    /**
     * Every state, progress and record lookup in this class goes through this database instance.
     */
    private TrainingDatabase dao;

    DownloadHelper(Context context) {
        dao = TrainingDatabase.getInstance(context);
    }

    /**
     * 开始下载
     *
     * @param download 下载实体
     * @param adapter  刷新用的适配器
     */
    public <T extends RecyclerView.Adapter> void startDownload(Download download, T adapter) {
        String resourceId = download.getResource_id();
        String resourceUrl = download.getResource_url();
        String filePath = download.getResource_file();
        // Setting state 2 before the request is sent lets updateViews show the pause icon and
        // progress bar at once.
        dao.updateDownloadState(resourceId, 2);

        RequestParams params = new RequestParams(resourceUrl);
        // 设置保存路径
        params.setSaveFilePath(filePath);
        DownloadCallback callback = new DownloadCallback(resourceId, adapter);
        // The Cancelable is kept so that cleanupDownloads can later cancel this request by
        // resource id.
        Callback.Cancelable cancelable = x.http().post(params, callback);
        MyApplication.downloadHandlers.put(resourceId, cancelable);
    }

    /**
     * Removes the database record, the target file and a sibling with a ".tmp" suffix. Each file
     * is deleted only if FileUtils reports that it exists.
     */
    public void deleteLocalFiles(String resourceId, String filePath) {
        // 删除数据库记录
        dao.deleteDownload(resourceId);
        // 删除本地资源
        File file = new File(filePath);
        File tmpFile = new File(filePath + ".tmp");
        if (FileUtils.fileExists(filePath)) {
            file.delete();
        }
        if (FileUtils.fileExists(filePath + ".tmp")) {
            tmpFile.delete();
        }
    }

    /**
     * 下载回调
     */
    private class DownloadCallback implements Callback.ProgressCallback<File> {
        /**
         * This id keys the database row and all of the MyApplication maps for this download.
         */
        private String resourceId;
        private RecyclerView.Adapter adapter;

        private <T extends RecyclerView.Adapter> DownloadCallback(String resourceId, T adapter) {
            this.resourceId = resourceId;
            this.adapter = adapter;
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {
            // Sets state 2 again when the transfer actually begins, then refreshes the list.
            dao.updateDownloadState(resourceId, 2);
            notifyAdapter(adapter);
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            // An unknown length (0 or less) gives no progress.
            if (total <= 0) {
                return;
            }
            // The multiply is done in long before the cast, so a large current cannot overflow.
            // For example, total 2000 and current 500 give 500*100/2000 = 25, shown as "25%".
            int progress = (int) (current * 100 / total);
            // Progress is stored so that updateViews can restore the bar when a row is bound
            // again.
            dao.updateProgress(resourceId, progress);
            SeekBar pb = MyApplication.pbMaps.get(resourceId);
            TextView tv = MyApplication.tvMaps.get(resourceId);
            // No views are cached while no list shows this download (e.g. resumed from Home).
            if (pb != null && tv != null) {
                pb.setProgress(progress);
                tv.setText(progress + "%");
            }
        }

        @Override
        public void onSuccess(File result) {
            onDownloadComplete(result);
        }

        public void onDownloadComplete(File result) {
            // State 4 is the finished state, which updateViews draws with the delete icon.
            dao.updateDownloadState(resourceId, 4);
            SeekBar pb = MyApplication.pbMaps.get(resourceId);
            TextView tv = MyApplication.tvMaps.get(resourceId);
            // The row is changed only when all three views are cached for this id.
            if (pb != null && tv != null && MyApplication.ivMaps.get(resourceId) != null) {
                pb.setProgress(0);
                pb.setVisibility(View.INVISIBLE);
                tv.setVisibility(View.INVISIBLE);
                MyApplication.ivMaps.get(resourceId).setImageResource(R.mipmap.file_ico_dele);
            }
            notifyAdapter(adapter);
            // Dropping the handler and cached views stops later events from touching rows that are
            // now reused.
            clearDownload(resourceId);
            // Finishing one download frees the slot for the next waiting one.
            resumeDownloads(adapter);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            /**
             * 下载失败，清除缓存和文件
             */
            MyApplication.downloadHandlers.remove(resourceId);
            // The record is read first because deleteLocalFiles removes it, and its file path is
            // needed for the delete.
            Download download = dao.findDownload(resourceId);
            deleteLocalFiles(resourceId, download.getResource_file());
            notifyAdapter(adapter);
            // After a failure the next waiting download is started, as on success.
            resumeDownloads(adapter);
        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }

        /**
         * 使列表有更新
         *
         * @param adapter RecyclerView
         */
        private void notifyAdapter(RecyclerView.Adapter adapter) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Both branches end with the passed view stored under resourceId, so progress goes to the row
     * that was bound most recently.
     */
    private void cacheViews(String resourceId, ImageView iv, SeekBar pb, TextView tv) {
        if (MyApplication.pbMaps.containsKey(resourceId) && MyApplication.pbMaps.get(resourceId) != pb) {
            MyApplication.pbMaps.remove(resourceId);
            MyApplication.pbMaps.put(resourceId, pb);
        } else {
            MyApplication.pbMaps.put(resourceId, pb);
        }
        if (MyApplication.tvMaps.containsKey(resourceId) && MyApplication.tvMaps.get(resourceId) != tv) {
            MyApplication.tvMaps.remove(resourceId);
            MyApplication.tvMaps.put(resourceId, tv);
        } else {
            MyApplication.tvMaps.put(resourceId, tv);
        }
        if (MyApplication.ivMaps.containsKey(resourceId) && MyApplication.ivMaps.get(resourceId) != iv) {
            MyApplication.ivMaps.remove(resourceId);
            MyApplication.ivMaps.put(resourceId, iv);
        } else {
            MyApplication.ivMaps.put(resourceId, iv);
        }
    }

    public void clearDownload(String resourceId) {
        MyApplication.downloadHandlers.remove(resourceId);
        MyApplication.pbMaps.remove(resourceId);
        MyApplication.ivMaps.remove(resourceId);
        MyApplication.tvMaps.remove(resourceId);
    }

    /**
     * 更新View的信息
     *
     * @param resourceId 资源ID
     * @param iv         图标
     * @param pb         进度条
     * @param tv         text
     */
    public void updateViews(String resourceId, ImageView iv, SeekBar pb, TextView tv) {
        // State selects the drawing, and the record supplies progress for states 1 and 2. Any
        // other state leaves the views as they are but still caches them.
        int state = dao.getDownloadState(resourceId);
        Download download = dao.findDownload(resourceId);
        switch (state) {
            case -1:
                pb.setVisibility(View.INVISIBLE);
                tv.setVisibility(View.INVISIBLE);
                iv.setImageResource(R.mipmap.file_ico_download);
                break;
            case 1:
                tv.setText("等待中");
                pb.setVisibility(View.VISIBLE);
                tv.setVisibility(View.VISIBLE);
                pb.setProgress(download.getProgress());
                iv.setImageResource(R.mipmap.file_ico_waiting);
                break;
            case 2:
                pb.setVisibility(View.VISIBLE);
                tv.setVisibility(View.VISIBLE);
                pb.setProgress(download.getProgress());
                tv.setText(Integer.toString(download.getProgress()) + "%");
                iv.setImageResource(R.mipmap.file_ico_pause);
                break;
            case 4:
                pb.setVisibility(View.INVISIBLE);
                tv.setVisibility(View.INVISIBLE);
                iv.setImageResource(R.mipmap.file_ico_dele);
                break;
            default:
                break;
        }
        // Caching after drawing lets the callbacks update these same views later.
        cacheViews(resourceId, iv, pb, tv);
    }

    /**
     * Looks through the waiting records and starts one only when countDownloading returns 0. The
     * count is checked again on each pass, after an earlier pass may already have started a
     * download.
     */
    void resumeDownloads(RecyclerView.Adapter adapter) {
        List<Download> downloads = dao.getWaitingDownloads();
        if (downloads != null && downloads.size() > 0) {

            for (Download download : downloads) {

                if (dao.countDownloading() == 0) {
                    String resourceId = download.getResource_id();
                    dao.updateDownloadState(resourceId, 2);
                    // The record is read again after its state change so that startDownload gets
                    // the stored url and file path.
                    download = dao.findDownload(resourceId);
                    startDownload(download, adapter);
                }
            }
        }
    }

    /**
     * The row is reset to the download icon first, then the files, record and cached entries are
     * removed.
     */
    public void hideAndDelete(String resourceId, SeekBar pb, TextView tv, ImageView iv) {
        resetViews(pb, tv, iv);
        deleteDownload(resourceId);
    }

    public void deleteDownload(String resourceId) {
        Download download = dao.getDownload(resourceId);
        deleteLocalFiles(download.getResource_id(), download.getResource_file());
        clearDownload(download.getResource_id());
    }

    public void resetViews(SeekBar pb, TextView tv, ImageView iv) {
        pb.setVisibility(View.INVISIBLE);
        tv.setVisibility(View.INVISIBLE);
        iv.setImageResource(R.mipmap.file_ico_download);
    }

    public void restartDownload(Download download, RecyclerView.Adapter adapter) {
        startDownload(download, adapter);
    }

    /**
     * Cancels every live request, deletes its files, record and cached entries, then asks the
     * database to drop the unfinished downloads.
     */
    public void cleanupDownloads() {
        Map<String, Callback.Cancelable> map = MyApplication.downloadHandlers;
        Iterator<String> iterator = map.keySet().iterator();
        String resourceId;
        while (iterator.hasNext()) {
            resourceId = iterator.next();
            Callback.Cancelable cancelable = map.get(resourceId);
            // Handlers that are null or already cancelled are skipped.
            if (cancelable != null && !cancelable.isCancelled()) {
                Download download = dao.findDownload(resourceId);
                // The request is cancelled before its files and record are deleted.
                cancelable.cancel();
                deleteDownload(download.getResource_id());
                clearDownload(download.getResource_id());
            }
        }
        dao.deleteUnfinishedDownloads();
    }
}
