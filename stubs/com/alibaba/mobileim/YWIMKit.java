// Stand-in for the Alibaba OpenIM SDK's com.alibaba.mobileim.YWIMKit: login service, conversation service, connection
// core and the tribe (group) chat screen. Login succeeds for a non-empty user id and password.
package com.alibaba.mobileim;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.login.IYWLoginService;
import com.alibaba.mobileim.ui.TribeChattingActivity;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;

import java.util.ArrayList;
import java.util.List;

public class YWIMKit {
    private final Context context;
    private final String appKey;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IYWTribePushListener> tribePushListeners = new ArrayList<>();
    private final YWIMCore imCore = new YWIMCore();

    /**
     * The user id is ignored, so the kit keeps no user.
     */
    YWIMKit(Context context, String userId, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    private final IYWLoginService loginService = new IYWLoginService() {
        @Override
        public void login(final YWLoginParam param, final IWxCallback callback) {
            // Login succeeds for any non-empty user id and password without reaching a server. The
            // real SDK checks the credentials remotely.
            final boolean ok = !TextUtils.isEmpty(param.getUserId()) && !TextUtils.isEmpty(param.getPassword());
            if (ok) {
                IMAutoLoginInfoStoreUtil.saveLoginInfo(param.getUserId(), appKey);
            }
            if (YWAPI.isSDKLogOutput()) {
                YWLog.i("YWIMKit", "login " + param.getUserId() + (ok ? " ok" : " refused"));
            }
            handler.post(() -> {
                if (ok) {
                    callback.onSuccess();
                } else {
                    callback.onError(1, "user id or password is empty");
                }
            });
        }

        @Override
        public void logout(final IWxCallback callback) {
            IMAutoLoginInfoStoreUtil.saveLoginInfo(null, null);
            handler.post(() -> callback.onSuccess());
        }
    };

    private final IYWConversationService conversationService = new IYWConversationService() {
        @Override
        public void addTribePushListener(IYWTribePushListener listener) {
            // Listeners are stored but never called, because no tribe messages are ever pushed
            // here.
            tribePushListeners.add(listener);
        }

        @Override
        public void removeTribePushListener(IYWTribePushListener listener) {
            tribePushListeners.remove(listener);
        }
    };

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public YWIMCore getIMCore() {
        return imCore;
    }

    public Intent getTribeChattingActivityIntent(long tribeId) {
        return new Intent(context, TribeChattingActivity.class).putExtra(TribeChattingActivity.EXTRA_TRIBE_ID, tribeId);
    }
}
