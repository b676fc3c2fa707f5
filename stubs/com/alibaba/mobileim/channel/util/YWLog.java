// Stand-in for the Alibaba OpenIM SDK's com.alibaba.mobileim.channel.util.YWLog.
package com.alibaba.mobileim.channel.util;

import android.util.Log;

public class YWLog {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
