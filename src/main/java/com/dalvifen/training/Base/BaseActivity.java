/*
 * Provides the shared base for screens. onCreate inflates the subclass layout, binds the optional
 * title-bar and hint views, and loads the "config" preferences. For a logged-in user outside the
 * launcher and login screens, it also restores the decrypted login and class data before handing
 * off to initData. Each onStart asks the server for the user's status and for a newer app version.
 * A bad status calls LogOut, which clears the login state and restarts at LoginActivity, while an
 * update reply can show a dialog that leads to an APK download and install.
 */
package com.dalvifen.training.Base;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.dalvifen.training.MyApplication;
import com.dalvifen.training.R;
import com.dalvifen.training.api.ApiUrls;
import com.dalvifen.training.api.RequestBuilder;
import com.dalvifen.training.bean.ClassBean;
import com.dalvifen.training.bean.HttpBean;
import com.dalvifen.training.bean.LoginBean;
import com.dalvifen.training.bean.UpdateAppBean;
import com.dalvifen.training.bean.UserStatusBean;
import com.dalvifen.training.data.TrainingDatabase;
import com.dalvifen.training.interfac.MResponseCallback;
import com.dalvifen.training.library.PermissionUtil.XPermission;
import com.dalvifen.training.library.callback.DownloadCallback;
import com.dalvifen.training.library.callback.EmptyCallback;
import com.dalvifen.training.library.download.DownloadService;
import com.dalvifen.training.ui.LoginActivity;
import com.dalvifen.training.utils.ApiRequests;
import com.dalvifen.training.utils.AppLog;
import com.dalvifen.training.utils.AppUpdateUtils;
import com.dalvifen.training.utils.AppUtils;
import com.dalvifen.training.utils.FileUtils;
import com.dalvifen.training.utils.LogUtils;
import com.dalvifen.training.utils.SystemBarTint;
import com.dalvifen.training.utils.UiHelper;
import com.dalvifen.training.view.CustomDialog;
import com.dalvifen.training.view.LoadingCustom;

import java.io.File;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Subclasses supply getLayoutId and initData through LayoutCallback, and the MResponseCallback
 * hooks are left empty here so subclasses override only the ones they need.
 */
public abstract class BaseActivity extends AppCompatActivity implements LayoutCallback, MResponseCallback {
    private Unbinder unbinder;
    public View mContentView;

    InputMethodManager imm;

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
    public ImageView ivHint;

    @Nullable
    @BindView(R.id.tv_hint)
    public TextView tvHint;

    @Nullable
    @BindView(R.id.rl_hint_view)
    public RelativeLayout rlHintView;

    @Nullable
    @BindView(R.id.rel_bar_container)
    public RelativeLayout rel_bar;

    @Nullable
    @BindView(R.id.left_icon)
    public ImageView leftIcon;

