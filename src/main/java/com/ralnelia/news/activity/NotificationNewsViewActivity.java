/*
 * Shows one post opened from a notification: onCreate puts an empty EntryView on screen and starts
 * NotificationDownloadService with the post's URL and resultReceiver, and the receiver later
 * either fills the view or shows a toast.
 */
package com.ralnelia.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.widget.Toast;

import com.ralnelia.news.R;
import com.ralnelia.news.service.NotificationDownloadService;
import com.ralnelia.news.view.EntryView;

/**
 * The post that a push notification opens: its id comes as the "Title" extra.
 */
public class NotificationNewsViewActivity extends Activity {

    private EntryView entryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        entryView = new EntryView(this);
        setContentView(entryView);

        // The "Title" extra holds the post id, which is formatted into the notification_url
        // resource to make the address.
        String link = getString(R.string.notification_url, getIntent().getStringExtra("Title"));
        startService(new Intent(this, NotificationDownloadService.class)
                .putExtra("Link", link)
                .putExtra(NotificationDownloadService.NOTIFICATIONRECEIVER, resultReceiver));
    }

    /**
     * Built when the activity is constructed on the main thread, so its Handler delivers results
     * there, after onCreate has set entryView.
     */
    private final ResultReceiver resultReceiver = new ResultReceiver(new Handler()) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Any code other than 0 is taken as a failed download, and the view stays empty.
            if (resultCode != 0) {
                Toast.makeText(NotificationNewsViewActivity.this, "No internet connection", Toast.LENGTH_LONG).show();
                return;
            }
            entryView.setHtml(resultData.getString("Title"), resultData.getString("Description"),
                    resultData.getString("PubDate"));
        }
    };
}
