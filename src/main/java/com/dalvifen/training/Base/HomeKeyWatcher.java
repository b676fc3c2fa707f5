/*
 * Detects Home key presses by listening for the close-system-dialogs broadcast and reading its
 * "reason" extra. setOnHomePressedListener must run before startWatching because it creates the
 * receiver; without it, startWatching and stopWatching do nothing. Each startWatching should be
 * paired with one stopWatching on the same context.
 */
package com.dalvifen.training.Base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeKeyWatcher {
    private Context context;
    private IntentFilter filter;
    private InnerRecevier receiver;
    private OnHomePressedListener listener;

    public interface OnHomePressedListener{
        void onHomePressed();
    }

    public HomeKeyWatcher(Context context){
        this.context=context;
        this.filter=new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setOnHomePressedListener(OnHomePressedListener listener){
        this.listener=listener;
        // Set the listener before startWatching and not again while watching, because each call
        // replaces the receiver that stopWatching unregisters.
        receiver=new InnerRecevier();
    }

    public void startWatching(){
        if(receiver!=null){
            context.registerReceiver(receiver, filter);
        }
    }

    public void stopWatching(){
        if(receiver!=null){
            context.unregisterReceiver(receiver);
        }
    }

    class InnerRecevier extends BroadcastReceiver{
        final String reasonKey = "reason";
        final String recentAppsValue="recentapps";
        final String homeKeyValue="homekey";
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the "homekey" reason reaches the listener; "recentapps" is recognised but does
            // nothing, and other or missing reasons are ignored.
            if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
                String reason = intent.getStringExtra(reasonKey);
                if(reason!=null){
                    if(listener!=null){
                        if(reason.equals(homeKeyValue)){
                            //监听到按下了Home键
                            listener.onHomePressed();
                        }else
                        if(reason.equals(recentAppsValue)){
                            //监听到用户打开最近程序列表界面
                        }
                    }
                }
            }
        }
    }
}
