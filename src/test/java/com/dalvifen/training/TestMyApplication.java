package com.dalvifen.training;

/**
 * Robolectric runs this in place of MyApplication (its Test* name convention): the stub server is
 * started and ApiUrls pointed at it before the app's code runs.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        AppTest.server();
        super.onCreate();
    }
}
