/*
 * Fills class photo grid rows with each photo's zan_count and its image, which Glide loads from
 * the photo's url.
 */
package com.dalvifen.training.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvifen.training.R;
import com.dalvifen.training.bean.ClassPhotosBean;

import java.util.List;

public class ClassPhotoAdapter extends BaseQuickAdapter<ClassPhotosBean.Photo, BaseViewHolder> {
    public ClassPhotoAdapter(@Nullable List<ClassPhotosBean.Photo> data) {
        super(R.layout.item_class_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassPhotosBean.Photo item) {
        ImageView imageView = helper.getView(R.id.img);
        TextView count = helper.getView(R.id.tv_photo_zan);
        // The count is converted to text first, so setText always receives a string.
        count.setText(String.valueOf(item.zan_count));
        // The placeholder shows until the image arrives; centerCrop fills the view and crops the
        // overflow, and crossFade fades the loaded image in.
        Glide.with(imageView.getContext()).load(item.url).placeholder(R.mipmap.phone_default_bg).centerCrop().crossFade().into(imageView);
    }
}
