// Stand-in for the Alibaba OpenIM SDK's com.alibaba.mobileim.YWIMCore: the connection (never drops here).
package com.alibaba.mobileim;

import com.alibaba.mobileim.login.IYWConnectionListener;

import java.util.ArrayList;
import java.util.List;

public class YWIMCore {
    private final List<IYWConnectionListener> connectionListeners = new ArrayList<>();

    public void addConnectionListener(IYWConnectionListener listener) {
        connectionListeners.add(listener);
    }
}
