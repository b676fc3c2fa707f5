/*
 * Binds classmate rows: an avatar with a default head image, then the real name, introduction and
 * username. The name is blue only when the logged-in user's user_type is "0" and the row is that
 * same user. A class committee role is shown, together with its bracket views, only when
 * class_committee is non-empty.
 */
package com.dalvifen.training.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dalvifen.training.MyApplication;
import com.dalvifen.training.R;
import com.dalvifen.training.bean.LoginBean;
import com.dalvifen.training.bean.UserBean;
import com.dalvifen.training.library.ImageUtil.ImageLoader;

import java.util.List;

public class StudentAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    /**
     * Logged-in user's data; its user.user_type and user.user_id decide which name is highlighted.
     */
    private LoginBean loginBean;

    public StudentAdapter(List<UserBean> data,LoginBean loginBean) {
        super(R.layout.item_student, data);
        this.loginBean = loginBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {

        ImageLoader.getInstance().displayImage(item.avatar, (RoundedImageView) helper.getView(R.id.iv_bg),R.mipmap.person_head);

        helper.setText(R.id.tv_name, item.realname);
        helper.setText(R.id.tv_post, item.introduction);
        helper.setText(R.id.tv_number, item.username);

        TextView userName = helper.getView(R.id.tv_name);
        // user_type is checked first, so for any other type every name is black; equals is called
        // on user_type and item.user_id, so neither may be null.
        if (loginBean.user.user_type.equals("0") && item.user_id.equals(loginBean.user.user_id)){

            userName.setTextColor(ContextCompat.getColor(MyApplication.getAppContext(),R.color.blue));
        }else {
            // The colour is set back to black explicitly, because the holder may have been reused
            // from the highlighted row.
            userName.setTextColor(ContextCompat.getColor(MyApplication.getAppContext(),R.color.black));
        }

        // A null or empty role hides both brackets and the role text together; the role text is
        // set only when it is shown.
        if (item.class_committee == null || TextUtils.isEmpty(item.class_committee)){

            helper.getView(R.id.left_kuohao).setVisibility(View.GONE);
            helper.getView(R.id.right_kuohao).setVisibility(View.GONE);
            helper.getView(R.id.tv_leader).setVisibility(View.GONE);

        }else {
            helper.getView(R.id.left_kuohao).setVisibility(View.VISIBLE);
            helper.getView(R.id.right_kuohao).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_leader).setVisibility(View.VISIBLE);

            helper.setText(R.id.tv_leader, item.class_committee);

        }
    }
}
