/*
 * Stores the running Application in a static field in onCreate. Both static getters rely on
 * onCreate having run first.
 */
package com.ralvomex.bluedo;

import android.app.Application;
import android.content.Context;

public class VApp extends Application {

    private static VApp app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static VApp getApp() {
        return app;
    }

    public static Context getAppContext() {
        return app.getApplicationContext();
    }
}
