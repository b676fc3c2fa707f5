/*
 * Lists group names and marks at most one row as selected.
 */
package com.dalvifen.training.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvifen.training.R;

import java.util.List;

public class GroupAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Layout position of the marked row; -1 matches no row, so nothing is marked until
     * checkItemIndex is called.
     */
    private int checkItemIndex = -1;

    public GroupAdapter(List<String> data) {
        super(R.layout.groupbar_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv, item);
        if (helper.getLayoutPosition() == checkItemIndex) {
            helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_select).setVisibility(View.GONE);
        }
    }

    public void checkItemIndex(int index) {
        checkItemIndex = index;
        // Redraws every row, so the old mark is hidden and the new one shown in the same pass.
        notifyDataSetChanged();
    }
}
