/*
 * Binds subject tiles: a logo loaded from item.url with micro_subject_image passed as the default
 * image, the subject name and its course count.
 */
package com.dalvifen.training.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvifen.training.R;
import com.dalvifen.training.bean.MicroCrouseRECBean;
import com.dalvifen.training.library.ImageUtil.ImageLoader;

import java.util.List;

public class SubjectAdapter extends BaseQuickAdapter<MicroCrouseRECBean.SubjectBean, BaseViewHolder> {

    public SubjectAdapter(List<MicroCrouseRECBean.SubjectBean> data) {
        super(R.layout.item_micro_subject, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MicroCrouseRECBean.SubjectBean item) {
        ImageLoader.getInstance().displayImage(item.url, (ImageView) helper.getView(R.id.iv_logo),R.mipmap.micro_subject_image);
        helper.setText(R.id.tv_subject_name, item.name);
        // course_count is passed to setText exactly as stored in the bean.
        helper.setText(R.id.tv_course_num, item.course_count);
    }
}
