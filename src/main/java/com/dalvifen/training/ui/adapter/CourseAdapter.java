/*
 * RecyclerView adapter listing micro courses. onCreateViewHolder inflates an item_micro_course
 * row, its ViewHolder looks up the five views once, and onBindViewHolder copies the name,
 * duration, logo, introduction and lecturer of the item at that position through the holder's
 * setters.
 */
package com.dalvifen.training.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvifen.training.R;
import com.dalvifen.training.bean.MicroCourseListBean;
import com.dalvifen.training.library.ImageUtil.ImageLoader;

import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.ViewHolder> {

    /**
     * Kept as the reference passed in, so later changes to this list appear once the adapter is
     * notified.
     */
    List<MicroCourseListBean.MicrocourseBean> list;

    public CourseAdapter(List<MicroCourseListBean.MicrocourseBean> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a position.
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row the parent's layout params and
        // leaves attaching to RecyclerView.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_micro_course, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setCoureName(list.get(position).name);
        holder.setDuration(list.get(position).duration);
        holder.setImageLoge(list.get(position).logo);
        holder.setIntroduction(list.get(position).introduction);
        holder.setLecturer(list.get(position).lecturer);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_course_name, tv_lecturer, tv_introduction, tv_duration;
        ImageView iv_logo;

        public ViewHolder(View itemView) {
            // The views are found once here and reused every time the row is rebound to another
            // course.
            super(itemView);
            tv_course_name = (TextView) itemView.findViewById(R.id.tv_course_name);
            tv_lecturer = (TextView) itemView.findViewById(R.id.tv_lecturer);
            tv_introduction = (TextView) itemView.findViewById(R.id.tv_introduction);
            tv_duration = (TextView) itemView.findViewById(R.id.tv_duration);
            iv_logo = (ImageView) itemView.findViewById(R.id.iv_logo);
        }

        public void setCoureName(String name){
            tv_course_name.setText(name);
        }

        public void setLecturer(String lectur){
            tv_lecturer.setText(lectur);
        }

        public void setIntroduction(String introduction){
            tv_introduction.setText(introduction);
        }

        public void setDuration(String duration){
            tv_duration.setText(duration);
        }

        /**
         * Hands the url, the target view and the mirco_course image resource to the project's
         * ImageLoader singleton.
         */
        public void setImageLoge(String url){
            ImageLoader.getInstance().displayImage(url, iv_logo, R.mipmap.mirco_course);
        }

    }
}
