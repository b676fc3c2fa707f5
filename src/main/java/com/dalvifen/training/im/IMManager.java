/*
 * Keeps one shared IM kit and wraps login, logout and listener setup around it. init runs first:
 * it saves the Application and, when IMAutoLoginInfoStoreUtil returns both a user id and an app
 * key, builds the kit through initKitForUser. initKitForUser then registers a tribe push listener
 * and a connection listener on that kit. login and logout do nothing until a kit exists.
 */
package com.dalvifen.training.im;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.mobileim.IYWTribePushListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWPwdType;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;
import com.alibaba.wxlib.util.SysUtil;
import com.dalvifen.training.MyApplication;
import com.dalvifen.training.ui.HomeActivity;

import java.util.List;

public class IMManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static IMManager instance = new IMManager();

    //OpenIM服务类入口
    private YWIMKit imKit;

    public static IMManager getInstance() {
        return instance;
    }

    /**
     * 获取IM统一入口
     */
    public YWIMKit getIMKit() {
        return imKit;
    }

    /**
     * 初始化IMKit
     *
     * @param userid
     */
    public void initKitForUser(String userid, String appKey) {
        // Relies on the Application stored by init, so init must have run first.
        YWAPI.init(application, appKey);
        imKit = (YWIMKit) YWAPI.getIMKitInstance(userid, appKey);

        registerTribePushListener();

        registerConnectionListener();
    }


    private Application application;
    private IYWConnectionListener connectionListener;

    /**
     * application的onCreate方法中调用
     *
     * @param application 保存application
     */
    public void init(Application application) {
        this.application = application;
        String loginUserId = IMAutoLoginInfoStoreUtil.getLoginUserId();
        String appkey = IMAutoLoginInfoStoreUtil.getAppkey();
        // Both values must be non-empty; for example, a saved user id with an empty app key falls
        // to the else branch, and no kit is created.
        if (!TextUtils.isEmpty(loginUserId) && !TextUtils.isEmpty(appkey)) {
            IMManager.getInstance().initKitForUser(loginUserId, appkey);
            NotificationInitSampleHelper.init();
        } else {
            YWAPI.init(application, "YOUR_APPKEY");
        }
    }

    /**
     * 使用OpenIM登录，必填：id、password
     * @param uid
     * @param pwd
     * @param appKey
     * @param callback
     */
    public void login(String uid, String pwd, String appKey, IWxCallback callback) {
        // Without a kit the call returns silently and the callback is never invoked.
        if (imKit != null) {
            SysUtil.setCnTaobaoInit(true);
            YWLoginParam loginParam = YWLoginParam.createLoginParam(uid, pwd);
            // An empty app key or either of the two listed keys sets server type 0 with a plain
            // password type; any other key leaves the param as createLoginParam built it.
            if (TextUtils.isEmpty(appKey) || appKey.equals("cntaobao") || appKey.equals("cnhhupan")) {
                loginParam.setServerType(0);
                loginParam.setPwdType(YWPwdType.pwd);
            }
            imKit.getLoginService().login(loginParam, callback);
        }
    }

    private void registerTribePushListener() {
        if (imKit != null) {
            IYWConversationService conversationService = imKit.getConversationService();
            // Removing first means a repeated initKitForUser call leaves this listener registered
            // once rather than twice.
            conversationService.removeTribePushListener(tribePushListener);
            conversationService.addTribePushListener(tribePushListener);
        }
    }

    /**
     * Messages pushed for a tribe arrive here and are ignored.
     */
    private IYWTribePushListener tribePushListener = new IYWTribePushListener() {
        @Override
        public void onPushMessage(YWTribe tribe, List<YWMessage> msgs) {

        }
    };


    /**
     * 退出IM
     */
    public void logout() {
        if (imKit != null) {
            // The logout result is not acted on, because all three callbacks are empty.
            imKit.getLoginService().logout(new IWxCallback() {
                @Override
                public void onSuccess(Object... arg0) {
                }

                @Override
                public void onProgress(int arg0) {
                }

                @Override
                public void onError(int arg0, String arg1) {
                }

            });
        }
    }


    /**
     * 启动连接监听
     */
    private void registerConnectionListener() {
        // A new listener is created on each call, and only onDisconnect does anything.
        connectionListener = new IYWConnectionListener() {

            @Override
            public void onReConnecting() {

            }

            @Override
            public void onReConnected() {

            }

            @Override
            public void onDisconnect(int code, String info) {
                // Any other disconnect code is ignored.
                if (code == -3) {//被人踢下线
                    Toast.makeText(MyApplication.context, "被踢下线", Toast.LENGTH_LONG).show();
                    YWLog.i("LoginSampleHelper", "被踢下线");
                    Intent intent = new Intent(MyApplication.context, HomeActivity.class);
                    // Required because the activity is started from the application context rather
                    // than from an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.context.startActivity(intent);


                    // Ends the whole app process once the home screen launch has been requested.
                    android.os.Process.killProcess(android.os.Process.myPid());


                }

            }
        };
        // Assumes imKit is set, which holds because initKitForUser assigns it before calling this.
        imKit.getIMCore().addConnectionListener(connectionListener);
    }
}
