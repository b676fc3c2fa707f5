/*
 * Fills each item_notice row with a notice's title, creator and create_time; the data list goes to
 * BaseQuickAdapter unchanged.
 */
package com.dalvifen.training.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvifen.training.R;
import com.dalvifen.training.bean.NoticeListBean;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoticeListBean.NoticeBean, BaseViewHolder> {

    public NoticeAdapter(List<NoticeListBean.NoticeBean> data) {
        super(R.layout.item_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeListBean.NoticeBean item) {
        helper.setText(R.id.tv_notice_title, item.title);
        helper.setText(R.id.tv_creator, item.creator);
        helper.setText(R.id.tv_notice_time, item.create_time);
    }

}
