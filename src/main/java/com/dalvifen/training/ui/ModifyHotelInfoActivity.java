/*
 * Lets the user edit the hotel and room values of the current user and save them to the server.
 * initView fills both fields from MyApplication.userBean and shows a delete icon beside each
 * non-empty field. It also attaches one shared TextWatcher that keeps both icons in step as the
 * text changes. The bar's right button hides the keyboard and sends both values. On a success
 * reply the same values are written into MyApplication.userBean before the screen closes, so the
 * shared copy changes only after the server accepts the edit.
 */
package com.dalvifen.training.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.MyApplication;
import com.dalvifen.training.R;
import com.dalvifen.training.api.RequestBuilder;
import com.dalvifen.training.bean.MessageBean;
import com.dalvifen.training.bean.UserBean;
import com.dalvifen.training.utils.ApiRequests;
import com.dalvifen.training.utils.FileUtils;
import com.dalvifen.training.utils.UiHelper;

import org.json.JSONObject;

public class ModifyHotelInfoActivity extends BaseActivity {



    @BindView(R.id.et_hotel)
    EditText et_hotel;
    @BindView(R.id.iv_hotel_delete)
    ImageView iv_hotel_delete;
    @BindView(R.id.et_room)
    EditText et_room;
    @BindView(R.id.iv_room_delete)
    ImageView iv_room_delete;

    /**
     * Copies of the field text. submitHotelInfoData refreshes them just before it builds the
     * request.
     */
    private String et_hotel_info ,et_room_info;
    private int requestCode;
    private UserBean userBean;
    private JSONObject jsonObject;
    private String message;
    private View view;
    private String hotel;
    private String room;


    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_hotel_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();

    }

    void initView(){
        barRightBtn.setText(getResources().getString(R.string.tv_save));
        barRightBtn.setTextColor(getResources().getColor(R.color.blue));
        barRightBtn.setVisibility(View.VISIBLE);
        barTitle.setText(getResources().getString(R.string.tv_hotel_info1));
        // Keeps the soft keyboard open while editing. saveInfo hides it before submitting.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        userBean = (UserBean) getIntent().getSerializableExtra("userBean");
        hotel=MyApplication.userBean.hotel;
        room=MyApplication.userBean.room;
        et_hotel.setText(hotel);
        et_room.setText(room);

        // Icon visibility is set once here because the watcher is attached only afterwards, so it
        // does not see the setText calls above.
        et_hotel_info = et_hotel.getText().toString();
        et_room_info = et_room.getText().toString();

        if(!TextUtils.isEmpty(et_hotel_info)) {
            iv_hotel_delete.setVisibility(View.VISIBLE);
        }else{
            iv_hotel_delete.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(et_room_info)) {
            iv_room_delete.setVisibility(View.VISIBLE);
        }else{
            iv_room_delete.setVisibility(View.GONE);
        }
        et_hotel.addTextChangedListener(textWatcher);
        et_room.addTextChangedListener(textWatcher);
    }

    /**
     * One watcher serves both fields, so any change in either field rechecks both icons.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For example, clearing only the room hides the room icon, while the hotel icon still
            // follows the hotel text.
            if(!TextUtils.isEmpty(et_hotel.getText())){
                iv_hotel_delete.setVisibility(View.VISIBLE);
            }else{
                iv_hotel_delete.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(et_room.getText())){
                iv_room_delete.setVisibility(View.VISIBLE);
            }else{
                iv_room_delete.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @OnClick({R.id.left_icon,R.id.bar_right_btn,R.id.iv_hotel_delete ,R.id.iv_room_delete })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.bar_right_btn:
               saveInfo();
                break;
            case R.id.iv_hotel_delete:
                // setText also fires the watcher, which hides the icon as well. The explicit hide
                // gives the same result on its own.
                et_hotel.setText("");
                iv_hotel_delete.setVisibility(View.GONE);
                break;
            case R.id.iv_room_delete:
                et_room.setText("");
                iv_room_delete.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    void saveInfo(){
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        view = getWindow().getDecorView();
        imm.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS); //隐藏键盘
        submitHotelInfoData();
    }

    void submitHotelInfoData() {
        et_hotel_info = et_hotel.getText().toString();
        et_room_info = et_room.getText().toString();
        // When offline, no request is sent and setError runs instead of the progress dialog.
        if (ApiRequests.isNetworkAvailable()) {
            showDialog(getString(R.string.is_to_save));
            ApiRequests.requestHotelInfoUpdate(this, RequestBuilder.buildRoomParams(et_hotel_info,et_room_info));
        } else {
            setError();
        }
    }

    public void getData(String json) {
        // Closes the save dialog whatever the reply contains.
        dismissDialog();
        parseJson(json);

    }

    public void parseJson(String json){
        // A reply that is not JSON is dropped after the dialog closes, and the user stays on the
        // screen.
        if (FileUtils.isJson(json)) {
            MessageBean messageBean = gson.fromJson(json, MessageBean.class);
            if (messageBean.status == 1) {
                UiHelper.showToast(this, messageBean.message, Toast.LENGTH_SHORT);
                // Copies the current field text, not the stored copies, into the shared user bean.
                MyApplication.userBean.hotel= et_hotel.getText().toString();
                MyApplication.userBean.room=et_room.getText().toString();

                finish();

            } else if (messageBean.status == 0) {
                UiHelper.showToast(this, messageBean.message, Toast.LENGTH_SHORT);
            }
        }
    }
}