    /**
     * Created in initialization, so showDialog and dismissDialog work only after onCreate has run.
     */
    private LoadingCustom mLoadingDialog;
    SystemBarTint tintManager;
    public SharedPreferences sp;
    public TrainingDatabase dbHelper;
    public Gson gson;
    /**
     * Both flags are set once from the top-activity check, and they keep the launcher and login
     * screens from restoring user data or polling the user status.
     */
    private boolean IsLoginActivity;
    private boolean IsLauncherActivity;
    /**
     * Static, so one parsed login is shared by every activity in the process, and initLoginBean
     * fills it only while it is null.
     */
    public static LoginBean loginBean;
    public ClassBean classBean;
    public String downloadUrl;
    /**
     * Fallback hint texts read from preferences in onCreate; they are empty when the keys are
     * absent.
     */
    public String noNetwork, noData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventRegistry.getInstance().register(this);
        // A layout id of zero or less means the subclass sets its own content, so inflation is
        // skipped.
        if (getLayoutId() > 0) {
            mContentView = getLayoutInflater().inflate(getLayoutId(), null);
            setContentView(mContentView);
        }
        // Binding must follow setContentView because the views are looked up in the window's decor
        // view; any view missing from the layout stays null.
        unbinder = ButterKnife.bind(this);
        AppUtils.initJPush(this);
        // initialization creates sp, so it has to run before the preference reads below.
        initialization();
        // The database is opened only for a logged-in user, so dbHelper is null otherwise.
        if (sp.getBoolean("islogin", false)) {
            dbHelper = TrainingDatabase.getInstance(this);
        }
        noData=sp.getString("noData","");
        noNetwork=sp.getString("noNetwork","");
        // Called last so subclasses see bound views, preferences and any restored user data.
        initData(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    /**
     * The top-activity checks decide whether the stored user is restored; getUserData can end in
     * LogOut and finish while onCreate is still running.
     */
    void initialization() {
        mLoadingDialog = new LoadingCustom(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        gson = new Gson();
        IsLoginActivity = AppUtils.isTopActivity(this, "com.dalvifen.training.ui.LoginActivity");
        IsLauncherActivity = AppUtils.isTopActivity(this, "com.dalvifen.training.ui.LauncherActivity");
        if (!IsLauncherActivity && !IsLoginActivity && sp.getBoolean("islogin", false))
            getUserData();
    }

    /**
     * Restores loginBean and classBean from encrypted preference strings. When both strings are
     * empty, or either decrypted value is not JSON, it logs out and finishes this screen.
     */
    void getUserData() {

        String locLogin = sp.getString("loginBean", "");
        String locClass = sp.getString("class", "");
        if (TextUtils.isEmpty(locLogin) && TextUtils.isEmpty(locClass)) {
            LogOut();
            this.finish();
        } else {

            String loginJson = AppUtils.decryptString(locLogin);
            String classJson = AppUtils.decryptString(locClass);
            AppLog.logError("classJson=" + AppUtils.decryptString(locClass));
            if (FileUtils.isJson(loginJson) && FileUtils.isJson(classJson)) {
                initLoginBean(loginJson);
                classBean = gson.fromJson(classJson, ClassBean.class);
            } else {
                LogOut();
                this.finish();
            }
        }
    }


    /**
     * Static and synchronized so concurrent callers parse at most once; while loginBean is
     * non-null, a new JSON argument is ignored.
     */
    static synchronized void initLoginBean(String loginJson) {
        if (loginBean == null) {
            loginBean = new Gson().fromJson(loginJson, LoginBean.class);

        }
    }

    /**
     * Does not finish this activity itself; CLEAR_TASK together with NEW_TASK removes the whole
     * back stack when LoginActivity starts.
     */
    public void LogOut() {
        JPushInterface.cleanTags(this, 101011);
        // Stops every running download and resets the database singleton before the login flag is
        // dropped.
        DownloadService.getDownloadManager(MyApplication.getAppContext()).stopAll();

        TrainingDatabase.reset();
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("islogin", false);
        // commit writes synchronously, so the cleared flag is stored before the next screen
        // starts.
        editor.commit();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * On KitKat and later this makes the status bar translucent, then lays a tint in the bar_bg
     * colour behind it.
     */
    private void setActionBar() {
        getSupportActionBar();
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        tintManager = new SystemBarTint(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.bar_bg);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // XPermission is handed the result before super runs; BasePhotoActivity reaches this
        // through super and then passes the same result on to TakePhoto.
        XPermission.handleResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields; the binder throws if unbind runs twice.
        unbinder.unbind();
        // Dismisses the loading dialog so it is not left attached to a destroyed window.
        dismissDialog();
        EventRegistry.getInstance().unregister();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        /* 按下时隐藏软键盘 */
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Activity.onTouchEvent receives only touches that no view consumed, so tapping empty
            // space hides the keyboard; the nested checks guard against a null focus or window
            // token.
            if (getCurrentFocus() != null)
                if (getCurrentFocus().getWindowToken() != null)
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }

    //错误界面
    public void setErrorView() {
        dismissDialog();
        setNoNetwork();

    }

    public void setNoNetwork() {
        // Passes a null hint, so the no-network fallback text is always shown.
        setHintView(R.mipmap.document_ico_noconnection, null, noNetwork);
    }

    public void setNoData(String hint, int icoId) {

        // A non-empty hint wins; an empty or null one falls back to the stored noData text.
        setHintView(icoId, hint, noData);
    }



    /**
     * Does nothing when the layout has no hint container; when it exists, ivHint and tvHint are
     * expected to be in the same layout.
     */
    void setHintView(int ico, String hint, String nohint) {
        if (rlHintView != null) {
            rlHintView.setVisibility(View.VISIBLE);
            ivHint.setImageResource(ico);
            if (FileUtils.isNotEmpty(hint)) {
                tvHint.setText(hint);
            } else {
                tvHint.setText(nohint);
            }
            rlHintView.setVisibility(View.VISIBLE);
        }
    }

    public void setShowNetWork() {
        UiHelper.showToast(this, getResources().getString(R.string.network_failed_retry), Toast.LENGTH_SHORT);

    }


    //显示对话框
    public void showDialog(String message) {

        mLoadingDialog.showprogress(message, true);
    }

    public void showDialog() {

        showDialog("正在加载");
    }

    //隐藏对话框
    public void dismissDialog() {
        mLoadingDialog.dismissprogress();
    }

    public LoadingCustom getLoadingDialog() {
        return mLoadingDialog;
    }

    /**
     * Empty default; subclasses override it to handle MResponseCallback results.
     */
    @Override
    public void onMSuccess(HttpBean.Result result) {

    }

    @Override
    public void onMError(HttpBean.ResultError error) {

    }

    /**
     * Also hides the loading dialog, unlike setShowNetWork, which only shows the toast.
     */
    public void setError() {
        dismissDialog();
        UiHelper.showResToast(this, R.string.network_failed_retry, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onStart() {
        // Runs on every onStart, so the status and version checks repeat each time the screen
        // comes back to the foreground.
        super.onStart();
        getUserState();
        checkUpdate();
    }

    void getUserState() {

        // Skipped when offline, when logged out, and on the launcher screen.
        if (ApiRequests.isNetworkAvailable() && sp.getBoolean("islogin", false)
                && !IsLauncherActivity)
            ApiRequests.requestState(this, RequestBuilder.buildTokenParams());
    }

    /**
     * Expects loginBean to be set. It logs out when the server returns status 0 or a login_id that
     * differs from the stored one, for example stored "a1" against returned "b2"; a non-JSON
     * response is ignored.
     */
    public void getState(String response) {

        if (FileUtils.isJson(response)) {
            UserStatusBean bean = gson.fromJson(response, UserStatusBean.class);
            if (bean.status == 0 || !loginBean.user.login_id.equals(bean.login_id)) {
                UiHelper.showToast(this, bean.message, Toast.LENGTH_SHORT);
                LogOut();
            }
        }
    }

    /**
     * Sends the installed version code as a string, and the decrypted reply's status picks the
     * dialog: 1 offers an optional update, 2 a forced one, and any other value does nothing.
     */
    void checkUpdate() {
        final int version = AppUpdateUtils.ApkInstaller.getVersionCode(this);
        final String cvs_version = version + "";
        if (ApiRequests.isNetworkAvailable()) {
            String url = ApiUrls.versionCheckUrl;
            String params = RequestBuilder.buildDeviceVersionParams(cvs_version, "2");
            ApiRequests.postJson(url, params, new EmptyCallback<String>() {

                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    String json = AppUtils.decryptString(response);
                    AppLog.logError(json);
                    if (FileUtils.isJson(json)) {
                        final UpdateAppBean bean = gson.fromJson(json, UpdateAppBean.class);

                        if (bean.status == 1) {
                            showDialogUpdate(bean, false);
                        } else if (bean.status == 2) {
                            showDialogUpdate(bean, true);
                        }
                    }
                }
            });
        }
    }

    private void showDialogUpdate(final UpdateAppBean bean, final boolean forcedUpdate) {
        // The network callback can arrive after the screen has started finishing, and a dialog
        // cannot be shown on a window that is going away.
        if (isFinishing()) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(R.string.tv_tip);
        builder.setMessage(bean.message);
        builder.setPositiveButton(R.string.tv_confirm,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        loadNewVersionProgress(bean.downloadUrl);
                    }
                });

        builder.setNegativeButton(R.string.tv_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // In forced mode the cancel button does nothing, and setCancelable(false)
                        // below also blocks the back key, so confirm is the only way forward.
                        if (!forcedUpdate)
                            dialog.dismiss();
                    }
                });
        CustomDialog dialog = builder.create();
        if (forcedUpdate) {
            dialog.setCancelable(!forcedUpdate);
        }
        dialog.show();
    }

