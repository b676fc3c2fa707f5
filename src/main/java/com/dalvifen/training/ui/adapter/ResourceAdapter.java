/*
 * Binds resource list rows and drives each row's download button. convert fills in the title,
 * time, size and file-type icon, then has the shared DownloadHelper reset and redraw the progress
 * bar, progress text and button for the item's id. A click goes to ivClick, which reads the stored
 * download state from TrainingDatabase and then deletes, cancels, starts or queues a download. New
 * downloads are first stored as a Download record by saveDownload. When havaDownload is set, a
 * confirmed deletion also removes the row and asks the activity to re-check its list size.
 */
package com.dalvifen.training.ui.adapter;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvifen.training.MyApplication;
import com.dalvifen.training.R;
import com.dalvifen.training.bean.Download;
import com.dalvifen.training.bean.ResourceListBean;
import com.dalvifen.training.data.TrainingDatabase;
import com.dalvifen.training.library.ImageUtil.ImageLoader;
import com.dalvifen.training.library.download.DownloadHelper;
import com.dalvifen.training.library.download.DownloadService;
import com.dalvifen.training.ui.ResourceActivity;
import com.dalvifen.training.utils.ApiRequests;
import com.dalvifen.training.utils.DateUtils;
import com.dalvifen.training.view.CustomDialog;

import java.util.List;

import org.xutils.common.Callback;

public class ResourceAdapter extends BaseQuickAdapter<ResourceListBean.ResourceBean, BaseViewHolder> {


    private TrainingDatabase dbHelper;
    private String module_no;
    private DownloadHelper downloadManager;
    /**
     * When true, a confirmed deletion of a finished item also removes its row; setHavaDownload can
     * change this after construction.
     */
    private boolean havaDownload = false;
    private ResourceActivity ctx;
    /**
     * Holds the same list reference that the constructor hands to the base adapter, and is the
     * list ivClick removes rows from.
     */
    List<ResourceListBean.ResourceBean> list;

