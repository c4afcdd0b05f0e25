/*
 * Receives Google Cloud Messaging pushes and turns each into a system notification that opens
 * NotificationNewsViewActivity for the pushed post. onMessageReceived passes the data bundle to
 * sendNotification. That method reads the title, body, post_id and categoryID keys, builds the
 * notification, and posts it through the shared Constants.NOTIF_MGR on the main looper after half
 * a second. The sent, send-error and deleted-message callbacks do nothing.
 */
package com.ralnelia.news.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ralnelia.news.MainApplication;
import com.ralnelia.news.R;
import com.ralnelia.news.activity.NotificationNewsViewActivity;
import com.ralnelia.news.utils.Constants;
import com.google.android.gms.gcm.GcmListenerService;

import java.util.Random;

public class gcmListenerService extends GcmListenerService {

    public gcmListenerService() {
        System.out.println("GCM Message = ");
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {
        System.out.println("GCM Message = ");
        sendNotification(data);
    }

    @Override
    public void onMessageSent(String msgId) {

    }

    @Override
    public void onSendError(String msgId, String msg) {

    }

    @Override
    public void onDeletedMessages() {

    }

    private void sendNotification(Bundle msg) {

        try {

// make random notification ID
            int notificationId = new Random().nextInt(1901) + 10;
            System.out.println("Notification  Msg: " + msg);
            // A missing key makes get return null and toString throw; the catch below then drops
            // the notification.
            String Title = msg.get("gcm.notification.title").toString();

            System.out.println("Notification Title: " + Title);
            String postID = msg.get("post_id").toString();
            String categoryID = msg.get("categoryID").toString();
            System.out.println("PostID:  "+postID);

            String description = msg.get("gcm.notification.body").toString();

            System.out.println("Notification description: " + description);
// Intent to open after notification click

            Intent gcmNotificationIntent = new Intent(MainApplication.getContext(),
                    NotificationNewsViewActivity.class)
                    .putExtra("Title", postID).putExtra("categoryID", categoryID );

            // The post id travels under the "Title" extra key and the category under "categoryID";
            // flags 0 request default PendingIntent behaviour.
            PendingIntent gccontentIntent = PendingIntent.getActivity(
                    MainApplication.getContext(), notificationId,
                    gcmNotificationIntent, 0);

            Notification.Builder gcmnotifBuilder = new Notification.Builder(
                    MainApplication.getContext())
                    .setContentIntent(gccontentIntent)
                    .setSmallIcon(R.drawable.logo)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),R.drawable.logo))
                    .setTicker(Title)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true).setContentTitle(Title)
                    .setContentText(description).setLights(Color.WHITE, 0, 0);

// vibration and default notification sound

            gcmnotifBuilder.setVibrate(new long[] { 0, 1000 });
            Uri soundUri = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            gcmnotifBuilder.setSound(soundUri);
            // Nothing is posted when the manager is null; otherwise the Runnable runs on the main
            // thread after 500 ms, using the notificationId and builder captured from this method.
            if (Constants.NOTIF_MGR != null) {
                Handler h = new Handler(Looper.getMainLooper());
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Constants.NOTIF_MGR.notify(notificationId,
                                gcmnotifBuilder.getNotification());
                    }
                }, 500);
            }
        } catch (Exception e) {
            e.getStackTrace();
            System.out.println("Exception in GCM Notification: " + e.getMessage());
        }
    }
}
