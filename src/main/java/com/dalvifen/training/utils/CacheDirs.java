/*
 * Returns the app's internal and external cache directories from the application context. The
 * external one can be null when shared storage is unavailable.
 */
package com.dalvifen.training.utils;

import com.dalvifen.training.MyApplication;

import java.io.File;

public class CacheDirs {
    
    public static File getExternalCacheDirectory() {
        return MyApplication.getAppContext().getExternalCacheDir();
    }
    
    public static File getCacheDirectory() {
        return MyApplication.getAppContext().getCacheDir();
    }
    
}
