/*
 * Holds app-wide constants, including a NotificationManager fetched when the class initialises, so
 * MainApplication.getContext() must already return a context before NOTIF_MGR is first read.
 */
package com.ralnelia.news.utils;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;

import com.ralnelia.news.MainApplication;

/**
 * Various app constants.
 */
public class Constants {

    public static final String TAG = "RssApp";

    // file URI scheme
    public static final String FILE_SCHEME = "";

    // UTF-8 charset
    public static final String UTF8 = "UTF-8";

    // notification manager
    @SuppressLint("ServiceCast")
    public static final NotificationManager NOTIF_MGR = (NotificationManager) MainApplication
            .getContext()
            .getSystemService(Context.NOTIFICATION_SERVICE);

}
