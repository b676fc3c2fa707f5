/*
 * Sends the app's POST requests through xUtils and routes each response back to the screen that
 * asked for it. Every request goes through postJson or postJsonWithFiles, which put the caller's
 * prebuilt string into a single form field named param. The per-screen methods attach an
 * EmptyCallback whose onSuccess passes the body through AppUtils.getJsonForRequest and hands the
 * text to one method on the given activity. Their onError either calls that activity's error hook
 * or runs only the base callback. requestWithNetworkCheck and the two upload methods instead use
 * createResultCallback, which parses the converted text as BaseBean, treats status 1 as success
 * and reports to the BaseActivity through onMSuccess or onMError, tagged with the caller's
 * FLAG_MESSAGE.
 */
package com.dalvifen.training.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.zxing.activity.CaptureActivity;
import com.jph.takephoto.model.TImage;
import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.MyApplication;
import com.dalvifen.training.api.ApiUrls;
import com.dalvifen.training.api.RequestBuilder;
import com.dalvifen.training.bean.BaseBean;
import com.dalvifen.training.bean.HttpBean;
import com.dalvifen.training.library.callback.EmptyCallback;
import com.dalvifen.training.ui.ClassPhotoDetailActivity;
import com.dalvifen.training.ui.DiscussActivity;
import com.dalvifen.training.ui.GroupActivity;
import com.dalvifen.training.ui.HomeActivity;
import com.dalvifen.training.ui.LoginActivity;
import com.dalvifen.training.ui.MicroCourseActivity;
import com.dalvifen.training.ui.MicroSubjectActivity;
import com.dalvifen.training.ui.ModifyHotelInfoActivity;
import com.dalvifen.training.ui.ModifyPersonalInfoActivity;
import com.dalvifen.training.ui.ModifySexActivity;
import com.dalvifen.training.ui.NoticeDetailActivity;
import com.dalvifen.training.ui.NoticeListActivity;
import com.dalvifen.training.ui.NoticeSendActivity;
import com.dalvifen.training.ui.ResourceActivity;
import com.dalvifen.training.ui.ScheduleActivity;
import com.dalvifen.training.ui.SettingActivity;
import com.dalvifen.training.ui.StudentsListActivity;
import com.dalvifen.training.ui.SuggestionActivity;
import com.dalvifen.training.ui.SuggestionSendActivity;
import com.dalvifen.training.ui.TeachersListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 统一管理 Activity 中的 x.http().post() 网络请求调用
 * 所有网络请求的构建与发送集中于此，Activity 只负责 UI 回调
 */
public class ApiRequests {

    /* ==================== 工具方法 ==================== */

    public static boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when there is no default network; a default network
        // that is not connected counts as offline too.
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The state is read fresh on each call and nothing is cached, so uploadImages and
        // requestWithNetworkCheck see the network as it is at the moment they run.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /** 发送 POST 请求，参数放在 param 中 */
    public static <T> Callback.Cancelable postJson(String url, String param, Callback.CommonCallback<T> callback) {
        // This goes through AppLog.logError, so it is written only when AppLog.isDebug is true,
        // and long param strings are split into 3072-character pieces.
        AppLog.logError(url + "?param=" + param);
        RequestParams requestParams = new RequestParams(url);
        // The server receives everything in this one form field. Callers must pass the fully built
        // string, because this method adds nothing else to the body.
        requestParams.addParameter("param", param);
        // The call returns at once with a handle that can cancel the request, and the callback
        // fires later. Every caller in this class discards the handle.
        return x.http().post(requestParams, callback);
    }

