// Stand-in for the Alibaba OpenIM SDK's com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil: the last logged-in
// user and app key (kept for the life of the process).
package com.alibaba.mobileim.utility;

public class IMAutoLoginInfoStoreUtil {
    private static String loginUserId;
    private static String appkey;

    public static void saveLoginInfo(String userId, String appKey) {
        loginUserId = userId;
        appkey = appKey;
    }

    public static String getLoginUserId() {
        return loginUserId;
    }

    public static String getAppkey() {
        return appkey;
    }
}
