/*
 * Pages through class photos at full size: each page inflates one item layout, loads the photo's
 * url into it with Picasso and adds it to the pager container. The page view itself is returned as
 * the page key, which is why isViewFromObject compares by identity and destroyItem removes that
 * key cast back to a View.
 */
package com.dalvifen.training.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.dalvifen.training.R;
import com.dalvifen.training.bean.ClassPhotosBean;

import java.util.ArrayList;

public class ClassPhotoDetailVPAdapter extends PagerAdapter {
    /**
     * Must not be null, because getCount and instantiateItem read it directly.
     */
    private ArrayList<ClassPhotosBean.Photo> mArr;
    public ClassPhotoDetailVPAdapter(ArrayList<ClassPhotosBean.Photo> list){
        this.mArr = list;
    }

    @Override
    public int getCount() {
        return mArr.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Replaces the list reference and tells the pager that its count may have changed.
     */
    public void refreshData(ArrayList<ClassPhotosBean.Photo> arr){
        this.mArr = arr;
        notifyDataSetChanged();
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context mContext = container.getContext();
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_class_photo_detail, container, false);
        ImageView touchImageView = itemView.findViewById(R.id.img_touch);
        ClassPhotosBean.Photo photo = mArr.get(position);
        Picasso.with(mContext).load(photo.url).placeholder(R.mipmap.phone_default_bg).into(touchImageView);
        // The tag records which photo index this page shows.
        itemView.setTag(position);
        container.addView(itemView);
        return itemView;
    }
}
