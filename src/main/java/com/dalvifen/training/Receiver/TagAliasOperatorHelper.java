/*
 * Logs the push SDK's results for tag, tag-check and alias operations, and reschedules failed tag
 * operations a minute later on the main looper. A per-sequence failure count lives in retries: a
 * success clears it, each failure raises it, and the fourth failure drops it without rescheduling.
 * A retry sends cleanTags when the failed message carried no tags and setTags otherwise, with the
 * same sequence number, so a further failure of that retry keeps adding to the same count.
 */
package com.dalvifen.training.Receiver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.dalvifen.training.utils.AppLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Results of the push tag operations (Home sets the class's tags or cleans them). A failed
 * operation is sent again a minute later, at most three times per sequence.
 */
public class TagAliasOperatorHelper {
    private static final TagAliasOperatorHelper instance = new TagAliasOperatorHelper();
    private static final int MAX_RETRY = 3;
    private static final long RETRY_DELAY = 60 * 1000;

    /**
     * Bound to the main looper, so the delayed retries run on the main thread whichever thread
     * reported the failure.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Failure counts keyed by operation sequence number; an entry exists only while a failed
     * operation still has a retry scheduled.
     */
    private final Map<Integer, Integer> retries = new HashMap<>();

    public static TagAliasOperatorHelper getInstance() {
        return instance;
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        final int sequence = jPushMessage.getSequence();
        if (jPushMessage.getErrorCode() == 0) {
            retries.remove(sequence);
            AppLog.logInfo("tags " + sequence + " done: " + jPushMessage.getTags());
            return;
        }
        AppLog.logError("tags " + sequence + " failed, error " + jPushMessage.getErrorCode());
        Integer count = retries.get(sequence);
        // Example: the first failure finds no entry and gets 1, and failures two and three get 2
        // and 3, each scheduling a retry. The fourth gets 4, which exceeds MAX_RETRY, so the entry
        // is removed and nothing is sent again.
        count = count == null ? 1 : count + 1;
        if (count > MAX_RETRY) {
            retries.remove(sequence);
            return;
        }
        retries.put(sequence, count);
        // The application context is captured so the runnable does not hold the caller's context
        // for the whole delay.
        final Context appContext = context.getApplicationContext();
        final Set<String> tags = jPushMessage.getTags();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null or empty tag set is treated as a clean operation and repeated as one.
                if (tags == null || tags.isEmpty()) {
                    JPushInterface.cleanTags(appContext, sequence);
                } else {
                    JPushInterface.setTags(appContext, sequence, tags);
                }
            }
        }, RETRY_DELAY);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        AppLog.logInfo("tag " + jPushMessage.getCheckTag() + " bound: " + jPushMessage.getTagCheckStateResult()
                + ", error " + jPushMessage.getErrorCode());
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        AppLog.logInfo("alias " + jPushMessage.getAlias() + ", error " + jPushMessage.getErrorCode());
    }
}
