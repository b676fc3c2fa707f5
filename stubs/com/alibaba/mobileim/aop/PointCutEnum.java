// Stand-in for the Alibaba OpenIM SDK's com.alibaba.mobileim.aop.PointCutEnum: where UI advices plug in.
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
    CHATTING_FRAGMENT_UI_POINTCUT, NOTIFICATION_POINTCUT, YWSDK_GLOBAL_CONFIG_POINTCUT
}
