/*
 * Hands the push listener service a message and checks the notification it posts. Its title and
 * text come from the message, and its tap opens NotificationNewsViewActivity with the post id and
 * category. That screen then renders the post downloaded from the server. The tests also cover a
 * failed download and a message without post_id.
 */
package com.ralnelia.news.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.ralnelia.news.StubNews;
import com.ralnelia.news.activity.NotificationNewsViewActivity;
import com.ralnelia.news.utils.Constants;
import com.ralnelia.news.view.EntryView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Rule
    public final StubNews news = new StubNews();

    /** The notifications posted while Google's push service hands the service this message. */
    private static List<Notification> deliver(Bundle message) {
        // NOTIF_MGR is the manager of the first test's application, so count from where it stands
        int before = shadowOf(Constants.NOTIF_MGR).getAllNotifications().size();
        // onMessageReceived runs directly, and idling the main looper for half a second lets any
        // work it posted, delayed work included, run before the list is read.
        Robolectric.setupService(gcmListenerService.class).onMessageReceived("sender", message);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<Notification> all = shadowOf(Constants.NOTIF_MGR).getAllNotifications();
        // subList from before keeps only this call's notifications, and it is empty when none were
        // posted.
        return all.subList(before, all.size());
    }

    private static Bundle message() {
        Bundle message = new Bundle();
        message.putString("gcm.notification.title", "Bridge reopens");
        message.putString("gcm.notification.body", "Cars and buses are back");
        // post_id becomes the "Title" extra of the content intent, and categoryID passes through
        // unchanged.
        message.putString("post_id", "101");
        message.putString("categoryID", "7");
        return message;
    }

    @Test
    public void messagePostsANotificationThatOpensThePost() {
        List<Notification> posted = deliver(message());
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Bridge reopens", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Cars and buses are back", notification.extras.getString(Notification.EXTRA_TEXT));

        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationNewsViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("Title"));
        assertEquals("7", intent.getStringExtra("categoryID"));

        // The page's heading is the post's own title from the server, not the message title.
        String page = shadowOf(news.openPost(intent)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<h1>Bridge reopens after repairs</h1>"));
        assertTrue(page.contains("18 DEC 11:30"));
        assertTrue(page.contains("open again to cars and buses"));
    }

    @Test
    public void failedDownloadShowsNoPost() {
        news.stopServer();
        EntryView view = news.openPost(new Intent(RuntimeEnvironment.getApplication(), NotificationNewsViewActivity.class)
                .putExtra("Title", "101"));
        // With the server down nothing is loaded into the view, and the toast appears instead.
        assertNull(shadowOf(view).getLastLoadDataWithBaseURL());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageWithoutPostIdPostsNothing() {
        Bundle message = message();
        message.remove("post_id");
        // Without post_id no notification is posted at all.
        assertEquals(0, deliver(message).size());
    }
}
