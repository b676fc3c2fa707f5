/*
 * Writes log messages under one fixed tag, at error or debug level. Each call's arguments are
 * framed between a start marker line and an end marker line. logAll is synchronized, so two calls
 * through this class never interleave their lines.
 */
package com.dalvifen.training.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "training_log";

    // 日志类型
    private enum TagType {
        E, V, D, I, W
    }

    // 打印错误
    public static void logError(Object... tags) {
        logAll(TagType.E, tags);
    }


    // 打印调试
    public static void logDebug(Object... tags) {
        logAll(TagType.D, tags);
    }

    private static synchronized void logAll(TagType type, Object... tags) {
        printLog(type, "==================STAR====================");
        for (int i = 0; i < tags.length; i++) {
            // A null argument is replaced in the argument array by the text "null" so toString can
            // be called on it; each argument becomes its own log line.
            if (tags[i] == null) {
                tags[i] = "null";
            }
            printLog(type, tags[i].toString());
        }
        printLog(type, "==================OVER====================");
    }

    private static void printLog(TagType type, String msg) {
        // Maps each level to the android.util.Log method of the same level.
        switch (type) {
            case E:
                Log.e(TAG, msg);
                break;
            case V:
                Log.v(TAG, msg);
                break;
            case D:
                Log.d(TAG, msg);
                break;
            case I:
                Log.i(TAG, msg);
                break;
            case W:
                Log.w(TAG, msg);
                break;
        }
    }
}
