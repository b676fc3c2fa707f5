/*
 * Builds the home screen: a grid of module tiles taken from the current class's module list,
 * framed by a header (academy logo, user name, class name) and a footer (academy full name). On
 * each onStart it sends three network requests, and their JSON replies return through
 * getClassBeanData, getNoticeData and getPushSet(String), which refresh the tile list, the unread
 * badge and the push tags. homeAdapter is created in initData and dereferenced by the class and
 * notice callbacks, so those replies must arrive after initData has run. Tapping a tile routes by
 * module_type and module_no to a native screen, a web page, the QR scanner or an IM group chat.
 */
package com.dalvifen.training.ui;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.zxing.activity.CaptureActivity;
import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.MyApplication;
import com.dalvifen.training.R;
import com.dalvifen.training.api.ModuleActivityBinder;
import com.dalvifen.training.api.RequestBuilder;
import com.dalvifen.training.bean.AcademyModulBean;
import com.dalvifen.training.bean.ClassBean;
import com.dalvifen.training.bean.Download;
import com.dalvifen.training.bean.Information;
import com.dalvifen.training.bean.ModuleBean;
import com.dalvifen.training.bean.NoticeListBean;
import com.dalvifen.training.bean.PushBean;
import com.dalvifen.training.im.IMManager;
import com.dalvifen.training.library.ImageUtil.ImageLoader;
import com.dalvifen.training.library.PermissionUtil.XPermission;
import com.dalvifen.training.library.download.DownloadService;
import com.dalvifen.training.ui.adapter.HomeAdapter;
import com.dalvifen.training.ui.adapter.MyItemDecoration;
import com.dalvifen.training.utils.ApiRequests;
import com.dalvifen.training.utils.AppLog;
import com.dalvifen.training.utils.AppUtils;
import com.dalvifen.training.utils.FileUtils;
import com.dalvifen.training.utils.NotificationUtils;
import com.dalvifen.training.utils.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.left_icon)
    ImageView leftIcon;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.right_icon)
    ImageView rightIcon;
    @BindView(R.id.home_rv)
    RecyclerView homeRv;
    /**
     * onItemClick indexes this list by click position, so it must hold the same items, in the same
     * order, that HomeAdapter shows; getClassBeanData therefore refills it in place and then
     * notifies the adapter.
     */
    private List<ModuleBean> list = new ArrayList<>();
    /**
     * Number of tile columns given to the GridLayoutManager.
     */
    private int gridCount = 3;
    private HomeAdapter homeAdapter;
    private View headerView, footerView;

    /**
     * This RESULT_OK field hides Activity.RESULT_OK, so onActivityResult compares resultCode
     * against 161; REQUEST_CODE tags the scanner launch.
     */
    private int REQUEST_CODE = 1, RESULT_OK = 161;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        restoreDownloads();
        list = classBean.module;
        initRecyclerView();
    }

    @Override
    protected void onStart() {
        // Runs on every return to this screen, so class data, the unread count and push settings
        // are fetched again each time; each request is skipped when the network check fails.
        super.onStart();
        getNewClassData();
        getNoticeListSize();

        getPushSet();
    }

    void getPushSet() {
        // The reply is handled by getPushSet(String).
        if (ApiRequests.isNetworkAvailable()) {
            ApiRequests.requestPushSettings(this, RequestBuilder.buildUserParams());
        }
    }

    public void getPushSet(String json) {
        // A reply that is not JSON, or whose status is not 1, leaves both the JPush tags and the
        // stored push_prompt value unchanged.
        SharedPreferences.Editor edit = sp.edit();
        if (FileUtils.isJson(json)) {
            PushBean pushBean = gson.fromJson(json, PushBean.class);
            if (pushBean.status == 1) {
                // Tags are registered only when the server sends push_prompt "1" and the system
                // also allows notifications for the app; any other combination clears the tags and
                // stores 0. Both JPush calls use sequence number 101011.
                if (pushBean.push_prompt.equals("1") && NotificationUtils.isNotificationEnabled(this)) {
                    edit.putInt("push_prompt", 1);
                    JPushInterface.setTags(this, 101011, MyApplication.getJpushTags(classBean));

                } else {
                    JPushInterface.cleanTags(this, 101011);
                    edit.putInt("push_prompt", 0);
                }
                edit.commit();
            }

        }

    }

    void initView() {
        barTitle.setText(R.string.app_name);
        rightIcon.setImageResource(R.mipmap.home_set);
        rightIcon.setVisibility(View.VISIBLE);
        leftIcon.setVisibility(View.GONE);
    }

    void initRecyclerView() {
        // Spacing between tiles comes from the dimen_line dimension.
        homeRv.addItemDecoration(new MyItemDecoration(getResources().getDimensionPixelSize(R.dimen.dimen_line)));
        homeRv.setLayoutManager(new GridLayoutManager(this, gridCount));

        // Header and footer are built before the adapter exists, then attached to it, and the
        // adapter is set on homeRv again after they are attached (initAdapter has already set it
        // once).
        headerView = getHeaderView(classBean);
        footerView = getFooterView(classBean);
        initAdapter();
        homeAdapter.setFooterView(footerView);
        homeAdapter.setHeaderView(headerView);
        homeRv.setAdapter(homeAdapter);
    }

    void initAdapter() {
        homeAdapter = new HomeAdapter(this, list);
        homeAdapter.openLoadAnimation();
        homeRv.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is used directly as an index into list, so list must mirror
                // the adapter's data order.
                ModuleBean moduleBean = list.get(position);
                setModuleClick(moduleBean);
            }
        });
    }

    private void setModuleClick(ModuleBean bean) {
        // Dispatch: type 1 picks a native screen by module_no, type 2 opens module_url in
        // WebViewActivity, type 3 opens ResourceActivity. Any other type, or a type-1 number that
        // matches no branch, only posts the module token.
        final String module_no = bean.module_no;
        int moduleType = bean.module_type;

        // Runs with the whole current list on every tap, before any routing happens.
        ModuleActivityBinder.bindActivities(list);

        // The module-token post is sent on every tap, before dispatch and whatever the type, and
        // nothing waits for its reply.
        ApiRequests.postWithoutCallback(RequestBuilder.buildModuleTokenParams(module_no));
        switch (moduleType) {
            case 1:
                // T001 goes through the camera-permission request first; the scanner opens only
                // once permission is granted.
                if (module_no.equals("T001")) {
                    startScanActivity();
                } else if (module_no.equals("T002")) {
                    Intent intent = new Intent(HomeActivity.this, NoticeListActivity.class);
                    intent.putExtra("moduleName", bean.module_name);
                    startActivity(intent);
                } else if (module_no.equals("T003")) {
                    Intent intent = new Intent(HomeActivity.this, ScheduleActivity.class);
                    intent.putExtra("moduleName", bean.module_name);
                    startActivity(intent);
                } else if (module_no.equals("T005")) {
                    Intent intent = new Intent(HomeActivity.this, StudentsListActivity.class);
                    intent.putExtra("moduleName", bean.module_name);
                    startActivity(intent);
                } else if (module_no.equals("T006")) {
                    Intent intent = new Intent(HomeActivity.this, TeachersListActivity.class);
                    intent.putExtra("moduleName", bean.module_name);
                    startActivity(intent);
                } else if (module_no.equals("T007")) {
                    Intent intent = new Intent(HomeActivity.this, DiscussActivity.class);
                    intent.putExtra("moduleName", bean.module_name);
                    startActivity(intent);
                } else if (module_no.equals("T008")) {
                    Intent intent = new Intent(HomeActivity.this, ClassPhotoActivity.class);
                    intent.putExtra("moduleName", bean.module_name);
                    startActivity(intent);
                } else if (module_no.equals("T009")) {
                    // T009 needs the network: with no connection the tap does nothing beyond the
                    // token post. Otherwise the progress dialog stays up until one of the IM login
                    // callbacks dismisses it.
                    if (ApiRequests.isNetworkAvailable()) {
                        showDialog();
                        loginAndStartActivity(loginBean.user.uuid);
                    }
                } else if (module_no.equals("T011")) {
                    Intent intent = new Intent(HomeActivity.this, RoomAndBoardShuttleActivity.class);
                    intent.putExtra("moduleName", bean.module_name);
                    startActivity(intent);
                } else if (module_no.equals("T012")) {
                    Intent intent = new Intent(HomeActivity.this, SuggestionActivity.class);
                    intent.putExtra("moduleName", bean.module_name);
                    startActivity(intent);
                } else if (module_no.equals("T017")) {
                    Intent intent = new Intent(HomeActivity.this, NavigationMapActivity.class);
                    intent.putExtra("moduleName", bean.module_name);
                    startActivity(intent);
                } else if (module_no.equals("T123")) {
                    Intent intent = new Intent(HomeActivity.this, MaterialActivity.class);
                    intent.putExtra("moduleName", bean.module_name);
                    startActivity(intent);
                } else if (module_no.equals("T023")) {
                    Intent intent = new Intent(HomeActivity.this, MicroSubjectActivity.class);
                    intent.putExtra("moduleName", bean.module_name);
                    intent.putExtra("moduleNo", bean.module_no);
                    startActivity(intent);
                }
                break;
            //跳转webview
            case 2:
                Intent intent2 = new Intent(HomeActivity.this, WebViewActivity.class);
                intent2.putExtra("barName", bean.module_name);
                intent2.putExtra("moduleNo", bean.module_no);
                intent2.putExtra("url", bean.module_url);
                startActivity(intent2);
                break;
            case 3:
                Intent intent3 = new Intent(HomeActivity.this, ResourceActivity.class);
                intent3.putExtra("moduleName", bean.module_name);
                intent3.putExtra("moduleNo", bean.module_no);
                startActivity(intent3);
                break;
        }
    }

    View getHeaderView(ClassBean classBean) {
        // The header is inflated once and reused after that, so a later call with a newer
        // ClassBean, as in getClassBeanData, rebinds the view the adapter already holds.
        if (headerView == null) {
            headerView = getLayoutInflater().inflate(R.layout.home_header_view, (ViewGroup) homeRv.getParent(), false);
        }
        ImageView iv_academy_logo = headerView.findViewById(R.id.iv_academy_logo);
        TextView tv_name = headerView.findViewById(R.id.tv_name);
        TextView tv_class = headerView.findViewById(R.id.tv_class);

        ImageLoader.getInstance().displayImage(classBean.academy_logo, iv_academy_logo, R.mipmap.home_banner);

        // The logo spans the screen width at a 75:28 ratio; for a width of 1080, the height is
        // 1080 * 28 / 75 = 30240 / 75 = 403. The multiply comes first because 28 / 75 alone is 0
        // in integer arithmetic.
        iv_academy_logo.setLayoutParams(new LinearLayout.LayoutParams(MyApplication.getWidth(),
                MyApplication.getWidth() * 28 / 75));
        tv_name.setText(String.format(getResources().getString(R.string.tv_welcome_name), loginBean.user.realname));
        tv_class.setText(String.format(getResources().getString(R.string.tv_welcome), classBean.class_name));
        return headerView;
    }

    View getFooterView(ClassBean classBean) {
        // Inflated once and reused on every later call, like the header.
        if (footerView == null) {
            footerView = getLayoutInflater().inflate(R.layout.home_footer_view, (ViewGroup) homeRv.getParent(), false);
        }
        TextView tv_academy_name = footerView.findViewById(R.id.tv_academy_name);

        tv_academy_name.setText(classBean.academy_full_name);
        return footerView;
    }

    /**
     * The settings icon in the title bar opens SettingActivity.
     */
    @OnClick(R.id.right_icon)
    public void onViewClicked() {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }

    void startScanActivity() {
        // Asks for CAMERA under request code 100. If it is granted, CaptureActivity is started for
        // a result under REQUEST_CODE; if it is denied, the app's system settings page is opened.
        XPermission.requestPermissions(this, 100, new String[]{Manifest.permission.CAMERA},
                new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {

                        Intent intent_openCamera = new Intent(HomeActivity.this, CaptureActivity.class);
                        startActivityForResult(intent_openCamera, REQUEST_CODE);

                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.openAppSettings(HomeActivity.this);
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 161 is handled; its "qr_scan_result" extra is read from the returned
        // Intent's bundle.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("qr_scan_result");
        }
    }

    void getNewClassData() {
        if (ApiRequests.isNetworkAvailable()) {
            // Sends the cached class version so the server can report a newer one; the reply comes
            // back through getClassBeanData.
            ApiRequests.requestBranchClassInfo(this, RequestBuilder.buildVersionParams(classBean.version));
        }
    }

    public void getClassBeanData(String json) {

        if (FileUtils.isJson(json)) {
            AcademyModulBean academyModulBean = gson.fromJson(json, AcademyModulBean.class);
            // On status 1, the grid is rebuilt only when the version changed. The new ClassBean
            // always replaces the current one and is stored encrypted under "class", together with
            // the two information messages, and the header and footer are always rebound. Example:
            // current "3" and reply "3" leave the tiles untouched but still refresh the texts and
            // the stored copy.
            if (academyModulBean.status == 1) {
                // This local classBean shadows the field, so the field is reached below as
                // HomeActivity.this.classBean.
                ClassBean classBean = academyModulBean.classX;
                Information information = academyModulBean.information;

                // This comparison must run before the field is overwritten below, or it would
                // always see equal versions.
                if (!HomeActivity.this.classBean.version.equals(academyModulBean.classX.version)) {
                    list.clear();
                    list.addAll(classBean.module);
                    homeAdapter.notifyDataSetChanged();
                }
                HomeActivity.this.classBean = classBean;

                String classJson = gson.toJson(classBean);
                SharedPreferences.Editor edit = sp.edit();
                // The class JSON goes through AppUtils.encryptString before storage; "noData" and
                // "noNetwork" are stored as returned.
                edit.putString("class", AppUtils.encryptString(classJson));
                edit.putString("noData", information.noData);
                edit.putString("noNetwork", information.noNetwork);
                edit.commit();
                getHeaderView(classBean);
                getFooterView(classBean);
            }
        }
    }

    //IM
    public void loginAndStartActivity(final String account) {
        final String appKey = "YOUR_IM_APP_KEY";

        // The IM kit is set up for this account (the caller passes the user's uuid), then the old
        // session is logged out and a new login is made. Both outcomes dismiss the dialog the
        // caller showed.
        IMManager imManager = IMManager.getInstance();
        IMManager.getInstance().initKitForUser(account, appKey);

        // The previous IM session is logged out first, so login starts from a clean state.
        imManager.logout();
        imManager.login(account, "YOUR_IM_PASSWORD", appKey, new IWxCallback() {
            @Override
            public void onSuccess(Object... arg0) {
                dismissDialog();

                // tribe_id is read when login succeeds, so it comes from whichever ClassBean is
                // current at that moment.
                Intent intent = IMManager.getInstance().getIMKit().getTribeChattingActivityIntent(classBean.tribe_id);
                startActivity(intent);
            }

            @Override
            public void onError(int errCode, String description) {
                //如果登录失败，输出错误描述
                dismissDialog();

                AppLog.logError(description);
                // The server's error text is both logged and shown to the user as a bottom toast.
                UiHelper.showBottomToast(HomeActivity.this, description);
            }

            @Override
            public void onProgress(int arg0) {
                //此时代表登录有进度，一般不用处理
            }
        });
    }

    //    获取未读消息数
    void getNoticeListSize() {
        // The reply is handled by getNoticeData, which sets the unread badge.
        if (ApiRequests.isNetworkAvailable()) {
            ApiRequests.requestNoticeListForHome(this, RequestBuilder.buildUserParams());
        }
    }

    public void getNoticeData(String json) {
        // Counts notices whose status is not "1" and uses that count as the badge. Example:
        // statuses "1", "0", "2" give 2. When the reply status is not 1 the count stays empty, so
        // the badge is reset to 0; a reply that is not JSON leaves the badge unchanged.
        if (FileUtils.isJson(json)) {
            List<NoticeListBean.NoticeBean> noticeBeans = new ArrayList<>();
            NoticeListBean noticeListBean = new Gson().fromJson(json, NoticeListBean.class);
            if (noticeListBean.status == 1) {
                for (NoticeListBean.NoticeBean noticeBean : noticeListBean.notice) {
                    if (!noticeBean.status.equals("1")) {
                        noticeBeans.add(noticeBean);
                    }
                }
            }
            homeAdapter.setNoticeSize(noticeBeans.size());
        }
    }


    void restoreDownloads() {
        // An empty handler map, as in a new process, means every unfinished download recorded in
        // the database is queued again with DownloadService.
        if (MyApplication.downloadHandlers.size() == 0) {

            List<Download> allDownloads = dbHelper.getUnfinishedDownloads();
            if (allDownloads != null && allDownloads.size() > 0) {
                for (Download download : allDownloads) {
                    DownloadService.getDownloadManager(MyApplication.getAppContext()).
                            addDownload(download.getResource_id(), download.getResource_file());
                }
            }
        } else {
            // Otherwise, for each handler that is not cancelled, its database record is added to
            // the download manager and then cancelDownload is called with the same resource_id.
            for (String resource_id : MyApplication.downloadHandlers.keySet()) {

                if (!MyApplication.downloadHandlers.get(resource_id).isCancelled()) {

                    Download download = dbHelper.getDownload(resource_id);

                    DownloadService.getDownloadManager(MyApplication.getAppContext()).
                            addDownload(download.getResource_id(), download.getResource_file());

                    DownloadService.getDownloadManager(MyApplication.getAppContext()).cancelDownload(resource_id);

                }
            }
        }
    }

}
