/*
 * Adds camera capture and gallery picking to BaseActivity through the TakePhoto library. A lazily
 * built, permission-wrapped TakePhoto instance is created in onCreate and receives the
 * saved-state, activity-result and permission callbacks. Its result callbacks are forwarded to the
 * abstract photoSuccess, photoFail and photoCancel methods on the main thread. Subclasses also
 * provide the popup that showPopwindow and hidePopwindow toggle.
 */
package com.dalvifen.training.Base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.dalvifen.training.view.SimplePopwindow;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BasePhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    private SimplePopwindow simplePopwindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Creating TakePhoto and restoring its state before super.onCreate means it is ready when
        // BaseActivity calls initData; openCamera and openPhoto use the field directly and rely on
        // this.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Built after super.onCreate, so initPopwindow runs with the layout already set and bound.
        simplePopwindow = initPopwindow();
    }

    public void openCamera(){
        // Uses a fixed file name, so every capture overwrites the previous one in the cache temp
        // folder.
        File file = new File(getExternalCacheDir(), "/temp/" + "carmex.jpg");
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
    }

    public SimplePopwindow getSimpleDialog(){
        return simplePopwindow;
    }

    public void openPhoto(int limit) {
        // A single pick goes through cropping; larger limits return the images uncropped.
        if(limit==1){
            takePhoto.onPickMultipleWithCrop(limit,getCropOptions());
        }else {
            takePhoto.onPickMultiple(limit);
        }

    }

    public void showPopwindow(){
        if (simplePopwindow != null) {
            simplePopwindow.showPopwindow();
        }
    }
    public void hidePopwindow(){
        if(simplePopwindow!=null){
            simplePopwindow.hidePopwindow();
        }
    }

    CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // Equal aspect values give a square crop.
        builder.setAspectX(300).setAspectY(300);
        // Passing false selects a crop tool other than TakePhoto's own.
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    public abstract SimplePopwindow initPopwindow();

    private TakePhoto takePhoto;
    private InvokeParam invokeParam;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The invocation-handler proxy routes calls through invoke below, so permission checks
            // run before TakePhoto acts.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            // Luban compression caps images at 2000 by 2000 pixels and 100 * 1024 = 102,400 bytes.
            LubanOptions options = new LubanOptions.Builder()
                    .setMaxHeight(2000)
                    .setMaxWidth(2000)
                    .setMaxSize(100 *
                            1024)
                    .create();
            CompressConfig compressConfig = CompressConfig.ofLuban(options);
            takePhoto.onEnableCompress(compressConfig, true);
        }
        return takePhoto;
    }

    public abstract void photoSuccess(TResult result);

    public abstract void photoFail(TResult result, String msg);

    public abstract void photoCancel();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Forwarded before super so TakePhoto's pending capture state is saved along with the
        // activity.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees every result first, then super receives it as well.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Calling super first lets BaseActivity pass the result to XPermission; then TakePhoto
        // resumes the call kept in invokeParam.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a WAIT result stores the call, so that onRequestPermissionsResult can resume it
        // once the user answers.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public final void takeSuccess(final TResult result) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                photoSuccess(result);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();


    }

    @Override
    public final void takeFail(final TResult result, final String msg) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                photoFail(result, msg);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    @Override
    public final void takeCancel() {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                photoCancel();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }
}
