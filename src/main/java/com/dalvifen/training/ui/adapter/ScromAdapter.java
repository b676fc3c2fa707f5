/*
 * Binds the SCORM chapter rows of a micro course and handles each row's download button. convert
 * sets the name, has the shared DownloadHelper reset and redraw the progress views for the item's
 * id, and gives the row at indexVideo a different chapter icon. setPosition moves that mark and
 * redraws every row. The click handler reads the stored download state from TrainingDatabase and
 * then deletes, cancels, starts or queues a download. saveDownload stores new records under the
 * course directory, nested by father_id and then item id.
 */
package com.dalvifen.training.ui.adapter;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvifen.training.MyApplication;
import com.dalvifen.training.R;
import com.dalvifen.training.bean.Download;
import com.dalvifen.training.bean.MicroCourseListBean;
import com.dalvifen.training.data.TrainingDatabase;
import com.dalvifen.training.library.download.DownloadHelper;
import com.dalvifen.training.library.download.DownloadService;
import com.dalvifen.training.ui.MicroCourseDetailActivity;
import com.dalvifen.training.utils.ApiRequests;
import com.dalvifen.training.utils.DateUtils;
import com.dalvifen.training.view.CustomDialog;
import com.dalvifen.training.library.ImageUtil.ImageLoader;

import java.util.List;

import org.xutils.common.Callback;

public class ScromAdapter extends BaseAdapter<MicroCourseListBean.MicrocourseBean.ScormBean, BaseViewHolder> {

    private TrainingDatabase dbHelper;
    private String module_no;
    /**
     * Layout position of the highlighted chapter row, set by the constructor and by setPosition.
     */
    private int indexVideo;
    private DownloadHelper downloadManager;
    private MicroCourseDetailActivity ctx;

    public ScromAdapter(MicroCourseDetailActivity ctx,List<MicroCourseListBean.MicrocourseBean.ScormBean> data, TrainingDatabase helper, String module_no, int indexVideo) {
        super(R.layout.item_micro_scrom, data);
        dbHelper = helper;
        this.module_no = module_no;
        downloadManager = DownloadService.getDownloadManager(MyApplication.getAppContext());
        this.indexVideo = indexVideo;
        this.ctx=ctx;
    }


    @Override
    public void setPosition(int position) {
        super.setPosition(position);
        // The base class's setPosition runs first; all rows are then redrawn, because both the old
        // and the new highlighted rows change icon.
        indexVideo = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MicroCourseListBean.MicrocourseBean.ScormBean item) {

        helper.setText(R.id.tv_name, item.name);

        final SeekBar seekBar = helper.getView(R.id.seekbar);
        final TextView textView = helper.getView(R.id.tv_seekbar);
        final ImageView iv_btn = helper.getView(R.id.iv_btn);

        // Holders are reused across items, so the views are reset before updateViews draws this
        // item's download state.
        downloadManager.resetViews(seekBar, textView, iv_btn);
        downloadManager.updateViews(item.id, iv_btn, seekBar, textView);

      int layoutPosition = helper.getLayoutPosition();

        // Only the row whose layout position equals indexVideo gets the down icon; every other row
        // gets the up icon.
        if (indexVideo==layoutPosition){
            ImageLoader.getInstance().displayImage(R.mipmap.microlecture_chapter_down,(ImageView) helper.getView(R.id.iv_logo));
        }else {
            ImageLoader.getInstance().displayImage(R.mipmap.microlecture_chapter_up,(ImageView) helper.getView(R.id.iv_logo));
        }

        iv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read at click time, so the chosen action matches the database at
                // that moment rather than at bind time.
                int state = dbHelper.getDownloadState(item.id);
                if (state == 4) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(ctx);
                    builder.setTitle(R.string.tv_tip);
                    builder.setMessage(R.string.tv_delete_table);
                    builder.setPositiveButton(R.string.tv_confirm,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Confirming keeps the row in the list here; only
                                    // hideAndDelete runs for the item.
                                    downloadManager.hideAndDelete(item.id, seekBar, textView, iv_btn);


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
                    // State 1 deletes at once, without a dialog.
                    downloadManager.hideAndDelete(item.id, seekBar, textView, iv_btn);
                } else if (state == 2) {
                    // Cancelling, deleting and clearing happen only if a handler is registered
                    // under this id; the waiting queue is checked either way.
                    Callback.Cancelable cancelable = MyApplication.downloadHandlers.get(item.id);
                    if (cancelable != null) {
                        cancelable.cancel();
                        downloadManager.hideAndDelete(item.id, seekBar, textView, iv_btn);
                        downloadManager.clearDownload(item.id);
                    }
                    List<Download> waitingDownloads = dbHelper.getWaitingDownloads();
                    // countDownloading is re-read on every pass, so each waiting download is
                    // restarted only while that count is zero or less.
                    for (Download download : waitingDownloads) {
                        if (dbHelper.countDownloading() <= 0) {
                            downloadManager.restartDownload(download, ScromAdapter.this);
                        }
                    }
                } else {
                    //没有下载状态默认为等待下载
                    if (ApiRequests.isNetworkAvailable()) {
                        Download download;
                        // State -1 creates and saves a new record through saveDownload; any other
                        // state here reuses the stored record.
                        if (state == -1) {
                            download = saveDownload(item);
                        } else {
                            download = dbHelper.getDownload(item.id);
                        }
                        // With more than one download counted, the item is set to state 1 and the
                        // rows are redrawn instead of starting the download.
                        if (dbHelper.countDownloading() > 1) {
                            dbHelper.updateDownloadState(item.id, 1);
                            ScromAdapter.this.notifyDataSetChanged();
                        } else {
                            downloadManager.restartDownload(download, ScromAdapter.this);
                        }
                    } else {
                        Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getResources().getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }


    /**
     * Stores a record in state 2 that keeps father_id; the file name is the last '/' segment of
     * the url, nested under father and item ids, so father 3, item 12 and ".../v.zip" give
     * "<course dir>/3/12/v.zip".
     */
    private Download saveDownload(MicroCourseListBean.MicrocourseBean.ScormBean item) {
        Download download = new Download();
        download.setResource_id(item.id);
        download.setDownloadState(2);
        download.setResource_url(item.url);
        download.setResource_file(MyApplication.getCourseDir() + "/" + item.father_id + "/" + item.id + "/" + item.url.split("/")[item.url.split("/").length - 1]);
        download.setFather_id(item.father_id);
        download.setModule_no(module_no);
        download.setCreate_time(DateUtils.getNowTimeString());
        dbHelper.saveDownload(download);
        return download;
    }

}
