/*
 * Logs a user in either by phone and SMS code or by username and password, switched by tv_Qie; the
 * active mode is read from tvGetCode's visibility rather than kept in a field. A login runs
 * requestLogin, getLoginData and parseJson, which stores the login reply and requests the class
 * list, then getClassData and parseClassJson, which store the first class and the "islogin" flag
 * and open HomeActivity. The progress dialog shown on login stays up across both requests and is
 * dismissed on every failure path.
 */
package com.dalvifen.training.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.R;
import com.dalvifen.training.api.ApiUrls;
import com.dalvifen.training.api.RequestBuilder;
import com.dalvifen.training.bean.ClassBean;
import com.dalvifen.training.bean.ClassListBean;
import com.dalvifen.training.bean.LoginBean;
import com.dalvifen.training.bean.SmsBean;
import com.dalvifen.training.utils.ApiRequests;
import com.dalvifen.training.utils.AppUpdateUtils.ApkInstaller;
import com.dalvifen.training.utils.AppUtils;
import com.dalvifen.training.utils.CountDownButtonHelper;
import com.dalvifen.training.utils.FileUtils;
import com.dalvifen.training.utils.UiHelper;
import com.dalvifen.training.utils.ValidationUtils;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_sms)
    EditText etSms;
    @BindView(R.id.tv_FAQ)
    TextView tvFAQ;
    @BindView(R.id.tv_Qie)
    TextView tvQie;

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvVersion.setText(String.format(getResources().getString(R.string.tv_version), ApkInstaller.getVersionName(this)));
        // Clears the inherited login state, so nothing from an earlier session survives on this
        // screen.
        loginBean = null;
        // Runs the mode toggle once at start, so the screen opens in the mode opposite to the
        // layout's initial tvGetCode visibility and with an empty second field.
        onViewClicked(tvQie);
    }

    @OnClick({R.id.tv_get_code, R.id.tv_login, R.id.tv_FAQ, R.id.tv_Qie})
    public void onViewClicked(View view) {
        // Both fields are read on every click, even for buttons that do not use them.
        String phone = etPhone.getText().toString();
        String sms = etSms.getText().toString();

        switch (view.getId()) {
            case R.id.tv_get_code:
                boolean isPhone = ValidationUtils.validatePhone(this, phone, etPhone);
                // An invalid phone sends nothing; a valid phone without a network shows a toast
                // instead.
                if (isPhone && ApiRequests.isNetworkAvailable()) {
                    requestSmsCode(phone);
                } else if (isPhone && !ApiRequests.isNetworkAvailable()) {
                    UiHelper.showResToast(this, R.string.network_not_available, Toast.LENGTH_SHORT);
                }
                break;
            //正常登录
            case R.id.tv_login:
                if (ApiRequests.isNetworkAvailable()) {
                    showDialog();
                    // The last argument is 0 in SMS mode (get-code button visible) and 1 in
                    // password mode.
                    ApiRequests.requestLogin(this, RequestBuilder.buildLoginParams(phone, sms, tvGetCode.getVisibility() == View.VISIBLE ? 0 : 1));
                } else {
                    setError();
                }
                break;
            //常见问题
            case R.id.tv_FAQ:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", ApiUrls.problemUrl);
                intent.putExtra("barName", "常见问题");
                startActivity(intent);
                break;
            //切换登录方式
            case R.id.tv_Qie:
                if (tvGetCode.getVisibility() == View.VISIBLE) {
                    etPhone.setHint(R.string.ed_username_hint);
                    etSms.setHint(R.string.ed_password_hint);
                    tvQie.setText(R.string.tv_qiePhone);
                    // Password mode masks the second field; SMS mode shows it as plain text.
                    etSms.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    tvGetCode.setVisibility(View.GONE);
                } else {
                    etPhone.setHint(R.string.ed_phone_hint);
                    etSms.setHint(R.string.ed_verification_code_hint);
                    etSms.setInputType(InputType.TYPE_CLASS_TEXT);
                    tvQie.setText(R.string.tv_qieUser);
                    tvGetCode.setVisibility(View.VISIBLE);
                }
                // The second field is cleared on each switch, so a typed code is never sent as a
                // password or the reverse.
                etSms.setText("");
                break;
        }
    }

    void requestSmsCode(String phone) {
        // The button counts down 60 seconds in 1-second steps, and the countdown starts before the
        // request is sent, whatever the reply turns out to be.
        final CountDownButtonHelper helper = new CountDownButtonHelper(tvGetCode, getResources().
                getString(R.string.tv_get_verification_code), 60, 1);
        helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {
                // This runs when the countdown ends, which may be after the views were unbound,
                // hence the null check.
                if (tvGetCode != null) {
                    tvGetCode.setText(R.string.tv_get_verification_code);
                }
            }
        });
        helper.start();
        ApiRequests.fetchVerifyCode(this, RequestBuilder.buildMobileParams(phone));
    }

    public void getVerifyCodeData(String json) {
        // A reply that is not JSON is ignored; status 1 changes nothing on screen, and any other
        // status toasts the server's message.
        if (FileUtils.isJson(json)) {
            SmsBean smsBean = new Gson().fromJson(json, SmsBean.class);
            if (smsBean.status == 1) {
                String sms = smsBean.sms;
            } else {
                UiHelper.showToast(this, smsBean.message, Toast.LENGTH_SHORT);
            }
        }
    }

    public void getLoginData(String json) {
        // A reply that is not JSON is treated the same as a network failure.
        if (FileUtils.isJson(json)) {
            parseJson(json);
        } else {
            setError();
        }
    }

    void parseJson(String json) {
        // This local loginBean shadows the inherited field. On status 1 the entered phone is
        // stored under "mobile" and the raw reply under "loginBean" after encryption, and the
        // dialog stays shown during the class-list request.
        LoginBean loginBean = new Gson().fromJson(json, LoginBean.class);
        if (loginBean.status == 1) {
            LoginBean.UserBean user = loginBean.user;
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("mobile", etPhone.getText().toString());
            edit.putString("loginBean", AppUtils.encryptString(json));
            // commit writes synchronously, so the stored login is in place before the class-list
            // request starts.
            edit.commit();

            ApiRequests.requestClassListForLogin(this, RequestBuilder.buildUserParams());
        } else {
            dismissDialog();
            UiHelper.showToast(this, loginBean.message, Toast.LENGTH_SHORT);
        }
    }

    public void getClassData(String json) {
        if (FileUtils.isJson(json)) {
            parseClassJson(json);
        } else {
            setError();
        }
    }

    void parseClassJson(String json) {
        ClassListBean classListBean = gson.fromJson(json, ClassListBean.class);
        if (classListBean.status == 1) {

            // Only the first class is used. An empty list counts as a failure and toasts the
            // server message, and "islogin" stays unset.
            if (classListBean.classX.size() > 0) {
                ClassBean classBean = classListBean.classX.get(0);
                String classJson = gson.toJson(classBean);
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean("islogin", true);
                edit.putString("class", AppUtils.encryptString(classJson));
                edit.commit();

                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("isLogin", true);
                startActivity(intent);
                // Finishing removes the login screen, so Back from HomeActivity does not return to
                // it.
                finish();
            } else {
                dismissDialog();

                UiHelper.showToast(this, classListBean.message, Toast.LENGTH_SHORT);
            }

        } else {
            dismissDialog();

            UiHelper.showToast(this, classListBean.message, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void setError() {
        dismissDialog();
        UiHelper.showResToast(this, R.string.network_failed_retry, Toast.LENGTH_SHORT);
    }
}
