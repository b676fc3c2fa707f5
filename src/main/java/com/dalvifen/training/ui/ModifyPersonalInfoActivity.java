/*
 * Edits one text field of the signed-in user's profile, chosen by the "key" extra: realname,
 * introduction, email, mobile or room_phone. initView copies the current values out of
 * MyApplication.userBean, picks the input type, then fills the hint, title and text for that key.
 * Saving checks email and mobile, skips empty or unchanged input, and sends one key/value update
 * request behind a progress dialog. The response text goes through getData(String) and then
 * parseJson. On status 1 the new value is written back into the in-memory user and, for realname
 * only, into the stored login data before the screen closes.
 */
package com.dalvifen.training.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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

import com.google.gson.Gson;
import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.MyApplication;
import com.dalvifen.training.R;
import com.dalvifen.training.api.RequestBuilder;
import com.dalvifen.training.bean.MessageBean;
import com.dalvifen.training.bean.UserBean;
import com.dalvifen.training.utils.ApiRequests;
import com.dalvifen.training.utils.AppUtils;
import com.dalvifen.training.utils.FileUtils;
import com.dalvifen.training.utils.UiHelper;
import com.dalvifen.training.utils.ValidatorUtils;

import org.json.JSONObject;

public class ModifyPersonalInfoActivity extends BaseActivity {

    @BindView(R.id.et_info)
    EditText et_info;

    @BindView(R.id.iv_delete)
    ImageView iv_delete;

    /**
     * Holds the same object as MyApplication.userBean, not a copy, so the writes in setValue
     * change that application-wide object.
     */
    private UserBean userBean;

    // Name of the user field being edited, passed in by the caller
    private String key;

    private View view;
    private JSONObject jsonObject;
    private String message;

    /**
     * Snapshot of the user's fields taken by getData() before the editor is filled; setTextValue
     * reads the one that matches key.
     */
    private String realname, intro, email, mobile, room_phone;
    /**
     * Editor text, read at startup and read again in setValue right before it is stored.
     */
    private String personalInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_personal_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    /**
     * Order matters here. getData() must run before setTextValue reads the snapshot. The watcher
     * is attached before setTextValue, so the prefilled text fires onTextChanged and shows the
     * delete icon. The emptiness check just below runs before any value is filled in, so it only
     * sees the layout's own text.
     */
    void initView() {
        barRightBtn.setText(getResources().getString(R.string.tv_save));
        barRightBtn.setTextColor(getResources().getColor(R.color.blue));
        barRightBtn.setVisibility(View.VISIBLE);
        // Keeps the soft keyboard open whenever this window has focus, so the user can type at
        // once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        userBean = MyApplication.userBean;
        // key must be non-null, since every switch on it and every key.equals below would throw
        // NullPointerException on null. An unknown key leaves the editor blank and updates no
        // field on success.
        key = getIntent().getStringExtra("key");
        getData();

        personalInfo = et_info.getText().toString();
        if (!TextUtils.isEmpty(personalInfo)) {
            iv_delete.setVisibility(View.VISIBLE);
        } else {
            iv_delete.setVisibility(View.GONE);
        }
        et_info.addTextChangedListener(textWatcher);

        // Runs before setTextValue, so the numeric keyboard is already set when the prefilled text
        // appears.
        applyInputType();

        setTextValue();
    }


    /**
     * Takes the hint and title as string resource ids and puts msg in the editor. setText fires
     * the text watcher, which updates the delete icon.
     */
    void setText(int hint, int title, String msg) {
        et_info.setHint(getResources().getString(hint));
        barTitle.setText(getResources().getString(title));
        et_info.setText(msg);
    }

    @OnClick({R.id.left_icon, R.id.bar_right_btn, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.bar_right_btn:
                String value = et_info.getText().toString();
                // Only email and mobile are checked here; other keys go straight to saveInfo.
                // Example: key "email" with value "abc" fails isEmail, so a toast is shown and no
                // request is sent.
                if (key.equals("email") && !ValidatorUtils.isEmail(value)) {
                    UiHelper.showResToast(ModifyPersonalInfoActivity.this, R.string.hint_email_format, Toast.LENGTH_SHORT);
                } else if (key.equals("mobile") && !ValidatorUtils.isMobile(value)) {
                    UiHelper.showResToast(ModifyPersonalInfoActivity.this, R.string.phone_not, Toast.LENGTH_SHORT);
                } else {
                    saveInfo();
                }
                break;
            case R.id.iv_delete:
                // Clearing the text also fires the watcher, which hides the icon too; the next
                // line hides it directly.
                et_info.setText("");
                iv_delete.setVisibility(View.GONE);
                break;
        }
    }

