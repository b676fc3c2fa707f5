/*
 * Runs a permission check through PermissionRequest and reports the outcome through one callback.
 * checkPermissions reports success at once when every permission is held, and otherwise asks for
 * them. The activity must forward onRequestPermissionsResult and onActivityResult to this class.
 * On refusal, a dialog either opens the app's settings page, whose return is passed back to
 * PermissionRequest, or reports an error.
 */
package com.dalvifen.training.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;

import com.dalvifen.training.R;

/**
 * The start-up permission check: asks for the permissions the app needs from the start; when they
 * are refused, offers the app's settings page and checks again on return.
 */
public class PermissionHelper {
    /**
     * The two codes tell the permission request apart from the return from settings.
     */
    private static final int REQUEST_CODE = 1001;
    private static final int SETTINGS_CODE = 1002;
    /**
     * Storage is asked for only below Android 10; from Android 10 on, only phone state is.
     */
    private static final String[] PERMISSIONS = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            ? new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
            : new String[]{Manifest.permission.READ_PHONE_STATE};

    private Activity activity;
    private PermissionRequest request;
    private PermissionRequest.ResultCallBack callback;

    public PermissionHelper(Activity activity, PermissionRequest.ResultCallBack callback) {
        this.activity = activity;
        this.callback = callback;
        this.request = new PermissionRequest(activity, callback);
    }

    public void checkPermissions() {
        // Reports success only when every permission in the list is held.
        if (request.checkPermissions(PERMISSIONS)) {
            callback.onSucess(REQUEST_CODE);
        } else {
            request.requestPermissions(PERMISSIONS, REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other requests are left to the activity.
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Checks the current state again instead of reading grantResults, so every permission must
        // be held, not only the ones just asked for.
        if (request.checkPermissions(PERMISSIONS)) {
            callback.onSucess(requestCode);
        } else {
            // Not cancelable, so the user must press a button and one of the two outcomes happens.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.tv_tip)
                    .setMessage("应用需要电话和存储权限才能正常使用，请在设置中开启")
                    .setCancelable(false)
                    .setPositiveButton(R.string.tv_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // SETTINGS_CODE lets onActivityResult recognize the return from
                            // settings.
                            request.openAppSettings(SETTINGS_CODE);
                        }
                    })
                    .setNegativeButton(R.string.tv_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onError(REQUEST_CODE);
                        }
                    })
                    .show();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SETTINGS_CODE) {
            request.onRequestPermissionsResult(requestCode, PERMISSIONS, null);
        }
    }
}
