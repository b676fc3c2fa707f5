/*
 * Shows the signed-in user's profile and opens an editor for the row that is tapped. initView runs
 * on initData and again on onRestart, so returning from another screen re-reads
 * MyApplication.userBean through getData and redraws every row via setText. The intent's userBean
 * is not displayed; it is only forwarded to the editor screens. onViewClicked picks a target
 * screen and sets key, the field name handed to that screen; an empty key means the click was
 * handled here.
 */
package com.dalvifen.training.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.MyApplication;
import com.dalvifen.training.R;
import com.dalvifen.training.bean.UserBean;
import com.dalvifen.training.library.ImageUtil.ImageLoader;
import com.dalvifen.training.utils.GroupUtils;

import java.util.ArrayList;

public class PersonalInfoActivity extends BaseActivity {
    @BindView(R.id.rl_avatar)
    RelativeLayout rl_avatar;
    @BindView(R.id.riv_avatar)
    RoundedImageView riv_avatar;
    @BindView(R.id.rl_name)
    RelativeLayout rl_name;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.rl_sex)
    RelativeLayout rl_sex;
    @BindView(R.id.image_sex)
    ImageView image_sex;
    @BindView(R.id.rl_duty)
    RelativeLayout rl_duty;
    @BindView(R.id.tv_duty)
    TextView tv_duty;
    @BindView(R.id.rl_email)
    RelativeLayout rl_email;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.rl_mobile)
    RelativeLayout rl_mobile;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.rl_apartment_phone)
    RelativeLayout rl_apartment_phone;
    @BindView(R.id.tv_apartment_phone)
    TextView tv_apartment_phone;
    @BindView(R.id.rl_hotel_info)
    RelativeLayout rl_hotel_info;
    @BindView(R.id.tv_hotel_info)
    TextView tv_hotel_info;
    @BindView(R.id.tv_group_no)
    TextView tv_group_no;
    /**
     * Copy received from the starting intent. It is re-read on each initView and passed on to
     * editors in onViewClicked.
     */
    private UserBean userBean;
    private Intent intent;
    /**
     * Shared across clicks, but every case of the switch assigns it, so a previous click's value
     * is not reused.
     */
    private String key;
    private String avatar;
    private String realname;
    private String sex;
    private String intro;
    private String email;
    private String mobile;
    private String room_phone;
    private String hotel;
    private String room;
    private String group_no;
    private String class_committee;
    private String groupCommittee;
    private String hotel_room;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    /**
     * Runs when the user comes back to this screen, so the rows reflect MyApplication.userBean as
     * it is now.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initView();
    }

    void initView() {
        rightIcon.setVisibility(View.GONE);
        barTitle.setText(getString(R.string.tv_personal_detail));
        userBean = (UserBean) getIntent().getSerializableExtra("userBean");
        getData();
    }


    @OnClick({R.id.left_icon, R.id.rl_avatar, R.id.rl_name, R.id.rl_sex, R.id.rl_duty, R.id.rl_group, R.id.rl_email, R.id.rl_mobile, R.id.rl_apartment_phone,R.id.rl_hotel_info})
    public void onViewClicked(View view) {
        // The default target is ModifyPersonalInfoActivity with userBean attached; cases that need
        // another screen replace intent.
        intent = new Intent(this, ModifyPersonalInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userBean", userBean);
        intent.putExtras(bundle);
        switch (view.getId()) {
            case R.id.left_icon:
                key = "";
                finish();
                break;
            case R.id.rl_avatar:
                key = "";
                // The photo viewer gets a one-item list holding the avatar value, opened at index
                // 0.
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(avatar);
                startActivity(ClassPhotoDetailActivity.getActivityStartIntent(this,"个人头像",arrayList,0));
                break;
            case R.id.rl_name:
                key = "realname";
                break;
            case R.id.rl_sex:
                intent = new Intent(this, ModifySexActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("userBean", userBean);
                intent.putExtras(bundle);
                key = "sex";
                break;
            case R.id.rl_duty:
                key = "introduction";
                break;
            case R.id.rl_group:
                // Unlike the sex and hotel screens, the group screen gets no userBean bundle, only
                // the key extra.
                intent = new Intent(this, GroupActivity.class);
                key = "group_no";
                break;
            case R.id.rl_email:
                key = "email";
                break;
            case R.id.rl_mobile:
                key = "mobile";
                break;
            case R.id.rl_apartment_phone:
                key = "room_phone";
                break;
            case R.id.rl_hotel_info:
                intent = new Intent(this, ModifyHotelInfoActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("userBean", userBean);
                intent.putExtras(bundle);
                key = "hotel";
                break;
        }
        // left_icon and rl_avatar set key to "" and so start nothing here. Every other case starts
        // intent with key as its "key" extra.
        if (!TextUtils.isEmpty(key)) {
            intent.putExtra("key", key);
            startActivity(intent);
        }

    }

    public void getData() {
        // Display values come from the application-wide userBean, not from the intent copy.
        avatar = MyApplication.userBean.avatar;
        realname = MyApplication.userBean.realname;
        sex = MyApplication.userBean.sex;
        intro = MyApplication.userBean.introduction;
        email = MyApplication.userBean.email;
        mobile = MyApplication.userBean.mobile;
        room_phone = MyApplication.userBean.room_phone;
        hotel = MyApplication.userBean.hotel;
        room = MyApplication.userBean.room;
        // group_no is turned into a string before the lookup, and GroupUtils maps it to the group
        // name that is shown.
        group_no = GroupUtils.getGroupName(MyApplication.userBean.group_no + "");
        class_committee = MyApplication.userBean.class_committee;
        setText();
    }

    /**
     * 设置数据
     */
    void setText() {
        groupCommittee = group_no + "  " + class_committee;
        // Hotel "A" and room "203" show as "A203"; an unset part adds nothing.
        hotel_room=(hotel == null ? "" : hotel)+(room == null ? "" : room);
        ImageLoader.getInstance().displayImage(avatar,riv_avatar,R.mipmap.person_head_m);
        // Only an exact match with the tv_boy string selects the boy icon; any other value,
        // including null, shows the girl icon.
        if (getResources().getString(R.string.tv_boy).equals(sex)) {
            image_sex.setImageResource(R.mipmap.person_boy);
        } else {
            image_sex.setImageResource(R.mipmap.person_girl);
        }
        // Every text row goes through emptyDefault, so a missing value shows a placeholder instead
        // of a blank row.
        tv_name.setText(emptyDefault(realname));
        tv_duty.setText(emptyDefault(intro));
        tv_email.setText(emptyDefault(email));
        tv_mobile.setText(emptyDefault(mobile));
        tv_apartment_phone.setText(emptyDefault(room_phone));
        tv_hotel_info.setText(emptyDefault(hotel_room));
        tv_group_no.setText(emptyDefault(group_no));
    }

    String emptyDefault(String text) {
        // Null and empty strings both get the fixed placeholder label; any other text is returned
        // unchanged.
        return TextUtils.isEmpty(text)? "未填写":text;
    }
}
