// Stand-in for the Alibaba OpenIM SDK's com.alibaba.mobileim.YWAPI: SDK entry (init, IM kit per user).
package com.alibaba.mobileim;

import android.app.Application;

public class YWAPI {
    private static Application application;
    private static boolean sdkLogOutput;

    public static void init(Application app, String appKey) {
        application = app;
    }

    public static YWIMKit getIMKitInstance(String userId, String appKey) {
        return new YWIMKit(application, userId, appKey);
    }

    public static void enableSDKLogOutput(boolean enable) {
        sdkLogOutput = enable;
    }

    static boolean isSDKLogOutput() {
        return sdkLogOutput;
    }
}
