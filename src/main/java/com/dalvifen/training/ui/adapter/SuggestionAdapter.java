/*
 * Binds one feedback row: the suggestion with its creation time and the reply with its own time,
 * each copied as given from the bean, with no formatting or check for empty fields.
 */
package com.dalvifen.training.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvifen.training.R;
import com.dalvifen.training.bean.SuggestionListBean;

import java.util.List;

public class SuggestionAdapter extends BaseQuickAdapter<SuggestionListBean.SuggestionBean, BaseViewHolder> {


    public SuggestionAdapter(List<SuggestionListBean.SuggestionBean> data) {
        super(R.layout.item_suggestion, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, SuggestionListBean.SuggestionBean item) {

        helper.setText(R.id.tv_content, item.content);
        helper.setText(R.id.tv_reply, item.reply_context);

        helper.setText(R.id.tv_create_time, item.create_time);
        helper.setText(R.id.tv_reply_create_time, item.reply_create_time);

    }

}
