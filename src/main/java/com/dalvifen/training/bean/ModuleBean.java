/*
 * One module entry from the server. activityInfo is not part of the JSON; ModuleActivityBinder
 * fills it in from module_no.
 */
package com.dalvifen.training.bean;

import android.support.v7.app.AppCompatActivity;

public class ModuleBean {

    public String module_id ;
    public String module_no ;
    public String module_name ;
    public String module_icon ;
    public int module_type ;
    public String module_url ;

    /**
     * Stays null until ModuleActivityBinder binds a recognised module_no.
     */
    public ActivityInfo activityInfo;

    public void setActivityInfo(ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }

    public static class ActivityInfo{

        /**
         * The bound type only accepts AppCompatActivity subclasses.
         */
        public Class<? extends AppCompatActivity> activityClass;

        public ActivityInfo(Class<? extends AppCompatActivity> activityClass) {
            this.activityClass = activityClass;
        }
    }
}
