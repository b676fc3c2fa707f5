/*
 * Serves as the base for the app's screens. onCreate inflates the subclass layout from
 * getLayoutId, binds the optional views with ButterKnife and loads the "config" preferences. For a
 * logged-in session outside the login and launcher screens, it restores the login and class beans
 * from encrypted JSON before handing over to initData. Each onStart checks the user state and asks
 * the server for a newer version, which can lead to a confirm dialog, a download into new.apk with
 * a progress bar, and installation. Unreadable saved data or a rejected session clears the islogin
 * flag and starts the login screen as a new task.
 */
package com.dalvifen.training.Base;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.dalvifen.training.MyApplication;
import com.dalvifen.training.R;
import com.dalvifen.training.api.ApiUrls;
import com.dalvifen.training.api.RequestBuilder;
import com.dalvifen.training.bean.ClassBean;
import com.dalvifen.training.bean.LoginBean;
import com.dalvifen.training.bean.UpdateAppBean;
import com.dalvifen.training.bean.UserStatusBean;
import com.dalvifen.training.data.TrainingDatabase;
import com.dalvifen.training.interfac.MResponseCallback;
import com.dalvifen.training.library.PermissionUtil.XPermission;
import com.dalvifen.training.library.callback.DownloadCallback;
import com.dalvifen.training.library.callback.EmptyCallback;
import com.dalvifen.training.ui.LoginActivity;
import com.dalvifen.training.utils.ApiRequests;
import com.dalvifen.training.utils.AppLog;
import com.dalvifen.training.utils.AppUpdateUtils;
import com.dalvifen.training.utils.AppUtils;
import com.dalvifen.training.utils.FileUtils;
import com.dalvifen.training.utils.SystemBarTint;
import com.dalvifen.training.utils.UiHelper;
import com.dalvifen.training.view.LoadingCustom;

import java.io.File;

import org.xutils.http.RequestParams;
import org.xutils.x;

public abstract class BaseTestActivity extends AppCompatActivity implements LayoutCallback,MResponseCallback {

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy, where the binding sets
     * every bound view field back to null.
     */
    private Unbinder unbinder;

    @Nullable
    @BindView(R.id.bar_title)
    public TextView barTitle;
    @Nullable
    @BindView(R.id.right_icon)
    public ImageView rightIcon;

    @Nullable
    @BindView(R.id.bar_right_btn)
    public TextView barRightBtn;
    @Nullable
    @BindView(R.id.iv_hint)
    public ImageView abnormalImage;
    @Nullable
    @BindView(R.id.tv_hint)
    public TextView abnormalText;
    @Nullable
    @BindView(R.id.rl_hint_view)
    public RelativeLayout abnormalView;
    @Nullable
    @BindView(R.id.rel_bar_container)
    public RelativeLayout rel_bar;
    @Nullable
    @BindView(R.id.left_icon)
    public ImageView leftIcon;

    public SharedPreferences sp;//存储应用数据的sp文件
    public Gson gson;
    public LoginBean loginBean;    //登录信息的Bean
    public ClassBean classBean;    //班级信息的Bean
    public View mContentView;  //当前界面视图
    public TrainingDatabase dbHelper;

    /**
     * Default hint texts read from preferences at the end of onCreate; each falls back to an empty
     * string when its key is absent.
     */
    public String noData;
    public String noNetwork;
    public String downloadUrl;

    /**
     * Set once in initialization from the current top activity; both gate getUserData, and
     * IsLauncherActivity also gates getUserState.
     */
    private boolean IsLoginActivity;//当前是或否在登录界面
    private boolean IsLauncherActivity;//当前是或否在启动页面

    // 键盘控制
    private InputMethodManager imm;
    private LoadingCustom mLoadingDialog;//加载框
    private SystemBarTint tintManager;