    void saveInfo() {
        // The keyboard is hidden first, using the decor view's window token, whatever the outcome
        // of the save.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        view = getWindow().getDecorView();
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        String input = et_info.getText().toString();
        String info = null;
        // Looks up the currently stored value for the key to compare against. An unknown key
        // leaves info null, so any non-empty input counts as changed.
        switch (key) {
            case "realname":
                info = userBean.realname;
                break;
            case "introduction":
                info = userBean.introduction;
                break;
            case "email":
                info = userBean.email;
                break;
            case "mobile":
                info = userBean.mobile;
                break;
            case "room_phone":
                info = userBean.room_phone;
                break;
        }

        // Only submit when the value is non-empty and actually changed
        if (!TextUtils.isEmpty(input)) {
            // Unchanged input does nothing at all: no toast, no request, and the screen stays
            // open.
            if (!input.equals(info)) {
                submitPersonalInfoData(key, input);
            }
        } else {
            UiHelper.showToast(this, "修改内容为空，请重新输入！", Toast.LENGTH_SHORT);
        }
    }


    void submitPersonalInfoData(String key, String value) {
        // When offline, no dialog is shown and setError handles the failure. Otherwise the dialog
        // stays up until getData(String) dismisses it.
        if (ApiRequests.isNetworkAvailable()) {
            showDialog(getString(R.string.is_to_save));
            // Sends only the edited field, as a single key/value parameter pair.
            ApiRequests.requestPersonalInfoUpdate(this, RequestBuilder.buildCustomParams(key, value));
        } else {
            setError();
        }
    }

    /**
     * Closes the saving dialog opened by submitPersonalInfoData and hands the raw response text to
     * parseJson.
     */
    public void getData(String response) {
        dismissDialog();
        parseJson(response);
    }

    public void parseJson(String result) {
        // Text that is not JSON is ignored, which leaves the screen open with no message.
        if (FileUtils.isJson(result)) {
            MessageBean messageBean = gson.fromJson(result, MessageBean.class);
            // Status 1 commits the edit locally and closes the screen. Status 0 shows the server
            // message and keeps the screen open for another try. Any other status does nothing.
            if (messageBean.status == 1) {
                UiHelper.showToast(this, messageBean.message, Toast.LENGTH_SHORT);
                setValue();
                finish();
            } else if (messageBean.status == 0) {
                UiHelper.showToast(this, messageBean.message, Toast.LENGTH_SHORT);
            }
        }
    }

    private void setValue() {
        // Reads the editor again rather than reusing the value that was sent, so the stored value
        // is the text present when the response arrives.
        personalInfo = et_info.getText().toString();
        switch (key) {
            case "realname":
                userBean.realname = personalInfo;
                // realname is also kept in loginBean.user, so both copies are updated and then
                // written to preferences.
                loginBean.user.realname = personalInfo;
                // Persist the updated login info
                SharedPreferences.Editor editor = sp.edit();
                // The whole loginBean is serialized with Gson, passed through
                // AppUtils.encryptString and stored under "loginBean". commit writes
                // synchronously, before finish runs.
                editor.putString("loginBean", AppUtils.encryptString(new Gson().toJson(loginBean)));
                editor.commit();
                break;
            // The other fields change only the in-memory userBean; nothing is persisted for them
            // here.
            case "introduction":
                userBean.introduction = personalInfo;
                break;
            case "email":
                userBean.email = personalInfo;
                break;
            case "mobile":
                userBean.mobile = personalInfo;
                break;
            case "room_phone":
                userBean.room_phone = personalInfo;
                break;
        }
    }

    /**
     * Keeps the delete icon in step with the editor: shown while there is text, hidden when it is
     * empty. Only onTextChanged does any work.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(et_info.getText().toString())) {
                iv_delete.setVisibility(View.VISIBLE);
            } else {
                iv_delete.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Fills the hint, title and text from the snapshot for the current key. An unknown key leaves
     * the title and editor as the layout set them.
     */
    void setTextValue() {
        switch (key) {
            case "realname":
                setText(R.string.hint_name, R.string.tv_name, realname);
                break;
            case "introduction":
                setText(R.string.hint_duty, R.string.tv_duty, intro);
                break;
            case "email":
                setText(R.string.hint_email, R.string.tv_email1, email);
                break;
            case "mobile":
                setText(R.string.hint_mobile, R.string.tv_mobile1, mobile);
                break;
            case "room_phone":
                setText(R.string.hint_room_phone, R.string.tv_apartment_phone1, room_phone);
                break;
        }
    }


    /**
     * Copies the five editable fields from userBean. This must run before setTextValue.
     */
    void getData() {
        realname = userBean.realname;
        intro = userBean.introduction;
        email = userBean.email;
        mobile = userBean.mobile;
        room_phone = userBean.room_phone;
    }

    /**
     * The phone fields get a numeric keyboard; every other key keeps the layout's input type.
     */
    void applyInputType() {
        switch (key) {
            case "mobile":
            case "room_phone":
                et_info.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
    }
}
