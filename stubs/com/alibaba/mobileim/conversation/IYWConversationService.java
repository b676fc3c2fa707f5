// Stand-in for the Alibaba OpenIM SDK's com.alibaba.mobileim.conversation.IYWConversationService.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.IYWTribePushListener;

public interface IYWConversationService {
    void addTribePushListener(IYWTribePushListener listener);

    void removeTribePushListener(IYWTribePushListener listener);
}
