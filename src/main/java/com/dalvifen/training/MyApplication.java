package com.dalvifen.training;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalvifen.training.api.RequestBuilder;
import com.dalvifen.training.bean.ClassBean;
import com.dalvifen.training.bean.UserBean;
import com.dalvifen.training.im.IMInitializer;
import com.dalvifen.training.utils.ApiRequests;
import com.dalvifen.training.utils.AppUpdateUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.xutils.common.Callback;
import org.xutils.x;

public class MyApplication extends Application {
    public static Context context;
    /**
     * Set first in onCreate: AppLog copies it once when it loads.
     */
    public static boolean IsDebug;
    /**
     * Absolute folder for the app's files; set in onCreate before FileUtils loads.
     */
    public static String rootFile;
    /**
     * Running download handles by resource id. Concurrent, so the handles can be cancelled and
     * removed while the keys are walked.
     */
    public static Map<String, Callback.Cancelable> downloadHandlers = new ConcurrentHashMap<>();
    public static Map<String, SeekBar> pbMaps = new HashMap<>();
    public static Map<String, TextView> tvMaps = new HashMap<>();
    public static Map<String, ImageView> ivMaps = new HashMap<>();
    /**
     * The person whose profile is open (oneself or a row of a list).
     */
    public static UserBean userBean;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        IsDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        File dir = getExternalFilesDir(null);
        rootFile = (dir != null ? dir : getFilesDir()).getAbsolutePath();
        x.Ext.init(this);
        IMInitializer.init(this);
        initCrashReport();
    }

    public static Context getAppContext() {
        return context;
    }

    public static int getWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getCourseDir() {
        return rootFile + "/course";
    }

    public static String getResourceDir() {
        return rootFile + "/resource";
    }

    /**
     * Push tags of a class: its academy and the class itself.
     */
    public static Set<String> getJpushTags(ClassBean classBean) {
        Set<String> tags = new HashSet<>();
        tags.add("academy_" + classBean.academy_id);
        tags.add("class_" + classBean.class_id);
        return tags;
    }

    /**
     * Reports an uncaught exception to the server (logged-in users only, as the report carries the
     * user and class), gives the request a moment to leave, then hands on to the previous handler.
     */
    void initCrashReport() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                try {
                    if (getSharedPreferences("config", MODE_PRIVATE).getBoolean("islogin", false)) {
                        StringWriter trace = new StringWriter();
                        ex.printStackTrace(new PrintWriter(trace));
                        ApiRequests.submitException(RequestBuilder.buildExceptionParams("2", Build.MODEL,
                                Build.VERSION.RELEASE, AppUpdateUtils.ApkInstaller.getVersionName(context), trace.toString()));
                        Thread.sleep(2000);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }
}
