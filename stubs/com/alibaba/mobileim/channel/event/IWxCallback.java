// Stand-in for the Alibaba OpenIM SDK's com.alibaba.mobileim.channel.event.IWxCallback.
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
    void onSuccess(Object... result);

    void onError(int code, String info);

    void onProgress(int progress);
}
