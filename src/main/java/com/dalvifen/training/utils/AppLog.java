/*
 * Wraps android.util.Log under the fixed tag Training and drops every message unless
 * MyApplication.IsDebug was true when the class loaded. Errors go through logErrorChunked, which
 * splits long text into 3072-character pieces, while the other levels log in a single call.
 */
package com.dalvifen.training.utils;

import android.util.Log;

import com.dalvifen.training.MyApplication;

/**
 * 日志信息打印
 */
public class AppLog {

	public static final boolean isDebug = MyApplication.IsDebug;

	public static void logError(String content) {
		if (isDebug) {
			logErrorChunked("Training", content);
		}
	}

	public static void logDebug(String content) {
		if (isDebug) {
			Log.d("Training", content);
		}
	}

	public static void logWarn(String content) {
		if (isDebug) {
			Log.w("Training", content);
		}
	}

	public static void logInfo(String content) {
		if (isDebug) {
			Log.i("Training", content);
		}
	}

	/**
	 * 按 3072 字符分段输出较长的日志
	 */
	public static void logErrorChunked(String TAG, String content) {
		// Called directly, this method logs even when isDebug is false, and it ignores a null or
		// empty tag or content.
		if (TAG == null || TAG.length() == 0
				|| content == null || content.length() == 0)
			return;
		long LOG_MAXLENGTH = 3072;
		if (content.length() <= LOG_MAXLENGTH) {
			Log.e(TAG, content);
		} else {
			//剩下的文本还是大于规定长度则继续重复截取并输出
			while (content.length() > LOG_MAXLENGTH) {
				String out = content.substring(0, (int) LOG_MAXLENGTH);
				content = content.substring((int) LOG_MAXLENGTH);
				Log.e(TAG, out);
			}
			Log.e(TAG, content);
		}
	}


}
