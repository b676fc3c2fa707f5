/*
 * A settings screen backed by SharedPreferences, with a push switch, a change of class, support
 * and about pages, and log out. A push change takes two steps. setPush sends the switch's new
 * state; getSetPush reads the reply and either saves "push_prompt" and sets or clears push tags,
 * or puts the switch back. Switching class also takes two steps. The tap shows a progress dialog
 * and asks for the class list. getClassData dismisses the dialog and offers the names in a list,
 * and switchClass stores the chosen class and restarts the home screen.
 */
package com.dalvifen.training.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.MyApplication;
import com.dalvifen.training.R;
import com.dalvifen.training.api.ApiUrls;
import com.dalvifen.training.api.RequestBuilder;
import com.dalvifen.training.bean.BaseBean;
import com.dalvifen.training.bean.ClassBean;
import com.dalvifen.training.bean.ClassListBean;
import com.dalvifen.training.data.TrainingDatabase;
import com.dalvifen.training.library.download.DownloadService;
import com.dalvifen.training.utils.ApiRequests;
import com.dalvifen.training.utils.AppUtils;
import com.dalvifen.training.utils.FileUtils;
import com.dalvifen.training.utils.NotificationUtils;
import com.dalvifen.training.utils.UiHelper;
import com.dalvifen.training.view.CustomDialog;

import java.util.List;

/**
 * 设置: push switch, class switch, technical support, about and log out.
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.cb_push)
    CheckBox cbPush;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        barTitle.setText(R.string.setting_title);
        // The switch starts from the value the home screen's push sync saved.
        cbPush.setChecked(sp.getInt("push_prompt", 0) == 1);
        tvClassName.setText(classBean.class_name);
    }

    /**
     * Every id listed here needs a case below; the push row and the check box share one path.
     */
    @OnClick({R.id.left_icon, R.id.rl_push, R.id.cb_push, R.id.rl_switch_class, R.id.rl_support, R.id.rl_about, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.rl_push:
                // The row flips the check box, then falls through; a tapped check box flips itself.
                cbPush.toggle();
            case R.id.cb_push:
                setPush();
                break;
            // Offline, no progress dialog is shown and no request is made.
            case R.id.rl_switch_class:
                if (ApiRequests.isNetworkAvailable()) {
                    showDialog();
                    ApiRequests.requestClassListForSetting(this, RequestBuilder.buildUserParams());
                } else {
                    setShowNetWork();
                }
                break;
            case R.id.rl_support:
                Intent support = new Intent(this, TechnicalSupportActivity.class);
                support.putExtra("moduleName", getString(R.string.setting_support));
                startActivity(support);
                break;
            case R.id.rl_about:
                Intent about = new Intent(this, WebViewActivity.class);
                about.putExtra("barName", getString(R.string.setting_about));
                about.putExtra("url", ApiUrls.aboutUrl);
                startActivity(about);
                break;
            case R.id.btn_logout:
                showLogoutDialog();
                break;
        }
    }

    /**
     * Sends "1" or "0" from the check box as it stands after the tap has flipped it. Offline, the
     * box is flipped back: a box tapped from on to off with no network shows on again, and nothing
     * is sent.
     */
    void setPush() {
        if (ApiRequests.isNetworkAvailable()) {
            ApiRequests.requestSetPush(this, RequestBuilder.buildPushSettingParams(cbPush.isChecked() ? "1" : "0"));
        } else {
            cbPush.setChecked(!cbPush.isChecked());
            setShowNetWork();
        }
    }

    /**
     * Tags and pref follow the switch as HomeActivity.getPushSet does; a refused change puts the
     * switch back.
     */
    public void getSetPush(String json) {
        // Text that is not JSON gives a null bean and takes the else path, which restores the
        // switch and shows no toast.
        BaseBean bean = FileUtils.isJson(json) ? gson.fromJson(json, BaseBean.class) : null;
        if (bean != null && bean.status == 1) {
            SharedPreferences.Editor edit = sp.edit();
            // When the system has notifications off for the app, "0" is stored and the tags are
            // cleared, even if the server accepted "1".
            if (cbPush.isChecked() && NotificationUtils.isNotificationEnabled(this)) {
                edit.putInt("push_prompt", 1);
                JPushInterface.setTags(this, 101011, MyApplication.getJpushTags(classBean));
            } else {
                JPushInterface.cleanTags(this, 101011);
                edit.putInt("push_prompt", 0);
            }
            edit.commit();
        } else {
            // A refused change restores the switch from the stored value rather than by negating
            // its current state.
            cbPush.setChecked(sp.getInt("push_prompt", 0) == 1);
            if (bean != null)
                UiHelper.showToast(this, bean.message, Toast.LENGTH_SHORT);
        }
    }

    public void getClassData(String json) {
        // Dismissed first so that every path below, the error paths included, closes the progress
        // dialog.
        dismissDialog();
        if (!FileUtils.isJson(json)) {
            setError();
            return;
        }
        ClassListBean bean = gson.fromJson(json, ClassListBean.class);
        // A status other than 1 and an empty or missing list are handled the same way: only the
        // server's message is shown.
        if (bean.status != 1 || bean.classX == null || bean.classX.size() == 0) {
            UiHelper.showToast(this, bean.message, Toast.LENGTH_SHORT);
            return;
        }
        final List<ClassBean> classes = bean.classX;
        // The names keep the list's order, so the row index the dialog reports is also the index
        // into classes. With classes A, B and C, tapping the second row picks B.
        String[] names = new String[classes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = classes.get(i).class_name;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.setting_switch_class)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switchClass(classes.get(which));
                    }
                })
                .show();
    }

    /** Saves the class as LoginActivity does and starts the home screen afresh. */
    void switchClass(ClassBean bean) {
        SharedPreferences.Editor edit = sp.edit();
        // Stored encrypted with AppUtils.encryptString under the "class" key.
        edit.putString("class", AppUtils.encryptString(gson.toJson(bean)));
        edit.commit();
        // Downloads are stopped and the database reset before the home screen starts, so nothing
        // carries over from the previous class.
        DownloadService.getDownloadManager(MyApplication.getAppContext()).stopAll();
        TrainingDatabase.reset();
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, this one included,
        // so no finish call is needed and back does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    void showLogoutDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(R.string.tv_tip);
        builder.setMessage(R.string.setting_logout_confirm);
        // Only the confirm button logs out, after dismissing the dialog; cancel only dismisses it.
        builder.setPositiveButton(R.string.tv_confirm,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        LogOut();
                    }
                });
        builder.setNegativeButton(R.string.tv_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
}
