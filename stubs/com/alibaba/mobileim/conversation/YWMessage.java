// Stand-in for the Alibaba OpenIM SDK's com.alibaba.mobileim.conversation.YWMessage (no messages arrive here).
package com.alibaba.mobileim.conversation;

public class YWMessage {
}
