/*
 * Declares an IntentService, named after its class, whose onHandleIntent ignores every intent
 * delivered to its worker thread.
 */
package com.ralnelia.news.service;

import android.app.IntentService;
import android.content.Intent;

public class MyInstanceIDListenerService extends IntentService {
    public MyInstanceIDListenerService() {
        super(MyInstanceIDListenerService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

}
