package com.ralnelia.news;

import android.app.Application;
import android.content.Context;

/**
 * The application; its context serves the classes that have none of their own.
 */
public class MainApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
