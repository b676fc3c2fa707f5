package com.dalvifen.training.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvifen.training.MyApplication;
import com.dalvifen.training.R;
import com.dalvifen.training.bean.GroupDiscussBean;

import java.util.List;

/**
 * One row per group discussion: number, title, time, location and participants.
 */
public class DiscussAdapter extends BaseQuickAdapter<GroupDiscussBean.DiscussBean.InfoBean, BaseViewHolder> {


    public DiscussAdapter(List<GroupDiscussBean.DiscussBean.InfoBean> data) {
        super(R.layout.item_discuss, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupDiscussBean.DiscussBean.InfoBean item) {
        int position = helper.getLayoutPosition() + 1;
        // The discussion number is converted to text before it fills the tv_group_num format.
        String chatNo = String.format(MyApplication.getAppContext().getResources().getString(R.string.tv_group_num), "" + item.discuss_no);
        helper.setText(R.id.tv_group, chatNo);
        helper.setText(R.id.tv_name, item.discuss_title);
        helper.setText(R.id.tv_time, item.discuss_time);
        helper.setText(R.id.tv_location, item.location);
        String allName = item.participants;
        // Names between the first and last "$" are drawn blue and bold. Indices are taken before
        // the markers are removed, and the end moves back by one for the removed opening marker.
        // Example: "Ann,$Bob$,Cy" gives start=4 and end=8, producing "Ann,Bob,Cy" with span [4,7) =
        // "Bob". A single "$" is removed and nothing is highlighted. The participants field must
        // not be null.
        if (item.participants.contains("$")) {
            int end = allName.lastIndexOf("$");
            int start = allName.indexOf("$");
            allName = allName.replace("$", "");
            SpannableStringBuilder style = new SpannableStringBuilder(allName);
            if (end > start) {
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MyApplication.getAppContext(), R.color.blue)), start, end - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            helper.setText(R.id.tv_participants, style);
        } else {
            helper.setText(R.id.tv_participants, allName);
        }
    }
}
