/*
 * Stand-in for Google Play services GCM (not served by any registry reached here): the service
 * that Google's push service hands messages to. Nothing delivers them here, so a test or the
 * example calls onMessageReceived as that service would.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    public abstract void onMessageReceived(String from, Bundle data);

    public abstract void onMessageSent(String msgId);

    public abstract void onSendError(String msgId, String error);

    public abstract void onDeletedMessages();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
