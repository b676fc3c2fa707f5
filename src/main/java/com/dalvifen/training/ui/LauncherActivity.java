/*
 * Splash screen: after a delay it runs the PermissionHelper check, and on success it routes to
 * HomeActivity when the stored "islogin" flag is true, or to LoginActivity otherwise, then
 * finishes. Permission and activity results are forwarded to the helper so it can finish its
 * check. An error result leaves the user on the splash screen.
 */
package com.dalvifen.training.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.R;
import com.dalvifen.training.utils.PermissionHelper;
import com.dalvifen.training.utils.PermissionRequest;

public class LauncherActivity extends BaseActivity {
    private PermissionHelper permissionUtils;
    /**
     * Created with the activity on the UI thread, so the delayed check also runs on the UI thread;
     * onDestroy clears its queue.
     */
    private Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        permissionUtils = new PermissionHelper(this, new PermissionRequest.ResultCallBack() {
            @Override
            public void onSucess(int requestCode) {
                startMainActivity();
            }

            @Override
            public void onError(int requestCode) {

            }
        });

        // Shows the splash for 3000 ms before the permission check starts; leaving the screen
        // first drops the check.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                permissionUtils.checkPermissions();
            }
        }, 3000);


    }

    private void startMainActivity() {
        // LoginActivity sets "islogin" to true only after a class list loads; when the key is
        // missing it defaults to false, which leads to login.
        boolean isLogin = sp.getBoolean("islogin", false);
        Intent intent = new Intent();
        if (isLogin) {
            intent.setClass(this, HomeActivity.class);
        } else {
            intent.setClass(this, LoginActivity.class);
        }
        startActivity(intent);
        // Finishing removes the splash, so Back from the next screen does not return to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the helper can see the outcome of the request it made.
        permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        permissionUtils.onActivityResult(requestCode, resultCode, data);
    }
}
