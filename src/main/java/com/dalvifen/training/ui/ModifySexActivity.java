/*
 * Lets the user pick a sex from two rows and save it to the server. initView reads the current
 * value from MyApplication.userBean and shows a check icon on the matching row. Each tap on a row
 * moves the icon and records that row's string resource text in mSex. The save button always sends
 * mSex, even when it is unchanged. On status 1, parseJson copies mSex into
 * MyApplication.userBean.sex before closing the screen.
 */
package com.dalvifen.training.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class ModifySexActivity extends BaseActivity {

    @BindView(R.id.rl_personBoy)
    RelativeLayout rl_personBoy;

    @BindView(R.id.iv_boy)
    ImageView iv_boy;

    @BindView(R.id.rl_personGirl)
    RelativeLayout rl_personGirl;

    @BindView(R.id.iv_girl)
    ImageView iv_girl;


    /**
     * Value read at startup; it only sets the initial selection and the starting mSex.
     */
    private String sex;
    private String type;

    private UserBean userBean;
    private Intent intent;
    private JSONObject jsonObject;
    private String message;

    // Currently selected sex, submitted on save
    private String mSex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_sex;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    void initView() {
        barRightBtn.setText(getResources().getString(R.string.tv_save));
        barRightBtn.setTextColor(getResources().getColor(R.color.blue));
        barRightBtn.setVisibility(View.VISIBLE);
        barTitle.setText(getResources().getString(R.string.tv_sex));
        userBean = (UserBean) getIntent().getSerializableExtra("userBean");
        // The current value comes from MyApplication.userBean, not from the userBean extra.
        sex = MyApplication.userBean.sex;
        // Because mSex starts from the stored value, saving without tapping a row sends that value
        // back unchanged.
        mSex = sex;

        // Any value other than the tv_boy text, including an unknown or unset one, shows the girl
        // option as selected.
        if (getResources().getString(R.string.tv_boy).equals(sex)) {
            setVisible(iv_boy, iv_girl);
        } else {
            setVisible(iv_girl, iv_boy);
        }
    }

    /**
     * After each call, exactly one of the two check icons is visible.
     */
    void setVisible(ImageView shown, ImageView hidden) {
        shown.setVisibility(View.VISIBLE);
        hidden.setVisibility(View.GONE);
    }

    @OnClick({R.id.left_icon, R.id.bar_right_btn, R.id.rl_personBoy, R.id.rl_personGirl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.bar_right_btn:
                submitSexInfoData(mSex);
                break;
            case R.id.rl_personBoy:
                setVisible(iv_boy, iv_girl);
                // The value kept is the displayed resource text itself. That exact text is what
                // gets sent, and what initView compares against at startup.
                mSex = getResources().getString(R.string.tv_boy);
                break;
            case R.id.rl_personGirl:
                setVisible(iv_girl, iv_boy);
                mSex = getResources().getString(R.string.tv_girl);
                break;
        }
    }

    /**
     * When offline, setError handles it and no dialog opens. Otherwise the dialog stays up until
     * getData(String) closes it.
     */
    void submitSexInfoData(String sex) {
        if (ApiRequests.isNetworkAvailable()) {
            showDialog(getString(R.string.is_to_save));
            // Sends a single "sex" parameter through the sex-specific request.
            ApiRequests.requestPersonalInfoModSex(this, RequestBuilder.buildCustomParams("sex", sex));
        } else {
            setError();
        }
    }

    /**
     * Closes the saving dialog and passes the response text to parseJson.
     */
    public void getData(String response) {
        dismissDialog();
        parseJson(response);
    }

    public void parseJson(String result) {
        // Non-JSON text is ignored, and the screen stays open.
        if (FileUtils.isJson(result)) {
            MessageBean messageBean = gson.fromJson(result, MessageBean.class);
            // Status 1 stores mSex in memory only and closes the screen. Status 0 shows the server
            // message. Any other status does nothing.
            if (messageBean.status == 1) {
                UiHelper.showToast(this, messageBean.message, Toast.LENGTH_SHORT);
                MyApplication.userBean.sex = mSex;
                finish();
            } else if (messageBean.status == 0) {
                UiHelper.showToast(this, messageBean.message, Toast.LENGTH_SHORT);
            }
        }
    }
}
