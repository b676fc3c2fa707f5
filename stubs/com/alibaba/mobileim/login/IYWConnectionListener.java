// Stand-in for the Alibaba OpenIM SDK's com.alibaba.mobileim.login.IYWConnectionListener.
package com.alibaba.mobileim.login;

public interface IYWConnectionListener {
    void onReConnecting();

    void onReConnected();

    void onDisconnect(int code, String info);
}
