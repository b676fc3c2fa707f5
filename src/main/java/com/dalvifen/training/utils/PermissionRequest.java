/*
 * Checks, requests and reports Android runtime permissions for one activity. The caller checks
 * with checkPermissions, may show a reason when shouldShowRationale is true, and then calls
 * requestPermissions. The activity must forward its own onRequestPermissionsResult here; that call
 * rechecks the permissions and passes the request code to the callback's success or error method.
 * openAppSettings opens this app's system settings page.
 */
package com.dalvifen.training.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionRequest {

    ResultCallBack callback;//权限请求结果回调接口
    Activity activity;

    public PermissionRequest(Activity activity, ResultCallBack callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 检测权限
     */
    public boolean checkPermissions(String[] permissions) {
        boolean flag = true;
        for (int i = 0; i < permissions.length; i++) {
            // One denied permission fails the whole set and the loop stops there; an empty array
            // returns true.
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) == PackageManager.PERMISSION_DENIED) {
                flag = false;
                break;
            }
        }
        return flag;
    }


    /**
     * 是否需要提示用户权限申请的理由
     */
    public boolean shouldShowRationale(String[] permissions) {
        boolean shouldShowRationale = false;
        for(int i = 0; i < permissions.length; i ++) {
            // Returns true as soon as any single permission needs a rationale.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                shouldShowRationale = true;
                break;
            }
        }
        return shouldShowRationale;
    }
    /**
     * 权限申请
     */
    public void requestPermissions(String[] permissions, int requestCode) {
        // Below API 23 nothing is requested and no result comes back, since those versions grant
        // permissions at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    public void openAppSettings(int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI opens this app's details page, and the outcome arrives in the activity's
        // onActivityResult with requestCode.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (null != callback){
            // The outcome comes from the current permission state rather than from grantResults,
            // so onSucess needs every listed permission to be granted now.
            if (checkPermissions(permissions)){
                callback.onSucess(requestCode);
            }else{
                callback.onError(requestCode);
            }
        }
    }

    /**
     * 权限申请回调接口
     */
    public interface ResultCallBack {
        void onSucess(int requestCode);
        void onError(int requestCode);
    }
}