    /**
     * Order matters: the layout must be set before ButterKnife.bind looks up its views, and
     * initialization must run before the islogin check because it creates sp. A getLayoutId of
     * zero or less skips inflation and leaves mContentView null. initData runs before noData and
     * noNetwork are read, so both are still null inside initData.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventRegistry.getInstance().register(this);
        if (getLayoutId() > 0) {
            mContentView = getLayoutInflater().inflate(getLayoutId(), null);
            setContentView(mContentView);
        }

        unbinder = ButterKnife.bind(this);

        AppUtils.initJPush(this);

        initialization();

        // The database handle is only opened for a logged-in session; otherwise dbHelper stays
        // null.
        if (sp.getBoolean("islogin", false)) {
            dbHelper = TrainingDatabase.getInstance(this);
        }
        initData(savedInstanceState);
        noData = sp.getString("noData","");
        noNetwork = sp.getString("noNetwork","");

    }

    void initialization() {
        mLoadingDialog = new LoadingCustom(this);
        //获取输入法管理器，用来控制键盘的隐藏和显示
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        sp = getSharedPreferences("config",
                Context.MODE_PRIVATE);
        gson = new Gson();

        IsLoginActivity = AppUtils.isTopActivity(this, "com.dalvifen.training.ui.LoginActivity");
        IsLauncherActivity = AppUtils.isTopActivity(this, "com.dalvifen.training.ui.LauncherActivity");

        if (!IsLauncherActivity && !IsLoginActivity) {
            if (sp.getBoolean("islogin", false)) {
                getUserData();
            }
        }
    }

    /**
     * 如果登录状态改变被关闭取不到班级和登录信息的Bean，那么选择退出登录
     */
    void getUserData() {
        // Logs out only when both saved strings are empty; if just one is empty, it falls through
        // to decryption, where the JSON check decides.
        String login_data = sp.getString("loginBean", "");
        String class_data = sp.getString("class", "");

        if (TextUtils.isEmpty(login_data) && TextUtils.isEmpty(class_data)) {
            LogOut();
            finish();
        }else {
            String loginJson = AppUtils.decryptString(login_data);
            String classJson = AppUtils.decryptString(class_data);
            // Both decrypted strings must pass the JSON check; otherwise the user is logged out
            // and this screen finished, leaving loginBean and classBean null.
            if (FileUtils.isJson(loginJson) && FileUtils.isJson(classJson)) {
                this.loginBean = gson.fromJson(loginJson, LoginBean.class);
                this.classBean = gson.fromJson(classJson, ClassBean.class);
            } else {
                LogOut();
                finish();
            }
        }
    }


    /**
     * 退出登录处理
     */
    public void LogOut() {
        // Only the islogin flag is cleared; the saved loginBean and class strings stay in
        // preferences. commit writes synchronously, so the flag is off before the login screen
        // starts.
        TrainingDatabase.reset();

        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("islogin", false);
        editor.commit();

        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK removes the existing back stack, so the login screen
        // becomes the only activity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    /**
     * 设置沉浸状态栏
     */
    private void setActionBar() {
        getSupportActionBar();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            setTranslucentStatus(true);
        }
        tintManager = new SystemBarTint(this);

        //显示状态栏颜色
        tintManager.setStatusBarTintEnabled(true);

        //显示状态栏资源
        tintManager.setStatusBarTintResource(R.color.bar_bg);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        // Sets or clears only the translucent-status bit and leaves the window's other flags as
        // they were.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 6.0动态权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the grant results to XPermission before the default handling runs.
        XPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // After unbind the view fields are null, so nothing should touch them once the screen is
        // destroyed; the loading dialog is closed as well.
        super.onDestroy();
        unbinder.unbind();
        dismissDialog();
        EventRegistry.getInstance().unregister();
    }

    /**
     * 点击空白位置
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On each touch-down that reaches the activity, it hides the soft keyboard if a focused
        // view with a window token exists; the event still goes on to the default handler.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null) {
                if (this.getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(this.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 错误界面：长时间加载无法显示界面
     */
    public void setErrorView() {
        // Closes the loading dialog first, then shows the no-network hint.
        dismissDialog();
        setNoNetwork();
    }


    /**
     * 网络错误提示：网络故障
     */
    public void setNoNetwork() {
        setHintView(R.mipmap.document_ico_noconnection, null, noNetwork);
    }

    /**
     * 无数据错误提示：网络数据无法获取，或后台没有该数据
     */
    public void setNoData(String msg, int img) {
        // Shows msg with the given image, or the stored noData text when msg is empty.
        setHintView(img, msg, noData);
    }

    /**
     * 默认错误提示
     * @param resId  图片资源
     * @param str   自定义Str
     * @param defStr   默认Str
     */
    void setHintView(int resId,String str,String defStr){
        // setNoNetwork passes null for str, so it relies on this fallback to show the stored
        // noNetwork text.
        abnormalView.setVisibility(View.VISIBLE);
        abnormalImage.setImageResource(resId);
        if (FileUtils.isNotEmpty(str)){
            abnormalText.setText(str);
        }else {
            abnormalText.setText(defStr);
        }
    }
    public void setShowNetWork() {
        UiHelper.showToast(this, getResources().getString(R.string.network_failed_retry), Toast.LENGTH_SHORT);
    }

    public void showDialog(String msg) {
        mLoadingDialog.showprogress(msg, true);
    }

    public void showDialog() {
        showDialog("正在加载");
    }

    public void dismissDialog() {
        mLoadingDialog.dismissprogress();
    }

