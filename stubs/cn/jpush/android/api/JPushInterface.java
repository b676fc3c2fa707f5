// Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface: a registration id made once and kept, and tags kept
// in SharedPreferences; each tag operation's result goes (on the main thread) to the app's JPushMessageReceiver
// registered for cn.jpush.android.intent.RECEIVE_MESSAGE.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_stand_in";
    private static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        String id = getRegistrationID(context);
        if (debugMode) {
            Log.d(TAG, "registration id " + id);
        }
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            // The id is made on the device the first time it is asked for, so it is never empty
            // here. The JPush SDK gets it from its server, so there it can be empty until
            // registration finishes.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
            prefs.edit().putString("registration_id", id).commit();
        }
        return id;
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        saveTags(context, sequence, new HashSet<>(tags), tags);
    }

    public static void cleanTags(Context context, int sequence) {
        saveTags(context, sequence, new HashSet<String>(), new HashSet<String>());
    }

    /** The tags the device has now. */
    public static Set<String> getSavedTags(Context context) {
        return new HashSet<>(prefs(context).getStringSet("tags", new HashSet<String>()));
    }

    private static void saveTags(Context context, int sequence, Set<String> saved, Set<String> tags) {
        prefs(context).edit().putStringSet("tags", saved).commit();
        // The error code is always 0, so every tag operation succeeds here. The SDK can report
        // failures, for example when the network is down.
        final JPushMessage message = new JPushMessage(sequence, new HashSet<>(tags), null, 0, null, false);
        final Context appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent intent = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(appContext.getPackageName());
            for (ResolveInfo info : appContext.getPackageManager().queryBroadcastReceivers(intent, 0)) {
                try {
                    JPushMessageReceiver receiver = (JPushMessageReceiver) appContext.getClassLoader()
                            .loadClass(info.activityInfo.name).newInstance();
                    receiver.onTagOperatorResult(appContext, message);
                } catch (ReflectiveOperationException e) {
                    Log.e(TAG, "cannot create " + info.activityInfo.name, e);
                }
            }
        });
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