    public ResourceAdapter(List<ResourceListBean.ResourceBean> list, TrainingDatabase dbHelper, String module_no, boolean havaDownload, ResourceActivity activity) {
        super(R.layout.item_resource, list);
        this.dbHelper = dbHelper;
        this.module_no = module_no;
        // The helper is obtained with the application context rather than the activity.
        downloadManager = DownloadService.getDownloadManager(MyApplication.getAppContext());
        this.havaDownload = havaDownload;
        ctx = activity;
        this.list = list;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ResourceListBean.ResourceBean item) {

        helper.setText(R.id.tv_name, item.title);
        helper.setText(R.id.tv_time, item.create_time);
        // The size text comes from a format resource, with item.size as its argument.
        String size = String.format(MyApplication.getAppContext().getResources().getString(R.string.tv_recourse_size), item.size);
        helper.setText(R.id.tv_size, size);
        final ImageView iv_type = helper.getView(R.id.iv_type);
        final ImageView iv_btn = helper.getView(R.id.iv_btn);
        final SeekBar seekBar = helper.getView(R.id.seekbar);
        final TextView textView = helper.getView(R.id.tv_seekbar);
        String type = item.type;
        // item.type must not be null, since equalsIgnoreCase is called on it; matching ignores
        // case, and any type other than the three checked falls back to the PDF icon.
        if (type.equalsIgnoreCase("FDF")) {
            ImageLoader.getInstance().displayImage(R.mipmap.file_pdf, iv_type);
        } else if (type.equalsIgnoreCase("MP4")) {
            ImageLoader.getInstance().displayImage(R.mipmap.file_mp4, iv_type);
        } else if (type.equalsIgnoreCase("MP3")) {
            ImageLoader.getInstance().displayImage(R.mipmap.file_mp3, iv_type);
        } else {
            ImageLoader.getInstance().displayImage(R.mipmap.file_pdf, iv_type);
        }

        // Holders are reused across items, so the views are reset before updateViews draws this
        // item's download state.
        downloadManager.resetViews(seekBar, textView, iv_btn);
        downloadManager.updateViews(item.id, iv_btn, seekBar, textView);

        iv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout position is read when the button is clicked, not when the row is
                // bound, and is later used to remove the row.
                ivClick(item, iv_btn, seekBar, textView,helper.getLayoutPosition());
            }
        });
    }

    /**
     * Chooses an action from the state stored for item.id: 4 asks for confirmation and then
     * deletes, 1 deletes at once, 2 cancels a running handler and tries to restart waiting
     * downloads, and any other value starts or queues a download.
     */
    private void ivClick(final ResourceListBean.ResourceBean item, final ImageView iv_btn, final SeekBar seekBar, final TextView textView,final int position) {

        int state = dbHelper.getDownloadState(item.id);
        if (state == 4) {
            CustomDialog.Builder builder = new CustomDialog.Builder(ctx);
            builder.setTitle(R.string.tv_tip);
            builder.setMessage(R.string.tv_delete_table);
            builder.setPositiveButton(R.string.tv_confirm,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            downloadManager.hideAndDelete(item.id, seekBar, textView, iv_btn);
                            // The row is removed only when havaDownload is set; position is the
                            // layout position captured when the button was clicked.
                            if (havaDownload) {

                                list.remove(position);
                                ResourceAdapter.this.notifyDataSetChanged();
                                // Called after the list shrinks, so the activity sees the new
                                // size.
                                ctx.judgeListSize();
                            }

                        }
                    });
            builder.setNegativeButton(R.string.tv_cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();

        } else if (state == 1) {
            downloadManager.hideAndDelete(item.id, seekBar, textView, iv_btn);
        } else if (state == 2) {
            // Cancelling, deleting and clearing happen only if a handler is registered under this
            // id; the waiting queue is checked either way.
            Callback.Cancelable cancelable = MyApplication.downloadHandlers.get(item.id);
            if (cancelable != null) {
                cancelable.cancel();
                downloadManager.hideAndDelete(item.id, seekBar, textView, iv_btn);
                downloadManager.clearDownload(item.id);
            }
            List<Download> waitingDownloads = dbHelper.getWaitingDownloads();
            // countDownloading is re-read on every pass, so each waiting download is restarted
            // only while that count is zero or less.
            for (Download download : waitingDownloads) {
                if (dbHelper.countDownloading() <= 0) {
                    downloadManager.restartDownload(download, this);
                }
            }
        } else {
            //没有下载状态默认为等待下载
            if (ApiRequests.isNetworkAvailable()) {
                Download download;
                // State -1 creates and saves a new record through saveDownload; any other state
                // here reuses the stored record.
                if (state == -1) {
                    download = saveDownload(item);
                } else {
                    download = dbHelper.getDownload(item.id);
                }
                // With more than one download counted, the item is set to state 1 and the list is
                // redrawn instead of starting the download.
                if (dbHelper.countDownloading() > 1) {
                    dbHelper.updateDownloadState(item.id, 1);
                    ResourceAdapter.this.notifyDataSetChanged();
                } else {
                    downloadManager.restartDownload(download, this);
                }
            } else {
                // Without a network no record is created or changed; only a short toast is shown.
                Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getResources().getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Builds and stores a Download in state 2, with an empty father id, this adapter's module_no
     * and the current time, and returns it for restartDownload.
     */
    private Download saveDownload(ResourceListBean.ResourceBean item) {
        Download download = new Download();
        download.setResource_id(item.id);
        download.setDownloadState(2);
        download.setResource_url(item.url);
        // The file name is the last '/' segment of the url, in a folder of the resource's id. For
        // example, resource 7 at ".../files/a.pdf" gives "<resource dir>/7/a.pdf".
        download.setResource_file(MyApplication.getResourceDir() + "/" + item.id + "/" + item.url.split("/")[item.url.split("/").length - 1]);
        download.setFather_id("");
        download.setModule_no(module_no);
        download.setCreate_time(DateUtils.getNowTimeString());
        dbHelper.saveDownload(download);
        return download;
    }

    /**
     * Changes only the flag; rows already shown are not redrawn.
     */
    public void setHavaDownload(boolean havaDownload) {
        this.havaDownload = havaDownload;
    }


}
