/*
 * Popup list rows whose text is blue at selectPosition and light_grey elsewhere; the selected row
 * is set in the constructor and moved with setSelectPosition, which redraws every row.
 */
package com.dalvifen.training.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvifen.training.MyApplication;
import com.dalvifen.training.R;

import java.util.List;

public class ListPopupAdapter extends BaseAdapter<String, BaseViewHolder> {
    private int selectPosition;

    public ListPopupAdapter(List<String> data,int selectPosition) {
        super(R.layout.item_popupwindow, data);
        this.selectPosition = selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView view =  helper.getView(R.id.tv_name);
        view.setText(item);
        // Compared with the layout position, so a value outside the list leaves every row grey.
        if (helper.getLayoutPosition() == selectPosition) {
            view.setTextColor(MyApplication.getAppContext().getResources().getColor(R.color.blue));
        } else {
            view.setTextColor(MyApplication.getAppContext().getResources().getColor(R.color.light_grey));
        }
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
}