    /** 发送 POST 请求，带文件上传 */
    public static <T> Callback.Cancelable postJsonWithFiles(String url, String param, Map<String, File> files, Callback.CommonCallback<T> callback) {
        // Unlike postJson, only the param string is logged here, not the URL.
        AppLog.logError("json=" + param);
        RequestParams requestParams = new RequestParams(url);
        requestParams.addParameter("param", param);
        // A null map sends just the param field, which is the same body postJson would build.
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                // Each map key becomes the multipart field name for its file, for example avatar
                // or image1.
                requestParams.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }
        requestParams.setAutoResume(false);
        return x.http().post(requestParams, callback);
    }

    /* ==================== LoginActivity 接口 ==================== */

    /** 获取验证码 */
    public static void fetchVerifyCode(final LoginActivity activity, String param) {
        // On failure only the base callback runs. The login screen is not told, so
        // getVerifyCodeData is simply never called.
        postJson(ApiUrls.identifyCodeUrl, param, new EmptyCallback() {
            // The raw EmptyCallback delivers the body as Object; its getLoadType makes it a String.
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            // This is not an override. Its only caller is onSuccess above, which casts the body to
            // String first.
            public void handleSuccess(String result) {
                // super reaches EmptyCallback's own onSuccess, not the override above. Writing
                // onSuccess(result) here would call back into handleSuccess and never stop.
                super.onSuccess(result);
                // AppUtils.getJsonForRequest turns the raw body into the text the activity works
                // with. The log line below runs it a second time on the same input.
                String responseResult = AppUtils.getJsonForRequest(result);
                AppLog.logError("获取验证码=" + AppUtils.getJsonForRequest(result));
                // The activity gets the converted text and parses it itself. Nothing here checks a
                // status field, unlike createResultCallback.
                activity.getVerifyCodeData(responseResult);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    /** 登录 */
    public static void requestLogin(final LoginActivity activity, String param) {
        postJson(ApiUrls.loginUrl, param, new EmptyCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            public void handleSuccess(String result) {
                super.onSuccess(result);
                String responseResult = AppUtils.getJsonForRequest(result);
                AppLog.logError("登陆=" + AppUtils.getJsonForRequest(result));
                activity.getLoginData(responseResult);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // getLoginData runs only on success, so without this call the login screen would
                // get no answer at all when the request fails.
                activity.setError();
            }
        });
    }

    /** 班级列表（用于登录页面） */
    public static void requestClassListForLogin(final LoginActivity activity, String param) {
        // This uses the same classListUrl as requestClassListForSetting. The two differ only in
        // which activity receives the result.
        postJson(ApiUrls.classListUrl, param, new EmptyCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            public void handleSuccess(String result) {
                super.onSuccess(result);
                String responseResult = AppUtils.getJsonForRequest(result);
                AppLog.logError("班级列表=" + AppUtils.getJsonForRequest(result));
                activity.getClassData(responseResult);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                activity.setError();
            }
        });
    }

    /* ==================== SettingActivity 接口 ==================== */

    /** 班级列表（用于设置页面） */
    public static void requestClassListForSetting(final SettingActivity activity, String param) {
        // This shares classListUrl with requestClassListForLogin but delivers to SettingActivity's
        // getClassData and setError.
        postJson(ApiUrls.classListUrl, param, new EmptyCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            public void handleSuccess(String result) {
                super.onSuccess(result);
                String responseResult = AppUtils.getJsonForRequest(result);
                AppLog.logError("班级列表=" + AppUtils.getJsonForRequest(result));
                activity.getClassData(responseResult);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                activity.setError();
            }
        });
    }

    /* ==================== HomeActivity 接口 ==================== */

    /** 更新分院班级信息 */
    public static void requestBranchClassInfo(final HomeActivity activity, String param) {
        // The request goes to moduleUrl. A failure runs only the base callback, so
        // getClassBeanData is simply never called.
        postJson(ApiUrls.moduleUrl, param, new EmptyCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            public void handleSuccess(String result) {
                super.onSuccess(result);
                String responseResult = AppUtils.getJsonForRequest(result);
                AppLog.logError("更新分院班级信息=" + AppUtils.getJsonForRequest(result));
                activity.getClassBeanData(responseResult);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    /* ==================== NoticeListActivity 接口 ==================== */

    /** 通知列表 */
    public static void requestNoticeList(final NoticeListActivity activity, String param) {
        // This uses the same noticeUrl as requestNoticeListForHome. Here a failure switches the
        // list screen to its error view.
        postJson(ApiUrls.noticeUrl, param, new EmptyCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            public void handleSuccess(String result) {
                super.onSuccess(result);
                String responseResult = AppUtils.getJsonForRequest(result);
                AppLog.logError("通知列表=" + AppUtils.getJsonForRequest(result));
                activity.getNoticeData(responseResult);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                activity.setErrorView();
            }
        });
    }

    /** 通知列表（用于首页） */
    public static void requestNoticeListForHome(final HomeActivity activity, String param) {
        // On the home screen a notice-list failure is silent: only the base callback's onError
        // runs.
        postJson(ApiUrls.noticeUrl, param, new EmptyCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            public void handleSuccess(String result) {
                super.onSuccess(result);
                String responseResult = AppUtils.getJsonForRequest(result);
                AppLog.logError("通知列表=" + AppUtils.getJsonForRequest(result));
                activity.getNoticeData(responseResult);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    /** 日程列表 */
    public static void requestSchedule(final ScheduleActivity activity, String param) {
        postJson(ApiUrls.courseUrl, param, new EmptyCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // List screens call setErrorView on failure. The SuggestionSend, NoticeSend,
                // Capture and Resource screens call setShowNetWork instead.
                activity.setErrorView();
            }

            public void handleSuccess(String result) {
                super.onSuccess(result);
                String responseResult = AppUtils.getJsonForRequest(result);
                AppLog.logError("日程列表=" + AppUtils.getJsonForRequest(result));
                activity.getScheduleData(responseResult);
            }
        });
    }

    /* ==================== MicroSubjectActivity 接口 ==================== */

    /** 微课程专题 */
    public static void requestMicroSubject(final MicroSubjectActivity activity, String param) {
        // The topic screen reads from microCourseRecommendUrl. requestMicroCourse uses
        // microCourseUrl with the same callback shape.
        postJson(ApiUrls.microCourseRecommendUrl, param, new EmptyCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                activity.setErrorView();
            }

            public void handleSuccess(String result) {
                super.onSuccess(result);
                String responseResult = AppUtils.getJsonForRequest(result);
                AppLog.logError("微课程专题=" + AppUtils.getJsonForRequest(result));
                activity.getData(responseResult);
            }
        });
    }

    /* ==================== MicroCourseActivity 接口 ==================== */

    /** 微课程 */
    public static void requestMicroCourse(final MicroCourseActivity activity, String param) {
        // The course list comes from microCourseUrl, and the converted body goes to
        // MicroCourseActivity.getData without any status check.
        postJson(ApiUrls.microCourseUrl, param, new EmptyCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                activity.setErrorView();
            }

            public void handleSuccess(String result) {
                super.onSuccess(result);
                String responseResult = AppUtils.getJsonForRequest(result);
                AppLog.logError("微课程=" + AppUtils.getJsonForRequest(result));
                activity.getData(responseResult);
            }
        });
    }

    /* ==================== StudentsListActivity 接口 ==================== */

    /** 学员名单 */
    public static void requestStudentList(final StudentsListActivity activity, String param) {
        // classUserUrl supplies the student roster. The teacher roster comes from staffUrl in
        // requestTeacherList.
        postJson(ApiUrls.classUserUrl, param, new EmptyCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                activity.setErrorView();
            }

            public void handleSuccess(String result) {
                super.onSuccess(result);
                String responseResult = AppUtils.getJsonForRequest(result);
                AppLog.logError("学员名单=" + AppUtils.getJsonForRequest(result));
                activity.getData(responseResult);
            }
        });
    }

    /* ==================== 修改个人信息接口 ==================== */

    /** 修改性别 */
    public static void requestPersonalInfoModSex(final ModifySexActivity activity, String param) {
        // userUrl is shared by four methods (sex, hotel info, personal info and group info). Only
        // the param string built by the caller and the activity that receives the result tell them
        // apart.
        postJson(ApiUrls.userUrl, param, new EmptyCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                activity.setErrorView();
            }

            public void handleSuccess(String result) {
                super.onSuccess(result);
                String responseResult = AppUtils.getJsonForRequest(result);
                // All four userUrl methods log under the same label 修改个人名单, so their log lines
                // cannot be told apart by label.
                AppLog.logError("修改个人名单=" + AppUtils.getJsonForRequest(result));
                activity.getData(responseResult);
            }
        });
    }

    /** 修改酒店信息 */
    public static void requestHotelInfoUpdate(final ModifyHotelInfoActivity activity, String param) {
        // The hotel-info update posts to the same userUrl as the sex change. What changes on the
        // server depends entirely on the caller's param string.
        postJson(ApiUrls.userUrl, param, new EmptyCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                activity.setErrorView();
            }

            public void handleSuccess(String result) {
                super.onSuccess(result);
                String responseResult = AppUtils.getJsonForRequest(result);
                AppLog.logError("修改个人名单=" + AppUtils.getJsonForRequest(result));
                activity.getData(responseResult);
            }
        });
    }

    /** 修改个人信息 */
    public static void requestPersonalInfoUpdate(final ModifyPersonalInfoActivity activity, String param) {
        // The personal-info update uses the same userUrl and the same callback shape as the two
        // methods above.
        postJson(ApiUrls.userUrl, param, new EmptyCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                activity.setErrorView();
            }

            public void handleSuccess(String result) {
                super.onSuccess(result);
                String responseResult = AppUtils.getJsonForRequest(result);
                AppLog.logError("修改个人名单=" + AppUtils.getJsonForRequest(result));
                activity.getData(responseResult);
            }
        });
    }

    /** GroupActivity 用户信息 */
    public static void requestGroupInfo(final GroupActivity activity, String param) {
        // This serves GroupActivity but posts to the same userUrl as the personal-info methods.
        postJson(ApiUrls.userUrl, param, new EmptyCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                activity.setErrorView();
            }

            public void handleSuccess(String result) {
                super.onSuccess(result);
                String responseResult = AppUtils.getJsonForRequest(result);
                AppLog.logError("修改个人名单=" + AppUtils.getJsonForRequest(result));
                activity.getData(responseResult);
            }
        });
    }

    /** 上传班级照片 */
    public static void uploadClassPhoto(final ClassPhotoDetailActivity activity, String filePath, final int FLAG_MESSAGE) {
        // Any param from the screen is ignored. The user fields come from
        // RequestBuilder.buildUserParams, and the single file goes to uploadAvatarUrl under the
        // field name avatar.
        Map<String, File> filesMap = new HashMap<>();
        // new File does not check that the path exists, so a wrong filePath is not caught here.
        filesMap.put("avatar", new File(filePath));
        String param = RequestBuilder.buildUserParams();
        // Unlike uploadImages, there is no network check and no showDialog. The shared callback
        // still calls dismissDialog on success, error, cancel and finish.
        postJsonWithFiles(ApiUrls.uploadAvatarUrl, param, filesMap, createResultCallback(activity, FLAG_MESSAGE));
    }

    /* ==================== TeachersListActivity 接口 ==================== */

    /** 教师名单 */
    public static void requestTeacherList(final TeachersListActivity activity, String param) {
        // The teacher roster comes from staffUrl. A failure switches TeachersListActivity to its
        // error view.
        postJson(ApiUrls.staffUrl, param, new EmptyCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                activity.setErrorView();
            }

            public void handleSuccess(String result) {
                super.onSuccess(result);
                String responseResult = AppUtils.getJsonForRequest(result);
                AppLog.logError("教师名单=" + AppUtils.getJsonForRequest(result));
                activity.getData(responseResult);
            }
        });
    }

    /* ==================== DiscussActivity 接口 ==================== */

    /** 研讨列表 */
    public static void requestDiscussList(final DiscussActivity activity, String param) {
        // Discussion data comes from discussUserUrl and is handed to getData unchecked. A failure
        // shows the error view.
        postJson(ApiUrls.discussUserUrl, param, new EmptyCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                activity.setErrorView();
            }

            public void handleSuccess(String result) {
                super.onSuccess(result);
                String responseResult = AppUtils.getJsonForRequest(result);
                AppLog.logError("研讨=" + AppUtils.getJsonForRequest(result));
                activity.getData(responseResult);
            }
        });
    }

    /* ==================== SuggestionActivity 接口 ==================== */

    /** 建议列表 */
    public static void requestSuggestionList(final SuggestionActivity activity, String param) {
        // The suggestion list is read from suggestionListUrl. New suggestions are posted by
        // sendSuggestion to suggestionUrl.
        postJson(ApiUrls.suggestionListUrl, param, new EmptyCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                activity.setErrorView();
            }

            public void handleSuccess(String result) {
                super.onSuccess(result);
                String responseResult = AppUtils.getJsonForRequest(result);
                AppLog.logError("建议=" + AppUtils.getJsonForRequest(result));
                activity.getData(responseResult);
            }
        });
    }

    /* ==================== SuggestionSendActivity 接口 ==================== */

    /** 发送建议 */
    public static void sendSuggestion(final SuggestionSendActivity activity, String param) {
        postJson(ApiUrls.suggestionUrl, param, new EmptyCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A failed send calls setShowNetWork rather than setErrorView.
                activity.setShowNetWork();
            }

            public void handleSuccess(String result) {
                super.onSuccess(result);
                String responseResult = AppUtils.getJsonForRequest(result);
                AppLog.logError("发送=" + AppUtils.getJsonForRequest(result));
                activity.getData(responseResult);
            }
        });
    }

    /* ==================== NoticeSendActivity 接口 ==================== */

    /** 发送通知 */
    public static void sendNotice(final NoticeSendActivity activity, String param) {
        // Notices are posted to noticeSendUrl, and the converted reply goes to
        // NoticeSendActivity.getData for the screen to judge.
        postJson(ApiUrls.noticeSendUrl, param, new EmptyCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                activity.setShowNetWork();
            }

            public void handleSuccess(String result) {
                super.onSuccess(result);
                String responseResult = AppUtils.getJsonForRequest(result);
                AppLog.logError("发送=" + AppUtils.getJsonForRequest(result));
                activity.getData(responseResult);
            }
        });
    }

    /* ==================== CaptureActivity 接口 ==================== */

    /** 扫码签到 */
    public static void signIn(final CaptureActivity activity, String param) {
        // The scan screen reports a sign-in through signUrl and gets the converted body back
        // through its own getData.
        postJson(ApiUrls.signUrl, param, new EmptyCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                activity.setShowNetWork();
            }

            public void handleSuccess(String result) {
                super.onSuccess(result);
                String responseResult = AppUtils.getJsonForRequest(result);
                AppLog.logError("签到=" + AppUtils.getJsonForRequest(result));
                activity.getData(responseResult);
            }
        });
    }

    /* ==================== NoticeDetailActivity 接口 ==================== */

    /** 通知阅读标记 */
    public static void markNoticeRead(final NoticeDetailActivity activity, String param) {
        // Only the response to the read mark is logged. It is never passed to
        // NoticeDetailActivity, and failures are silent.
        postJson(ApiUrls.noticeReaderUrl, param, new EmptyCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            public void handleSuccess(String result) {
                super.onSuccess(result);
                AppLog.logError("阅读信息=" + AppUtils.getJsonForRequest(result));
            }
        });
    }

    /* ==================== ResourceActivity 接口 ==================== */

    /** 资源列表 */
    public static void requestResourceList(final ResourceActivity activity, String param) {
        // The resource list is loaded from resourceUrl. On failure this screen calls
        // setShowNetWork, unlike the other list screens.
        postJson(ApiUrls.resourceUrl, param, new EmptyCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                activity.setShowNetWork();
            }

            public void handleSuccess(String result) {
                super.onSuccess(result);
                String responseResult = AppUtils.getJsonForRequest(result);
                AppLog.logError("资源=" + AppUtils.getJsonForRequest(result));
                activity.getData(responseResult);
            }
        });
    }

    /* ==================== HomeActivity 推送相关接口 ==================== */

    /** 获取推送开关 */
    public static void requestPushSettings(final HomeActivity activity, String param) {
        // This reads the switch states from pushSettingGetUrl. SettingActivity changes them
        // through requestSetPush and pushSettingUrl, and failures in both are silent.
        postJson(ApiUrls.pushSettingGetUrl, param, new EmptyCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            public void handleSuccess(String result) {
                super.onSuccess(result);
                String responseResult = AppUtils.getJsonForRequest(result);
                AppLog.logError("开关=" + AppUtils.getJsonForRequest(result));
                activity.getPushSet(responseResult);
            }
        });
    }

    /* ==================== SettingActivity 接口 ==================== */

    /** 设置推送开关 */
    public static void requestSetPush(final SettingActivity activity, String param) {
        postJson(ApiUrls.pushSettingUrl, param, new EmptyCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            public void handleSuccess(String result) {
                super.onSuccess(result);
                String responseResult = AppUtils.getJsonForRequest(result);
                AppLog.logError("设置开关=" + AppUtils.getJsonForRequest(result));
                activity.getSetPush(responseResult);
            }
        });
    }

    /* ==================== 通用接口 ==================== */

    /** 图片上传 */
    public static void uploadImages(final BaseActivity activity, final int FLAG_MESSAGE, ArrayList<TImage> images) {
        // The params and the file map are built before the network check, so they are prepared
        // even when nothing is sent.
        String param = RequestBuilder.buildUserParams();
        Map<String, File> filesMap = new HashMap<>();
        if (images != null) {
            // At most nine files are sent. With 12 images, i runs from 0 to 8, producing fields
            // image1 to image9, and the last three images are dropped.
            for (int i = 0; i < images.size() && i < 9; i++) {
                TImage tImage = images.get(i);
                // TextUtils.isEmpty covers both null and empty, so an image without a compressed
                // copy falls back to its original path.
                String path = TextUtils.isEmpty(tImage.getCompressPath()) ? tImage.getOriginalPath() : tImage.getCompressPath();
                AppLog.logError("image" + (i + 1) + "  P:" + path);
                // Field names start at 1, so index 0 becomes image1.
                filesMap.put("image" + (i + 1), new File(path));
            }
        }
        // When offline, no request is made and onMError is not called. The activity only gets
        // setShowNetWork, unlike in requestWithNetworkCheck.
        if (ApiRequests.isNetworkAvailable()) {
            // The dialog is shown before the post, and createResultCallback is the one that closes
            // it.
            activity.showDialog();
            postJsonWithFiles(ApiUrls.photoUploadUrl, param, filesMap, createResultCallback(activity, FLAG_MESSAGE));
        } else {
            activity.setShowNetWork();
        }
    }

    /** 网络检查 + 普通 POST */
    public static void requestWithNetworkCheck(final BaseActivity activity, String url, String param, final int FLAG_MESSAGE) {
        if (isNetworkAvailable()) {
            activity.showDialog();
            // The caller chooses the URL. The shared callback checks the status and reports back
            // with FLAG_MESSAGE, so one activity can tell its requests apart.
            postJson(url, param, createResultCallback(activity, FLAG_MESSAGE));
        } else {
            // Screens that have an rlHintView get the in-page no-network view. All others fall
            // back to setShowNetWork.
            if (activity.rlHintView != null) {
                activity.setNoNetwork();
            } else {
                activity.setShowNetWork();
            }
            // Code 16 marks the offline case. createResultCallback uses 17 for request errors,
            // failed status and bad format, so onMError can tell the cases apart by that number.
            activity.onMError(new HttpBean.ResultError(FLAG_MESSAGE, "请检查网络是否连接！", 16));
        }
    }

    /** 创建统一的回调处理 */
    private static EmptyCallback<String> createResultCallback(final BaseActivity activity, final int FLAG_MESSAGE) {
        // This returns a raw EmptyCallback. As in the per-screen callbacks, onSuccess casts the
        // body to String and hands it to handleSuccess.
        return new EmptyCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The dialog is dismissed before onMError reports the failure with the fixed
                // message 获取数据失败！.
                activity.dismissDialog();
                activity.onMError(new HttpBean.ResultError(FLAG_MESSAGE, "获取数据失败！", 17));
            }

            public void handleSuccess(String result) {
                super.onSuccess(result);
                activity.dismissDialog();
                String resData = AppUtils.getJsonForRequest(result);
                // The raw body and the converted text are logged side by side under the labels 加密
                // and 解密.
                LogUtils.logError("加密", result, "解密", resData);
                // Only text that FileUtils.isJson accepts is parsed. Anything else is reported as
                // a format error with code 17.
                if (FileUtils.isJson(resData)) {
                    BaseBean baseBean = new Gson().fromJson(resData, BaseBean.class);
                    // Example: a body that converts to {"status":1,...} goes to onMSuccess with
                    // the full converted text. Status 0 goes to onMError carrying the server's
                    // message field.
                    if (isSuccessStatus(baseBean.status)) {
                        activity.onMSuccess(new HttpBean.Result(FLAG_MESSAGE, resData));
                    } else {
                        activity.onMError(new HttpBean.ResultError(FLAG_MESSAGE, baseBean.message, 17));
                    }
                } else {
                    activity.onMError(new HttpBean.ResultError(FLAG_MESSAGE, "数据格式错误！", 17));
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
                // A cancelled request never reaches handleSuccess or onError, so the dialog has to
                // be closed here.
                activity.dismissDialog();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // xUtils calls onFinished after success, error or cancel, so dismissDialog may run
                // twice for one request.
                activity.dismissDialog();
            }
        };
    }

    /** 接口状态码（1为成功，其他为失败） */
    public static boolean isSuccessStatus(int status) {
        // Any value other than exactly 1 counts as failure, including 0 and negative values.
        return status == 1;
    }

    /** 用户状态 */
    public static void requestState(final BaseActivity activity, String param) {
        // getState receives the converted body. On failure nothing reaches the activity.
        postJson(ApiUrls.userStatusUrl, param, new EmptyCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            public void handleSuccess(String result) {
                super.onSuccess(result);
                String responseResult = AppUtils.getJsonForRequest(result);
                AppLog.logError("状态=" + AppUtils.getJsonForRequest(result));
                activity.getState(responseResult);
            }
        });
    }

    /** 提交异常日志 */
    public static void submitException(String params) {
        // The response is only converted and logged. The caller gets nothing back, and failures
        // are silent.
        postJson(ApiUrls.exceptionPushUrl, params, new EmptyCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            public void handleSuccess(String result) {
                super.onSuccess(result);
                AppUtils.getJsonForRequest(result);
                AppLog.logError("异常提交=" + AppUtils.getJsonForRequest(result));
            }
        });
    }

    /** 模块统计请求（无回调） */
    public static void postWithoutCallback(String params) {
        // There are no overrides, so the response and any error are handled only by
        // EmptyCallback's defaults. The returned Cancelable is dropped.
        postJson(ApiUrls.moduleStatisticsUrl, params, new EmptyCallback<String>() {});
    }

}