    public void setError() {
        dismissDialog();
        UiHelper.showResToast(this, R.string.network_failed_retry, Toast.LENGTH_SHORT);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from the background, so the state check and the
        // version check repeat each time the screen becomes visible.
        getUserState();
        checkUpdate();
    }

    /**
     *  检查用户是否被关闭登录
     */
    void getUserState(){
        // Only acts when a network is available, the islogin flag is set and this is not the
        // launcher screen.
        if (ApiRequests.isNetworkAvailable() && sp.getBoolean("islogin", false) && !IsLauncherActivity) {
            RequestBuilder.buildTokenParams();
        }
    }

    public void getState(String result) {
        // Non-JSON results are ignored. With status 1 and a login_id equal to the stored one,
        // nothing happens. With status 0 or a different id, the server message is shown and the
        // user is logged out.
        if (FileUtils.isJson(result)) {
            UserStatusBean userStatusBean = gson.fromJson(result, UserStatusBean.class);
            if (userStatusBean.status == 0 || !loginBean.user.login_id.equals(userStatusBean.login_id)) {
                UiHelper.showToast(this, userStatusBean.message, Toast.LENGTH_SHORT);
                LogOut();
            }
        }
    }

    void checkUpdate() {
        // The request carries the current version name and the fixed value "2". The reply is
        // decrypted and logged, and only a JSON body with status 1 opens the update dialog; any
        // other reply is dropped without notice.
        String versionName = AppUpdateUtils.ApkInstaller.getVersionName(this) + "";
        if (ApiRequests.isNetworkAvailable()) {
            String json = RequestBuilder.buildDeviceVersionParams(versionName, "2");
            ApiRequests.postJson(ApiUrls.versionCheckUrl, json, new EmptyCallback() {
                @Override
                public void onSuccess(Object r) {
                    super.onSuccess(r);
                    String json = (String) r;
                    String results = AppUtils.decryptString(json);
                    AppLog.logError(results);
                    if (FileUtils.isJson(results)) {
                        final UpdateAppBean updateAppBean = gson.fromJson(results, UpdateAppBean.class);
                        if (updateAppBean.status == 1) {
                            showDialogUpdate(updateAppBean);
                        }
                    }
                }
            });
        }
    }

    private void showDialogUpdate(final UpdateAppBean updateAppBean) {
        // The reply arrives through a callback, possibly after the screen has begun finishing, and
        // a dialog must not be shown on a finishing activity.
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tv_Update_version).setIcon(
                R.mipmap.ic_launcher).setMessage(updateAppBean.message).setPositiveButton(
                        R.string.tv_confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadNewVersionProgress(updateAppBean.downloadUrl);
                    }
                });
        Dialog noticeDialog = builder.create();
        noticeDialog.show();
    }

    protected void loadNewVersionProgress(String url) {
        // The progress dialog can't be cancelled by the user; only a successful download or an
        // error closes it.
        final ProgressDialog m_pDialog = new ProgressDialog(this);
        m_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        m_pDialog.setTitle("正在下载");
        m_pDialog.setMessage("请稍候...");
        m_pDialog.setProgress(0);
        m_pDialog.setCancelable(false);
        m_pDialog.setCanceledOnTouchOutside(false);
        m_pDialog.show();
        // Any earlier new.apk is deleted first so the download is written to a fresh file at the
        // same path.
        File apk = new File(MyApplication.rootFile + "/new.apk");
        if (apk.exists()) {
            apk.delete();
        }
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(MyApplication.rootFile + "/new.apk");
        x.http().get(params, new DownloadCallback() {
            @Override
            public void onSuccess(File result) {
                super.onSuccess(result);
                m_pDialog.dismiss();
                // The downloaded file goes straight to the installer once the dialog is closed.
                AppUpdateUtils.ApkInstaller.installApk(BaseTestActivity.this, result);
            }

            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                m_pDialog.cancel();
                UiHelper.showResToast(BaseTestActivity.this, R.string.download_err, Toast.LENGTH_SHORT);
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                super.onLoading(total, current, isDownloading);
                // The max is reset only when total changes. Both longs are cast to int, so the bar
                // counts bytes directly: total 5242880 and current 1048576 show one fifth.
                if (m_pDialog.getMax() != total) {
                    m_pDialog.setMax((int) total);
                }
                m_pDialog.setProgress((int) current);
            }
        });
    }

    /**
     * These three only close the loading dialog; subclasses can override them to show a state.
     */
    public void showNoNetwork() {
        dismissDialog();
    }

    public void showError() {
        dismissDialog();
    }

    public void showEmpty() {
        dismissDialog();
    }
}
