/*
 * Shows a list of strings as a drop-down popup under an anchor view and reports taps back by
 * position. The constructor builds the PopupWindow, RecyclerView and adapter once.
 * showListPopupwindow() dims the host activity window to 0.6 alpha and drops the list below the
 * anchor. Any dismissal, whether from an item tap, a key event or the popup itself, restores alpha
 * 1.0 through the dismiss listener. Item taps close the popup, optionally mark the tapped row as
 * selected, and then call OnListenner with the position.
 */
package com.dalvifen.training.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.alibaba.mobileim.appmonitor.tiptool.DensityUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.recyclerview.swipe.widget.ListItemDecoration;
import com.dalvifen.training.R;
import com.dalvifen.training.ui.adapter.ListPopupAdapter;

import java.util.List;

public class KListPopupwindow {
    private final Activity mActivity;
    private PopupWindow mListPopupWindow;
    private final List<String> mDatas;
    private final View mDropDownView;
    private RecyclerView mRecyclerView;
    private ListPopupAdapter mListPopupWindowAdapter;
    private final OnListenner mListenner;
    /**
     * Controls whether item taps update the adapter's highlighted position; the listener is
     * notified either way.
     */
    private boolean mSelectedStatus = true;

    public interface OnListenner {
        void onRefreshData(int position);
    }

    public KListPopupwindow(Activity activity, List<String> datas, View dropView, OnListenner onListenner) {
        mActivity = activity;
        mListenner = onListenner;
        mDatas = datas;
        mDropDownView = dropView;
        initConfig();
    }

    private void initConfig() {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_popupwindow, null);
        int height ;
        // Lists with more than five entries, for example six, are capped at 240 dp tall and scroll
        // inside the popup. Five or fewer entries, or a null list, let the popup wrap its content.
        if (mDatas != null && mDatas.size() > 5){
            height =DensityUtil.dip2px(mActivity,240.0f);
        }else {
            height=WindowManager.LayoutParams.WRAP_CONTENT;
        }
        mListPopupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, height);
        mListPopupWindow.setContentView(contentView);

        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.rl_list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new ListItemDecoration(ContextCompat.getColor(mActivity, R.color.activity_bg),
                mActivity.getResources().getDimensionPixelSize(R.dimen.dimen_line),-1));
        // Any key event on the list closes the popup; returning false lets the event continue to
        // other handlers.
        mRecyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                hideListPopupwindow();
                return false;
            }
        });
        mListPopupWindowAdapter = new ListPopupAdapter(mDatas,0);
        mListPopupWindowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Closes first, so the listener runs with the popup already dismissed and the
                // window alpha already restored.
                hideListPopupwindow();
                if (mSelectedStatus){
                    mListPopupWindowAdapter.setSelectPosition(position);
                }
                if (mListenner!=null){
                    mListenner.onRefreshData(position);
                }
            }
        });
        mListPopupWindowAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mListPopupWindowAdapter);

        // Undoes the 0.6 dim applied in showPopwindow(), whichever way the popup closes.
        mListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1.0f);
            }
        });

        mListPopupWindow.setFocusable(true);
        mListPopupWindow.setAnimationStyle(R.style.AnimList);
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(mActivity, R.color.transparent_color));
        mListPopupWindow.setBackgroundDrawable(dw);
    }

    public void setIsSelectedStatus(boolean selectedStatus){
        mSelectedStatus = selectedStatus;
    }
    public void showListPopupwindow() {
        // Skips when the popup is already visible, so repeated calls neither re-dim nor show it
        // twice.
        if (mListPopupWindow != null && !mListPopupWindow.isShowing()) {
            showPopwindow();
        }
    }

    public void hideListPopupwindow() {
        if (mListPopupWindow != null && mListPopupWindow.isShowing()) {
            mListPopupWindow.dismiss();
        }
    }


    private void showPopwindow() {
        setAlpha(0.6f);
        // The negative y offset pulls the popup 10 dp up so it overlaps the bottom edge of the
        // anchor.
        mListPopupWindow.showAsDropDown(mDropDownView,0, -DensityUtil.dip2px(mActivity,10.0f));
    }

    /**
     * Marks and scrolls to a row regardless of mSelectedStatus.
     */
    public void selectedListIndex(int position ){
        mListPopupWindowAdapter.setSelectPosition(position);
        mRecyclerView.scrollToPosition(position);
    }

    /**
     * Changes the alpha of the whole activity window, not just a background. FLAG_DIM_BEHIND is
     * added on every call and is never cleared here.
     */
    public void setAlpha(float bgAlpha){
        Window window = mActivity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = bgAlpha;

        window.setAttributes(lp);
    }

}
