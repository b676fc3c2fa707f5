/*
 * Checks runtime permissions and, when any is missing, asks the system, remembering one pending
 * request code and listener in static fields. The screen must forward its permission-result
 * callback to handleResult (onRequestPermissionsResult only delegates to it), which calls the
 * listener once and then clears it. A new request made before the previous result arrives replaces
 * the pending one, so the earlier listener is never called.
 */
package com.dalvifen.training.library.PermissionUtil;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permissions with a listener: the screens ask through requestPermissions and pass their
 * results on to handleResult.
 */
public class XPermission {
    /**
     * Single slot: only the latest unanswered request is remembered.
     */
    private static int pendingCode;
    private static OnPermissionListener pendingListener;

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, OnPermissionListener listener) {
        // An empty permission array leaves this true, so the listener is granted at once.
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            // When everything is already granted, the listener runs synchronously and nothing is
            // stored.
            listener.onPermissionGranted();
        } else {
            pendingCode = requestCode;
            pendingListener = listener;
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public static void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for another request code, or arriving after the listener was used, are ignored.
        if (pendingListener == null || requestCode != pendingCode) {
            return;
        }
        OnPermissionListener listener = pendingListener;
        // Cleared before notifying, so a repeated delivery of the same result cannot fire the
        // listener twice.
        pendingListener = null;
        // An empty result array counts as denied. Any single denial also denies: {GRANTED, DENIED}
        // ends false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        handleResult(requestCode, permissions, grantResults);
    }

    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
