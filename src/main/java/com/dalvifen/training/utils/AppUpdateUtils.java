/*
 * Reads this app's installed version and hands a downloaded APK to the system installer, choosing
 * a content or file URI by Android version.
 */
package com.dalvifen.training.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class AppUpdateUtils {

    /**
     * The installed version and the installation of a downloaded update.
     */
    public static class ApkInstaller {

        public static int getVersionCode(Context context) {
            PackageInfo info = getPackageInfo(context);
            // Returns 0 when the package info can't be read.
            return info == null ? 0 : info.versionCode;
        }

        public static String getVersionName(Context context) {
            PackageInfo info = getPackageInfo(context);
            // Returns "" when the package info can't be read.
            return info == null ? "" : info.versionName;
        }

        private static PackageInfo getPackageInfo(Context context) {
            try {
                // Flags 0 ask for the basic package info only, which already holds both version
                // fields.
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Opens the system installer for the APK, through the app's FileProvider from Android 7.
         */
        public static void installApk(Context context, File apk) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Needed because the context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority must match the FileProvider declared for the app; from Android 7,
                // file URIs can't be passed to other apps.
                uri = FileProvider.getUriForFile(context, "com.dalvifen.training.fileprovider", apk);
                // Lets the installer read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }
}
