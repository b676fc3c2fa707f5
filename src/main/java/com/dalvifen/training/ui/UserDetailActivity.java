/*
 * Shows the profile held in MyApplication.userBean. initView reads the intent's userBean and type,
 * chooses id or user_id, and shows the edit icon only for the logged-in user. getData then copies
 * the global's fields and setText fills the views, and this runs both on create and on restart.
 * The phone row opens a popup of numbers to dial, the message row opens an SMS to mobile, and the
 * address-book row inserts a contact with the name and mobile.
 */
package com.dalvifen.training.ui;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.dalvifen.training.utils.UiHelper;
import com.dalvifen.training.view.SimplePopwindow;

public class UserDetailActivity extends BaseActivity {

    @BindView(R.id.iv_avatar)
    RoundedImageView iv_avatar;
    @BindView(R.id.tv_realname)
    TextView tv_realname;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.tv_group)
    TextView tv_group;
    @BindView(R.id.tv_introduction)
    TextView tv_introduction;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.tv_address_book)
    TextView tv_address_book;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_apartment_phone)
    TextView tv_apartment_phone;
    @BindView(R.id.tv_hotel_info)
    TextView tv_hotel_info;

    /**
     * intent and uri are reused by every click action and are overwritten each time.
     */
    private Intent intent;
    private Uri uri;
    private SimplePopwindow simplePopwindow;
    /**
     * items is rebuilt by getItem on each phone-row tap, and its last entry is always the cancel
     * entry.
     */
    private SimplePopwindow.Item[] items;
    private UserBean userBean;
    private String type, hotel_room, groupText, user_id;
    private String realname, sex, room_phone, email, avatar, intro,
            group_no, class_committee, mobile, hotel, room;


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    void initView() {
        rightIcon.setImageResource(R.mipmap.notify_ico);
        barTitle.setText(getResources().getString(R.string.tv_detail));
        // The intent's bean is only passed on to the edit screen; the displayed values come from
        // MyApplication.userBean.
        userBean = (UserBean) getIntent().getSerializableExtra("userBean");
        type = getIntent().getStringExtra("type");
        // type must be present in the intent. TeachersListActivity sends "teacher", which selects
        // id; any other value selects user_id.
        if (type.equals("teacher")) {
            user_id = MyApplication.userBean.id;
        } else {
            user_id = MyApplication.userBean.user_id;
        }
        // The edit icon appears only when the profile's id matches the logged-in user's user_id.
        if (loginBean.user.user_id.equals(user_id)) {
            rightIcon.setVisibility(View.VISIBLE);
        } else {
            rightIcon.setVisibility(View.GONE);
        }
        getData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Running initView again means any change to MyApplication.userBean made while away is
        // displayed.
        initView();
    }

    @OnClick({R.id.left_icon, R.id.right_icon, R.id.tv_phone, R.id.tv_message, R.id.tv_address_book})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_icon:

                finish();
                break;
            case R.id.right_icon:
                //跳转去编辑个人信息
                intent = new Intent(this, PersonalInfoActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("userBean", userBean);
                intent.putExtras(b);
                startActivity(intent);
                break;
            case R.id.tv_phone:
                //弹出选项
                initPopwindow();
                break;
            case R.id.tv_message:
                intent = new Intent(Intent.ACTION_VIEW);
                uri = Uri.parse("smsto:" + mobile);
                intent.setData(uri);
                startActivity(intent);
                break;
            case R.id.tv_address_book:
                // Contact insert failures are caught and told to the user. The success toast is
                // skipped because it comes after the inserts.
                try {
                    addAddressBook();
                } catch (Exception e) {
                    e.printStackTrace();
                    UiHelper.showBottomToast(this, "添加联系人失败");
                }
                break;
            default:
                break;
        }
    }


    /**
     * The contact is built from three inserts. The first inserts an empty raw contact to obtain
     * its id, for example .../raw_contacts/42 gives 42. The name row and the phone row are then
     * inserted, both referencing that id.
     */
    public void addAddressBook() {
        // 创建一个空的ContentValues
        ContentValues values = new ContentValues();
        // 向RawContacts.CONTENT_URI空值插入，
        // 先获取Android系统返回的rawContactId
        // 后面要基于此id插入值
        Uri rawContactUri = getContentResolver().insert(RawContacts.CONTENT_URI, values);
        long rawContactId = ContentUris.parseId(rawContactUri);
        // values is cleared between inserts so no column from the previous row leaks into the next
        // one.
        values.clear();

        values.put(Data.RAW_CONTACT_ID, rawContactId);
        // 内容类型
        values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        // 联系人名字
        values.put(StructuredName.DISPLAY_NAME, realname);
        // 向联系人URI添加联系人名字
        getContentResolver().insert(Data.CONTENT_URI, values);
        values.clear();

        values.put(Data.RAW_CONTACT_ID, rawContactId);
        values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        // 联系人的电话号码
        values.put(Phone.NUMBER, mobile);
        // 向联系人电话号码URI添加电话号码
        getContentResolver().insert(Data.CONTENT_URI, values);
        values.clear();
        UiHelper.showBottomToast(this, "添加联系人成功");
    }

    /**
     * 显示弹出本地数据的popwindow
     */
    void initPopwindow() {
        // Both numbers present list mobile, then room phone; with only one, that one alone.
        if (hasText(room_phone, mobile)) {
            getItem(room_phone, mobile);
        } else if (hasText(room_phone)) {
            getItem(room_phone);
        } else if (hasText(mobile)) {
            getItem(mobile);
        }
        // A new popup is built on every tap. If no numbers were ever present, items is still null
        // and nothing is shown.
        simplePopwindow = SimplePopwindow.build(this, mContentView);
        if (items != null && items.length > 0) {
            simplePopwindow.addItem(items, new SimplePopwindow.Listener() {
                @Override
                public void onInitItem(SimplePopwindow.Item item) {
                }

                @Override
                public void onItemClick(SimplePopwindow.Item item) {
                    int length = items.length;
                    // The entry whose position equals items.length - 1 is the cancel entry, which
                    // is index 2 of 3 when both numbers are listed. Every other entry dials its
                    // title.
                    if (item.getPostion() == length - 1) {
                        simplePopwindow.hidePopwindow();
                    } else {
                        callPhone(item.getTitle());
                    }
                }
            });
            simplePopwindow.showPopwindow();
        }
    }

    void getItem(String text) {
        items = new SimplePopwindow.Item[]{
                SimplePopwindow.Item.build(this)
                        .setTitle(text),
                SimplePopwindow.Item.build(this)
                        .setTitle("取消")
                        .setTopSp(10),
        };
    }

    /**
     * The call site passes (room_phone, mobile), so mobile is listed first and the room phone
     * second.
     */
    void getItem(String text1, String text2) {
        items = new SimplePopwindow.Item[]{
                SimplePopwindow.Item.build(this)
                        .setTitle(text2),
                SimplePopwindow.Item.build(this)
                        .setTitle(text1),
                SimplePopwindow.Item.build(this)
                        .setTitle("取消")
                        .setTopSp(10),
        };
    }

    void callPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call, and
        // the popup is then hidden.
        intent = new Intent(Intent.ACTION_DIAL);
        uri = Uri.parse("tel://" + phoneNum);
        intent.setData(uri);
        startActivity(intent);
        simplePopwindow.hidePopwindow();
    }


    boolean hasText(String str1, String str2) {
        // Returns true only when both strings are non-null and non-empty.
        return !(str1 == null || str2 == null || TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2));
    }

    boolean hasText(String str) {
        return !(str == null || TextUtils.isEmpty(str));
    }

    void getData() {
        avatar = MyApplication.userBean.avatar;
        realname = MyApplication.userBean.realname;
        sex = MyApplication.userBean.sex;
        intro = MyApplication.userBean.introduction;
        email = MyApplication.userBean.email;
        mobile = MyApplication.userBean.mobile;
        room_phone = MyApplication.userBean.room_phone;
        hotel = MyApplication.userBean.hotel;
        room = MyApplication.userBean.room;
        // group_no is turned into a string by concatenation before lookup, so a value of 3 is
        // passed as "3".
        group_no = GroupUtils.getGroupName(MyApplication.userBean.group_no + "");
        class_committee = MyApplication.userBean.class_committee;
        setText();
    }


    void setText() {
        // A teacher with a committee shows only the committee. Others with a committee show, for
        // example, "G  monitor", with two spaces between. Without a committee only the group name
        // is shown.
        if (type.equals("teacher") && hasText(class_committee)) {
            groupText = class_committee;
        } else if (hasText(class_committee)) {
            groupText = group_no + "  " + class_committee;
        } else {
            groupText = group_no;
        }
        // hotel and room are joined with no separator.
        hotel_room = hotel + room;
        ImageLoader.getInstance().displayImage(avatar, iv_avatar, R.mipmap.person_head_big);
        tv_realname.setText(realname);
        // Only an exact match with the tv_boy string shows the boy icon; any other value shows the
        // girl icon.
        if (sex.equals(getResources().getString(R.string.tv_boy))) {
            iv_sex.setImageResource(R.mipmap.person_boy);
        } else {
            iv_sex.setImageResource(R.mipmap.person_girl);
        }
        tv_group.setText(groupText);
        tv_introduction.setText(intro);
        tv_email.setText(email);
        tv_mobile.setText(mobile);
        tv_apartment_phone.setText(room_phone);
        tv_hotel_info.setText(hotel_room);
    }
}