    /**
     * 异步请求
     */
    protected void loadNewVersionProgress(String downloadUrl) {
        // Non-cancelable, so the user waits until the download finishes or fails.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍候...");
        progressDialog.setProgress(0);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Any earlier new.apk is removed so the download writes a fresh file at the same path.
        File file = new File(MyApplication.rootFile + "/new.apk");
        if (file.exists()) {
            file.delete();
        }
        LogUtils.logError(downloadUrl);
        RequestParams params = new RequestParams(downloadUrl);
        params.setSaveFilePath(MyApplication.rootFile + "/new.apk");
        // xUtils saves the body to the path set above and passes that File to onSuccess, which
        // hands it to the installer.
        x.http().get(params, new DownloadCallback() {

            @Override
            public void onSuccess(File result) {
                super.onSuccess(result);
                progressDialog.dismiss();
                AppUpdateUtils.ApkInstaller.installApk(BaseActivity.this, result);
            }

            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                progressDialog.cancel();
                UiHelper.showResToast(BaseActivity.this, R.string.download_err, Toast.LENGTH_SHORT);

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                super.onLoading(total, current, isDownloading);
                // The max is reset whenever the reported total changes, and both longs are
                // narrowed to int; for example, a total of 4,000,000 with current at 1,000,000
                // shows a quarter-full bar.
                if (progressDialog.getMax() != total) {
                    progressDialog.setMax((int) total);
                }
                progressDialog.setProgress((int) current);
            }

        });
    }

}
