/*
 * Registers three customization classes with the IM SDK's advice binder, one each for the chat
 * page UI, status-bar notifications and global SDK configuration, so the SDK can use them at those
 * pointcuts.
 */
package com.dalvifen.training.im;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;

/**
 * 聊天相关的Advice绑定
 */
public class ChattingAdviceBootstrap {

    private static String TAG = ChattingAdviceBootstrap.class.getSimpleName();


    /**
     * Static and keeps no state; IMInitializer calls it once, in the main process only.
     */
    public static void bindAdvices() {
        //聊天页面UI定制相关的Advice
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, ChattingUICustomSample.class);

        //状态栏通知样式定制相关的Advice
        AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, NotificationInitSampleHelper.class);

        //将填写全局配置信息的Advice绑定到ADVICE中
        AdviceBinder.bindAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT, YWSDKGlobalConfigSample.class);

    }
}
