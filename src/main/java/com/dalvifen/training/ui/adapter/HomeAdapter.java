/*
 * Fills the home grid with module tiles: each tile gets its name and icon, and the tile whose
 * module_no is "T002" can show a count badge. The count lives in noticeListSize and changes
 * through setNoticeSize, which redraws every tile.
 */
package com.dalvifen.training.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvifen.training.MyApplication;
import com.dalvifen.training.R;
import com.dalvifen.training.bean.ModuleBean;
import com.dalvifen.training.library.ImageUtil.ImageLoader;
import com.dalvifen.training.ui.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<ModuleBean, BaseViewHolder> {
    private HomeActivity ctx;
    private List<ModuleBean> list = new ArrayList<>();
    private int noticeListSize = 0;

    public HomeAdapter(HomeActivity ctx, List<ModuleBean> data) {
        super(R.layout.recycler_main_item, data);
        this.ctx = ctx;
        list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ModuleBean item) {
        RelativeLayout rl_root = helper.getView(R.id.rl_grid_item);
        // Each tile is as tall as one third of the width from MyApplication.getWidth(); for
        // example, 1080 gives 360.
        rl_root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MyApplication.getWidth() / 3));
        helper.setText(R.id.tv_iv_name, item.module_name);
        ImageView mImageView = helper.getView(R.id.iv_bg);
        TextView tv_msg = helper.getView(R.id.tv_new_msg);
        ImageLoader.getInstance().displayImage(item.module_icon, mImageView, R.mipmap.home_menu_default);
        int position = helper.getAdapterPosition();
        // module_no must not be null here; a count of zero hides the badge, as on every other
        // tile.
        if (item.module_no.equals("T002") && noticeListSize > 0) {
            tv_msg.setText("" + noticeListSize);
            tv_msg.setVisibility(View.VISIBLE);
        } else
            tv_msg.setVisibility(View.GONE);
    }

    /**
     * Any count above zero shows the badge on the "T002" tile.
     */
    public void setNoticeSize(int size) {
        this.noticeListSize = size;
        notifyDataSetChanged();
    }
}
