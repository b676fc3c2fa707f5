/*
 * Starts IM in the main process only by binding the SDK advices, setting up the IM kit and then
 * enabling SDK logging.
 */
package com.dalvifen.training.im;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.wxlib.util.SysUtil;

public class IMInitializer {
    public static void init(Application application) {
        //只在主进程初始化
        if(!SysUtil.isMainProcess()){
            return;
        }
        //绑定ADVICE，在YWAPI.init之前完成
        ChattingAdviceBootstrap.bindAdvices();


        // Restores a saved login when one exists.
        IMManager.getInstance().init(application);

        //开启sdk log输出
        YWAPI.enableSDKLogOutput(true);
    }
}
