/*
 * Binds schedule course details into rows: course name, lecturer, introduction, time span and
 * location, a sign image chosen by item.sign, and a number badge picked by row position from
 * iv_Num. Each empty field is hidden together with its hint label. Hidden views use INVISIBLE
 * rather than GONE, so they keep their space and rows keep the same layout. The constructor fills
 * iv_Num before any row is bound.
 */
package com.dalvifen.training.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvifen.training.R;
import com.dalvifen.training.bean.ScheduleBean;
import com.dalvifen.training.library.ImageUtil.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ScheduleAdapter extends BaseQuickAdapter<ScheduleBean.CourseBean.DetailBean, BaseViewHolder> {

    /**
     * Badge drawables in order, where index i holds the badge for layout position i.
     */
    private List<Integer> iv_Num = new ArrayList<>();

    public ScheduleAdapter(List<ScheduleBean.CourseBean.DetailBean> data) {
        super(R.layout.item_schedule, data);
        // Filled before any binding, so convert can index into it.
        addListPic();
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleBean.CourseBean.DetailBean item) {

        int layoutPosition = helper.getLayoutPosition();

        helper.setText(R.id.tv_course_name, item.course_name);
        helper.setText(R.id.tv_lecturer, item.lecturer);
        helper.setText(R.id.tv_introduction, item.introduction);
        // Start and end are joined with a dash, for example 09:00 and 10:30 give "09:00-10:30";
        // the time view's visibility depends only on start being non-empty.
        helper.setText(R.id.tv_time, item.start + "-" + item.end);
        helper.setText(R.id.tv_address, item.location);

        // INVISIBLE keeps the space of an empty field, so the other texts stay in place.
        helper.getView(R.id.tv_lecturer).setVisibility(!TextUtils.isEmpty(item.lecturer) ? View.VISIBLE : View.INVISIBLE);
        helper.getView(R.id.tv_introduction).setVisibility(!TextUtils.isEmpty(item.introduction) ? View.VISIBLE : View.INVISIBLE);
        helper.getView(R.id.tv_time).setVisibility(!TextUtils.isEmpty(item.start) ? View.VISIBLE : View.INVISIBLE);
        helper.getView(R.id.tv_address).setVisibility(!TextUtils.isEmpty(item.location) ? View.VISIBLE : View.INVISIBLE);

        // The introduction has no hint label; each of the other three hints follows its own field.
        helper.getView(R.id.tv_lecturer_hint).setVisibility(!TextUtils.isEmpty(item.lecturer) ? View.VISIBLE : View.INVISIBLE);
        helper.getView(R.id.tv_time_hint).setVisibility(!TextUtils.isEmpty(item.start) ? View.VISIBLE : View.INVISIBLE);
        helper.getView(R.id.tv_address_hint).setVisibility(!TextUtils.isEmpty(item.location) ? View.VISIBLE : View.INVISIBLE);

        // A sign value of 0 shows the not-signed image; any other value shows the signed image.
        if (item.sign == 0) {
            ImageLoader.getInstance().displayImage(R.mipmap.schedule_no_sign, (ImageView) helper.getView(R.id.iv_sign));
        } else {
            ImageLoader.getInstance().displayImage(R.mipmap.schedule_signin, (ImageView) helper.getView(R.id.iv_sign));
        }
        // The badge index is the layout position, so only positions 0 to 19 have an image; later
        // rows show no badge.
        helper.getView(R.id.iv_num).setVisibility(layoutPosition < iv_Num.size() ? View.VISIBLE : View.INVISIBLE);
        // The same bound is checked again so that get is never called past the end of the list.
        if (layoutPosition < iv_Num.size()) {
            ImageLoader.getInstance().displayImage(iv_Num.get(layoutPosition), (ImageView) helper.getView(R.id.iv_num));
        }
    }

    /**
     * Clears first, so calling it again still leaves exactly twenty entries instead of appending
     * duplicates.
     */
    void addListPic() {
        iv_Num.clear();
        iv_Num.add(R.mipmap.schedule_no_1);
        iv_Num.add(R.mipmap.schedule_no_2);
        iv_Num.add(R.mipmap.schedule_no_3);
        iv_Num.add(R.mipmap.schedule_no_4);
        iv_Num.add(R.mipmap.schedule_no_5);
        iv_Num.add(R.mipmap.schedule_no_6);
        iv_Num.add(R.mipmap.schedule_no_7);
        iv_Num.add(R.mipmap.schedule_no_8);
        iv_Num.add(R.mipmap.schedule_no_9);
        iv_Num.add(R.mipmap.schedule_no_10);
        iv_Num.add(R.mipmap.schedule_no_11);
        iv_Num.add(R.mipmap.schedule_no_12);
        iv_Num.add(R.mipmap.schedule_no_13);
        iv_Num.add(R.mipmap.schedule_no_14);
        iv_Num.add(R.mipmap.schedule_no_15);
        iv_Num.add(R.mipmap.schedule_no_16);
        iv_Num.add(R.mipmap.schedule_no_17);
        iv_Num.add(R.mipmap.schedule_no_18);
        iv_Num.add(R.mipmap.schedule_no_19);
        iv_Num.add(R.mipmap.schedule_no_20);
    }
}
