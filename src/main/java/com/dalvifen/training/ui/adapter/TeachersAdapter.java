/*
 * Binds a sectioned teacher list: header rows show the group name from teach_header, and item rows
 * show a teacher's real name and introduction. The row and header layouts are supplied by the
 * caller and passed to the base adapter.
 */
package com.dalvifen.training.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvifen.training.R;
import com.dalvifen.training.bean.UserBean;

import java.util.List;

public class TeachersAdapter extends BaseSectionQuickAdapter<UserBean, BaseViewHolder> {

    public TeachersAdapter(int layoutResId, int sectionHeadResId, List<UserBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, UserBean item) {

        helper.setText(R.id.tv_type, item.teach_header);

        int layoutPosition = helper.getLayoutPosition();

        // The divider is hidden only for a header at layout position 0, so the list does not begin
        // with a line; later headers show it to separate the groups.
        if (layoutPosition==0){

            helper.getView(R.id.head_division).setVisibility(View.GONE);

        }else {

            helper.getView(R.id.head_division).setVisibility(View.VISIBLE);

        }

    }


    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        helper.setText(R.id.tv_realname, item.realname);
        helper.setText(R.id.tv_introduction, item.introduction);
    }
}
